/*
 * Plays a real round of the first song, then builds the game-over screen from the intent the round
 * started and checks what it shows. The first test follows the result back to the main screen's
 * header and first song row. The second covers rate, share and replay, where replay sends a result
 * back to the round that stays open.
 */
package com.bradanor.tiles.feature.gameover;

import android.app.Activity;
import android.content.Intent;

import com.bradanor.tiles.FreshInstall;
import com.bradanor.tiles.R;
import com.bradanor.tiles.data.Constant;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.feature.gameplay.PlayRoundTest;
import com.bradanor.tiles.feature.main.MainActivity;
import com.standin.host.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.standin.host.StartApp.tap;
import static com.standin.host.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
    }

    @Test
    public void roundResultShowsThenMainMenuCarriesItToTheSongRowAndHeader() throws Exception {
        ActivityController<MainActivity> main = StartApp.openMain(StartApp.launch());
        // The total score is 25 before the round; the round adds 8, giving the 33 shown below.
        GamePrefs.saveTotalScore(main.get(), 25);
        PlayRoundTest.GameRound round = PlayRoundTest.openFirstSong(main.get());
        // At the default mode, taps on tiles 1 to 6 score 1 each and the two-row hold on tile 7
        // scores 2, for 8 in all. The start tile scores nothing, and the next missed tile ends the
        // round.
        for (int i = 0; i <= 6; i++) round.tap(i);
        round.hold(7, 2);
        Intent over = round.missUntilGameOver();

        // The screen fills its fields after it is built, so the test waits for the score before
        // reading anything.
        GameOverActivity screen = Robolectric.buildActivity(GameOverActivity.class, over).setup().get();
        StartApp.await(() -> text(screen, R.id.txtScore).length() > 0);
        assertEquals("Twinkle Star", text(screen, R.id.txtSong));
        assertEquals("8", text(screen, R.id.txtScore));
        // The best is also 8 because the song's stored score started at 0.
        assertEquals("8", text(screen, R.id.txtBestScore));
        assertEquals("33", text(screen, R.id.tvTotalScore));
        // 8 of the song's 16 reaches a third of it: one star, added as a diamond
        assertEquals(1, StartApp.litStars(screen.findViewById(android.R.id.content), R.id.btnStar1, R.id.btnStar2, R.id.btnStar3));
        assertEquals("1", text(screen, R.id.tvTotalDiamond));
        // 33 reaches the 30 that Jingle Bells needs
        StartApp.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Songs unlocked:\nJingle Bells.\n", ShadowToast.getTextOfLatestToast());

        // Main menu finishes the screen with RESULT_OK. Handing that result to the round makes the
        // round finish as well.
        screen.findViewById(R.id.btnMainMenu).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The screens are built separately, so the result is passed to the round by hand.
        shadowOf(round.activity).receiveResult(over, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(round.activity.isFinishing());

        // After pause and resume, the main screen must show the new total and diamond in its
        // header, and the song's score and star in its first row.
        main.pause().resume();
        StartApp.await(() -> StartApp.describe(main.get()).get(0).equals("score 33, diamonds 1"));
        StartApp.await(() -> StartApp.describe(main.get()).get(2).equals("1. Twinkle Star  score 8, stars 1"));
    }

    @Test
    public void rateAndShareFireTheirIntentsAndReplayRestartsTheRoundWithTheBestScore() throws Exception {
        PlayRoundTest.GameRound round = PlayRoundTest.openFirstSong(StartApp.openMain(StartApp.launch()).get());
        // Only tiles 1 to 6 score here, so the round ends at 6 without the long tile.
        for (int i = 0; i <= 6; i++) round.tap(i);
        Intent over = round.missUntilGameOver();
        GameOverActivity screen = Robolectric.buildActivity(GameOverActivity.class, over).setup().get();
        StartApp.await(() -> text(screen, R.id.txtScore).length() > 0);

        tap(screen.findViewById(R.id.btnRate));
        // Rate starts the store link directly. Share goes through a chooser, so its text is read
        // from the chooser's EXTRA_INTENT.
        assertEquals("market://details?id=com.bradanor.tiles", shadowOf(screen).getNextStartedActivity().getDataString());
        tap(screen.findViewById(R.id.btnShare));
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.bradanor.tiles"));
        // with no store app on the device, rate leaves the screen as it was
        shadowOf(screen.getApplication()).checkActivities(true);
        tap(screen.findViewById(R.id.btnRate));

        // Reload returns RESULT_GAME_OVER, and the current-score extra is 6, the best this screen
        // stored for the song. After that result the round does not finish.
        screen.findViewById(R.id.btnReload).performClick();
        assertEquals(Constant.RESULT_GAME_OVER, shadowOf(screen).getResultCode());
        assertEquals(6, shadowOf(screen).getResultIntent().getLongExtra(Constant.EXTRA_SCORE_CURRENT, -1));
        shadowOf(round.activity).receiveResult(over, Constant.RESULT_GAME_OVER, shadowOf(screen).getResultIntent());
        assertFalse(round.activity.isFinishing());

        // Pausing and then resuming starts the board over, so tile 1 is no longer pressed.
        round.gl.drawWhile(() -> round.controller.pause());
        round.controller.resume();
        round.gl.frame();
        assertFalse(round.tiles.get(1).mIsPressed);
        // Only the start tile is tapped. The extra still carries the stored best of 6, not this
        // round's score, and the saved round score is 0.
        round.tap(0);
        Intent again = round.missUntilGameOver();
        assertEquals(6, again.getLongExtra(Constant.EXTRA_SCORE_CURRENT, -1));
        assertEquals(0, GamePrefs.getScore(round.activity));
    }
}
