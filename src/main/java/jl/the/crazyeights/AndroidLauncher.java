/*
 * Android activity that inflates the layout, creates the libGDX game view and places it beside an
 * ad banner in one container. Resume, pause and destroy call the framework first, then the
 * matching AdManager method; destroy also shows a long quit toast.
 */
package jl.the.crazyeights;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {

    private AdManager adManager;


    @Override protected void onCreate (final Bundle savedInstanceState) {

        super.onCreate (savedInstanceState); setContentView (R.layout.activity_main);

        final ViewGroup viewGroup = findViewById (R.id.adContainer);

        final AndroidApplicationConfiguration configuration =
        new AndroidApplicationConfiguration();

        // Asks for 8 bits per RGBA channel and for OpenGL ES 3.0.
        configuration.r = 8;
        configuration.g = 8;
        configuration.b = 8;
        configuration.a = 8;
        configuration.useGL30 = true;

        final View gdxView = initializeForView (new CrazyEights (this), configuration);

        // Must run before the next line: the banner takes index 0, so index 1 puts the game view
        // after it.
        adManager = new AdManager (this, viewGroup);
        viewGroup.addView (gdxView, 1);

    }

    @Override public final void onResume()  { super.onResume();  adManager.resume();  }

    @Override public final void onPause()   { super.onPause();   adManager.pause();   }

    @Override public final void onDestroy() {

        super.onDestroy();

        Toast.makeText (this, getResources().getString(R.string.infoText_Quit),
        Toast.LENGTH_LONG).show(); adManager.destroy();

    }

}
