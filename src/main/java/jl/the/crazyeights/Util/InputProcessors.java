/*
 * Keeps one input multiplexer installed as the libGDX input processor and reinstalls it after each
 * add or remove, so events go to processors in the order they were added. The constructor catches
 * the back and menu keys so PlayScreen can handle back itself.
 */
package jl.the.crazyeights.Util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Disposable;

public class InputProcessors implements Disposable {

    private final InputMultiplexer inputMultiplexer = new InputMultiplexer();

    public InputProcessors() {
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);
    }

    public final void removeInputProcessor(InputProcessor inputProcessor) {
        // Removal is skipped when the multiplexer is empty.
        if (inputMultiplexer.size() > 0) {
            inputMultiplexer.removeProcessor(inputProcessor);
            Gdx.input.setInputProcessor(inputMultiplexer);
        }
    }

    public final void addInputProcessor(InputProcessor inputProcessor) {
        inputMultiplexer.addProcessor(inputProcessor);
        Gdx.input.setInputProcessor(inputMultiplexer);
    }

    @Override
    public final void dispose() {
        inputMultiplexer.clear();
    }
}
