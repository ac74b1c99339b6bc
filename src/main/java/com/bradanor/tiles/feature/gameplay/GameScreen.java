/*
 * Runs one round of falling tiles. render scrolls a window of tiles from mListRec by a capped step
 * each frame. When an unpressed tile goes hidden, it blinks that tile red and passes the score to
 * PianoScene. touchDown and touchUp press tiles and add to the score. init must run before the
 * first render, because it loads the textures and the effect and works out mDistance from the
 * first tile. The render loop and the touch callbacks share mStartPos, mShouldStopGame,
 * mTimeStopGame and mCaptureRec.
 */
package com.bradanor.tiles.feature.gameplay;

import android.graphics.RectF;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.bradanor.tiles.data.Constant.AssetImage;
import com.bradanor.tiles.feature.gameplay.tile.Rectangle;
import com.bradanor.tiles.feature.gameplay.tile.RectangleSpecial;
import com.bradanor.tiles.feature.gameplay.tile.RectangleStart;
import com.bradanor.tiles.gdx.BaseScreen;

public class GameScreen extends BaseScreen implements InputProcessor {
    private final String TAG = GameScreen.class.getSimpleName();
    /**
     * Base scroll speed in pixels per second before density scaling; the constructor multiplies it
     * by density, so density 3 gives 1500.
     */
    private static final float DEFAULT_SPEED = 500;
    /**
     * mGameTileEffect value that selects the heart particle effect; any other value loads the star
     * effect.
     */
    private static final int FLAG_EFFECT_HEART = 2;
    private SpriteBatch mSpriteBatch;
    private float mHeightPerCol;
    private float mSpeed;
    private float mOrginalSpeed;
    private final float mStartSpeed;
    private OrthographicCamera mCamera;
    private BitmapFont mBmFont;
    private BitmapFont mBmFontRoboto;
    private int mHeight;
    private int mWidth;
    private Array<Rectangle> mListRec;
    private Texture mBackground;
    private Texture mRedRect;
    private Rectangle mErrorRect;
    private Rectangle mCaptureRec;
    private FPSLogger mFpsLogger = new FPSLogger();
    /**
     * When false, render still draws but moves tiles by zero; it is cleared while waiting for the
     * start tile and after game over.
     */
    private boolean mIsShouldRender = true;
    /**
     * Multiplier on mSpeed, raised by 0.2 for each lap that resetIfNeed starts.
     */
    private float mScaleSpeedFactor = 1f;
    /**
     * 3 means the round is running and any other value means it is stopped; render sets 1 when an
     * unpressed tile becomes hidden.
     */
    private int mShouldStopGame = 3;
    /**
     * Millisecond time of the last stop or cleared window, or 0 when none is pending; render times
     * the game-over delay from it, and resetIfNeed times the next lap.
     */
    private long mTimeStopGame = 0; 
    private long mScore = 0;
    private static final int FLAG_NEED_DRAW_FIRSTTIME = 1,
            FLAG_DO_NOT_NEED_DRAW_FIRSTTIME = 2, FLAG_FORCE_DRAW = 3;
    /**
     * NEED until the first tile first reaches a third of the screen height, then DO_NOT_NEED, then
     * FORCE_DRAW after the start tile is tapped.
     */
    private int mIsDrawFirstTime = FLAG_NEED_DRAW_FIRSTTIME;
    private int mCountFailed = 0;
    /**
     * Index of the first tile still in play; render and touchDown look only at a window of tiles
     * that starts here.
     */
    private int mStartPos = 0;
    private Texture mTextureNote;
    private Sprite spBackground;
    private float mDensity;
    private ParticleEffect particle;
    /**
     * Distance left to scroll, passed to each tile's computeDistance; tiles for which that returns
     * false are moved, and render lowers it by each frame's step.
     */
    private float mDistance = 0,
            mOrginalDistance = 0;
    private float mParticleX = 0, mParticleY = 0;
    private double mScoreFactor = 1;
    /**
     * Opacity and scale of the fading lap text, changed on every frame that draws it.
     */
    private float mAlpha = 1f;
    private float mScale = 2f;
    private PianoScene mScene;
    private boolean isEnableEndlessText = false;
    private String mBgName;
    private long mGameTileEffect;

