/*
 * Runs the main screen: a three-page pager holding FragmentAll, FragmentMusic and FragmentSetting,
 * with animated total score and diamond counters above it. afterBind builds the fragments and
 * adapter, opens the middle page, applies the font to the tabs and may show a one-time update
 * dialog. When a song is played, it is stored in mSong and the gameplay screen is launched. Each
 * later onResume saves that song's score through DataManager, then refreshes the song rows and
 * counters. A change in purchase status makes the attached fragments reload their lists or premium
 * views.
 */
package com.bradanor.tiles.feature.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bradanor.tiles.R;
import com.bradanor.tiles.base.PurchaseActivity;
import com.bradanor.tiles.data.DataManager;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.data.model.SongModel;
import com.bradanor.tiles.data.sound.SoundClickUtils;
import com.bradanor.tiles.feature.gameplay.GamePlayActivity;
import com.bradanor.tiles.utils.AnimatorUtils;
import com.bradanor.tiles.utils.AppUtils;
import com.bradanor.tiles.utils.FontUtils;
import com.bradanor.tiles.widget.helper.ViewPagerFragmentAdapter;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives the song-play and upgrade-premium callbacks raised by the fragments hosted in the
 * pager.
 */
public class MainActivity extends PurchaseActivity implements FragmentBase.Callbacks, FragmentSetting.Callbacks {

    private final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tvTotalScore)
    TextView tvTotalScore;

    @BindView(R.id.tvTotalDiamond)
    TextView tvTotalDimond;

    private SoundClickUtils mSoundClick;

    private DataManager dataManager;

    private FragmentAll mFragmentAll;

    private FragmentMusic mFragmentMusic;

    private FragmentSetting mFragmentSetting;

    /**
     * Last song launched; it is never cleared, so every later onResume re-runs the score update
     * for it.
     */
    private SongModel mSong;

    @Override
    protected int layoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void afterBind() {
        // The array must hold at least three titles, since indexes 0 to 2 are read below.
        String[] tabTitles = getResources().getStringArray(R.array.tab_titles);
        mSoundClick = new SoundClickUtils(this);

        dataManager = new DataManager(this);
        mFragmentAll = new FragmentAll();
        mFragmentMusic = new FragmentMusic();
        mFragmentSetting = new FragmentSetting();

        ViewPagerFragmentAdapter viewPagerAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(tabTitles[0], mFragmentAll);
        viewPagerAdapter.addFragment(tabTitles[1], mFragmentMusic);
        viewPagerAdapter.addFragment(tabTitles[2], mFragmentSetting);
        mViewPager.setAdapter(viewPagerAdapter);

        // Tabs are created from the adapter's titles, so this must follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);

        // Page 1 (mFragmentMusic) is selected before the listener is added, so opening the screen
        // plays no click sound.
        mViewPager.setCurrentItem(1);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                playClick();
            }
        });
        // Runs after setupWithViewPager because the tab views only exist once the tabs are built.
        applyFontTabLayout(mTabLayout);
        FontUtils.applyFontSuperCell(this, tvTotalScore, tvTotalDimond);
        setUpTotalScoreDiamond();

        // The flag is cleared right after showing, so the dialog appears once until GamePrefs sets
        // it again.
        if (GamePrefs.isNeedShowUpdateDialog(getApplicationContext())) {
            showDialogUpdate();
            GamePrefs.setNeedShowDialogUpdate(getApplicationContext(), false);
        }
    }

    /**
     * The emitted premium value is ignored; the emission only triggers a refresh on the main
     * thread. The isAdded checks skip fragments not yet attached to the activity.
     */
    @Override
    protected void refreshDataIfChangedPurchaseStatus() {
        dataManager.isPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isPurchase -> {
                    if (mFragmentAll.isAdded())
                        mFragmentAll.doFetchListSong();
                    if (mFragmentMusic.isAdded())
                        mFragmentMusic.doFetchListSong();
                    if (mFragmentSetting.isAdded())
                        mFragmentSetting.setUpPremiumForView();
                });
    }

    /**
     * The song is kept so that onResume, after returning from gameplay, can save its score.
     */
    @Override
    public void onPlaySongItem(SongModel songModel) {
        mSong = songModel;
        playClick();
        GamePlayActivity.launch(MainActivity.this, mSong.getSongJson(), mSong.getSongTitle(), mSong.getCurrentScore(),
                mSong.getBestScore());
    }

    @Override
    public void onClickUpgradePremium() {
        upgradePremium();
    }

    /**
     * The result waits 500 ms before it is emitted. When its second value is true, both song lists
     * rebind that song's row; the counters are refreshed either way.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSong != null) {
            dataManager.updateScore(mSong)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pair -> {
                        if (pair.second) {
                            mFragmentAll.updateScoreAndDiamond(mSong);
                            mFragmentMusic.updateScoreAndDiamond(mSong);
                        }
                        setUpTotalScoreDiamond();
                    });
        }
    }

    /**
     * Each counter animates from the number it currently shows to the stored total, and empty or
     * "0" text starts from 0. For example, if it shows "120" and the total is 300, it counts from
     * 120 to 300. Totals are cast to int before animating.
     */
    private void setUpTotalScoreDiamond() {
        long totalScore = GamePrefs.getTotalScore(this);
        long totalDiamond = GamePrefs.getTotalDiamond(this);

        String vScore = tvTotalScore.getText().toString();
        boolean isFirst = vScore.equalsIgnoreCase("0") || TextUtils.isEmpty(vScore);
        int crrScore = isFirst ? 0 : Integer.parseInt(vScore);

        String vGem = tvTotalDimond.getText().toString();
        isFirst = vGem.equalsIgnoreCase("0") || TextUtils.isEmpty(vGem);
        int crrDiamond = isFirst ? 0 : Integer.parseInt(vGem);

        AnimatorUtils.animateNumberText(crrScore, (int) totalScore, tvTotalScore);
        AnimatorUtils.animateNumberText(crrDiamond, (int) totalDiamond, tvTotalDimond);
    }

    private void playClick() {
        mSoundClick.play();
    }

    private void showDialogUpdate() {
        // Fills msg_new_version with the app name and the installed version name, using Locale.US
        // formatting.
        String log = String.format(Locale.US, getString(R.string.msg_new_version), getString(R.string.app_name), AppUtils.getAppInfo(this).getVersionName());
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog_Light);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_update, null);

        TextView tvTitle = view.findViewById(R.id.title);
        TextView tvMessage = view.findViewById(R.id.message);
        TextView tvLater = view.findViewById(R.id.tvLater);
        TextView tvRate = view.findViewById(R.id.tvRate);

        tvTitle.setText(getString(R.string.title_update));
        tvMessage.setText(log);
        FontUtils.applyFontSuperCell(this, tvTitle, tvMessage, tvLater, tvRate);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        // Listeners are attached after show(); both buttons dismiss the dialog, and Rate also
        // calls AppUtils.rate.
        tvLater.setOnClickListener(v -> dialog.dismiss());
        tvRate.setOnClickListener(v -> {
            dialog.dismiss();
            AppUtils.rate(this);
        });
    }

    /**
     * Walks the view tree recursively: each TextView gets the font, each ViewGroup is descended
     * into, and other views are skipped.
     */
    private void applyFontTabLayout(ViewGroup tabLayout) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            if (TextView.class.isAssignableFrom(child.getClass())) {
                FontUtils.applyFontSuperCell(child.getContext(), ((TextView) child));
            } else if (ViewGroup.class.isAssignableFrom(child.getClass())) {
                applyFontTabLayout(((ViewGroup) child));
            }
        }
    }
}
