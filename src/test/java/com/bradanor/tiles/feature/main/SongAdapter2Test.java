/*
 * Checks that SongAdapter2.notifyChange replaces a listed song matched by id, and ignores songs
 * the current list no longer holds.
 */
package com.bradanor.tiles.feature.main;

import com.bradanor.tiles.data.model.SongModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SongAdapter2Test {

    private static SongModel song(long id, long score) {
        // The songs differ only by id and score, so a match must go by id and not by object
        // identity.
        return new SongModel(id, "Song " + id, score, score, 0, "{}", 0, 0, true);
    }

    @Test
    public void changeToASongNoLongerListedLeavesTheNewListAlone() {
        SongAdapter2 adapter = new SongAdapter2(RuntimeEnvironment.getApplication());
        adapter.setSongs(Arrays.asList(song(1, 0), song(2, 0), song(3, 0)));
        SongModel third = song(3, 0);
        adapter.setSongs(Collections.singletonList(third));

        // Songs 1 and 2 were only in the old list, so changes to them leave the new list's single
        // song untouched.
        adapter.notifyChange(song(1, 9));
        adapter.notifyChange(song(2, 9));
        assertSame(third, adapter.getItem(0));
        assertEquals(2, adapter.getItemCount());

        SongModel played = song(3, 9);
        // A change to song 3 puts the object passed in at that song's position.
        adapter.notifyChange(played);
        assertSame(played, adapter.getItem(0));
    }
}