    /**
     * Only stores values and registers this screen for input; the camera and textures are made in
     * init. Example: density 3 gives a column height of 450, a speed of 1500 and an mDensity of 1.
     */
    public GameScreen(PianoScene scene, float density, BitmapFont bmFont,
                      BitmapFont bmFontRoboto,
                      Array<Rectangle> listRec, String bgName, long gameTileEffect,
                      double scoreFactor
    ) {
        mSpriteBatch = scene.getBatch();
        mScene = scene;
        mHeightPerCol = (density * 150);
        mSpeed = (density * DEFAULT_SPEED);
        mOrginalSpeed = mSpeed;
        mStartSpeed = mSpeed;
        mBmFont = bmFont;
        mBmFontRoboto = bmFontRoboto;
        mListRec = listRec;
        mDensity = density / 3;
        mBgName = bgName;
        mGameTileEffect = gameTileEffect;
        mScoreFactor = scoreFactor;
        Gdx.input.setInputProcessor(this);
    }

    @Override
    public void init() {
        mCamera = new OrthographicCamera();
        mHeight = Gdx.graphics.getHeight();
        mWidth = Gdx.graphics.getWidth();
        mCamera.setToOrtho(false, mWidth, mHeight);
        mCamera.position.set(mWidth / 2, mHeight / 2, 0.0f);
        particle = new ParticleEffect();
        
        if (mGameTileEffect == FLAG_EFFECT_HEART) {
            particle.load(Gdx.files.internal(AssetImage.EFFECT_HEART),
                    Gdx.files.internal("images"));
        } else {
            particle.load(Gdx.files.internal(AssetImage.EFFECT_STAR),
                    Gdx.files.internal("images"));
        }
        particle.start();
        TextureUtils textureUtils = new TextureUtils();
        // Parks the emitter far off screen; the x is not zero, so render still updates and draws
        // it there.
        setPosParticle(mWidth * -3, mHeight * -3);
        mBackground = new Texture(Gdx.files.internal(mBgName));
        mRedRect = new Texture(Gdx.files.internal(AssetImage.RECTANGLE_RED));
        mTextureNote = new Texture(Gdx.files.internal(AssetImage.GOLD));
        mTextureNote.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        spBackground = new Sprite(mBackground);
        spBackground = textureUtils.computeCenterDrop(spBackground, mWidth, mHeight);
        // Gap between a third of the screen height and the first tile's top; restart returns
        // mDistance to this value.
        mDistance = mHeight / 3 - mListRec.get(0).getRect().top;
        mOrginalDistance = mDistance;
    }

    private boolean shouldUpdateParticle() {
        // An x of zero turns particle drawing off; restart sets it, and touching a special tile or
        // parking the effect off screen turns it back on.
        return mParticleX != 0;
    }

    private void setPosParticle(float x, float y) {
        mParticleX = x;
        mParticleY = y;
    }

