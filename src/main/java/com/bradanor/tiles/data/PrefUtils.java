/*
 * Static wrappers read and write typed values in the app's default SharedPreferences. Each getter
 * returns the supplied default when context is null, and each setter skips the write in that case.
 * clearPref has no such check and needs a non-null context. Writes go through commit, which saves
 * synchronously on the calling thread and returns a success flag that these methods drop.
 */
package com.bradanor.tiles.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Class that handles saving and retrieving default shared preferences.
 */
public class PrefUtils {
  /**
   * SharedPreferences throws ClassCastException if the key already holds a value of another type,
   * so a key should keep one type across these getters and setters.
   */
  public static boolean getBooleanPreference(Context context, String key, boolean defValue) {
    return context != null ?
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue) :
        defValue;
  }

  public static void setBooleanPreference(Context context, String key, boolean newValue) {
    if (context != null) {
      SharedPreferences prefs = PreferenceManager
          .getDefaultSharedPreferences(context);

      // A fresh editor is opened on each call, so each setter commits exactly one key.
      prefs.edit().putBoolean(key, newValue).commit();
    }
  }

  public static int getIntPreference(Context context, String key, int defValue) {
    return context != null ?
        PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue) :
        defValue;
  }

  public static void setIntPreference(Context context, String key, int newValue) {
    if (context != null) {
      SharedPreferences prefs = PreferenceManager
          .getDefaultSharedPreferences(context);

      prefs.edit().putInt(key, newValue).commit();
    }
  }

  public static long getLongPreference(Context context, String key, long defValue) {
    return context != null ?
        PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue) :
        defValue;
  }

  public static void setLongPreference(Context context, String key, long value) {
    if (context != null) {
      SharedPreferences prefs = PreferenceManager
          .getDefaultSharedPreferences(context);

      prefs.edit().putLong(key, value).commit();
    }
  }

  public static String getStringPreference(Context context, String key, String defValue) {
    return context != null ?
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue) :
        defValue;
  }

  public static void setStringPreference(Context context, String key, String newValue) {
    if (context != null) {
      SharedPreferences prefs = PreferenceManager
          .getDefaultSharedPreferences(context);

      prefs.edit().putString(key, newValue).commit();
    }
  }

  public static float getFloatPreference(Context context, String key, float defValue) {
    return context != null ?
        PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defValue) :
        defValue;
  }

  public static void setFloatPreference(Context context, String key, float newValue) {
    if (context != null) {
      SharedPreferences prefs = PreferenceManager
          .getDefaultSharedPreferences(context);

      prefs.edit().putFloat(key, newValue).commit();
    }
  }

  /**
   * Removes the key, so later getters fall back to their default values.
   */
  public static void clearPref(Context context, String key) {
    SharedPreferences prefs = PreferenceManager
        .getDefaultSharedPreferences(context);

    prefs.edit().remove(key).commit();
  }
}
