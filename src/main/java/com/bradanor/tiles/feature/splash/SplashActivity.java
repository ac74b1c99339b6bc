/*
 * Starts a libGDX view running RotateGame and, at the same time, asks DataManager off the main
 * thread whether the songs were stored on first launch. The main screen opens when that work
 * completes or fails, and the splash then finishes; any value it emits is only logged.
 */
package com.bradanor.tiles.feature.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bradanor.tiles.data.DataManager;
import com.bradanor.tiles.feature.main.MainActivity;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The launcher: spins the disc while the songs of a fresh install are stored, then opens the main
 * screen.
 */
public class SplashActivity extends AndroidApplication {

    private final String TAG = SplashActivity.class.getSimpleName();

    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // No depth buffer is requested.
        config.depth = 0;
        initialize(new RotateGame(this), config);

        mSubscription = new DataManager(this).isInitedFirstTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isInited -> Log.i(TAG, "songs stored: " + isInited),
                        throwable -> {
                            Log.e(TAG, "cannot store the songs", throwable);
                            // A failure still leads to the main screen.
                            openMain();
                        },
                        this::openMain);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops delivery if the splash is destroyed before the work ends, so openMain is not
        // called afterwards.
        mSubscription.unsubscribe();
        super.onDestroy();
    }
}
