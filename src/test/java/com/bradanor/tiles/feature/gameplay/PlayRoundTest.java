/*
 * Plays rounds of the first listed song through the libGDX game on a GlDevice surface, tapping and
 * holding tiles at their on-screen positions as the board scrolls. GameRound is the driver that
 * GameOverTest and SettingsTest also use. It opens the game activity, draws frames until
 * GameScreen is up, and exposes the tile array so each touch can wait for its tile to come into
 * view. The tests check the game-over intent, the score a long tile earns under a mode's factor,
 * and that a restart resets the speed.
 */
package com.bradanor.tiles.feature.gameplay;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.utils.Array;
import com.bradanor.tiles.App;
import com.bradanor.tiles.FreshInstall;
import com.bradanor.tiles.R;
import com.bradanor.tiles.data.Constant;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.feature.gameover.GameOverActivity;
import com.bradanor.tiles.feature.gameplay.tile.Rectangle;
import com.bradanor.tiles.feature.gameplay.tile.RectangleSpecial;
import com.bradanor.tiles.feature.main.MainActivity;
import com.standin.gl.GlDevice;
import com.standin.host.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayRoundTest {

    /**
     * Board coordinates run upward, touch coordinates run downward, so touches use HEIGHT minus
     * the board y.
     */
    static final int WIDTH = 320;
    static final int HEIGHT = 470;

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
    }

    /** Opens the game from the main screen's first row and waits until its tiles are on screen. */
    public static GameRound openFirstSong(MainActivity main) throws InterruptedException {
        // Taps play on the first visible row, then idles 600 ms so any delayed start can run
        // before the started intent is read.
        StartApp.currentSongList(main).getChildAt(0).findViewById(R.id.imgPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), play.getComponent().getClassName());
        // setup takes the activity through create, start and resume before any frame is drawn.
        return new GameRound(Robolectric.buildActivity(GamePlayActivity.class, play).setup());
    }

    /** A round as a player's fingers see it. */
    public static class GameRound {
        public final ActivityController<GamePlayActivity> controller;
        public final GamePlayActivity activity;
        public final GlDevice gl;
        /**
         * These tiles move and change their pressed flags as frames are drawn, which is what tap,
         * hold and the tests wait on.
         */
        public final Array<Rectangle> tiles;

        GameRound(ActivityController<GamePlayActivity> controller) throws InterruptedException {
            this.controller = controller;
            activity = controller.get();
            gl = new GlDevice(activity, WIDTH, HEIGHT);
            // The game only switches to GameScreen while frames are drawn, so each wait step draws
            // one.
            StartApp.await(() -> {
                gl.frame();
                return ((Game) activity.getApplicationListener()).getScreen() instanceof GameScreen;
            });
            gl.frame();
            tiles = App.get(activity).getResourceLoader().getArrayRec();
        }

        /** Waits for the tile to be wholly on screen, then taps its middle. */
        public void tap(int index) {
            Rectangle tile = tiles.get(index);
            // Rect top is the tile's lower edge, so a top plus height of at most HEIGHT - 10 means
            // the whole tile is in view.
            framesUntil(() -> tile.getRect().top + tile.heRect <= HEIGHT - 10);
            // The tap lands on the tile's middle, flipped into touch coordinates.
            gl.tap(tile.getRect().centerX(), HEIGHT - (tile.getRect().top + tile.heRect / 2));
        }

        /** Puts a finger on the long tile's lowest row and lifts it once the tile has moved rows - 1 rows. */
        public void hold(int index, int rows) {
            RectangleSpecial tile = (RectangleSpecial) tiles.get(index);
            framesUntil(() -> tile.getRect().top + tile.heRect <= HEIGHT - 10);
            float x = tile.getRect().centerX();
            // The starting top is kept so the distance scrolled since the finger went down can be
            // measured.
            float startTop = tile.getRect().top;
            // The finger goes down 20 px above the tile's lower edge, inside its lowest row.
            gl.touch(MotionEvent.ACTION_DOWN, x, HEIGHT - (startTop + 20));
            gl.frame();
            // Row height is heRect divided by the number of right-hand notes, one per row. For a
            // 300 px, two-row tile with rows 2, that is 150 + 5 px scrolled before lifting.
            framesUntil(() -> startTop - tile.getRect().top >= tile.heRect / tile.mSoundRight.size * (rows - 1) + 5);
            // The finger lifts 20 px above the tile's current lower edge, so it is still on the
            // tile.
            gl.touch(MotionEvent.ACTION_UP, x, HEIGHT - (tile.getRect().top + 20));
            gl.frame();
        }

        private void framesUntil(BooleanSupplier done) {
            // Fails after 1001 frames without reaching the condition, so a tile that never arrives
            // ends the test instead of hanging it.
            for (int i = 0; !done.getAsBoolean(); i++) {
                if (i > 1000) throw new AssertionError("the tiles never got there");
                gl.frame();
            }
        }

        /** The pixels per second the board scrolls at now. */
        public float speed() throws Exception {
            // mSpeed is private in GameScreen, so it is read by reflection from the current
            // screen.
            Field speed = GameScreen.class.getDeclaredField("mSpeed");
            speed.setAccessible(true);
            return speed.getFloat(((Game) activity.getApplicationListener()).getScreen());
        }

        /** Lets the next tile pass untouched and returns the screen the game then opens. */
        public Intent missUntilGameOver() throws InterruptedException {
            // Frames are drawn until the round starts another activity; with no further touches,
            // the next tile goes by and ends the round.
            StartApp.await(() -> {
                gl.frame();
                return shadowOf(activity).peekNextStartedActivity() != null;
            });
            // get, not peek, removes the intent so later checks see only newer starts.
            return shadowOf(activity).getNextStartedActivity();
        }
    }

    @Test
    public void playTapOpensTheSongAndTouchedRoundEndsOnGameOverWithItsScore() throws Exception {
        GameRound round = openFirstSong(StartApp.openMain(StartApp.launch()).get());
        round.tap(0);
        for (int i = 1; i <= 6; i++) round.tap(i);
        round.hold(7, 2);
        Intent over = round.missUntilGameOver();

        assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
        assertEquals("Twinkle Star", over.getStringExtra(Constant.EXTRA_SONG_TITLE));
        // A fresh install has no stored best, so the current-score extra is 0 while the round's 8
        // is saved in GamePrefs.
        assertEquals(0, over.getLongExtra(Constant.EXTRA_SCORE_CURRENT, -1));
        assertEquals(16, over.getLongExtra(Constant.EXTRA_SCORE_COMPARE, -1));
        assertEquals(8, GamePrefs.getScore(round.activity));
        // Tile 8, the one that went by, is flagged pressed after the round ends.
        assertTrue(round.tiles.get(8).mIsPressed);
    }

    @Test
    public void longTileScoresRowsDraggedTimesTheModesFactorAndAMissedTapNothing() throws Exception {
        MainActivity main = StartApp.openMain(StartApp.launch()).get();
        // Medium's score factor is 1.5.
        GamePrefs.setGameMode(main, GamePrefs.MODE_MEDIUM);
        GameRound round = openFirstSong(main);
        for (int i = 0; i <= 6; i++) round.tap(i);
        // a tap below the tiles still to come takes none and scores nothing
        round.gl.tap(WIDTH / 2f, HEIGHT - 5);
        round.hold(7, 2);
        round.missUntilGameOver();
        // Six single tiles score 1 each, and the two-row hold scores 2 × 1.5 = 3, for 9 in all.
        // The start tile and the missed tap add nothing.
        assertEquals(6 + 2 * 3 / 2, GamePrefs.getScore(round.activity));
    }

    @Test
    public void restartAfterAWholeRoundStartsAgainAtTheFirstRoundsSpeed() throws Exception {
        GameRound round = openFirstSong(StartApp.openMain(StartApp.launch()).get());
        float firstSpeed = round.speed();
        for (int i = 0; i <= 6; i++) round.tap(i);
        round.hold(7, 2);
        // The song has 14 tiles after the start tile, so finishing tile 14 completes a whole pass.
        for (int i = 8; i <= 13; i++) round.tap(i);
        round.hold(14, 2);
        // Waits until tile 14 is released; by then the speed must be more than 5% above the first
        // pass.
        StartApp.await(() -> {
            round.gl.frame();
            return !round.tiles.get(14).mIsPressed;
        });
        assertTrue(round.speed() > firstSpeed * 1.05f);

        // Pause and resume start the round again, and the speed must come back within 3% of the
        // first pass.
        round.gl.drawWhile(() -> round.controller.pause());
        round.controller.resume();
        round.gl.frame();
        assertEquals(firstSpeed, round.speed(), firstSpeed * 0.03f);
    }
}
