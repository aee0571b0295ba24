/*
 * Shared holder handed to the screens. It creates the sprite batch, camera, stretch viewport,
 * assets and input multiplexer on construction. Its public mutable fields, such as the state
 * codes, HUD and card game, are filled in by other code; PlayScreen, for one, assigns cg and hud.
 * Dispose releases the assets, input processors, batch and card game, but not the HUD, which
 * PlayScreen disposes.
 */
package jl.the.crazyeights.Util;

import android.content.res.Resources;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Locale;

import jl.the.crazyeights.AndroidLauncher;
import jl.the.crazyeights.CrazyEights;
import jl.the.crazyeights.Logic.CardGame;
import jl.the.crazyeights.Scenes.Hud;

/**
 * This class is responsible for holding/sharing all the game classes between all the screens
 */
public class GameObjects implements Disposable {

    public final CrazyEights game;
    public final SpriteBatch spriteBatch = new SpriteBatch();
    public final OrthographicCamera gamecam = new OrthographicCamera();
    /**
     * The viewport drives gamecam, so updating the viewport also changes this camera's view.
     */
    public final Viewport gamePort = new StretchViewport(Constants.V_WIDTH, Constants.V_HEIGHT, gamecam);
    public final Assets assets = new Assets();
    public final InputProcessors inputProcessors = new InputProcessors();
    /**
     * Android context to be used for the android version
     */
    public AndroidLauncher context;
    /**
     * PlayScreen saves currentState into previousState when the quit dialog opens.
     */
    public int currentState, previousState;
    public Hud hud;
    public GameData gameData;
    public CardGame cg;
    public Locale locale;
    public Resources resources;

    public GameObjects(CrazyEights game) {
        this.game = game;
    }

    @Override
    public void dispose() {
        if (assets != null)
            assets.dispose();
        if (inputProcessors != null)
            inputProcessors.dispose();
        if (spriteBatch != null)
            spriteBatch.dispose();
        // cg stays null until a PlayScreen has been constructed.
        if (cg != null)
            cg.dispose();
    }

}
