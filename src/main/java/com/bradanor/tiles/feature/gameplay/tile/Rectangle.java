/*
 * Models one falling piano tile as a scene2d Actor whose position is kept in an Android RectF,
 * while libGDX draws it at left and top with height heRect. The constructor places the tile in one
 * of four lanes and a vertical slot, and saves the starting top and bottom for reset. Each frame
 * the game moves it with moveY or computeDistance, checks it with isVisible and isHidden, and taps
 * it with setPressedAndPlay. mIsPressed ties sound to drawing: it silences further playSound calls
 * and switches draw to the pressed texture until reset clears it.
 */
package com.bradanor.tiles.feature.gameplay.tile;

import android.graphics.RectF;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.bradanor.tiles.data.sound.SoundModel;

public class Rectangle extends Actor {
    public boolean mIsPressed;
    private int MAX_COLUMN;
    private int paddingTop;
    public boolean mIsDrag;
    public Texture mTextureNormal;
    public Texture mTexturePressed;
    /**
     * Copy of widthRec that draw uses as the drawn width.
     */
    public int widRect;
    /**
     * Total tile height, heightRec times the number of rows the tile spans.
     */
    public float heRect;
    /**
     * Height of a single row; subclasses divide heRect by it to count rows.
     */
    protected float heightRec;
    public int widthRec;
    private int padding;
    protected RectF mRect;
    public int mColumn;
    public int mRow;
    public Array<SoundModel> mSoundLeft;
    public Array<SoundModel> mSoundRight;
    protected int mSizeSLeft;
    protected int mSizeSRight;
    protected boolean mIsPlaySoundLeft;
    protected float mDistanceFirstTouch;
    /**
     * Screen y of the first touch; it stays 0 until captureFirstTouch runs, and RectangleSpecial
     * reads 0 as "not touched yet".
     */
    protected int mTouchDraggedY;
    private float mOrginalTop;
    private float mOrginalBottom;
    /**
     * Starts as the original top and is used once by computeDistance, then set to 0.
     */
    private float mDistance;
    private int mPointer;
    /**
     * Set from outside; any nonzero value makes canComputeSpeed return true.
     */
    public float mDesireSpeed;
    private int mScreenHeight;

    protected boolean mIsReachTop;
    protected boolean projectionMatrixSet;

    public Rectangle(Texture pTextureNormal, Texture pTexturePressed, float pHeRect, int pRow, int pColumn, int pScreenWidth, int pScreenHeight, int pNumRow, Array<SoundModel> pSoundLeft, Array<SoundModel> pSoundRight) {
        this.mIsPressed = false;
        this.MAX_COLUMN = 4;
        this.paddingTop = 5;
        this.mIsDrag = false;
        this.mIsPlaySoundLeft = false;
        this.mDesireSpeed = 0.0F;
        this.mIsReachTop = false;
        this.projectionMatrixSet = false;
        this.mTextureNormal = pTextureNormal;
        this.mTexturePressed = pTexturePressed;
        this.heightRec = pHeRect;
        // Splits the screen width minus a 40 px margin into four lanes with integer division, e.g.
        // a 1080 px screen gives (1080 - 40) / 4 = 260 px per tile.
        this.widthRec = (pScreenWidth - 40) / MAX_COLUMN;
        this.widRect = widthRec;
        this.heRect = this.heightRec * pNumRow;
        this.padding = paddingTop;
        // pRow picks the horizontal lane and pColumn the vertical slot: left = 5 + pRow *
        // (widthRec + 10), so lane 2 at 260 px spans 545 to 805, and top = screenHeight - 5 -
        // pColumn * (heightRec + 10), so slot 1 with 400 px rows on a 1920 px screen starts at
        // 1505.
        this.mRect = new RectF(this.padding + this.widthRec * pRow + this.padding * (pRow * 2),
                pScreenHeight - this.padding - this.heightRec * pColumn - this.padding * (pColumn * 2),
                this.padding + this.widthRec * pRow + this.padding * (pRow * 2) + this.widthRec,
                pScreenHeight - pColumn * this.heightRec + this.heightRec * pNumRow + (pColumn * 2 + 1) * 5);
        this.mColumn = pColumn;
        this.mRow = pRow;
        this.mSoundLeft = pSoundLeft;
        this.mSoundRight = pSoundRight;
        this.mSizeSLeft = this.mSoundLeft.size;
        this.mSizeSRight = this.mSoundRight.size;
        // The saved starting edges let reset return the tile to where the constructor placed it.
        this.mOrginalTop = this.mRect.top;
        this.mOrginalBottom = this.mRect.bottom;
        this.mDistance = this.mOrginalTop;
        this.mScreenHeight = pScreenHeight;
    }

