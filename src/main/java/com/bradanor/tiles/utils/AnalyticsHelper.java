/*
 * Wraps FirebaseAnalytics in a lazily created single instance and logs three events, play_song,
 * replay_song and setting, each carrying the given string under the CONTENT_TYPE parameter.
 */
package com.bradanor.tiles.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsHelper {

  private static AnalyticsHelper mInstance;
  private FirebaseAnalytics mFirebaseAnalytics;

  /**
   * The Context only matters on the first call; later calls return the existing instance and
   * ignore theirs.
   */
  public static AnalyticsHelper getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new AnalyticsHelper(context);
    }
    return mInstance;
  }

  private AnalyticsHelper(Context context) {
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
  }

  public void logPlaySong(String titleSong) {
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, titleSong);
    mFirebaseAnalytics.logEvent("play_song", bundle);
  }

  public void logReplaySong(String titleSong) {
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, titleSong);
    mFirebaseAnalytics.logEvent("replay_song", bundle);
  }

  public void logSetting(String whatSetting) {
    Bundle bundle = new Bundle();
    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, whatSetting);
    mFirebaseAnalytics.logEvent("setting", bundle);
  }
}
