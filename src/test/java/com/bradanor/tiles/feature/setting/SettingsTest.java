/*
 * Opens the main screen on its settings tab and works each setting through its dialog or picker.
 * Each test checks the stored preference and what the next game, or the splash screen, loads from
 * it. Games start through PlayRoundTest's driver, and private fields of the running screens are
 * read by reflection to see the score factor, particle effect and textures in use. The premium
 * test switches the billing client to answer purchased, and tearDown turns that off after every
 * test.
 */
package com.bradanor.tiles.feature.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;
import com.bradanor.tiles.App;
import com.bradanor.tiles.FreshInstall;
import com.bradanor.tiles.R;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.data.local.ParserHelper;
import com.bradanor.tiles.feature.gameplay.GameScreen;
import com.bradanor.tiles.feature.gameplay.PlayRoundTest;
import com.bradanor.tiles.feature.gameplay.TileLoader;
import com.bradanor.tiles.feature.gameplay.tile.Rectangle;
import com.bradanor.tiles.feature.gameplay.tile.RectangleSpecial;
import com.bradanor.tiles.feature.main.MainActivity;
import com.bradanor.tiles.feature.splash.SplashActivity;
import com.standin.billing.BillingClient;
import com.standin.gl.GlDevice;
import com.standin.host.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.standin.host.StartApp.tap;
import static com.standin.host.StartApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private ActivityController<MainActivity> main;
    private View settings;

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
        // Tab 2 is the settings tab; the looper is idled so its views exist before nsvSetting is
        // looked up.
        main = StartApp.openMain(StartApp.launch());
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        settings = main.get().findViewById(R.id.nsvSetting);
    }

    @After
    public void tearDown() {
        // The purchased answer is held by BillingClient itself, not by this test instance, so it
        // is reset after each test.
        BillingClient.setAnswerPurchasedForTest(false);
    }

    private PlayRoundTest.GameRound playFirstSong() throws InterruptedException {
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return PlayRoundTest.openFirstSong(main.get());
    }

    private Dialog openDialog(int button, int checked) {
        tap(settings.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each dialog must open with the radio button for the stored value already checked.
        assertTrue(((android.widget.RadioButton) dialog.findViewById(checked)).isChecked());
        return dialog;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there rather than inherited.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static String path(Texture texture) {
        // Holds only for textures loaded from a file, and returns the asset path the texture was
        // read from.
        return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
    }

    private GameScreen startGame(PlayRoundTest.GameRound round) {
        return (GameScreen) ((Game) round.activity.getApplicationListener()).getScreen();
    }

    @Test
    public void tileSpeedDialogStoresTheModeAndTheNextGamePlaysIt() throws Exception {
        // A loader at factor 1 gives the easy tile speed that the game's tiles are compared
        // against below.
        TileLoader easyLoader = new TileLoader(main.get(), 1f);
        easyLoader.loadJson(ParserHelper.getSongInfoFromJsonAsset(main.get(), 0).get(0).getSongJson());
        float easySpeed = easyLoader.getArrayRec().get(1).mDesireSpeed;

        Dialog dialog = openDialog(R.id.btnTileSpeed, R.id.radio_easy);
        dialog.findViewById(R.id.radio_hard).performClick();
        dialog.findViewById(R.id.accept).performClick();
        assertEquals("Hard", text(settings, R.id.tvTileSpeed));
        assertEquals(GamePrefs.MODE_HARD, GamePrefs.getGameMode(main.get()));

        // Close throws away the easy choice, so the label and stored mode stay Hard.
        dialog = openDialog(R.id.btnTileSpeed, R.id.radio_hard);
        dialog.findViewById(R.id.radio_easy).performClick();
        dialog.findViewById(R.id.close).performClick();
        assertEquals("Hard", text(settings, R.id.tvTileSpeed));
        assertEquals(GamePrefs.MODE_HARD, GamePrefs.getGameMode(main.get()));

        PlayRoundTest.GameRound round = playFirstSong();
        // Hard's speed value 0.7 divides the easy speed, so a tile becomes about 1.43 times as
        // fast, and its score factor is 2.0.
        assertEquals(easySpeed / 0.7f, round.tiles.get(1).mDesireSpeed, 0.01);
        assertEquals(2.0, (double) field(startGame(round), "mScoreFactor"), 0.001);
    }

    @Test
    public void tileEffectDialogStoresTheEffectAndTheNextGameLoadsIt() throws Exception {
        // Star is the effect before any choice is made.
        assertEquals("Star", text(settings, R.id.tvEffect));
        Dialog dialog = openDialog(R.id.btnTileEffect, R.id.radio_star);
        dialog.findViewById(R.id.radio_heart).performClick();
        dialog.findViewById(R.id.accept).performClick();
        assertEquals("Heart", text(settings, R.id.tvEffect));

        PlayRoundTest.GameRound round = playFirstSong();
        com.badlogic.gdx.graphics.g2d.ParticleEffect particle =
                (com.badlogic.gdx.graphics.g2d.ParticleEffect) field(startGame(round), "particle");
        // The name of the effect's first emitter shows which particle file the game loaded.
        assertEquals("heart", particle.getEmitters().first().getName());
    }

    private BackgroundSettingActivity openPicker(int button) {
        tap(settings.findViewById(button));
        Intent picker = shadowOf(main.get()).getNextStartedActivity();
        // The picker is built from the intent main started, so it gets the same extras that choose
        // between backgrounds and tile colours.
        BackgroundSettingActivity activity = Robolectric.buildActivity(BackgroundSettingActivity.class, picker).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static View item(BackgroundSettingActivity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for items not laid out, so the positions
        // used must be in view.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void backgroundPickerStoresTheTappedBackgroundForTheSplashAndTheGame() throws Exception {
        BackgroundSettingActivity picker = openPicker(R.id.btnGameBg);
        assertEquals("Game background", text(picker, R.id.tvTitle));
        // There are five backgrounds, and the first is selected on a fresh install.
        assertEquals(5, ((RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(item(picker, 0).isSelected());

        tap(item(picker, 3));
        // Position 3 stores the file name background2.jpg, and the position is kept as its own
        // preference.
        assertEquals("background/background2.jpg", GamePrefs.getBackgroundName(picker));
        assertEquals(3, GamePrefs.getPositionBackgroundSelected(picker));
        assertTrue(item(picker, 3).isSelected());
        // Selection moves to the tapped item, and the old one is no longer marked.
        assertFalse(item(picker, 0).isSelected());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash needs its own GL surface before its first screen exists, and that screen
        // loads the same stored background.
        new GlDevice(splash, 320, 470);
        Object rotate = ((Game) splash.getApplicationListener()).getScreen();
        assertEquals("background/background2.jpg", path((Texture) field(rotate, "mBackground")));

        PlayRoundTest.GameRound round = playFirstSong();
        assertEquals("background/background2.jpg", path((Texture) field(startGame(round), "mBackground")));
    }

    @Test
    public void tileColourPickerStoresTheTileTexturesTheGameDraws() throws Exception {
        BackgroundSettingActivity picker = openPicker(R.id.btnTileColor);
        assertEquals("Tile colour", text(picker, R.id.tvTitle));
        // There are four tile colours; position 3 gives the pink textures checked below.
        assertEquals(4, ((RecyclerView) picker.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(item(picker, 0).isSelected());

        tap(item(picker, 3));
        assertEquals(3, GamePrefs.getRectanglePosition(picker));
        assertTrue(item(picker, 3).isSelected());

        Array<Rectangle> tiles = playFirstSong().tiles;
        // Normal tiles and long tiles take their textures from different folders, and the long
        // tile also gets an overlay.
        assertEquals("rectangle/normal/pink_rec.png", path(tiles.get(1).mTextureNormal));
        RectangleSpecial longTile = (RectangleSpecial) tiles.get(7);
        assertEquals("rectangle/special/pink_gradient_bg.png", path(longTile.mTextureNormal));
        assertEquals("rectangle/special/pink_gradient_overlay.png", path(longTile.mOverlay));
    }

    @Test
    public void premiumStaysLockedWhileTheStoreSaysUnpaidAndUnlocksEverythingOncePaid() throws Exception {
        // While the store answers unpaid, tapping upgrade stores nothing, and the upgrade button
        // and the ad stay visible.
        tap(settings.findViewById(R.id.btnUpgrade));
        assertFalse(GamePrefs.isPurchasePremium(main.get(), false));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btnUpgrade).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.adView).getVisibility());

        // Once the store answers purchased, the flag is stored, and the upgrade button, the ad and
        // the divider are hidden.
        BillingClient.setAnswerPurchasedForTest(true);
        tap(settings.findViewById(R.id.btnUpgrade));
        assertTrue(GamePrefs.isPurchasePremium(main.get(), false));
        StartApp.await(() -> settings.findViewById(R.id.btnUpgrade).getVisibility() == View.GONE);
        assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.vDividerPurchase).getVisibility());

        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The song tab is idled for a second so its list loads before describe reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first two lines of describe are not songs, so five songs are listed, with Frere
        // Jacques fifth.
        assertEquals(5, StartApp.describe(main.get()).size() - 2);
        assertTrue(StartApp.describe(main.get()).contains("5. Frere Jacques  score 0, stars 0"));
    }

    @Test
    public void shareAndRateFireTheirIntents() {
        tap(settings.findViewById(R.id.btnShare));
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        // Share goes through a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.bradanor.tiles"));

        tap(settings.findViewById(R.id.btnRate));
        Intent rate = shadowOf(main.get()).getNextStartedActivity();
        // Rate starts the store's details link for the package directly, with no chooser.
        assertEquals("market://details?id=com.bradanor.tiles", rate.getDataString());
    }
}
