/*
 * Shows a spinning disc over the background while the song tiles load, then hands over to the game
 * once loading is reported done. All textures and the camera are set up in the constructor, so
 * init and show do nothing. render draws one frame and polls PianoScene each time.
 */
package com.bradanor.tiles.feature.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.bradanor.tiles.data.Constant.AssetImage;
import com.bradanor.tiles.gdx.BaseScreen;

public class LoadingScreen extends BaseScreen {
    private PianoScene mPianoScene;
    private OrthographicCamera mCamera;
    private int mWidth;
    private int mHeight;
    private Texture mBackground;
    private Sprite mSpriteBackground;
    private Texture mDisc;
    private Texture mWhiteShadow;
    private Sprite mSpriteDisc;
    private Sprite mSpriteWhiteShadow;
    private FPSLogger mFPSLogger = new FPSLogger();

    public LoadingScreen(PianoScene gam, String bgname) {
        mPianoScene = gam;
        mBackground = new Texture(bgname);
        mBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mDisc = new Texture(AssetImage.DISK_LOADING);
        mDisc.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mDisc.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        mWhiteShadow = new Texture(AssetImage.DISK_SHADOW);
        mWhiteShadow.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mWhiteShadow.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
        mCamera = new OrthographicCamera();
        mWidth = Gdx.graphics.getWidth();
        mHeight = Gdx.graphics.getHeight();
        mCamera.setToOrtho(false, mWidth, mHeight);
        mCamera.position.set(mWidth / 2, mHeight / 2, 0.0f);
        TextureUtils utils = new TextureUtils();
        mSpriteBackground = new Sprite(mBackground);
        // The background sprite is sized to the screen by TextureUtils.computeCenterDrop.
        mSpriteBackground = utils.computeCenterDrop(mSpriteBackground, mWidth, mHeight);
        mSpriteDisc = new Sprite(mDisc);
        // Centred origins make the rotation spin about the middle of each sprite.
        mSpriteDisc.setOriginCenter();
        mSpriteWhiteShadow = new Sprite(mWhiteShadow);
        mSpriteWhiteShadow.setOriginCenter();
    }

    @Override
    public void show() {
    }

    @Override
    public void init() {
    }

    @Override
    public void render(float delta) {
        mFPSLogger.log();
        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mCamera.update();
        mPianoScene.getBatch().setProjectionMatrix(mCamera.combined);
        mPianoScene.getBatch().begin();
        mSpriteBackground.draw(mPianoScene.getBatch());
        // Both sprites are recentred each frame, and the shadow is drawn first so the disc sits on
        // top.
        mSpriteDisc.setPosition(mWidth / 2 - mSpriteDisc.getWidth() / 2, mHeight / 2
                - mSpriteDisc.getHeight() / 2);
        mSpriteWhiteShadow.setPosition(mWidth / 2 - mSpriteWhiteShadow.getWidth() / 2, mHeight / 2
                - mSpriteWhiteShadow.getHeight() / 2);
        // Turns the disc 20 degrees per second clockwise, scaled by frame time so frame rate does
        // not change the spin.
        mSpriteDisc.setRotation(mSpriteDisc.getRotation() - 20 * Gdx.graphics.getDeltaTime());
        mSpriteWhiteShadow.draw(mPianoScene.getBatch());
        mSpriteDisc.draw(mPianoScene.getBatch());
        mPianoScene.getBatch().end();
        // Once the activity reports the tiles loaded, the scene replaces this screen with a new
        // GameScreen.
        if (mPianoScene.isLoadSongTileComplete()) {
            mPianoScene.showMainGameScreen();
        }
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        // Stops drawing frames while paused; resume turns continuous rendering back on.
        Gdx.graphics.setContinuousRendering(false);
    }

    @Override
    public void resume() {
        Gdx.graphics.setContinuousRendering(true);
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Frees the three textures this screen created.
        mBackground.dispose();
        mDisc.dispose();
        mWhiteShadow.dispose();
    }
}
