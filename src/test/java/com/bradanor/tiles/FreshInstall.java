package com.bradanor.tiles;

import com.bradanor.tiles.data.local.DataBaseHelper;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new app and data folder but keeps static fields: this drops the
 * database helper of the previous test so the next one opens its own database.
 */
public final class FreshInstall {

    public static void reset() throws ReflectiveOperationException {
        Field helper = DataBaseHelper.class.getDeclaredField("mDbHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }
}
