/*
 * Static getters and setters over PrefUtils for the game's persisted settings: purchase and
 * first-run flags, the update-dialog flag, tile and background appearance, game mode, speed, score
 * factor, scores and diamonds. Each value lives under its own string key. Getters fall back to a
 * default when nothing is stored, and the image-name defaults come from the Constant.AssetImage
 * interface this class implements. Speed and score factor are stored as longs in tenths and read
 * back as doubles, and setGameMode is the method that writes both together from the chosen mode.
 */
package com.bradanor.tiles.data.local;

import android.content.Context;

import com.bradanor.tiles.data.Constant;
import com.bradanor.tiles.data.PrefUtils;

public class GamePrefs implements Constant.AssetImage {


    /**
     * Mode values stored by setGameMode; MODE_EASY is what getGameMode returns when no mode is
     * saved.
     */
    public static final int MODE_EASY = 1;
    public static final int MODE_MEDIUM = 2;
    public static final int MODE_HARD = 3;
    public static final int MODE_EXTREAMELY_HARD = 4;

    /**
     * Tile effect values; TILES_EFFECT_STAR is the default of getGameTilesEffect.
     */
    public static final int TILES_EFFECT_STAR = 1;
    public static final int TILES_EFFECT_HEART = 2;

    /**
     * Preference keys: lookups go by exact string, so changing any of them makes existing installs
     * lose the stored value.
     */
    private static final String PREF_IS_PURCHASED = "pref_is_purchased";
    private static final String PREF_IS_NEED_SHOW_UPDATE = "pref_is_need_show_update";

    private static final String PREF_DIAMOND = "pref_diamond";
    private static final String PREF_TOTAL_SCORE = "pref_total_score";
    private static final String PREF_IS_INIT_FIRSTTIME = "pref_is_init_firsttime";
    private static final String PREF_IS_TRANSFER_SCORE = "pref_is_transfer_score";

    private static final String PREF_GAME_MODE = "pref_game_mode_android";
    private static final String PREF_GAME_SPEED = "pref_game_speed_android";
    private static final String PREF_SCORE_FACTOR = "pref_score_factor";
    private static final String PREF_GAME_EFFECT = "pref_game_effect_android";

    private static final String PREF_BACKGROUND_NAME = "pref_background_name";
    private static final String PREF_IS_BLUR_BG = "pref_is_blur_bg";
    private static final String PREF_RECTANGLE_NAME = "pref_rectangle_name";
    private static final String PREF_RECTANGLE_OVERLAY = "pref_rectangle_overlay";
    private static final String PREF_LONG_RECTANGLE_NAME = "pref_long_rectangle_name";
    private static final String PREF_RECTANGLE_POSITION = "pref_rectangle_position";
    private static final String PREF_SCORE = "pref_score";

    private static final String PREF_POSITION_BACKGROUND_SELECTED = "pref_position_background_selected";

    /**
     * False until setInitedFirstTime stores true.
     */
    public static boolean isInitedFirstTime (Context c) {
        return PrefUtils.getBooleanPreference(c, PREF_IS_INIT_FIRSTTIME, false);
    }
    public static void setInitedFirstTime(Context c, boolean val) {
        PrefUtils.setBooleanPreference(c, PREF_IS_INIT_FIRSTTIME, val);
    }

    /**
     * The caller chooses the fallback returned when the purchase flag was never written.
     */
    public static boolean isPurchasePremium(Context context, boolean def) {
        return  PrefUtils.getBooleanPreference(context, PREF_IS_PURCHASED, def);
    }

    public static void setPurchasePremium(Context context, boolean isPurchased) {
        PrefUtils.setBooleanPreference(context, PREF_IS_PURCHASED, isPurchased);
    }

    public static boolean isNeedShowUpdateDialog(Context context) {
        return  PrefUtils.getBooleanPreference(context, PREF_IS_NEED_SHOW_UPDATE, false);
    }

    /**
     * The database upgrade path also sets this to true after each asset version it parses.
     */
    public static void setNeedShowDialogUpdate(Context context, boolean value) {
        PrefUtils.setBooleanPreference(context, PREF_IS_NEED_SHOW_UPDATE, value);
    }

    public static String getBackgroundName(Context context) {
        return PrefUtils.getStringPreference(context, PREF_BACKGROUND_NAME, BACKGROUND);
    }


    public static int getPositionBackgroundSelected(Context context) {
        return PrefUtils.getIntPreference(context, PREF_POSITION_BACKGROUND_SELECTED, 0);
    }

    public static void setPositionBackgroundSelected(Context context, int value) {
        PrefUtils.setIntPreference(context, PREF_POSITION_BACKGROUND_SELECTED, value);
    }

    public static long getGameMode(Context context) {
        return PrefUtils.getLongPreference(context, PREF_GAME_MODE, MODE_EASY);
    }

    /**
     * Stored in tenths: the default 10 reads as 1.0, and the 8 that MODE_MEDIUM stores reads as
     * 0.8.
     */
    public static double getGameSpeed(Context context) {
        long value = PrefUtils.getLongPreference(context, PREF_GAME_SPEED, 10);
        return (double) value/10;
    }

