/*
 * Wraps one libGDX asset manager and loads in two phases. Construction loads the startup textures
 * and click sound and blocks until they are ready, then queues the atlases and table texture
 * without loading them. Callers drive the queue with loadQue once per frame and read progress from
 * loadProgress. The typed getters work only for loaded assets, so game assets must not be fetched
 * before isFinishedLoading is true.
 */
package jl.the.crazyeights.Util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable {

    private final AssetManager assetManager = new AssetManager();

    public Assets() {
        // Order matters: finishLoading loads everything queued so far, so queuing the game assets
        // first would block startup on all of them.
        loadManditoryAssets();
        queGameAssets();
    }

    private void loadManditoryAssets() {
        // main screen textures needed to the start up of the app
        assetManager.load(Constants.TEXTURE_BUTTON, Texture.class);
        assetManager.load(Constants.TEXTURE_WELCOME, Texture.class);
        assetManager.load(Constants.TEXTURE_SETTINGS, Texture.class);
        assetManager.load(Constants.TEXTURE_CARD_SELECTION, Texture.class);
        assetManager.load(Constants.TEXTURE_DECK1, Texture.class);
        assetManager.load(Constants.TEXTURE_DECK2, Texture.class);
        // sounds
        assetManager.load(Constants.SOUND_CLICK, Sound.class);

        // Blocks the calling thread until every asset queued so far is loaded.
        assetManager.finishLoading();
    }

    private void queGameAssets() {

        // Nothing loads here; these assets become available only after enough loadQue calls.
        assetManager.load(Constants.ATLAS_ITEMS, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_DECK_1, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_DECK_2, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_DRAGON, TextureAtlas.class);
        assetManager.load(Constants.TEXTURE_TABLE, Texture.class);
        assetManager.load(Constants.ATLAS_PARTICLES, TextureAtlas.class);
    }

    public final boolean loadQue() {
        // Advances loading by one step and returns true once the whole queue is done.
        return assetManager.update();
    }

    public final float loadProgress() {
        return assetManager.getProgress();
    }

    public final boolean isFinishedLoading() {
        return assetManager.isFinished();
    }

    public final Sound getSound(String assetName) {
        return assetManager.get(assetName, Sound.class);
    }

    public final Texture getTexture(String assetName) {
        return assetManager.get(assetName, Texture.class);
    }

    public final TextureAtlas getAtlas(String assetName) {
        return assetManager.get(assetName, TextureAtlas.class);
    }

    @Override
    public void dispose() {
        assetManager.dispose();
    }
}
