/*
 * Runs the app's launch under Robolectric and checks that the bundled songs are stored once and
 * that the main screen lists them.
 */
package com.bradanor.tiles;

import android.content.Intent;

import com.bradanor.tiles.data.local.DataBaseHelper;
import com.bradanor.tiles.feature.main.MainActivity;
import com.standin.host.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts as a fresh install, so the database is empty before the launch.
        FreshInstall.reset();
    }

    @Test
    public void launcherStoresBundledSongsOnceAndOpensMusicTab() throws Exception {
        Intent next = StartApp.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        DataBaseHelper db = DataBaseHelper.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(5, db.getAllSong().size());

        // A second launch must not store the songs again, so the count stays at 5.
        StartApp.launch();
        assertEquals(5, db.getAllSong().size());

        // The main screen shows the totals, the tab row with Music in brackets, and three of the
        // five stored songs, each with no score and no stars.
        assertEquals(Arrays.asList(
                "score 0, diamonds 0",
                "tabs: All [Music] Settings",
                "1. Twinkle Star  score 0, stars 0",
                "2. Ode to Joy  score 0, stars 0",
                "3. Mary's Lamb  score 0, stars 0"),
                StartApp.describe(StartApp.openMain(next).get()));
    }
}
