/*
 * Extends the tile into a long hold tile that spans pNumRow rows and plays more sounds while it is
 * held. captureFirstTouch saves the tile's top, and setPlaySoundLeft picks the left or right sound
 * list and splits the tile height among its sounds. While a touch is recorded, each draw places an
 * overlay under the finger and sets mIsReachTop once the overlay reaches the far edge. It then
 * calls playFileIfNeed to play the sound for each new slice passed. reset rewinds this progress
 * and clears the played flags.
 */
package com.bradanor.tiles.feature.gameplay.tile;

import android.util.Log;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.bradanor.tiles.data.sound.SoundModel;

public class RectangleSpecial extends Rectangle {
    private static final String TAG = RectangleSpecial.class.getSimpleName();
    public Texture mBottomCircle;
    public Texture mOverlay;
    public Texture mLineBg;
    private float mHeightRecOverlay;
    /**
     * Height of the tile that belongs to one sound, set by setPlaySoundLeft.
     */
    private float mHeightShouldPlay;
    /**
     * staticHeightRectOverflow keeps the last overlay offset so the overlay stays in place after
     * the finger lifts; mSaveCaptureTop is the top at the first touch.
     */
    private float staticHeightRectOverflow = 0f, mSaveCaptureTop;
    /**
     * Index of the last sound slice reached during the drag.
     */
    private int mOldNumRow = 0;

    public RectangleSpecial(Texture pTextureNormal, Texture pTexturePressed, Texture pBottomCircle, Texture pLineBg, Texture pOverlay, float pHeRect, float pHeRectOverlay, int pRow,
                            int pColumn, int pScreenWidth, int pScreenHeight, int pNumRow, Array<SoundModel> pSoundLeft, Array<SoundModel> pSoundRight) {
        super(pTextureNormal, pTexturePressed, pHeRect, pRow, pColumn, pScreenWidth, pScreenHeight, pNumRow, pSoundLeft, pSoundRight);
        this.mBottomCircle = pBottomCircle;
        this.mOverlay = pOverlay;
        this.mLineBg = pLineBg;
        this.mHeightRecOverlay = pHeRectOverlay;
    }

    @Override
    public void touchUp(int pScreenY) {
        super.touchUp(pScreenY);
    }

    @Override
    public void captureFirstTouch(int pScreenY) {
        super.captureFirstTouch(pScreenY);
        this.mSaveCaptureTop = this.mRect.top;
    }

    @Override
    public void setPlaySoundLeft(boolean pIsPlaySoundLeft) {
        super.setPlaySoundLeft(pIsPlaySoundLeft);
        // Example: heRect 1200 with four sounds gives a 300 px slice per sound. An empty list
        // gives an infinite slice, so playFileIfNeed computes slice 0 and plays nothing.
        if (pIsPlaySoundLeft) {
            this.mHeightShouldPlay = this.heRect / this.mSoundLeft.size;
        } else
            this.mHeightShouldPlay = this.heRect / this.mSoundRight.size;
    }

    public float getHeightRecOverlay() {
        return this.mHeightRecOverlay;
    }

