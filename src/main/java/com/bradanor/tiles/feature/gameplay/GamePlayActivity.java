/*
 * Hosts the libGDX piano scene in an Android activity, loads the chosen song's tiles in the
 * background, and moves to the game-over screen, showing an interstitial ad first for non-premium
 * players. launch packs song JSON, title and two scores into the intent, and onCreate reads them
 * back, embeds the scene view and subscribes to tile loading. The load result sets tileLoader and
 * the completion flag exposed by isLoadingTileComplete. showGameOverScreen saves the score and
 * either shows the loaded ad, whose close handler opens the game-over screen, or opens it
 * directly. onActivityResult finishes or updates the current score, and onDestroy cancels loading
 * and disposes the tiles.
 */
package com.bradanor.tiles.feature.gameplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.bradanor.tiles.R;
import com.bradanor.tiles.data.Constant;
import com.bradanor.tiles.data.DataManager;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.feature.gameover.GameOverActivity;
import com.bradanor.tiles.utils.AnalyticsHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GamePlayActivity extends AndroidApplication {


  private final String TAG = GamePlayActivity.class.getSimpleName();

  /**
   * Extras are read back in onCreate under the same keys; scoreBest is stored under the compare
   * key and becomes mScoreCompare.
   */
  public static void launch(Context context,
      String songJson,
      String songTitle,
      long scoreCurrent,
      long scoreBest) {
    Intent i = new Intent(context, GamePlayActivity.class);
    i.putExtra(Constant.EXTRA_SONG_JSON, songJson);
    i.putExtra(Constant.EXTRA_SONG_TITLE, songTitle);
    i.putExtra(Constant.EXTRA_SCORE_CURRENT, scoreCurrent);
    i.putExtra(Constant.EXTRA_SCORE_COMPARE, scoreBest);
    context.startActivity(i);
  }

  private String mSongJson;
  private String mSongTitle;
  private long mScoreCurrent;
  private long mScoreCompare;
  private DataManager dataManager;
  private InterstitialAd mInterstitialAd;


  /**
   * False until the tile subscription delivers; it stays false if loading fails, when only a toast
   * is shown.
   */
  private boolean isLoadingTileComplete;
  private TileLoader tileLoader;
  private Subscription mSubscription;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game);

    mSongJson = getIntent().getStringExtra(Constant.EXTRA_SONG_JSON);
    mSongTitle = getIntent().getStringExtra(Constant.EXTRA_SONG_TITLE);
    // Missing score extras default to 0.
    mScoreCurrent = getIntent().getLongExtra(Constant.EXTRA_SCORE_CURRENT, 0);
    mScoreCompare = getIntent().getLongExtra(Constant.EXTRA_SCORE_COMPARE, 0);

    isLoadingTileComplete = false;

    AnalyticsHelper.getInstance(this).logPlaySong(mSongTitle);

    FrameLayout layout = findViewById(R.id.flGame);

    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    config.useAccelerometer = true;
    // A depth of 0 requests no depth buffer for the GL surface.
    config.depth = 0;

    PianoScene scene = new PianoScene(this);
    // initializeForView starts libGDX with the scene and returns its view, which is sized to fill
    // the frame layout.
    layout.addView(initializeForView(scene, config), new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    dataManager = new DataManager(this);
    // Loading runs on an io thread while both callbacks run on the main thread, so tileLoader and
    // the flag are only written there.
    mSubscription = dataManager.loadSongTiles(mSongJson)

        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tileLoader -> {
              this.tileLoader = tileLoader;
              isLoadingTileComplete = true;
            },
            throwable -> {
              throwable.printStackTrace();
              showMessageLoadSongTileFailed();
            });

    initInterstitialAd();
  }

  private void showMessageLoadSongTileFailed() {
    Toast.makeText(this, "Ops!!!Cannot load tiles of this song", Toast.LENGTH_SHORT).show();
  }


  private void initInterstitialAd() {
    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId(getString(R.string.ads_interstitial_id));
    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        // A fresh ad is requested on close because an interstitial can be shown once; the
        // game-over screen opens only after the ad is dismissed.
        requestNewInterstitial();
        GameOverActivity.launch(GamePlayActivity.this, mSongTitle, mScoreCurrent, mScoreCompare);
      }
    });
    requestNewInterstitial();
  }

  private void requestNewInterstitial() {
    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
        .build();

    mInterstitialAd.loadAd(adRequest);
  }

  public boolean isLoadingTileComplete() {
    return isLoadingTileComplete;
  }

  public void showGameOverScreen(long score){
    // Posted to the UI thread so callers on other threads can use it; the score is saved before
    // either branch.
    runOnUiThread(()->{
      dataManager.saveScore(score);
      // If the player is not premium but the ad has not finished loading, the game-over screen
      // opens at once with the scores from launch or from the last game-over result.
      if (!GamePrefs.isPurchasePremium(GamePlayActivity.this,false) && mInterstitialAd.isLoaded()) {
        mInterstitialAd.show();
      } else {
        GameOverActivity.launch(GamePlayActivity.this, mSongTitle, mScoreCurrent, mScoreCompare);
      }
    });

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels a load that is still running so its callbacks do not reach the destroyed activity;
    // dispose runs only if a loader was delivered.
    mSubscription.unsubscribe();
    if (tileLoader != null){
      tileLoader.dispose();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // RESULT_OK closes the game; RESULT_GAME_OVER only replaces the current score, keeping the old
    // value if the extra is missing.
    if (requestCode == Constant.REQUEST_GAME_OVER && resultCode == Activity.RESULT_OK) {
      finish();
    } else if (requestCode == Constant.REQUEST_GAME_OVER
        && resultCode == Constant.RESULT_GAME_OVER) {
      mScoreCurrent = data.getLongExtra(Constant.EXTRA_SCORE_CURRENT, mScoreCurrent);
    }
  }
}
