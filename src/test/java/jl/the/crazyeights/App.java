/*
 * Starts the game for tests and lets them drive and inspect it. settings writes the stored
 * preferences that a launch then reads, so it must be called before launch. launch builds a Phone
 * and steps frames through until, which is the shared way to wait on any condition, until the main
 * menu shows. get, set and call reach private fields and methods by reflection, and any reflection
 * failure becomes an AssertionError so that the test fails at that line.
 */
package jl.the.crazyeights;

import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jl.the.crazyeights.Util.Constants;
import jl.the.crazyeights.Util.GameObjects;

import org.robolectric.RuntimeEnvironment;

import phone.Phone;

/** Test helper: starts the app on the phone stand-in and reads what the user sees of it. */
public final class App {

    /**
     * Tap heights of the main menu's buttons, spaced evenly 243 apart (183 + 243 = 426, and so
     * on); tests pair them with x = 384.
     */
    public static final float PLAY_Y = 183, SELECTION_Y = 426, SETTINGS_Y = 669, MORE_Y = 912, QUIT_Y = 1155;

    private App() { }

    /** Stored settings before launch: seat digits, level, dragons, free draw, shuffle (0 = on), deck. */
    public static SharedPreferences settings(String seats, int level, int dragons, int freeDraw, int shuffle, int deck) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.DATA, 0);
        // commit() writes synchronously, so the values are stored before this method returns and
        // before any launch reads them.
        prefs.edit().putBoolean("version_1", true).putString("playersSelection", seats)
                .putInt("levelSelection", level).putInt("dragonSelection", dragons)
                .putInt("freeDrawSelection", freeDraw).putInt("shuffleDiscardPile", shuffle)
                .putInt("deckSelection", deck).commit();
        return prefs;
    }

    /** Launches the app and waits until the main menu's Play button is ready. */
    public static Phone launch() {
        Phone phone = new Phone();
        // The launch is given up to 10000 ms of frames for the Play text to appear.
        until(phone, () -> phone.screen().contains("Play"), 10000, "game assets loaded");
        return phone;
    }

    public static GameObjects go(Phone phone) {
        return (GameObjects) get(phone.activity.getApplicationListener(), "go");
    }

    public static void until(Phone phone, BooleanSupplier done, long ms, String what) {
        // t counts simulated time, not wall time, in steps of Phone.FRAME_MS. The condition is
        // tested before each step, so a condition that already holds costs no frame. The test
        // fails only once more than ms of frames have passed without the condition holding.
        for (long t = 0; !done.getAsBoolean(); t += Phone.FRAME_MS) {
            if (t > ms) fail("waited " + ms + " ms for " + what);
            phone.step();
        }
    }

    public static void tap(Phone phone, Actor actor) {
        // Taps the actor's centre: half its width and height in its own coordinates, converted to
        // the stage coordinates that phone.tap takes.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        phone.tap(centre.x, centre.y);
    }

    /** The images under an actor, in drawing order. */
    public static List<Image> images(Actor actor) {
        List<Image> found = new ArrayList<>();
        if (actor instanceof Image) found.add((Image) actor);
        // Depth first, with a parent before its children and children in group order, so the list
        // follows drawing order.
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) found.addAll(images(child));
        return found;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object owner, String name) {
        try {
            // The cast is unchecked, so a wrong T shows up as a ClassCastException where the
            // caller uses the value.
            return (T) field(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls a method of the owner's own class by name. */
    public static Object call(Object owner, String name, Object... args) {
        try {
            // Only methods declared by the runtime class itself are searched, not its
            // superclasses. A method is matched by name and argument count alone. An exception
            // thrown inside the method arrives as an InvocationTargetException and is also turned
            // into an AssertionError.
            for (java.lang.reflect.Method m : owner.getClass().getDeclaredMethods())
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(owner, args);
                }
            throw new NoSuchMethodException(name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        // Walks from the runtime class up through its superclasses, so inherited private fields
        // are found too. When a name is declared at several levels, the most derived one wins.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
