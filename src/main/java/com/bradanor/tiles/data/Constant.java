/*
 * Holds shared constants: relative asset paths for images, particle effects and fonts, grouped in
 * a nested interface, plus string keys and two int codes kept at class level. Nothing here
 * computes or holds state; other code refers to these values by name.
 */
package com.bradanor.tiles.data;

public class Constant {
  /**
   * Fields declared in an interface are implicitly public, static and final, so each path is a
   * compile-time constant reachable as Constant.AssetImage.NAME. The paths are relative, and
   * subfolders separate the normal, error and special rectangle images.
   */
  public interface AssetImage {
    String BACKGROUND = "background/background.jpg";
    String BACKGROUND_0 = "background/background0.jpg";
    String BACKGROUND_1 = "background/background1.jpg";
    String BACKGROUND_2 = "background/background2.jpg";
    String BACKGROUND_3 = "background/background3.jpg";

    String DISK = "ic_disc.png";
    String DISK_LOADING = "ic_disc_loading.png";
    String DISK_NO_TEXT = "ic_disc_no_text.png";
    String DISK_SHADOW = "ic_white_shadow.png";
    String GOLD = "gold.png";

    String RECTANGLE_BLACK = "rectangle/normal/black_rec.png";
    String RECTANGLE_BLUE = "rectangle/normal/blue_rec.png";
    String RECTANGLE_CYAN = "rectangle/normal/cyan_rec.png";
    String RECTANGLE_PINK = "rectangle/normal/pink_rec.png";
    String RECTANGLE_RED = "rectangle/error/red_rec.png";

    String RECTANGLE_LONG_BLUE = "rectangle/special/blue_gradient_bg.png";
    String RECTANGLE_LONG_CYAN = "rectangle/special/cyan_gradient_bg.png";
    String RECTANGLE_LONG_PINK = "rectangle/special/pink_gradient_bg.png";
    String RECTANGLE_OVERLAY_BLUE = "rectangle/special/blue_gradient_overlay.png";
    String RECTANGLE_OVERLAY_CYAN = "rectangle/special/cyan_gradient_overlay.png";
    String RECTANGLE_OVERLAY_PINK = "rectangle/special/pink_gradient_overlay.png";

    String RECTANGLE_WHEN_TOUCH = "rectangle/normal/press/transparent_black_bg.png";
    String LINE = "rectangle/special/line/line_bg.png";
    String CIRCEL_UNFILL = "rectangle/special/line/unfilled_circle.png";
    String CIRCEL_FILL = "rectangle/special/line/circle.png";

    String EFFECT_STAR = "effect/star_particle.p";
    String EFFECT_HEART = "effect/heart_particle.p";

    String FONT_CARTERONE = "font/carterone.ttf";
    String FONT_ROCKWEB = "font/rockwebb.ttf";

    String SETTING_RECTANGLE_BLUE = "rectangle/img_rectangle_blue.png";
    String SETTING_RECTANGLE_PINK = "rectangle/img_rectangle_pink.png";
    String SETTING_RECTANGLE_CYAN = "rectangle/img_rectangle_cyan.png";
    String SETTING_RECTANGLE_BLACK = "rectangle/img_rectangle_black.png";
  }

  /**
   * Each constant holds the key string itself, so a name and its value can differ, as with
   * EXTRA_SCORE_COMPARE, whose key is score_best.
   */
  public final static String EXTRA_SONG_TITLE = "song_title";
  public final static String EXTRA_SONG_JSON = "song_json";
  public final static String EXTRA_SCORE_COMPARE = "score_best";
  public final static String EXTRA_SCORE_CURRENT = "score_current";

  /**
   * The two codes are distinct, 100 and 110, so one can be told apart from the other when both are
   * compared against the same int.
   */
  public final static int REQUEST_GAME_OVER = 100;
  public final static int RESULT_GAME_OVER = 110;
}
