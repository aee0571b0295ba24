/*
 * Runs one game session. Each frame it checks whether the HUD asked to quit, advances the card
 * game, draws the table and the game's sprites in one batch pass, then draws the HUD on top. The
 * constructor puts a new card game and HUD into the shared holder and registers this screen with
 * the shared input multiplexer; dispose unregisters it and disposes the HUD. Touches are converted
 * from pixels to world coordinates using the viewport rectangle cached in resize. Only the first
 * press before a release reaches the game. The back key records the current state and opens a quit
 * dialog.
 */
package jl.the.crazyeights.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector3;

import jl.the.crazyeights.Logic.CardGame;
import jl.the.crazyeights.Scenes.Hud;
import jl.the.crazyeights.Util.Constants;
import jl.the.crazyeights.Util.GameObjects;

public class PlayScreen implements Screen, InputProcessor {

    private final GameObjects go;
    private final Texture background;
    /**
     * Set by touchDown and cleared by touchUp, so a second press before release, such as another
     * finger, is ignored.
     */
    private boolean touchIsDown = false;

    /**
     * The viewport's screen rectangle in pixels, cached on each resize. touchDown relies on resize
     * having run first; otherwise all four values are still 0.
     */
    private float gamePortX, gamePortY, gamePortWidth, gamePortHeight;

    public PlayScreen(GameObjects go) {
        this.go = go;
        background = go.assets.getTexture(Constants.TEXTURE_TABLE);
        // Replacing go.cg and go.hud means each new PlayScreen starts a fresh game, and any other
        // code reading these fields sees the new instances.
        go.cg = new CardGame(go);
        go.hud = new Hud(go);
        go.inputProcessors.addInputProcessor(this);

    }

    @Override
    public void show() {
        go.gamecam.position.set(go.gamePort.getWorldWidth() * .5f, go.gamePort.getWorldHeight() * .5f, 0);
        go.gamecam.update();
    }

    private void update(float dt) {

        // When the HUD reports quitting, control passes to the main screen, yet the card game
        // still updates once more in this same frame.
        if (go.hud.isQuitingGame()) {
            go.game.gotoMainScreen();
        }

        go.cg.update(dt);
    }

    @Override
    public void render(float delta) {

        update(delta);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        go.spriteBatch.setProjectionMatrix(go.gamecam.combined);
        go.spriteBatch.begin();

        // The table is drawn first so the cards drawn by the card game appear over it.
        go.spriteBatch.draw(background, 0, 0);

        go.cg.draw(go.spriteBatch);


        go.spriteBatch.end();

        // The HUD is drawn after the batch ends, on top of the table and cards.
        go.hud.draw(delta);

    }

    @Override
    public void resize(int width, int height) {
        // Updating the viewport first gives fresh screen bounds, which unproject in touchDown
        // needs.
        go.gamePort.update(width, height);
        gamePortX = go.gamePort.getScreenX();
        gamePortY = go.gamePort.getScreenY();
        gamePortWidth = go.gamePort.getScreenWidth();
        gamePortHeight = go.gamePort.getScreenHeight();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Removing this screen from the multiplexer stops key and touch events from reaching it
        // once the HUD is gone.
        go.inputProcessors.removeInputProcessor(this);
        go.hud.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {

        // Back is ignored while the state is new game, next hand or close; in any other state it
        // opens the quit dialog.
        if (keycode == Input.Keys.BACK &&
                (go.currentState != Constants.STATE_NEW_GAME &&
                        go.currentState != Constants.STATE_NEXT_HAND
                        && go.currentState != Constants.STATE_CLOSE)) {
            // put back because down multiple clicks
            // The state the quit dialog opens over is recorded, so that No can return to it.
            if (!go.hud.isDialogActive())
                go.previousState = go.currentState;
            // The state is set to close even if the dialog is already open, so repeated back
            // presses keep it there without overwriting previousState.
            go.currentState = Constants.STATE_CLOSE;
            if (!go.hud.isDialogActive())
                go.hud.showQuitDialog();
            // Returning false lets the multiplexer pass the key on to the next processor.
            return false;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!touchIsDown) {
            touchIsDown = true;
            // translate the touched screen position to world coordinates

            Vector3 screenCoords = new Vector3(screenX, screenY, 0);
            // Unprojection flips the screen y axis, which grows downward, and maps the cached
            // viewport rectangle onto the camera's view. A touch at the window centre lands at
            // about world (384, 679), the camera position set in show.
            Vector3 worldCoords = go.gamecam.unproject(screenCoords,
                    gamePortX, gamePortY,
                    gamePortWidth,
                    gamePortHeight);

            // Only the down action is sent. touchUp just clears the flag, and drags are consumed
            // without reaching the game.
            go.cg.doTouchEvent(Constants.ACTION_DOWN, worldCoords.x, worldCoords.y);
        }

        // Returning true consumes the touch, so processors added after this one in the multiplexer
        // never see it.
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        if (touchIsDown) {
            // allow for next touchDown event
            touchIsDown = false;

        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
