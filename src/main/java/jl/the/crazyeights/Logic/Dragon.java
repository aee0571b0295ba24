/*
 * Shows a character's dragon as a looping animation framed by particle effects, picking its
 * animation frames and smoke tint from the character key given at construction. openPortal places
 * the dragon and starts the exit and smoke effects. update advances the animation and effects each
 * frame, and draw renders them. openExplosionPortal makes each later draw push the dragon
 * sideways, spin it and enlarge it. closeExplosionPortal then ends that, and closePortal hides the
 * dragon and lets its smoke die out. isActive controls whether the dragon itself is updated and
 * drawn, while isActivated keeps the effects updating and drawing after the dragon is hidden.
 */
package jl.the.crazyeights.Logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import jl.the.crazyeights.Util.Constants;
import jl.the.crazyeights.Util.GameObjects;

class Dragon implements Disposable {

    /**
     * The three effects are created here and released together in dispose.
     */
    private final ParticleEffect explosionParticle, exitParticle, dragonParticle;
    private final Array<ParticleEmitter> emitters;
    /**
     * Each array holds six values, read by setColors as two RGB triples for the smoke tint.
     */
    private final float[] simonSmoke, aceSmoke, lucasSmoke, elizaSmoke, lucySmoke;
    private final int portalKey;
    /**
     * Frame size used to centre the sprite on posX and posY: the left edge is posX - 183 and the
     * bottom is posY - 120.5.
     */
    private final float dragonWidth = 366f;
    private final float dragonHeight = 241f;

    private float stateTime;
    private float posX, posY, angle;
    private float dragonOffsetX;
    private float dragonScale;
    boolean isActive, isActivated;
    private boolean doExplosion, doneExplosion;

    private Animation<TextureRegion> dragon;
    private Sprite dragonFrame;


    /**
     * A frame time of 0.0667 s plays the looping animation at about 15 frames per second. If the
     * key matches no case, dragon stays null and update throws as soon as the dragon is active.
     */
    Dragon(GameObjects gameObjects, int dragonKey) {

        portalKey = dragonKey;

        switch (portalKey){
            case Constants.PLAYER:
                dragon = new Animation<>(0.066666667f, gameObjects.assets.getAtlas(Constants.ATLAS_DRAGON).findRegions("player"), Animation.PlayMode.LOOP);
                break;
            case Constants.MS_ELIZA:
                dragon = new Animation<>(0.066666667f, gameObjects.assets.getAtlas(Constants.ATLAS_DRAGON).findRegions("eliza"), Animation.PlayMode.LOOP);
                break;
            case Constants.MR_SIMON:
                dragon = new Animation<>(0.066666667f, gameObjects.assets.getAtlas(Constants.ATLAS_DRAGON).findRegions("simon"), Animation.PlayMode.LOOP);
                break;
            case Constants.MR_ACE:
                dragon = new Animation<>(0.066666667f, gameObjects.assets.getAtlas(Constants.ATLAS_DRAGON).findRegions("ace"), Animation.PlayMode.LOOP);
                break;
            case Constants.MR_LUCAS:
                dragon = new Animation<>(0.066666667f, gameObjects.assets.getAtlas(Constants.ATLAS_DRAGON).findRegions("lucas"), Animation.PlayMode.LOOP);
                break;
            case Constants.MS_LUCY:
                dragon = new Animation<>(0.066666667f, gameObjects.assets.getAtlas(Constants.ATLAS_DRAGON).findRegions("lucy"), Animation.PlayMode.LOOP);
                break;
        }

        /* Explosion Portal Particle */
        explosionParticle = new ParticleEffect();
        explosionParticle.load(Gdx.files.internal(Constants.PE_EXPLOSION), gameObjects.assets.getAtlas(Constants.ATLAS_PARTICLES));
        explosionParticle.scaleEffect(2f);

        /* Exit Portal Particle */
        exitParticle = new ParticleEffect();
        exitParticle.load(Gdx.files.internal(Constants.PE_EXIT), gameObjects.assets.getAtlas(Constants.ATLAS_PARTICLES));
        exitParticle.scaleEffect(1f);
        exitParticle.setDuration(50);

        /* Dragon Particle */
        dragonParticle = new ParticleEffect();
        // The loaded effect's emitters are copied into a separate array, so clearing the effect's
        // own list below does not lose them.
        dragonParticle.load(Gdx.files.internal(Constants.PE_PARTICLES), gameObjects.assets.getAtlas(Constants.ATLAS_PARTICLES));
        // set the emitters into a new list of emitters
        emitters = new Array<>(dragonParticle.getEmitters());

        // create tint color arrays for new tints
        simonSmoke = new float[]{1f, 0f, 0f,   12f/255f, 86f/255f, 1f};
        // These tints are only applied to the emitter in the effect, so a change here alters the
        // smoke colour for that character.
        aceSmoke = new float[]{1f, 0f, 0f, 1f, 0f, 0f};
        lucasSmoke = new float[]{1f, 0f, 0f,   12f/255f, 86f/255f, 1f};
        elizaSmoke = new float[]{1f, 0f, 0f,   12f/255f, 0f, 0f};
        lucySmoke = new float[]{1f, 0f, 0f, 1f, 86f/255f, 0f};

        // reset the emitters for the new components
        for (ParticleEmitter emitter: emitters)
            emitter.reset();

        // clear the default emitter list and fill it with the smoke emitter
        switch (portalKey){
            // Each character keeps only the fourth loaded emitter, which must exist or get(3)
            // fails. The player's smoke keeps that emitter's loaded tint, while every other key
            // overwrites it with its own array.
            case Constants.PLAYER:
                dragonParticle.getEmitters().clear();
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().add(emitters.get(3));
                break;
            case Constants.MS_ELIZA:
                dragonParticle.getEmitters().clear();
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().get(0).getTint().setColors(elizaSmoke);
                dragonParticle.getEmitters().get(1).getTint().setColors(elizaSmoke);
                break;
            case Constants.MR_SIMON:
                dragonParticle.getEmitters().clear();
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().get(0).getTint().setColors(simonSmoke);
                dragonParticle.getEmitters().get(1).getTint().setColors(simonSmoke);
                break;
            case Constants.MR_ACE:
                dragonParticle.getEmitters().clear();
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().get(0).getTint().setColors(aceSmoke);
                dragonParticle.getEmitters().get(1).getTint().setColors(aceSmoke);
                break;
            case Constants.MR_LUCAS:
                dragonParticle.getEmitters().clear();
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().get(0).getTint().setColors(lucasSmoke);
                dragonParticle.getEmitters().get(1).getTint().setColors(lucasSmoke);
                break;
            case Constants.MS_LUCY:
                dragonParticle.getEmitters().clear();
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().add(emitters.get(3));
                dragonParticle.getEmitters().get(0).getTint().setColors(lucySmoke);
                dragonParticle.getEmitters().get(1).getTint().setColors(lucySmoke);
                break;
        }

        // Scale starts at 1, and the flags keep everything hidden and idle until openPortal is
        // called.
        stateTime = 0;
        // Initial size of the dragon
        dragonScale = 1f;

        // Don't active the particle effects when initialized
        isActive = false;
        isActivated = false;
        doExplosion = false;
        doneExplosion = false;
    }