    @Override
    public void render(float delta) {
        Log.e(TAG, "render");
        mFpsLogger.log();
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mCamera.position.set(mWidth / 2, mHeight / 2, 0.0f);
        mCamera.update();
        mSpriteBatch.setProjectionMatrix(mCamera.combined);
        // Caps the frame time at about 1/55 s so a slow frame cannot throw tiles far; a 50 ms
        // frame at speed 1500 and factor 1 moves 27.3 px, not 75.
        float speed = Math.min(Gdx.graphics.getDeltaTime(), 0.018181818f) * mSpeed * mScaleSpeedFactor;
        if (shouldStopGame())
            speed = -speed;
        if (!mIsShouldRender)
            speed = 0;
        int size = mListRec.size;
        mSpriteBatch.begin();
        spBackground.draw(mSpriteBatch);
        float desireSpeed = 0;
        // Only up to ten tiles from mStartPos are moved and drawn each frame.
        int endPos = Math.min(mStartPos + 10, size);
        boolean isNeedPlusDistance = false;
        for (int i = mStartPos; i < endPos; i++) {
            Rectangle rec = mListRec.get(i);
            // A hidden tile that was pressed moves the window start forward; one that was never
            // pressed ends the round and is still drawn.
            if (rec.isHidden() && !shouldStopGame()) {
                if (rec.mIsPressed) {
                    mStartPos++;
                } else {
                    if (!shouldStopGame()) {
                        mShouldStopGame = 1;
                        mTimeStopGame = TimeUtils.millis();
                        mErrorRect = rec;
                    }
                    desireSpeed = rec.mDesireSpeed;
                    rec.draw(mSpriteBatch, 255);
                }
                continue;
            } else {
                if (!rec.computeDistance(mDistance)) {
                    rec.moveY(speed);
                    isNeedPlusDistance = true;
                }
            }

            if (rec.canComputeSpeed() && rec.isVisible()) {
                desireSpeed = rec.mDesireSpeed;
            }

            rec.draw(mSpriteBatch, 255);
        }
        // Eases mSpeed toward the visible tile's wanted speed by 5 per frame; for example, 1500
        // heading to 1512 goes 1505, 1510, 1512.
        if (desireSpeed != 0) {
            if (desireSpeed < mSpeed) {
                mSpeed = Math.max(mSpeed - 5, desireSpeed);
            } else {
                mSpeed = Math.min(mSpeed + 5, desireSpeed);
            }
        }

        if (isNeedPlusDistance) {
            mDistance += -speed;
        }

        // mStartPos meets endPos only when every tile in the window was found hidden and pressed,
        // which marks the window cleared; the stored time also starts resetIfNeed's lap delay.
        if (mStartPos == endPos && mTimeStopGame == 0) {
            mTimeStopGame = TimeUtils.millis();
            mScene.playGameSuccessSound();
        }

        resetIfNeed();
        // For a miss, the error tile becomes the first tile still in the window.
        if (mShouldStopGame == 1)
            mErrorRect = mListRec.get(mStartPos);
        boolean isOverGame = false;
        if (shouldStopGame()) {
            // mIsPressed serves as a played-once flag, so the game-over sound starts only on the
            // first stopped frame.
            if (!mErrorRect.mIsPressed) {
                mErrorRect.mIsPressed = true;
                mScene.playGameOverSound();
            }
            // After 600 ms the round counts as over, and from then on the red tile stays drawn
            // instead of blinking.
            if ((TimeUtils.millis() - mTimeStopGame) > 600) {
                isOverGame = true;
            }
            long currentTime = TimeUtils.millis();
            // Blink the error rectangle until the game-over delay has passed
            if (currentTime % 200 > 100 || isOverGame) {
                mSpriteBatch.draw(mRedRect, mErrorRect.getRect().left,
                        mErrorRect.getRect().top, mErrorRect.widRect, mErrorRect.heRect);
            }
            
            // Frames keep coming, so showGameOverScreen is reached again on every frame;
            // PianoScene's guard asks the activity only once.
            if (isOverGame) {
                mIsShouldRender = false;
                showGameOverScreen();
            }

        }

        // The score is centred at the top, with the note icon 20 px to its left.
        GlyphLayout layout = new GlyphLayout(mBmFont, String.valueOf(mScore));
        mBmFont.draw(mSpriteBatch, layout, mWidth / 2f - layout.width / 2, mHeight - layout.height);
        mSpriteBatch.draw(mTextureNote, mWidth / 2 - layout.width / 2 - mTextureNote.getWidth() - 20, mHeight
                - mTextureNote.getHeight() - layout.height * mDensity);
        // The lap text grows by 0.05 in scale and loses 0.01 in alpha each frame, so it fades out
        // over about 100 frames.
        if (isEnableEndlessText && mAlpha >= 0)   {
            GlyphLayout layout1 = new GlyphLayout(mBmFontRoboto, "Endless Tiled");
            mBmFontRoboto.getData().setScale(mScale);
            mBmFontRoboto.setColor(1, 0, 0, mAlpha);
            mBmFontRoboto.draw(mSpriteBatch, layout1, mWidth / 2 - layout1.width / 2,
                    mHeight * 2 / 3 - layout1.height / 2);
            mScale += 0.05;
            mAlpha -= 0.01;
        }

        if (shouldUpdateParticle()) {
            // The effect is parked off screen once the held tile reports that it reached the top.
            if (mCaptureRec != null && mCaptureRec.isReachTop())
                setPosParticle(mWidth * -3, mHeight * -3);
            particle.getEmitters().first().setPosition(mParticleX, mParticleY);
            particle.update(Gdx.graphics.getDeltaTime());
            particle.draw(mSpriteBatch);
        }
        mSpriteBatch.end();
        // On the opening frames tiles scroll until the first one reaches a third of the height;
        // then continuous rendering stops and the board waits for the start tile to be tapped.
        if (mIsDrawFirstTime == FLAG_NEED_DRAW_FIRSTTIME
                && mListRec.get(0).getRect().top <= mHeight / 3) {
            Gdx.graphics.setContinuousRendering(false);
            mIsDrawFirstTime = FLAG_DO_NOT_NEED_DRAW_FIRSTTIME;
            mIsShouldRender = false;
        }
    }