    public Rectangle(Texture pTextureNormal, Texture pTexturePressed, float pHeRect, int pRow, int pColumn, int pScreenWidth, int pScreenHeight, Array<SoundModel> pSoundLeft, Array<SoundModel> pSoundRight) {
        this(pTextureNormal, pTexturePressed, pHeRect, pRow, pColumn, pScreenWidth, pScreenHeight, 1, pSoundLeft, pSoundRight);
    }

    public boolean isReachTop() {
        return mIsReachTop;
    }

    public void reset() {
        this.mRect.top = this.mOrginalTop;
        this.mRect.bottom = this.mOrginalBottom;
        this.mDistance = this.mOrginalTop;
        this.mIsPressed = false;
        this.mTouchDraggedY = 0;
        this.mIsReachTop = false;
    }

    public void playSound() {
        // After the tile is pressed it stays silent until reset. A tap plays every left sound
        // together but only the first right sound, and only if the right list is not empty.
        if (!this.mIsPressed) {
            for (SoundModel soundModel : mSoundLeft) {
                soundModel.play();
            }
            if (this.mSizeSRight > 0) {
                this.mSoundRight.get(0).play();
            }
        }
    }

    public void setBitmapFont(BitmapFont bmFont) {
    }

    /**
     * top is the lower edge in libGDX's y-up drawing, so the tile counts as visible once that edge
     * has dropped below the screen height.
     */
    public boolean isVisible() {
        return this.mRect.top < this.mScreenHeight;
    }

    public boolean canComputeSpeed() {
        return this.mDesireSpeed != 0.0F;
    }

    /**
     * The tile is hidden once even its higher edge has passed below y = 0.
     */
    public boolean isHidden() {
        return this.mRect.bottom < 0.0F;
    }

    /**
     * Moves the tile down by pSpeedY and recomputes bottom from top, so after the first call
     * bottom equals top + heRect.
     */
    public void moveY(float pSpeedY) {
        this.mRect.top -= pSpeedY;
        this.mRect.bottom = this.mRect.top + this.heRect;
    }

    /**
     * Works only once: the first call after construction or reset sets top to the original top
     * plus pSpeedY, clears mDistance and returns true. Later calls return false and change
     * nothing, and bottom is not touched here. A tile whose original top is exactly 0 never moves
     * this way.
     */
    public boolean computeDistance(float pSpeedY) {
        boolean ok = false;
        if (this.mDistance == 0.0F) {
            ok = false;
        } else {
            this.mRect.top = this.mDistance + pSpeedY;
            this.mDistance = 0.0F;
            ok = true;
        }
        return ok;
    }

    /**
     * Moves the tile into another lane with the same left and right formula the constructor uses.
     */
    public void setRow(int pRow) {
        this.mRect.left = this.padding + this.widthRec * pRow + this.padding * (pRow * 2);
        this.mRect.right = this.padding + this.widthRec * pRow + this.widthRec + this.padding * (pRow * 2);
    }

    public RectF getRect() {
        return this.mRect;
    }

    public void setPlaySoundLeft(boolean pIsPlaySoundLeft) {
        this.mIsPlaySoundLeft = pIsPlaySoundLeft;
    }

    /**
     * Starts a drag by storing the touch y, which RectangleSpecial uses as both a touched marker
     * and the drag anchor, and the gap from bottom to the touch.
     */
    public void captureFirstTouch(int pScreenY) {
        this.mDistanceFirstTouch = this.mRect.bottom - pScreenY;
        this.mTouchDraggedY = pScreenY;
        this.mIsDrag = true;
    }

    /**
     * Only ends the drag; mTouchDraggedY keeps its value until reset.
     */
    public void touchUp(int pScreenY) {
        this.mIsDrag = false;
    }

    void drawRect(Batch sb, float x, float y, float width, float height) {
        sb.draw(this.mIsPressed ? this.mTexturePressed : this.mTextureNormal, x, y, width, height);
    }

    void drawRect(Batch sb, Texture tex, float x, float y, float width, float height) {
        sb.draw(tex, x, y, width, height);
    }

    @Override
    public void draw(Batch sb, float parentAlpha) {
        this.drawRect(sb, this.mRect.left, this.mRect.top, this.widRect, this.heRect);
    }

    /**
     * playSound has to run before the flag is set, because it plays only while mIsPressed is
     * false.
     */
    public void setPressedAndPlay() {
        this.playSound();
        this.mIsPressed = true;
    }

    public int getPointer() {
        return this.mPointer;
    }

    public void setPointer(int pPointer) {
        this.mPointer = pPointer;
    }
}