    @Override
    public void draw(Batch sb, float parentAlpha) {
        // mTouchDraggedY is nonzero only from captureFirstTouch until reset, so an untouched tile
        // is drawn plainly.
        if (this.mTouchDraggedY != 0) {
            // During a drag the offset is the finger's distance above top; after release the last
            // offset is reused.
            float heightOverflow = mIsDrag ? this.mTouchDraggedY - this.mRect.top : staticHeightRectOverflow;
            // Centres the overlay on the finger but limits it to its last position below bottom.
            // For example, top 100, bottom 1300, overlay 200 and touch y 600 give min(500, 1100) =
            // 500, while touch y 1400 gives min(1300, 1100) = 1100, the limit.
            float y = Math.min(this.mRect.top + heightOverflow - this.mHeightRecOverlay / 2.0f, this.mRect.bottom - this.mHeightRecOverlay);
            // Reaching the limit switches the whole tile to the pressed texture and sets
            // mIsReachTop, which also stops the circles and the line from being drawn.
            if (y != this.mRect.bottom - this.mHeightRecOverlay) {
                this.drawRect(sb, this.mTextureNormal, this.mRect.left, this.mRect.top, this.widRect, this.heRect);
                this.drawRect(sb, this.mOverlay, this.mRect.left, y, this.widRect, this.mHeightRecOverlay);
            } else {
                this.drawRect(sb, this.mTexturePressed, this.mRect.left, this.mRect.top, this.widRect, this.heRect);
                this.mIsReachTop = true;
            }
            staticHeightRectOverflow = heightOverflow;
            playFileIfNeed();
        } else {
            this.drawRect(sb, this.mTextureNormal, this.mRect.left, this.mRect.top, this.widRect, this.heRect);
        }
        // Until the top is reached, draws a 40 px circle near top, a 14 px dot at each inner row
        // boundary, and a guide line. With three 400 px rows the dots land at top + 400 and top +
        // 800, and the line runs from top + 90 for 3 * 400 - 85 = 1115 px.
        if (!mIsReachTop) {
            this.drawRect(sb, this.mBottomCircle, this.mRect.left + widthRec / 2 - 20.f, this.mRect.top + 50, 40, 40);
            int pNumRow = (int) (this.heRect / this.heightRec);
            int i = 1;
            for (; i < pNumRow; i++) {
                this.drawRect(sb, this.mBottomCircle, this.mRect.left + widthRec / 2 - 7.f, this.mRect.top + i * this.heightRec - 7.f, 14, 14);
            }
            this.drawRect(sb, this.mLineBg, this.mRect.left + this.widRect / 2 - 3, this.mRect.top + 90, 6, i * this.heightRec - 85);
        }
    }

    /**
     * Turns how far the tile has fallen since the first touch into a slice index, e.g. 650 px with
     * 300 px slices gives 2, and plays that sound from the chosen list once per slice change.
     * Index 0 is never played here, and an index outside the list still updates mOldNumRow.
     */
    void playFileIfNeed() {
        if (mIsDrag) {
            float heightDiff = this.mSaveCaptureTop - this.mRect.top;
            int num = (int) (1f * heightDiff / mHeightShouldPlay);
            if (mOldNumRow != num) {
                if (mIsPlaySoundLeft) {
                    if (num < mSizeSLeft && num > 0) {
                        SoundModel sm = mSoundLeft.get(num);
                        Log.e(TAG, "rectangle 1 " + mOldNumRow + " numrow dragged " + num);
                        // The played flag stops a slice from sounding again when the drag moves
                        // back and forth across it; reset clears the flag.
                        if (!sm.isPlayedAlready()) {
                            sm.play();
                            sm.setPlayedAlready(true);
                        }
                    }
                } else {
                    if (num < mSizeSRight && num > 0) {
                        SoundModel sm = mSoundRight.get(num);
                        Log.e(TAG, "rectangle 2 " + mOldNumRow + " numrow dragged " + num);
                        if (!sm.isPlayedAlready()) {
                            sm.play();
                            sm.setPlayedAlready(true);
                        }
                    }
                }
                mOldNumRow = num;
            }
        }
    }

    /**
     * Number of slices passed plus one for the starting slice, so it returns 1 before any drag
     * progress.
     */
    public int getNumRowDragged() {
        return mOldNumRow + 1;
    }

    @Override
    public void reset() {
        super.reset();
        // Rewinds the slice counter so the next drag counts from slice 0 again.
        mOldNumRow = 0;
        // Clears the played flags of the left and right sounds so they can play on the next drag.
        for (SoundModel sm : mSoundLeft) {
            sm.setPlayedAlready(false);
        }
        for (SoundModel sm : mSoundRight) {
            sm.setPlayedAlready(false);
        }
    }
}
