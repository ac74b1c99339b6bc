package com.bradanor.tiles;

import android.app.Application;
import android.content.Context;

import com.bradanor.tiles.feature.gameplay.TileLoader;

/**
 * Keeps the one TileLoader that the game screens share.
 */
public class App extends Application {

    private TileLoader mTileLoader;

    public static App get(Context context) {
        return (App) context.getApplicationContext();
    }

    /**
     * Builds the loader on first use with the display density, then hands it the song JSON.
     */
    public TileLoader loadResource(String json) {
        if (mTileLoader == null) {
            mTileLoader = new TileLoader(this, getResources().getDisplayMetrics().density);
        }
        mTileLoader.loadJson(json);
        return mTileLoader;
    }

    public TileLoader getResourceLoader() {
        return mTileLoader;
    }
}