    public static long getGameTilesEffect(Context context) {
        return PrefUtils.getLongPreference(context, PREF_GAME_EFFECT, TILES_EFFECT_STAR);
    }


    public static String getLongRectangleName(Context context) {
        return PrefUtils.getStringPreference(context, PREF_LONG_RECTANGLE_NAME, RECTANGLE_LONG_CYAN);
    }

    public static String getRectangleName(Context context) {
        return PrefUtils.getStringPreference(context, PREF_RECTANGLE_NAME, RECTANGLE_BLACK);
    }

    public static String getRectangleOverlay(Context context) {
        return PrefUtils.getStringPreference(context, PREF_RECTANGLE_OVERLAY, RECTANGLE_OVERLAY_CYAN);
    }

    public static long getRectanglePosition(Context context) {
        return PrefUtils.getLongPreference(context, PREF_RECTANGLE_POSITION, 0);
    }

    public static long getScore(Context context) {
        return PrefUtils.getLongPreference(context, PREF_SCORE, 0);
    }

    /**
     * Same tenths encoding as speed: a stored 15 gives 1.5, and the default 10 gives 1.0.
     */
    public static double getScoreFactor(Context context) {
        long value = PrefUtils.getLongPreference(context, PREF_SCORE_FACTOR, 10);
        return (double) value/10;
    }

    public static long getTotalDiamond(Context context) {
        return PrefUtils.getLongPreference(context, PREF_DIAMOND, 0);
    }

    public static long getTotalScore(Context context) {
        return PrefUtils.getLongPreference(context, PREF_TOTAL_SCORE, 0);
    }

    /**
     * Overwrites the single stored score, unlike saveTotalScore, which adds to a running total.
     */
    public static void saveScore(Context context, long score) {
        PrefUtils.setLongPreference(context, PREF_SCORE, score);
    }

    /**
     * Takes a delta, not a total: it adds the delta to the stored count, saves the sum and returns
     * it. With 50 stored, a delta of 20 gives 70, and a negative delta lowers the count.
     */
    public static long saveTotalDiamond(Context context, long diamond) {
        diamond = diamond + getTotalDiamond(context);
        PrefUtils.setLongPreference(context, PREF_DIAMOND, diamond);
        return diamond;
    }

    /**
     * Adds score to the running total and returns the result; a total of 1200 plus a score of 300
     * stores and returns 1500.
     */
    public static long saveTotalScore(Context context, long score) {
        score = score + getTotalScore(context);
        PrefUtils.setLongPreference(context, PREF_TOTAL_SCORE, score);
        return score;
    }

    public static void setBackgroundName(Context context, String value) {
        PrefUtils.setStringPreference(context, PREF_BACKGROUND_NAME, value);
    }

    /**
     * Stores the mode, then overwrites speed and score factor in tenths. Any value other than 1, 2
     * or 3, including MODE_EXTREAMELY_HARD, takes the last branch, so 4 saves speed 6 (0.6) and
     * factor 30 (3.0).
     */
    public static void setGameMode(Context context, long value) {
        PrefUtils.setLongPreference(context, PREF_GAME_MODE, value);
        if(value == MODE_EASY) {
            setGameSpeed(context, 10);
            setScoreFactor(context, 10);
        } else if(value == MODE_MEDIUM) {
            setGameSpeed(context, 8);
            setScoreFactor(context, 15);
        } else if(value == MODE_HARD) {
            setGameSpeed(context, 7);
            setScoreFactor(context, 20);
        } else {
            setGameSpeed(context, 6);
            setScoreFactor(context, 30);
        }
    }


    /**
     * Takes raw tenths, not a double: pass 10 for 1.0. A later setGameMode call replaces whatever
     * is set here.
     */
    public static void setGameSpeed(Context context, long value) {
        PrefUtils.setLongPreference(context, PREF_GAME_SPEED, value);
    }

    /**
     * The int is widened and stored as a long, matching the long read in getGameTilesEffect.
     */
    public static void setGameTilesEffect(Context context, int value) {
        PrefUtils.setLongPreference(context, PREF_GAME_EFFECT, value);
    }

    public static void setLongRectangleName(Context context, String value) {
        PrefUtils.setStringPreference(context, PREF_LONG_RECTANGLE_NAME, value);
    }

    public static void setRectangleName(Context context, String value) {
        PrefUtils.setStringPreference(context, PREF_RECTANGLE_NAME, value);
    }

    public static void setRectangleOverlay(Context context, String value) {
        PrefUtils.setStringPreference(context, PREF_RECTANGLE_OVERLAY, value);
    }

    public static void setRectanglePosition(Context context, long value) {
        PrefUtils.setLongPreference(context, PREF_RECTANGLE_POSITION, value);
    }

    public static void setScoreFactor(Context context, long value) {
        PrefUtils.setLongPreference(context, PREF_SCORE_FACTOR, value);
    }

    public static void setTransferedScore(Context context, boolean isTransferedState) {
        PrefUtils.setBooleanPreference(context, PREF_IS_TRANSFER_SCORE, isTransferedState);
    }

    public static boolean isTransferedScore(Context context) {
        return PrefUtils.getBooleanPreference(context, PREF_IS_TRANSFER_SCORE, false);
    }
}
