// Stand-in for the phone's EGL driver: a context handle that builds no GLImpl (whose native
// library the JVM lacks). It takes the place of the class of the same name in android-all.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    final long handle;

    public EGLContextImpl(long handle) { this.handle = handle; }

    /**
     * Null here; the platform class returns a GLImpl.
     */
    @Override public GL getGL() { return null; }
}
