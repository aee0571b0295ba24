/*
 * libGDX game root that owns the shared GameObjects and switches between a main screen and a play
 * screen. create fills the shared object with resources, a new GameData, the launcher context and
 * the first device locale, then shows the main screen. Each switch disposes the other screen
 * first, so at most one of them stays alive, and dispose releases whichever remain plus the shared
 * objects.
 */
package jl.the.crazyeights;

import android.content.Context;

import com.badlogic.gdx.Game;

import java.util.Locale;

import jl.the.crazyeights.Screens.MainScreen;
import jl.the.crazyeights.Screens.PlayScreen;
import jl.the.crazyeights.Util.GameData;
import jl.the.crazyeights.Util.GameObjects;

public class CrazyEights extends Game {

    private       GameObjects       go;
    private       MainScreen        mainScreen;
    private       PlayScreen        playScreen;
    private final AndroidLauncher   context;


    CrazyEights (final AndroidLauncher context) { this.context = context; }

    @Override public void create() {

        go = new GameObjects (this); go.resources = context.getResources();
        go.gameData = new GameData(); go.context = context;
        go.locale = getLocale (context); gotoMainScreen();

    }

    private Locale getLocale (final Context context) {

        return context.getResources().getConfiguration().getLocales().get (0);

    }

    public final void gotoMainScreen() {

        if (playScreen != null) { playScreen.dispose(); playScreen = null; }

        setScreen (mainScreen = new MainScreen (go));

    }

    public final void gotoGameScreen() {

        if (mainScreen != null) { mainScreen.dispose(); mainScreen = null; }

        setScreen (playScreen = new PlayScreen (go));

    }

    @Override public final void dispose() {

        if (playScreen != null) playScreen.dispose(); if (mainScreen != null) mainScreen.dispose();

        go.dispose(); super.dispose();

    }

}
