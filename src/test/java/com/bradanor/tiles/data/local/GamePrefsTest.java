/*
 * Checks that the stored game mode decides both the tile speed and the score factor that GamePrefs
 * derives from it.
 */
package com.bradanor.tiles.data.local;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GamePrefsTest {

    @Test
    public void gameModeSetsSpeedAndScoreFactorAndAnyOtherModeIsTheHardest() {
        Context context = RuntimeEnvironment.getApplication();
        // Each row holds the mode, the expected speed and the expected score factor. Mode 9 is
        // outside the named modes and must get the same values as extremely hard.
        double[][] modeSpeedFactor = {
                {GamePrefs.MODE_EASY, 1.0, 1.0},
                {GamePrefs.MODE_MEDIUM, 0.8, 1.5},
                {GamePrefs.MODE_HARD, 0.7, 2.0},
                {GamePrefs.MODE_EXTREAMELY_HARD, 0.6, 3.0},
                {9, 0.6, 3.0}};
        for (double[] row : modeSpeedFactor) {
            GamePrefs.setGameMode(context, (long) row[0]);
            // Even mode 9 is read back exactly as it was stored.
            assertEquals((long) row[0], GamePrefs.getGameMode(context));
            assertEquals(row[1], GamePrefs.getGameSpeed(context), 1e-9);
            assertEquals(row[2], GamePrefs.getScoreFactor(context), 1e-9);
        }
    }
}