    private void resetPosParticle() {
        setPosParticle(mWidth * -3, mHeight * -3);
    }

    public void showGameOverScreen() {
        mScene.showGameOverScreen(mScore);

    }

    /**
     * Puts every field back to its start value and resets each tile for a new round; putting the
     * particle at (0, 0) keeps the effect hidden until a special tile is touched.
     */
    public void restart() {
        mOrginalSpeed = mStartSpeed;
        mSpeed = mOrginalSpeed;
        mTimeStopGame = 0;
        mScaleSpeedFactor = 1f;
        mDistance = mOrginalDistance;
        mCountFailed = 0;
        mScore = 0;
        int size = mListRec.size;
        for (int i = 0; i < size; i++) {
            mListRec.get(i).reset();
        }
        mStartPos = 0;
        mShouldStopGame = 3;
        mIsShouldRender = true;
        mIsDrawFirstTime = FLAG_NEED_DRAW_FIRSTTIME;
        mAlpha = 1f;
        mScale = 2f;
        isEnableEndlessText = false;
        setPosParticle(0, 0);
        particle.reset();
        Gdx.graphics.setContinuousRendering(true);
    }

    /**
     * Starts a faster lap once more than 1500 ms have passed since mTimeStopGame was set. The base
     * speed grows by a tenth (1500 becomes 1650) and the speed factor by 0.2. All tiles are reset,
     * play resumes from index 1, and the lap text is switched on.
     */
    private void resetIfNeed() {
        if ((TimeUtils.millis() - mTimeStopGame) > 1500 && mTimeStopGame != 0) {
            mOrginalSpeed += mOrginalSpeed / 10;
            mSpeed = mOrginalSpeed;
            mScaleSpeedFactor += 0.2f;
            mTimeStopGame = 0;
            mStartPos = 1;
            mDistance = mHeight + 200;
            mCountFailed = 0;
            int size = mListRec.size;
            for (int i = 0; i < size; i++) {
                mListRec.get(i).reset();
            }
            if (!isEnableEndlessText) {
                isEnableEndlessText = true;
            }
        }
    }

