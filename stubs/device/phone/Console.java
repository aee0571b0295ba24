// The start command's console for the phone stand-in: starts the app on Phone and reads typed
// lines, `tap X Y` (world coordinates, origin bottom left), `back`, `wait MS` and `quit` (the end
// of input quits too). After each line it prints the screen in text, and any toast the app shows
// or activity it opens.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Console {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Console.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Toast lastToast;

    @Test
    public void session() throws Exception {
        Phone phone = new Phone();
        show(phone);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while (!phone.ended() && (line = in.readLine()) != null) {
            String[] word = line.trim().split("\\s+");
            switch (word[0]) {
                case "tap": phone.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2])); break;
                case "back": phone.back(); break;
                case "wait": phone.pass(Long.parseLong(word[1])); break;
                case "quit": phone.quit(); break;
                case "": continue;
                default: System.out.println("? tap X Y | back | wait MS | quit"); continue;
            }
            System.out.println("> " + line.trim());
            show(phone);
        }
        if (!phone.ended()) {
            phone.quit();
            show(phone);
        }
    }

    private void show(Phone phone) {
        for (String text : phone.screen()) System.out.println("  " + text);
        Intent started = shadowOf(phone.activity).getNextStartedActivity();
        if (started != null) System.out.println("  opened: " + started.getData());
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
    }
}
