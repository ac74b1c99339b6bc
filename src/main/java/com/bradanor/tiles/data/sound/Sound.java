/*
 * Pairs one loaded sound id with the pool that owns it, so callers can play it without reaching
 * the pool.
 */
package com.bradanor.tiles.data.sound;

import android.media.SoundPool;

/**
 * One sound loaded into a SoundPool.
 */
public class Sound {

    private final SoundPool mSoundPool;
    private final int mSoundId;

    Sound(SoundPool soundPool, int soundId) {
        mSoundPool = soundPool;
        mSoundId = soundId;
    }

    public void play() {
        // Full volume on both channels, priority 1, no loop, normal rate.
        mSoundPool.play(mSoundId, 1f, 1f, 1, 0, 1f);
    }
}