    /**
     * The exit effect replays only when no explosion has just finished. Like openPortal, it sits
     * 64 units above the dragon for the player and 64 below for others.
     */
    final void closePortal() {
        if (!doneExplosion){
            exitParticle.reset(false);
            if (portalKey == Constants.PLAYER)
                exitParticle.setPosition(posX, posY + 64f);
            else
                exitParticle.setPosition(posX, posY - 64f);
            exitParticle.start();
        }

        // allowCompletion lets the smoke's live particles finish instead of cutting them off, and
        // isActivated stays set so they keep drawing. Clearing doneExplosion means the next close
        // shows the exit effect again.
        dragonParticle.allowCompletion();
        isActive = false;
        doneExplosion = false;
    }

    /**
     * Setting doneExplosion makes the following closePortal skip the exit effect. Offset and scale
     * go back to their rest values so the next opening starts normal size.
     */
    final void closeExplosionPortal() {
        doneExplosion = true;

        doExplosion = false;
        dragonScale = 1;
        dragonOffsetX = 0;
    }

    final void openExplosionPortal() {
        doExplosion = true;

        explosionParticle.reset(false);

        // The explosion is always placed 64 units above the dragon, whichever character it belongs
        // to.
        explosionParticle.setPosition(posX, posY + 64f);
        explosionParticle.start();
    }

    /**
     * Position and angle are updated on every call, so repeated calls move an open dragon. Time
     * and effects restart only on the first call after the portal was closed.
     */
    final void openPortal(float pX, float pY, float pA) {
        posX = pX;
        posY = pY;
        angle = pA;

        if (!isActive){
            stateTime = 0;

            exitParticle.reset(false);
            if (portalKey == Constants.PLAYER)
                exitParticle.setPosition(pX, pY + 64f);
            else
                exitParticle.setPosition(pX, pY - 64f);
            exitParticle.start();

            dragonParticle.reset(false);
            dragonParticle.setPosition(pX, pY);
            dragonParticle.start();

            isActive = true;
            isActivated = true;
        }
    }

    final void update(float dt) {

        if (isActive) {
            // A new sprite is built each frame from the frame at the current time, which also
            // resets its scale to 1 for the normal draw path.
            dragonFrame = new Sprite(dragon.getKeyFrame(stateTime, true));
            stateTime += dt;

            // The smoke follows the dragon while it is shown. The effects below keep updating
            // after closePortal so their particles can finish.
            dragonParticle.setPosition(posX, posY);
        }

        if (isActivated) {
            dragonParticle.update(dt);
            explosionParticle.update(dt);
            exitParticle.update(dt);
        }
    }

    final void draw(Batch batch){
        if (isActive)
            if (dragonFrame != null)
            {
                // The explosion grows per draw call, not per elapsed time. After 10 draws the
                // dragon is offset by 150, turned 80 degrees further and drawn at scale 2.0.
                if (doExplosion) {
                    // Drawn before the dragon, so the explosion appears beneath it.
                    explosionParticle.draw(batch);
                    dragonFrame.setPosition(posX + dragonOffsetX - (dragonWidth / 2f), posY - (dragonHeight / 2f));
                    dragonFrame.setRotation(angle);
                    dragonFrame.setScale(dragonScale);

                    dragonOffsetX += 15f;
                    angle += 8f;
                    dragonScale += 0.1f;
                }
                else {
                    dragonFrame.setPosition(posX - (dragonWidth / 2f), posY - (dragonHeight / 2f));
                    dragonFrame.setRotation(angle);
                }
                dragonFrame.draw(batch);
            }

        if (isActivated) {
            // Smoke and exit effects are drawn after the dragon, so they cover it.
            dragonParticle.draw(batch);
            exitParticle.draw(batch);
        }

    }

    @Override
    public final void dispose(){
        // Only the three effects are released. The animation regions come from the shared atlas
        // held by gameObjects.assets.
        dragonParticle.dispose();
        explosionParticle.dispose();
        exitParticle.dispose();
    }

}
