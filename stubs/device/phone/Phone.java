// Stand-in for the phone that runs the app: Robolectric plays Android, and this class plays the
// display and the touchscreen. It launches AndroidLauncher, runs a display thread in the GL
// thread's place (surface 768x1358, one frame per 16 ms step, in step with the main looper), taps
// at world coordinates, presses Back, lets time pass, sends the app to the background and back, and
// once the app finishes drives pause, stop and destroy as the system would.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import jl.the.crazyeights.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public final class Phone {

    public static final int WIDTH = 768, HEIGHT = 1358;
    public static final int FRAME_MS = 16;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    private final AndroidGraphics graphics;
    private final Semaphore frameAsked = new Semaphore(0), frameDone = new Semaphore(0);
    private volatile boolean running = true, freeRun;
    private volatile Throwable failure;
    private boolean ended;
    private long lastFrame;

    public Phone() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        Thread display = new Thread(this::display, "display");
        display.setDaemon(true);
        display.start();
        step();
    }

    /** The GL thread's part: surface created and changed, then a frame whenever one is asked. */
    private void display() {
        // Unlike a driver, void GL calls do nothing, and glGetString gives a fixed ES 2.0 text for
        // GL_VERSION and fixed text for any other name.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> method.getReturnType() == String.class
                        ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "stand-in") : null);
        try {
            frameAsked.acquire();
            // The config is null here, where GLSurfaceView's GL thread passes the EGLConfig it
            // chose.
            graphics.onSurfaceCreated(gl, null);
            graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
            graphics.onDrawFrame(gl);
            frameDone.release();
            while (running) {
                // A frame when one is asked; while the system drives the lifecycle, every 16 ms.
                boolean asked = frameAsked.tryAcquire(FRAME_MS, TimeUnit.MILLISECONDS);
                if (asked || freeRun) graphics.onDrawFrame(gl);
                if (asked) frameDone.release();
            }
        } catch (Throwable t) {
            failure = t;
            frameDone.release();
        }
    }

    /** One frame, 16 ms after the last one, then 16 ms of the main looper's time. */
    public void step() {
        if (ended) return;
        try {
            long wait = lastFrame + FRAME_MS * 1_000_000L - System.nanoTime();
            if (wait > 0) Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            lastFrame = System.nanoTime();
            frameAsked.release();
            if (!frameDone.tryAcquire(60, TimeUnit.SECONDS)) throw new AssertionError("no frame in 60 s");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failure != null) throw new AssertionError("the frame failed", failure);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        if (activity.isFinishing()) end();
    }

    /** Lets ms of time pass, a frame every 16 ms. */
    public void pass(long ms) {
        for (long t = 0; t < ms && !ended; t += FRAME_MS) step();
    }

    /** Touches down and up at world coordinates (origin bottom left). */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        step();
        touch(MotionEvent.ACTION_UP, x, y);
        step();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The touch goes straight to the game view, with y flipped to Android's top-left origin; a
        // device routes touches through the activity's window first.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
    }

    public void back() {
        // Only the view gets the key, so unlike a device an unhandled Back never reaches the
        // activity's onBackPressed.
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        step();
    }

    public View view() { return graphics.getView(); }

    /** The user leaves the app: it finishes, and the system tears it down. */
    public void quit() {
        if (ended) return;
        activity.finish();
        end();
    }

    public boolean ended() { return ended; }

    /** The user switches to another app: the activity is paused and stopped. */
    public void background() {
        freeRun = true;
        controller.pause().stop();
        freeRun = false;
    }

    /** The user comes back to the app. */
    public void foreground() {
        controller.restart().start().resume();
        step();
    }

    /** Pause, stop and destroy, as the system drives them, with frames running meanwhile. */
    private void end() {
        ended = true;
        freeRun = true;
        controller.pause().stop().destroy();
        running = false;
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's name, then the texts of the visible labels on the app's stages. */
    public List<String> screen() {
        List<String> lines = new ArrayList<>();
        if (ended) return lines;
        lines.add(((Game) activity.getApplicationListener()).getScreen().getClass().getSimpleName());
        InputProcessor input = Gdx.input.getInputProcessor();
        if (input instanceof InputMultiplexer)
            for (InputProcessor processor : ((InputMultiplexer) input).getProcessors())
                if (processor instanceof Stage) labels(((Stage) processor).getRoot(), lines);
        return lines;
    }

    private static void labels(Actor actor, List<String> lines) {
        if (!actor.isVisible()) return;
        if (actor instanceof Label) lines.add(((Label) actor).getText().toString());
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) labels(child, lines);
    }
}
