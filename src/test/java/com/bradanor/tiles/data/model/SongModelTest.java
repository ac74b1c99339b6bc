/*
 * Checks SongModel's star count against its compare score, and its three unlock types, as plain
 * JUnit without Android.
 */
package com.bradanor.tiles.data.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SongModelTest {

    @Test
    public void starsCountAThirdTwoThirdsAndAllOfTheCompareScore() {
        SongModel song = new SongModel("A", 30, 0, 0, "{}", 0, 0);
        // With a compare score of 30 the thresholds are 10, 20 and 30. So 9 gives 0 stars, 19
        // gives 1 and 29 gives 2, while 45, above the compare score, still gives 3.
        long[][] scoreStars = {{0, 0}, {9, 0}, {10, 1}, {19, 1}, {20, 2}, {29, 2}, {30, 3}, {45, 3}};
        for (long[] pair : scoreStars) {
            song.setCurrentScore(pair[0]);
            assertEquals("score " + pair[0], pair[1], song.getStarNumber());
        }
    }

    @Test
    public void unlockTypesFreeByTotalScoreAndByTotalDiamonds() {
        // Type 0 is unlocked at zero totals whatever amount it lists, here 99.
        assertTrue(new SongModel("free", 10, 0, 0, "{}", 0, 99).isUnLocked(0, 0));

        SongModel byScore = new SongModel("score", 10, 0, 0, "{}", 1, 30);
        // Type 1 looks only at total score and type 2 only at total diamonds. A large value in the
        // other total does not unlock either.
        assertFalse(byScore.isUnLocked(29, 1000));
        assertTrue(byScore.isUnLocked(30, 0));

        SongModel byDiamond = new SongModel("diamond", 10, 0, 0, "{}", 2, 5);
        assertFalse(byDiamond.isUnLocked(1000, 4));
        assertTrue(byDiamond.isUnLocked(0, 5));
    }
}
