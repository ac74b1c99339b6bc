/*
 * Draws a splash frame on each render: the user's chosen background image, then a centered shadow
 * and a spinning disc on top, through the SpriteBatch owned by the RotateGame passed in. The
 * constructor loads the three textures, sizes an orthographic camera to the screen in pixels and
 * builds the sprites; render re-centers the disc and rotates it by elapsed time. Rendering stops
 * on pause and restarts on resume, and dispose frees the three textures the sprites draw from.
 */
package com.bradanor.tiles.feature.splash;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.bradanor.tiles.data.Constant.AssetImage;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.feature.gameplay.TextureUtils;

public class RotateScreen implements Screen {

    private final RotateGame game;

    private FPSLogger mFpsLogger = new FPSLogger();

    private OrthographicCamera camera;

    private Sprite mSpriteBackground, mSpriteDisc, mSpriteWhiteShadow;
    private Texture mBackground, mDisc, mWhiteShadow;

    private int mWidth, mHeight;

    public RotateScreen(Context context, RotateGame game) {
        this.game = game;
        // The background texture path is the name saved by the background setting screen in
        // GamePrefs.
        mBackground = new Texture(GamePrefs.getBackgroundName(context));
        mBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mBackground.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        mDisc = new Texture(AssetImage.DISK);
        mDisc.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mDisc.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        mWhiteShadow = new Texture(AssetImage.DISK_SHADOW);
        mWhiteShadow.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mWhiteShadow.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

        camera = new OrthographicCamera();

        mWidth = Gdx.graphics.getWidth();
        mHeight = Gdx.graphics.getHeight();
        // Maps world units one to one onto screen pixels with y pointing up; the next line centers
        // the camera, so a 1080x1920 screen puts its center at 540,960.
        camera.setToOrtho(false, mWidth, mHeight);
        camera.position.set(mWidth/2, mHeight/2, 0);

        TextureUtils utils = new TextureUtils();
        mSpriteBackground = new Sprite(mBackground);
        mSpriteBackground = utils.computeCenterDrop(mSpriteBackground, mWidth, mHeight);

        mSpriteDisc = new Sprite(mDisc);
        // Origin at the center so the rotation turns the disc around its middle rather than its
        // bottom-left corner.
        mSpriteDisc.setOriginCenter();

        mSpriteWhiteShadow = new Sprite(mWhiteShadow);
        mSpriteWhiteShadow.setOriginCenter();
    }

    @Override
    public void render(float delta) {
        // VSync is requested on every frame, and FPSLogger writes the frame rate to the log at
        // most once per second.
        Gdx.graphics.setVSync(true);
        mFpsLogger.log();

        Gdx.gl.glClearColor(1, 1, 1, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        game.batch.setProjectionMatrix(camera.combined);

        game.batch.begin();
        mSpriteBackground.draw(game.batch);

        // Recentered every frame from the cached screen size; mWidth/2 is integer division, so an
        // odd width puts the center half a pixel to the left.
        mSpriteDisc.setPosition(mWidth/2 - mSpriteDisc.getWidth()/2f,
                mHeight/2 - mSpriteDisc.getHeight()/2f);
        mSpriteWhiteShadow.setPosition(mWidth/2 - mSpriteWhiteShadow.getWidth()/2f,
                mHeight/2 - mSpriteWhiteShadow.getHeight()/2f);

        // Spin the disc counter-clockwise at 20 degrees per second
        mSpriteDisc.setRotation(
                mSpriteDisc.getRotation() - 20f * Gdx.graphics
                        .getDeltaTime());

        // The shadow is drawn before the disc so the disc covers it.
        mSpriteWhiteShadow.draw(game.batch);
        mSpriteDisc.draw(game.batch);
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        // Stops continuous frame rendering while the app is paused; resume turns it back on.
        Gdx.graphics.setContinuousRendering(false);
    }

    @Override
    public void resume() {
        Gdx.graphics.setContinuousRendering(true);
    }

    @Override
    public void dispose() {
        mBackground.dispose();
        mDisc.dispose();
        mWhiteShadow.dispose();
    }
}
