package com.bradanor.tiles;

import com.bradanor.tiles.data.local.DataBaseHelper;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric gives each test a new app and data folder but keeps static fields: this drops the
 * database helper of the previous test so the next one opens its own database, and lets
 * ButterKnife's click debouncing, whose re-enabling a previous test may have left queued, take
 * clicks again.
 */
public final class FreshInstall {

    public static void reset() throws ReflectiveOperationException {
        Field helper = DataBaseHelper.class.getDeclaredField("mDbHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }
}
