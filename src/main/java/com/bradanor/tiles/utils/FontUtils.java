/*
 * Applies one of three asset fonts to any number of TextViews. Each Typeface is loaded from the
 * app assets the first time it is asked for and kept in a static field for later calls. The
 * Context is only used for that first load and is ignored afterwards.
 */
package com.bradanor.tiles.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.bradanor.tiles.data.Constant.AssetImage;

public class FontUtils {

    private static final String TAG = FontUtils.class.getSimpleName();

    private static Typeface FONT_SUPERCELL;
    private static Typeface FONT_ROCKWEB;
    private static Typeface FONT_CARTERONE;

    private static void createFontCarterOne(Context context) {
        FONT_CARTERONE = Typeface.createFromAsset(context.getAssets(), AssetImage.FONT_CARTERONE);
    }

    private static void createFontRockweb(Context context) {
        FONT_ROCKWEB = Typeface.createFromAsset(context.getAssets(), AssetImage.FONT_ROCKWEB);
    }

    private static void createFontSuperCell(Context context) {
        // Unlike the other two fonts, this path is a literal rather than an AssetImage constant.
        FONT_SUPERCELL = Typeface.createFromAsset(context.getAssets(), "font/MagicWebfont.ttf");
    }

    public static void applyFontSuperCell(Context context, TextView... tvs) {
        if (FONT_SUPERCELL == null) {
            createFontSuperCell(context);
        }
        // With no TextViews passed, the font is still loaded and cached, and nothing else happens.
        for (TextView tv : tvs) {
            tv.setTypeface(FONT_SUPERCELL);
        }
    }

    public static void applyFontRockeWeb(Context context, TextView... tvs) {
        if (FONT_ROCKWEB == null) {
            createFontRockweb(context);
        }
        for (TextView tv : tvs) {
            tv.setTypeface(FONT_ROCKWEB);
        }
    }

    public static void applyFontCarterOne(Context context, TextView... tvs) {
        if (FONT_CARTERONE == null) {
            createFontCarterOne(context);
        }
        for (TextView tv : tvs) {
            tv.setTypeface(FONT_CARTERONE);
        }
    }
}
