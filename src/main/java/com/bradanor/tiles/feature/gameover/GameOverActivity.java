/*
 * Shows the result of a finished round and sends the player's choice back to the game that started
 * it for a result. The song title, current score and compare score arrive as extras. The score
 * that DataManager reports for the current one is shown, its stars are passed to GamePrefs, and
 * only after that does the unlock check run. Main menu returns RESULT_OK; replay returns
 * RESULT_GAME_OVER with the higher of the two scores. The ad is loaded and shown only when premium
 * has not been bought.
 */
package com.bradanor.tiles.feature.gameover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradanor.tiles.R;
import com.bradanor.tiles.base.BaseActivity;
import com.bradanor.tiles.data.Constant;
import com.bradanor.tiles.data.DataManager;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.data.model.SongModel;
import com.bradanor.tiles.utils.AnalyticsHelper;
import com.bradanor.tiles.utils.AppUtils;
import com.bradanor.tiles.utils.FontUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The round's result: its score and stars, the best score, the totals and the songs they
 * unlocked. Replay hands the new current score back to the game; main menu closes the game.
 */
public class GameOverActivity extends BaseActivity {

    private final String TAG = GameOverActivity.class.getSimpleName();

    @BindView(R.id.tvTotalScore)
    TextView tvTotalScore;
    @BindView(R.id.tvTotalDiamond)
    TextView tvTotalDiamond;
    @BindView(R.id.imgBackground)
    ImageView imgBackground;
    @BindView(R.id.txtSong)
    TextView tvSong;
    @BindView(R.id.btnStar1)
    ImageView star1;
    @BindView(R.id.btnStar2)
    ImageView star2;
    @BindView(R.id.btnStar3)
    ImageView star3;
    @BindView(R.id.txtScore)
    TextView tvScore;
    @BindView(R.id.txtBestScore)
    TextView tvBestScore;
    @BindView(R.id.btnMainMenu)
    Button btnMain;
    @BindView(R.id.btnRate)
    Button btnRate;
    @BindView(R.id.btnShare)
    Button btnShare;
    @BindView(R.id.btnReload)
    Button btnReload;
    @BindView(R.id.adView)
    AdView mAdView;

    private DataManager dataManager;
    private String mSongTitle;
    private long mScoreCurrent;

    /**
     * Started for a result, so the caller gets REQUEST_GAME_OVER back with whichever result code
     * the player's button set.
     */
    public static void launch(Activity activity, String songTitle, long scoreCurrent, long scoreCompare) {
        Intent i = new Intent(activity, GameOverActivity.class);
        i.putExtra(Constant.EXTRA_SONG_TITLE, songTitle);
        i.putExtra(Constant.EXTRA_SCORE_CURRENT, scoreCurrent);
        i.putExtra(Constant.EXTRA_SCORE_COMPARE, scoreCompare);
        activity.startActivityForResult(i, Constant.REQUEST_GAME_OVER);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_game_over;
    }

    @Override
    protected void afterBind() {
        mSongTitle = getIntent().getStringExtra(Constant.EXTRA_SONG_TITLE);
        // Missing score extras read as 0.
        mScoreCurrent = getIntent().getLongExtra(Constant.EXTRA_SCORE_CURRENT, 0);
        long scoreCompare = getIntent().getLongExtra(Constant.EXTRA_SCORE_COMPARE, 0);

        FontUtils.applyFontSuperCell(this, tvTotalScore, tvTotalDiamond, tvSong, tvScore,
                tvBestScore, btnMain, btnRate, btnShare, btnReload);
        tvSong.setText(mSongTitle);
        showBackground();

        boolean isPurchased = GamePrefs.isPurchasePremium(this, false);
        // GONE rather than INVISIBLE, so the ad takes no space for premium players; the ad request
        // is skipped as well.
        mAdView.setVisibility(isPurchased ? View.GONE : View.VISIBLE);
        if (!isPurchased) {
            mAdView.loadAd(new AdRequest.Builder().build());
        }

        dataManager = new DataManager(this);
        // The lookup runs on the io scheduler, and its result is handled on the main thread, where
        // the views may be touched.
        dataManager.getScorePlayed(mScoreCurrent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(score -> showResult(score, scoreCompare));
    }

    /**
     * The round's stars are added to the diamonds before the unlock check reads the totals.
     */
    private void showResult(long score, long scoreCompare) {
        // The best score shown is the larger of the returned score and the one passed in: returned
        // 120 with 150 passed in shows a best of 150, and replay later sends 150.
        mScoreCurrent = Math.max(score, mScoreCurrent);
        // Stars measure the returned score, not the best one, against the compare score; for
        // example, 200 against 300 gives 2.
        int stars = SongModel.computeStarNumber(score, scoreCompare);
        // Called before the totals below are read, so the diamond total shown already reflects
        // this call.
        GamePrefs.saveTotalDiamond(this, stars);

        tvScore.setText(String.valueOf(score));
        tvBestScore.setText(String.valueOf(mScoreCurrent));
        // Each star is lit once the count reaches its place: 2 stars light the first two and dim
        // the third.
        star1.setImageResource(stars >= 1 ? R.drawable.star_enable_normal : R.drawable.star_disable_normal);
        star2.setImageResource(stars >= 2 ? R.drawable.star_enable_normal : R.drawable.star_disable_normal);
        star3.setImageResource(stars >= 3 ? R.drawable.star_enable_normal : R.drawable.star_disable_normal);
        tvTotalScore.setText(String.valueOf(GamePrefs.getTotalScore(this)));
        tvTotalDiamond.setText(String.valueOf(GamePrefs.getTotalDiamond(this)));

        dataManager.checkSongUnlock()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unlock -> {
                    // A toast appears only when first is above 0, with second filled into the
                    // message.
                    if (unlock.first > 0) {
                        Toast.makeText(this, getString(R.string.msg_song_unlocked, unlock.second),
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void showBackground() {
        String name = GamePrefs.getBackgroundName(this);
        // try-with-resources closes the asset stream; if the named asset cannot be opened, the
        // error is logged and the image keeps what the layout gave it.
        try (InputStream is = getAssets().open(name)) {
            imgBackground.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            Log.e(TAG, "cannot open " + name, e);
        }
    }

    @OnClick(R.id.btnMainMenu)
    void onClickMainMenu() {
        // Only the result code is sent, with no data attached.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.btnReload)
    void onClickReload() {
        AnalyticsHelper.getInstance(this).logReplaySong(mSongTitle);
        Intent data = new Intent();
        // mScoreCurrent is the larger score once showResult has run, but it is still the launch
        // extra if replay is tapped before the lookup returns.
        data.putExtra(Constant.EXTRA_SCORE_CURRENT, mScoreCurrent);
        // A custom result code, distinct from RESULT_OK, tells the caller that replay was chosen.
        setResult(Constant.RESULT_GAME_OVER, data);
        finish();
    }

    @OnClick(R.id.btnRate)
    void onClickRate() {
        AppUtils.rate(this);
    }

    @OnClick(R.id.btnShare)
    void onClickShare() {
        AppUtils.share(this);
    }
}
