package com.bradanor.tiles.feature.gameplay;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class TextureUtils {

    /**
     * Scales the sprite to cover the whole screen, keeping its aspect ratio, and centres it, so
     * the parts that overflow are cut evenly on both sides.
     */
    public Sprite computeCenterDrop(Sprite sprite, int width, int height) {
        float scale = Math.max(width / sprite.getWidth(), height / sprite.getHeight());
        sprite.setSize(sprite.getWidth() * scale, sprite.getHeight() * scale);
        sprite.setPosition((width - sprite.getWidth()) / 2f, (height - sprite.getHeight()) / 2f);
        return sprite;
    }
}
