/*
 * Settings screen that shows the current tile speed and tile effect, lets the user change them
 * through two radio-button dialogs, opens the background and tile colour pickers, and offers
 * share, rate and premium-upgrade entries. onViewCreated makes the host activity the upgrade
 * callback, styles the labels and fills the speed and effect labels from GamePrefs. It then loads
 * a banner ad and hides the upgrade row, ad and divider if premium is stored as bought. Each
 * dialog reads the stored value to preselect a button. On accept it writes the chosen constant
 * back to GamePrefs and re-runs the matching init method, so the label follows the saved value.
 */
package com.bradanor.tiles.feature.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradanor.tiles.R;
import com.bradanor.tiles.base.BaseFragment;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.feature.setting.BackgroundSettingActivity;
import com.bradanor.tiles.utils.AnalyticsHelper;
import com.bradanor.tiles.utils.AppUtils;
import com.bradanor.tiles.utils.FontUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Fields marked with BindView are assigned directly by FragmentSetting_ViewBinding, so they must
 * stay package-visible rather than private.
 */
public class FragmentSetting extends BaseFragment {

    private final String TAG = FragmentSetting.class.getSimpleName();

    @BindView(R.id.nsvSetting)
    NestedScrollView nsvSetting;
    @BindView(R.id.btnGameBg)
    Button btnGameBg;
    @BindView(R.id.btnTileColor)
    Button btnTileColor;
    @BindView(R.id.btnTileSpeed)
    LinearLayout btnTileSpeed;
    @BindView(R.id.btnTileEffect)
    LinearLayout btnTileEffect;
    @BindView(R.id.tvTileSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvEffect)
    TextView tvEffect;
    @BindView(R.id.btnUpgrade)
    LinearLayout btnUpgrade;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.btnRate)
    LinearLayout btnRate;
    //Text view
    @BindView(R.id.tvModeTitle)
    TextView lbMode;
    @BindView(R.id.tvEffectTitle)
    TextView lbEffect;
    @BindView(R.id.tvPremiumTitle)
    TextView lbPremium;
    @BindView(R.id.tvPremiumGuide)
    TextView lbPremiumGuide;
    @BindView(R.id.tvRate)
    TextView lbRate;
    @BindView(R.id.tvRateGuide)
    TextView lbRateGuide;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.vDividerPurchase)
    View mDividerPurchase;

    /**
     * Receives the upgrade click; it is null until onViewCreated assigns the host activity, which
     * is why onClickUpgrade checks it.
     */
    private Callbacks callbacks;


    @Override
    protected int layoutRes() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be MainActivity; callbacks then points at that activity.
        callbacks = (MainActivity) getActivity();
        FontUtils.applyFontSuperCell(getActivity(), lbMode, lbEffect, lbPremium, lbPremiumGuide, lbRate, lbRateGuide, tvSpeed, tvEffect, btnShare, btnGameBg, btnTileColor);

        // Labels are filled from stored prefs before any dialog can be opened, so the screen shows
        // the saved values on first display.
        initGameMode();
        initTilesEffect();

        // Initialises the ads SDK with the banner unit string, then builds a request and loads it
        // into mAdView.
        MobileAds.initialize(getActivity(), getString(R.string.ads_banner_unit_id_2));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);
        // Runs after loadAd, so for a premium user the banner is still requested but its view is
        // then hidden.
        setUpPremiumForView();
    }

    @OnClick(R.id.btnGameBg)
    public void onClickGameBackground() {
        AnalyticsHelper.getInstance(getActivity()).logSetting("change_background");
        // The second argument separates this entry from onClickTileColor, which passes
        // SETTING_TILE_COLOR to the same activity.
        BackgroundSettingActivity.launch(getActivity(), BackgroundSettingActivity.SETTING_GAME_BACKGROUND);
    }

    @OnClick(R.id.btnTileColor)
    public void onClickTileColor() {
        AnalyticsHelper.getInstance(getActivity()).logSetting("change_tile_color");
        BackgroundSettingActivity.launch(getActivity(), BackgroundSettingActivity.SETTING_TILE_COLOR);
    }

    @OnClick(R.id.btnTileSpeed)
    public void onClickTileSpeed() {
        AnalyticsHelper.getInstance(getActivity()).logSetting("change_tile_speed");
        showDialogChooseSpeed();
    }

    @OnClick(R.id.btnTileEffect)
    public void onClickTileEffect() {
        AnalyticsHelper.getInstance(getActivity()).logSetting("change_title_effect");
        showDialogChooseEffect();
    }

    @OnClick(R.id.btnUpgrade)
    public void onClickUpgrade() {
        AnalyticsHelper.getInstance(getActivity()).logSetting("PURCHASE");
        // A click arriving before onViewCreated has set callbacks is logged but does nothing else.
        if (callbacks != null) {
            callbacks.onClickUpgradePremium();
        }
    }

    @OnClick(R.id.btnShare)
    public void onClickShare() {
        AnalyticsHelper.getInstance(getActivity()).logSetting("share");
        AppUtils.share(getActivity());
    }

    @OnClick(R.id.btnRate)
    public void onClickRate() {
        AnalyticsHelper.getInstance(getActivity()).logSetting("rate");
        AppUtils.rate(getActivity());
    }

    /**
     * The premium flag defaults to false, so a missing flag counts as not purchased; the upgrade
     * row, banner and divider are always shown or hidden together.
     */
    public void setUpPremiumForView() {
        boolean isPurchased = GamePrefs.isPurchasePremium(getActivity(), false);
        Log.e(TAG, "is purchased: " + isPurchased);
        btnUpgrade.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
        mAdView.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
        mDividerPurchase.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
    }

    private void showDialogChooseEffect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_effect, null);

        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.setText(R.string.title_effect);
        RadioGroup rg = view.findViewById(R.id.radio_group_effect);
        RadioButton rbStar = view.findViewById(R.id.radio_star);
        RadioButton rbHeart = view.findViewById(R.id.radio_heart);

        FontUtils.applyFontSuperCell(getActivity(), tvTitle, rbStar, rbHeart);
        // The stored long is cast to int to match the int case labels; a value equal to neither
        // constant leaves both buttons unchecked.
        long gameMode = GamePrefs.getGameTilesEffect(getActivity());
        switch ((int) gameMode) {
            case GamePrefs.TILES_EFFECT_STAR:
                rbStar.setChecked(true);
                break;
            case GamePrefs.TILES_EFFECT_HEART:
                rbHeart.setChecked(true);
                break;
        }

        ImageView ivClose = view.findViewById(R.id.close);
        ImageView ivAccept = view.findViewById(R.id.accept);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        ivClose.setOnClickListener(v -> dialog.dismiss());
        ivAccept.setOnClickListener(v -> {
            dialog.dismiss();
            // The dialog closes first; if no button is checked the id is -1, no case matches and
            // nothing is saved.
            switch (rg.getCheckedRadioButtonId()) {
                case R.id.radio_star:
                    GamePrefs.setGameTilesEffect(getActivity(), GamePrefs.TILES_EFFECT_STAR);
                    // Refreshes tvEffect by reading the value just written, so the label matches
                    // what is stored rather than what was tapped.
                    initTilesEffect();
                    break;
                case R.id.radio_heart:
                    GamePrefs.setGameTilesEffect(getActivity(), GamePrefs.TILES_EFFECT_HEART);
                    initTilesEffect();
                    break;
            }
        });

    }


    /**
     * Same flow as showDialogChooseEffect, with four speed modes in place of two effects.
     */
    private void showDialogChooseSpeed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_mode, null);

        TextView tvTitle = view.findViewById(R.id.title);
        tvTitle.setText(R.string.title_game_mode);
        RadioGroup rg = view.findViewById(R.id.radio_group_mode);
        RadioButton rbEasy = view.findViewById(R.id.radio_easy);
        RadioButton rbMedium = view.findViewById(R.id.radio_medium);
        RadioButton rbHard = view.findViewById(R.id.radio_hard);
        RadioButton rbSuperHard = view.findViewById(R.id.radio_super_hard);

        FontUtils.applyFontSuperCell(getActivity(), tvTitle, rbEasy, rbMedium, rbHard, rbSuperHard);
        long gameMode = GamePrefs.getGameMode(getActivity());
        // Example: a stored MODE_HARD preselects rbHard, while a stored value outside the four
        // modes checks nothing, even though initGameMode would label it super hard.
        switch ((int) gameMode) {
            case GamePrefs.MODE_EASY:
                rbEasy.setChecked(true);
                break;
            case GamePrefs.MODE_MEDIUM:
                rbMedium.setChecked(true);
                break;
            case GamePrefs.MODE_HARD:
                rbHard.setChecked(true);
                break;
            case GamePrefs.MODE_EXTREAMELY_HARD:
                rbSuperHard.setChecked(true);
                break;
        }

        ImageView ivClose = view.findViewById(R.id.close);
        ImageView ivAccept = view.findViewById(R.id.accept);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        ivClose.setOnClickListener(v -> dialog.dismiss());
        ivAccept.setOnClickListener(v -> {
            dialog.dismiss();
            // As in the effect dialog, an empty selection returns -1 and leaves the stored mode
            // and tvSpeed unchanged.
            switch (rg.getCheckedRadioButtonId()) {
                case R.id.radio_easy:
                    GamePrefs.setGameMode(getActivity(), GamePrefs.MODE_EASY);
                    initGameMode();
                    break;
                case R.id.radio_medium:
                    GamePrefs.setGameMode(getActivity(), GamePrefs.MODE_MEDIUM);
                    initGameMode();
                    break;
                case R.id.radio_hard:
                    GamePrefs.setGameMode(getActivity(), GamePrefs.MODE_HARD);
                    initGameMode();
                    break;
                case R.id.radio_super_hard:
                    GamePrefs.setGameMode(getActivity(), GamePrefs.MODE_EXTREAMELY_HARD);
                    initGameMode();
                    break;
            }
        });

    }


    /**
     * Reads through the application context; a stored value other than the two constants leaves
     * tvEffect with whatever text it already had.
     */
    private void initTilesEffect() {
        long tileEffect = GamePrefs.getGameTilesEffect(getActivity().getApplicationContext());
        if (tileEffect == GamePrefs.TILES_EFFECT_STAR) {
            tvEffect.setText(getString(R.string.particle_star));
        } else if (tileEffect == GamePrefs.TILES_EFFECT_HEART) {
            tvEffect.setText(getString(R.string.particle_heart));
        }
    }

    private void initGameMode() {
        long gameMode = GamePrefs.getGameMode(getActivity().getApplicationContext());
        // Compares the long against each constant in turn; the final else catches
        // MODE_EXTREAMELY_HARD and any unknown value, so tvSpeed is set on every call.
        if (gameMode == GamePrefs.MODE_EASY) {
            tvSpeed.setText(R.string.easy_text);
        } else if (gameMode == GamePrefs.MODE_MEDIUM) {
            tvSpeed.setText(R.string.medium_text);
        } else if (gameMode == GamePrefs.MODE_HARD) {
            tvSpeed.setText(R.string.hard_text);
        } else {
            tvSpeed.setText(R.string.super_hard_text);
        }
    }

    /**
     * Implemented by the host activity, which onViewCreated casts and stores, to handle the
     * premium purchase started from btnUpgrade.
     */
    public interface Callbacks {
        void onClickUpgradePremium();
    }
}
