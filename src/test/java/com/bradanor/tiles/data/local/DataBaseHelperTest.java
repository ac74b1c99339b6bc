/*
 * Checks how DataBaseHelper sorts songs into the all, free and locked lists that
 * DataManager.getSongsFromType reads. It also checks that marking a locked song as shown moves it
 * into the free list.
 */
package com.bradanor.tiles.data.local;

import android.content.Context;

import com.bradanor.tiles.FreshInstall;
import com.bradanor.tiles.data.DataManager;
import com.bradanor.tiles.data.model.SongModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    private DataBaseHelper db;
    private DataManager dataManager;

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
        Context context = RuntimeEnvironment.getApplication();
        db = DataBaseHelper.getInstance(context);
        dataManager = new DataManager(context);
    }

    /**
     * Blocks on the observable for its single list and keeps only the titles, in the order
     * returned, so whole lists can be compared with one assert.
     */
    private List<String> titles(Type type) {
        List<String> titles = new ArrayList<>();
        for (SongModel song : dataManager.getSongsFromType(type).toBlocking().single()) {
            titles.add(song.getSongTitle());
        }
        return titles;
    }

    @Test
    public void onlyFreeSongsStartShownAndShowingMovesASongToTheFreeList() {
        // Show type 0 is free and starts shown. Types 1 and 2 start locked and not shown, as the
        // flags checked below confirm.
        db.insertSongInfo(new SongModel("free", 10, 0, 0, "{}", 0, 0));
        db.insertSongInfo(new SongModel("by score", 10, 0, 0, "{}", 1, 30));
        db.insertSongInfo(new SongModel("by diamond", 10, 0, 0, "{}", 2, 5));

        assertEquals(List.of("free", "by score", "by diamond"), titles(Type.ALL));
        assertEquals(List.of("free"), titles(Type.FREE));
        assertEquals(List.of("by score", "by diamond"), titles(Type.LOCK));
        assertTrue(db.getAllSong().get(0).isShouldShow());
        assertFalse(db.getAllSong().get(2).isShouldShow());

        // Index 1 of the locked list is "by diamond". After its flag update it leaves the locked
        // list and joins the free list, which still keeps insertion order.
        db.updateShowFlag(db.getAllLockSong().get(1));
        assertEquals(List.of("free", "by diamond"), titles(Type.FREE));
        assertEquals(List.of("by score"), titles(Type.LOCK));
    }
}
