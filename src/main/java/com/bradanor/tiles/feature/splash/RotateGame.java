/*
 * libGDX game for the splash: it creates one SpriteBatch and shows a RotateScreen, which is given
 * this game so it can reach the public batch.
 */
package com.bradanor.tiles.feature.splash;

import android.content.Context;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The splash's game: one batch and the RotateScreen that draws with it.
 */
public class RotateGame extends Game {

    public SpriteBatch batch;

    private final Context mContext;

    public RotateGame(Context context) {
        mContext = context;
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        setScreen(new RotateScreen(mContext, this));
    }

    @Override
    public void dispose() {
        super.dispose();
        // Game.dispose only hides the screen, so the screen and then the batch it drew with are
        // released here.
        getScreen().dispose();
        batch.dispose();
    }
}
