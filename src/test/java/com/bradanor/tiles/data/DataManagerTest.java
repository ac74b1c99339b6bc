/*
 * Runs DataManager's score, best-score and unlock flows on a freshly reset Robolectric app, then
 * reads the results back through GamePrefs and DataBaseHelper. Each flow returns an observable
 * that the tests block on for its single value. The stored preferences and song rows are then
 * checked to see what the flow wrote.
 */
package com.bradanor.tiles.data;

import android.content.Context;
import android.util.Pair;

import com.bradanor.tiles.FreshInstall;
import com.bradanor.tiles.data.local.DataBaseHelper;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.data.model.SongModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private Context context;
    private DataBaseHelper db;
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        // The tests below expect an empty song table and no saved scores, so the reset runs before
        // the helper and manager are built on the application context.
        FreshInstall.reset();
        context = RuntimeEnvironment.getApplication();
        db = DataBaseHelper.getInstance(context);
        dataManager = new DataManager(context);
    }

    @Test
    public void scorePlayedKeepsTheLargerScoreAndAddsTheRoundsToTheTotal() {
        // With 300 saved and 500 played, the flow emits the old saved value 300 and stores the
        // larger 500.
        GamePrefs.saveScore(context, 300);
        assertEquals(300L, (long) dataManager.getScorePlayed(500).toBlocking().single());
        assertEquals(500, GamePrefs.getScore(context));

        // With 700 saved and 500 played, it emits and keeps 700. The total of 1000 is the two
        // rounds of 500 added together, so the total grows by the round played, not by the kept
        // score.
        GamePrefs.saveScore(context, 700);
        assertEquals(700L, (long) dataManager.getScorePlayed(500).toBlocking().single());
        assertEquals(700, GamePrefs.getScore(context));
        assertEquals(1000, GamePrefs.getTotalScore(context));
    }

    @Test
    public void onlyABetterScoreUpdatesTheSongAndItsStars() {
        // The song has a compare score of 1500 and a stored best of 900, and updateScore compares
        // the saved round score against that best.
        db.insertSongInfo(new SongModel("A", 1500, 900, 1, "{}", 0, 0));
        SongModel song = db.getAllSong().get(0);

        GamePrefs.saveScore(context, 800);
        // 800 is below 900, so the pair gives the round score and false, and the row keeps 900.
        Pair<Long, Boolean> worse = dataManager.updateScore(song).toBlocking().single();
        assertEquals(800L, (long) worse.first);
        assertFalse(worse.second);
        assertEquals(900, db.getAllSong().get(0).getCurrentScore());

        GamePrefs.saveScore(context, 1200);
        // 1200 beats 900, so the pair is true and the row holds 1200. That reaches two thirds of
        // 1500 (1000) but not 1500, giving two stars, and the saved round score is cleared to 0.
        Pair<Long, Boolean> better = dataManager.updateScore(song).toBlocking().single();
        assertEquals(1200L, (long) better.first);
        assertTrue(better.second);
        SongModel stored = db.getAllSong().get(0);
        assertEquals(1200, stored.getCurrentScore());
        assertEquals(2, stored.getStarNumber());
        assertEquals(0, GamePrefs.getScore(context));
    }

    @Test
    public void songUnlockCountsAndNamesTheSongsTheTotalsReach() {
        // Show type 1 unlocks by total score and type 2 by total diamonds. The last argument is
        // the amount needed.
        db.insertSongInfo(new SongModel("A", 10, 0, 0, "{}", 1, 30));
        db.insertSongInfo(new SongModel("B", 10, 0, 0, "{}", 2, 5));
        db.insertSongInfo(new SongModel("C", 10, 0, 0, "{}", 1, 100));

        // With both totals at zero nothing is reached: the count is 0 and the names are empty.
        Pair<Integer, String> none = dataManager.checkSongUnlock().toBlocking().single();
        assertEquals(0, (int) none.first);
        assertEquals("", none.second);

        GamePrefs.saveTotalScore(context, 30);
        GamePrefs.saveTotalDiamond(context, 5);
        // Score 30 meets A's 30 and diamonds 5 meet B's 5, while C needs 100. Each name comes as
        // the title, a dot and a newline, and the two unlocked rows move from the locked list to
        // the free list.
        Pair<Integer, String> unlocked = dataManager.checkSongUnlock().toBlocking().single();
        assertEquals(2, (int) unlocked.first);
        assertEquals("A.\nB.\n", unlocked.second);
        assertEquals(1, db.getAllLockSong().size());
        assertEquals(2, db.getFreeSong().size());
    }
}
