// Stand-in for the phone's GPU: under Robolectric GLES20's natives answer 0, so shaders never
// report that they compiled or linked. This shadow reports both as done for the IntBuffer forms
// that libGDX calls, and an empty extension list; Robolectric's ShadowGLES20 answers the rest.
package phone;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGpu extends ShadowGLES20 {

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        // Other pnames read 0 here, unlike real GLES20.
        params.put(params.position(), pname == GLES20.GL_COMPILE_STATUS ? 1 : 0);
    }

    @Implementation
    protected static String glGetString(int name) {
        // Even GL_VERSION gives empty text, unlike real GLES20.
        return "";
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }
}
