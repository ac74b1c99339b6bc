/*
 * Creates a shared SpriteBatch, asks the subclass for a screen built on it, runs the screen's init
 * and makes it active; dispose frees the batch, then the screen.
 */
package com.bradanor.tiles.gdx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class BaseGame extends Game {

    private SpriteBatch batch;
    private BaseScreen mScreen;

    @Override
    public void create() {
        batch = new SpriteBatch();
        mScreen = getGameScreen(batch);
        // init runs before setScreen, so the screen is ready before libGDX calls show and resize
        // on it.
        mScreen.init();

        setScreen(mScreen);
    }

    protected abstract BaseScreen getGameScreen(SpriteBatch batch);

    @Override
    public void dispose() {
        batch.dispose();
        mScreen.dispose();
    }

    public SpriteBatch getBatch() {
        return batch;
    }
}
