/*
 * Draws the single-row start tile with a centred "Play" label that disappears once the tile is
 * pressed. draw reads the font passed in through setBitmapFont, so that call must come before the
 * first draw.
 */
package com.bradanor.tiles.feature.gameplay.tile;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Array;
import com.bradanor.tiles.data.sound.SoundModel;

public class RectangleStart extends Rectangle {

    private BitmapFont bmFont;

    public RectangleStart(Texture pTextureNormal, Texture pTexturePressed, float pHeRect, int pRow,
                          int pColumn, int pScreenWidth, int pScreenHeight, Array<SoundModel> pSoundLeft, Array<SoundModel> pSoundRight) {
        super(pTextureNormal, pTexturePressed, pHeRect, pRow, pColumn, pScreenWidth, pScreenHeight, 1,
                pSoundLeft, pSoundRight);
    }

    @Override
    public void setBitmapFont(BitmapFont pBmFont) {
        this.bmFont = pBmFont;
    }

    @Override
    public void draw(Batch sb, float parentAlpha) {
        GlyphLayout glyphLayout = new GlyphLayout(bmFont, "Play");
        this.drawRect(sb, this.mIsPressed ? this.mTexturePressed : this.mTextureNormal, this.mRect.left, this.mRect.top,
                this.widRect, this.heRect);
        if (!this.mIsPressed) {
            // Centres the label in the first row: x = left + widthRec / 2 - text width / 2, so a
            // 260 px tile with 80 px text puts it at left + 90.
            bmFont.draw(sb, glyphLayout, this.mRect.left + this.widthRec / 2 - glyphLayout.width / 2, this.mRect.top
                    + this.heightRec / 2 - glyphLayout.height / 2);
        }
    }
}
