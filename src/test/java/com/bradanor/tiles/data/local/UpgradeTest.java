/*
 * Simulates an install left at database version 11, then launches the app to check the upgrade.
 * The upgrade must keep the old row, add the newer bundled songs and show a notice dialog once.
 * The first launch checks the notice text and buttons and the song lists on two tabs. A second
 * launch checks that no dialog appears.
 */
package com.bradanor.tiles.data.local;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.TabLayout;
import android.os.Looper;
import android.widget.TextView;

import com.bradanor.tiles.FreshInstall;
import com.bradanor.tiles.R;
import com.bradanor.tiles.feature.main.MainActivity;
import com.standin.host.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
    }

    /** What an install at database version 11 left: the table, one song, the first-run flag. */
    private static void installVersion11(Context context) {
        // Only the song table is created by hand, using the helper's own create query so the
        // schema matches. The file is opened under the helper's database name so DataBaseHelper
        // finds it on launch.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath(DataBaseHelper.DATABASE_NAME), null);
        old.execSQL(Tables.SongTable.QUERY_CREATE_TABLE);
        ContentValues song = new ContentValues();
        song.put(Tables.SongTable.SONG_TITLE, "Old Song");
        song.put(Tables.SongTable.SONG_JSON, "{}");
        song.put(Tables.SongTable.SONG_SHOW_TYPE, 0);
        song.put(Tables.SongTable.SONG_SHOW_FLAG, 1);
        old.insert(Tables.SongTable.TABLE, null, song);
        // Stored as the database's user version, so the next open by the app starts from 11.
        old.setVersion(11);
        old.close();
        // The first-run flag is set as an existing install would have it.
        GamePrefs.setInitedFirstTime(context, true);
    }

    @Test
    public void olderDatabaseGainsTheNewerAssetsSongsAndTheNoticeShowsOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installVersion11(context);

        MainActivity main = StartApp.openMain(StartApp.launch()).get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("New songs", ((TextView) notice.findViewById(R.id.title)).getText().toString());
        assertEquals("Tiles 1.14 brings new songs. Have fun!",
                ((TextView) notice.findViewById(R.id.message)).getText().toString());
        assertTrue(notice.isShowing());
        // Later only dismisses the notice. Rate is then tried with activity checking on, and the
        // main screen must keep working.
        notice.findViewById(R.id.tvLater).performClick();
        // Rate on a device with no store app leaves the main screen running
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        notice.findViewById(R.id.tvRate).performClick();

        List<String> lines = StartApp.describe(main);
        // The first two lines of describe are not song rows. The list shows the old song first,
        // then Canon added by the upgrade.
        assertEquals(Arrays.asList("1. Old Song  score 0, stars 0", "2. Canon  score 0, stars 0"),
                lines.subList(2, lines.size()));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // Idles a second so the newly selected tab can load its list before it is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        lines = StartApp.describe(main);
        // Tab 0 also lists the locked songs, each with the amount its unlock needs.
        assertEquals(Arrays.asList("1. Old Song  score 0, stars 0", "2. Canon  score 0, stars 0",
                "3. Scarborough Fair  locked, needs 60", "4. Fur Elise  locked, needs 12"),
                lines.subList(2, lines.size()));

        // Clears the dialog record so the second launch can show the notice does not return.
        ShadowDialog.reset();
        StartApp.openMain(StartApp.launch());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