    /**
     * Builds a new tile with the input's textures, row, column and sounds at column height
     * mHeightPerCol, then copies its vertical bounds and height.
     */
    private Rectangle copyRec(Rectangle input) {
        Rectangle output = new Rectangle(input.mTextureNormal, input.mTexturePressed,
                mHeightPerCol, input.mRow, input.mColumn, mWidth, mHeight,
                input.mSoundLeft, input.mSoundRight);
        output.getRect().top = input.getRect().top;
        output.getRect().bottom = input.getRect().bottom;
        output.heRect = input.heRect;
        return output;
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

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean keyDown(int keycode) {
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
        // Touch y counts from the top of the screen while the camera's y counts from the bottom,
        // so it is flipped.
        screenY = mHeight - screenY;
        if (!shouldStopGame()) {
            // Checks up to twelve tiles from mStartPos, two more than render draws.
            int endPos = Math.min(mStartPos + 12, mListRec.size);
            for (int i = mStartPos; i < endPos; i++) {
                Rectangle rec = mListRec.get(i);
                if (contains(rec.getRect(), screenX, screenY)) {
                    boolean isTouchedRect = true;
                    if (!rec.mIsPressed) {
                        // Tapping the start tile ends the opening pause by turning continuous
                        // rendering and scrolling back on; it captures no pointer and adds no
                        // score.
                        if (rec instanceof RectangleStart) {
                            mIsDrawFirstTime = FLAG_FORCE_DRAW;
                            mIsShouldRender = true;
                            Gdx.graphics.setContinuousRendering(true);
                            rec.setPressedAndPlay();
                            
                            return true;
                        }
                        // The tile is tied to this pointer, so only the matching touchUp scores
                        // it.
                        mCaptureRec = rec;
                        mCaptureRec.setPointer(pointer);
                        rec.captureFirstTouch(screenY);
                        rec.setPressedAndPlay();
                        if (rec instanceof RectangleSpecial) {
                            float left = rec.getRect().left;
                            // For a special tile the effect sits at the tile's horizontal centre,
                            // half the overlay height above the touch, but no higher than the
                            // tile's bottom.
                            setPosParticle(rec.widRect / 2 + left, Math.min(((RectangleSpecial) rec)
                                    .getHeightRecOverlay() / 2f + screenY, rec.getRect().bottom));
                        }
                        // Only the first unpressed tile in the window that contains the touch
                        // takes it.
                        break;
                    }
                    
                    if (!isTouchedRect) {
                        final int FAILED_TIME = 2;
                        if (mIsDrawFirstTime == FLAG_FORCE_DRAW) {
                            boolean isContained = false;
                            Rectangle errorRec = null;
                            for (i = mStartPos; i < endPos; i++) {
                                Rectangle rec1 = mListRec.get(i);
                                if (contains(rec1.getRect(), screenX, screenY) && !shouldStopGame()
                                        && rec1.getRect().top <= screenY
                                        && rec1.getRect().bottom >= screenY) {
                                    errorRec = rec1;
                                    isContained = true;
                                    break;
                                }
                            }
                            if (!isContained)
                                mCountFailed++;

                            if (isContained && mCountFailed > FAILED_TIME) {
                                mErrorRect = copyRec(errorRec);
                                mErrorRect.setRow(screenX / mErrorRect.widthRec);
                                mIsShouldRender = false;
                                mShouldStopGame = 2;
                                mTimeStopGame = TimeUtils.millis();
                            }
                            return true;
                        }
                        return true;
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void dispose() {
        // Frees the textures and the effect made in init; the fonts and the batch come from the
        // caller and are not freed here.
        mRedRect.dispose();
        mBackground.dispose();
        particle.dispose();
        mTextureNote.dispose();
    }

    private boolean shouldStopGame() {
        return mShouldStopGame != 3;
    }

    /**
     * Hit test with a 50 px margin on every side; a tile from x 100 to 300 accepts x from 50 up to
     * but not including 350.
     */
    public boolean contains(RectF rect, float x, float y) {
        return x >= (rect.left - 50) && x < (rect.right + 50) && y >= (rect.top - 50)
                && y < (rect.bottom + 50);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Only the pointer that captured the tile scores, and only once.
        if (mCaptureRec != null && mCaptureRec.getPointer() == pointer) {
            mCaptureRec.touchUp(mHeight - screenY);
            if (mCaptureRec instanceof RectangleSpecial) {
                // The product is added as a double and the compound assignment truncates the sum
                // to long; 3 rows at factor 1.5 turns a score of 10 into 14.
                mScore += ((RectangleSpecial) mCaptureRec).getNumRowDragged() * mScoreFactor;
            } else {
                mScore++;
            }
            mCaptureRec = null;
        }
        // The effect stays in place only while a different held tile is still being dragged.
        if (mCaptureRec == null || !mCaptureRec.mIsDrag)
            resetPosParticle();
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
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
