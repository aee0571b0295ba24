/*
 * Draws the menu screen each frame: a background chosen by the menu's selected page, a version
 * label near the top-right corner, then the menu itself on top. While the asset manager still has
 * queued game assets, each frame advances loading by one step and passes the progress to the menu,
 * so loading continues behind the menu. The camera, viewport, sprite batch and assets come from
 * the shared game-objects holder. Only the menu and the font are owned here, and dispose releases
 * them.
 */
package jl.the.crazyeights.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import jl.the.crazyeights.Scenes.Menu;
import jl.the.crazyeights.Util.Constants;
import jl.the.crazyeights.Util.GameObjects;

public class MainScreen implements Screen {

    private final GameObjects go;
    private final Menu menu;
    private final Texture menuBackground, selectionBackground, settingsBackground;
    private final BitmapFont text;
    /**
     * The layout is measured once in the constructor and reused every frame, so its width and
     * height can position the version label without remeasuring.
     */
    private final GlyphLayout glyphLayout = new GlyphLayout();
    private final String versionName = "ver: 4.8";

    public MainScreen(GameObjects go) {
        this.go = go;
        menu = new Menu(go);
        // The font is loaded straight from the internal file rather than through the asset
        // manager, which is why dispose releases it here.
        text = new BitmapFont(Gdx.files.internal(Constants.FONT_CRAZYEIGHTS));
        // measure the version text
        glyphLayout.setText(text, versionName);

        // These three textures are loaded synchronously when Assets is constructed, so get can
        // return them before the queued game assets finish.
        menuBackground = go.assets.getTexture(Constants.TEXTURE_WELCOME);
        settingsBackground = go.assets.getTexture(Constants.TEXTURE_SETTINGS);
        selectionBackground = go.assets.getTexture(Constants.TEXTURE_CARD_SELECTION);
    }

    @Override
    public void show() {
        // Centres the camera on the virtual world so world (0,0) maps to the viewport's
        // bottom-left corner; with the 768x1358 world the camera sits at (384, 679).
        go.gamecam.position.set(go.gamePort.getWorldWidth() * .5f, go.gamePort.getWorldHeight() * .5f, 0);
        go.gamecam.update();
    }

    @Override
    public void render(float delta) {

        // load any remaining textures
        if (!go.assets.isFinishedLoading()) {
            // Each call advances the queue by only one step, and the progress value, from 0 to 1,
            // feeds the menu's loading display.
            go.assets.loadQue();
            menu.setLoadingProgress(go.assets.loadProgress());
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        go.spriteBatch.setProjectionMatrix(go.gamecam.combined);
        // Pages 0, 1 and 2 select the welcome, card selection and settings backgrounds; any other
        // value draws no background over the black clear.
        go.spriteBatch.begin();

        // which background do we draw?
        if (menu.selectedMenu() == 0)
            go.spriteBatch.draw(menuBackground, 0, 0);
        else if (menu.selectedMenu() == 1)
            go.spriteBatch.draw(selectionBackground, 0, 0);
        else if (menu.selectedMenu() == 2)
            go.spriteBatch.draw(settingsBackground, 0, 0);

        // draw version name
        text.draw(go.spriteBatch, glyphLayout, Constants.V_WIDTH - glyphLayout.width, (Constants.V_HEIGHT - glyphLayout.height));

        // The batch is ended before the menu draws, so the menu appears over the background and
        // the version label.
        go.spriteBatch.end();
        menu.draw(delta);
    }

    @Override
    public void resize(int width, int height) {
        // Only the viewport is updated here; the camera is re-centred in show.
        go.gamePort.update(width, height);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // The background textures belong to the asset manager and are not disposed here.
        menu.dispose();
        text.dispose();
    }
}
