/*
 * Caches sounds by asset path in a lazily built, process-wide SoundPool, so repeated loads of one
 * path return the same Sound. dispose releases the pool and forgets every sound. The next
 * loadSound then builds a new pool, and Sound objects handed out before that still point at the
 * released one.
 */
package com.bradanor.tiles.data.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

/**
 * Loads each sound asset once into a shared SoundPool.
 */
public class SoundManager {

    private static final String TAG = SoundManager.class.getSimpleName();
    private static final int MAX_STREAMS = 10;
    private static SoundManager mInstance;

    private SoundPool mSoundPool;
    private final HashMap<String, Sound> mSounds = new HashMap<>();

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized SoundManager getInstance() {
        if (mInstance == null) {
            mInstance = new SoundManager();
        }
        return mInstance;
    }

    /**
     * Returns null when the asset cannot be opened.
     */
    public synchronized Sound loadSound(Context context, String assetPath) {
        Sound sound = mSounds.get(assetPath);
        if (sound == null) {
            // The pool is built on the first load and rebuilt here after dispose has set it to
            // null.
            if (mSoundPool == null) {
                mSoundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME).build())
                        .build();
            }
            try {
                AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
                // SoundPool loads in the background, so a play made before loading ends may make
                // no sound.
                int id = mSoundPool.load(afd, 1);
                afd.close();
                sound = new Sound(mSoundPool, id);
                mSounds.put(assetPath, sound);
            } catch (IOException e) {
                // On failure nothing is cached, so the next call for the same path tries again and
                // this call returns null.
                Log.e(TAG, "cannot load sound " + assetPath, e);
            }
        }
        return sound;
    }

    public synchronized void dispose() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        mSounds.clear();
    }
}
