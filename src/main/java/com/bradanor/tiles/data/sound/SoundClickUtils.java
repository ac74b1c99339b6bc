package com.bradanor.tiles.data.sound;

import android.content.Context;

/**
 * The click played on tab and play taps.
 */
public class SoundClickUtils {

    private static final String SOUND_CLICK = "music/click.mp3";

    private final Context mContext;

    public SoundClickUtils(Context context) {
        mContext = context.getApplicationContext();
        SoundManager.getInstance().loadSound(mContext, SOUND_CLICK);
    }

    /**
     * Loads again after a SoundManager.dispose, which the game does when it closes.
     */
    public void play() {
        Sound sound = SoundManager.getInstance().loadSound(mContext, SOUND_CLICK);
        if (sound != null) {
            sound.play();
        }
    }
}
