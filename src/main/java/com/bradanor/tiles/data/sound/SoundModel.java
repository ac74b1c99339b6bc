/*
 * Plays a note's sounds: the main ones at once, then each fast-play group posted to the main
 * thread 80 ms after the one before it. The played flag is only stored here, for callers to read
 * and set.
 */
package com.bradanor.tiles.data.sound;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.utils.Array;

/**
 * The sounds of one note: the main sounds play together, then each fast-play group in turn.
 */
public class SoundModel {

    private static final long FAST_PLAY_STEP_MS = 80;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Array<Sound> mSounds;
    private Array<Array<Sound>> mFastPlaySounds;
    private boolean mIsPlayedAlready;

    public SoundModel(Array<Sound> sounds) {
        this(sounds, new Array<Array<Sound>>());
    }

    public SoundModel(Array<Sound> sounds, Array<Array<Sound>> fastPlaySounds) {
        mSounds = sounds;
        mFastPlaySounds = fastPlaySounds;
    }

    public void play() {
        playAll(mSounds);
        for (int i = 0; i < mFastPlaySounds.size; i++) {
            final Array<Sound> group = mFastPlaySounds.get(i);
            // Each delay is counted from this call: with three groups they sound at 80, 160 and
            // 240 ms.
            HANDLER.postDelayed(() -> playAll(group), FAST_PLAY_STEP_MS * (i + 1));
        }
    }

    private static void playAll(Array<Sound> sounds) {
        for (Sound sound : sounds) {
            // Null entries are skipped rather than played.
            if (sound != null) {
                sound.play();
            }
        }
    }

    public boolean isPlayedAlready() {
        return mIsPlayedAlready;
    }

    public void setPlayedAlready(boolean playedAlready) {
        mIsPlayedAlready = playedAlready;
    }

    public void dispose() {
        // Only empties the arrays; groups already posted to the handler hold their own reference
        // and still play.
        mSounds.clear();
        mFastPlaySounds.clear();
    }
}
