/*
 * Shows a two-column grid of image choices and saves the tapped one to GamePrefs, in one of two
 * modes chosen by an int extra set through launch. In background mode the grid lists five
 * background images, and a tap stores the image name and its position. Any other mode lists four
 * tile-color previews; a tap stores the matching gameplay rectangle name from a parallel list, the
 * position, and a long-rectangle and overlay name picked by position. On open, the saved position
 * is read back to preselect and scroll to the last choice.
 */
package com.bradanor.tiles.feature.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.bradanor.tiles.R;
import com.bradanor.tiles.base.BaseActivity;
import com.bradanor.tiles.data.Constant;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.utils.FontUtils;
import com.bradanor.tiles.widget.GridInsetDecoration;

import java.util.ArrayList;
import java.util.List;

public class BackgroundSettingActivity extends BaseActivity
        implements Constant.AssetImage {

    /**
     * Mode values for the extra; afterBind only treats SETTING_GAME_BACKGROUND specially, so
     * SETTING_TILE_COLOR and any other value, including a missing extra, open the tile-color list.
     */
    public static final int SETTING_GAME_BACKGROUND = 1;
    public static final int SETTING_TILE_COLOR = 2;
    private static final String EXTRAS_SETTING_TYPE = "extras_setting_type";

    /**
     * Preview image names shown in the grid, in both modes.
     */
    private List<String> mBackgrounds = new ArrayList<>();
    /**
     * Gameplay rectangle names, filled only in tile-color mode and kept index-aligned with
     * mBackgrounds so a tapped position picks the matching entry.
     */
    private List<String> mRectangles = new ArrayList<>();

    private int mSettingType;
    private ImageAdapter mImageAdapter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public BackgroundSettingActivity() {
    }

    public static void launch(Context context, int settingType) {
        Intent i = new Intent(context, BackgroundSettingActivity.class);
        i.putExtra(EXTRAS_SETTING_TYPE, settingType);

        context.startActivity(i);
    }

    @Override
    protected int layoutRes() {
        return R.layout.activity_base;
    }

    @Override
    protected void afterBind() {
        FontUtils.applyFontSuperCell(this, tvTitle);

        // Two columns, so with five backgrounds the last one sits alone on a third row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mImageAdapter = new ImageAdapter();

        // Defaults to 0 when the extra is absent, which falls through to the tile-color branch.
        mSettingType = getIntent().getIntExtra(EXTRAS_SETTING_TYPE, 0);
        if (mSettingType == SETTING_GAME_BACKGROUND) {
            tvTitle.setText(getString(R.string.setting_game_background));
            mBackgrounds.add(BACKGROUND);
            mBackgrounds.add(BACKGROUND_0);
            mBackgrounds.add(BACKGROUND_1);
            mBackgrounds.add(BACKGROUND_2);
            mBackgrounds.add(BACKGROUND_3);

            int posSelected = GamePrefs.getPositionBackgroundSelected(
                    BackgroundSettingActivity.this);
            mImageAdapter.updateSelectedPosition(posSelected);
            mRecyclerView.scrollToPosition(posSelected);
        } else {
            tvTitle.setText(getString(R.string.setting_tile_color));
            mBackgrounds.add(SETTING_RECTANGLE_BLACK);
            mBackgrounds.add(SETTING_RECTANGLE_CYAN);
            mBackgrounds.add(SETTING_RECTANGLE_BLUE);
            mBackgrounds.add(SETTING_RECTANGLE_PINK);

            mRectangles.add(RECTANGLE_BLACK);
            mRectangles.add(RECTANGLE_CYAN);
            mRectangles.add(RECTANGLE_BLUE);
            mRectangles.add(RECTANGLE_PINK);

            // The stored position is cast to int before it is used as an adapter index and scroll
            // target.
            int selected = (int) GamePrefs.getRectanglePosition(BackgroundSettingActivity.this);
            mImageAdapter.updateSelectedPosition(selected);
            mRecyclerView.scrollToPosition(selected);
        }

        // Both branches share this single fill of the adapter from mBackgrounds.
        mImageAdapter.addAll(0, mBackgrounds);

        mImageAdapter.setCallback(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                if (mSettingType == SETTING_GAME_BACKGROUND) {
                    // Background mode saves the tapped item's name and its index; the index is
                    // what afterBind reads back to preselect.
                    GamePrefs.setBackgroundName(BackgroundSettingActivity.this, mImageAdapter.getItem(
                            position));
                    GamePrefs.setPositionBackgroundSelected(BackgroundSettingActivity.this, position);
                } else {
                    // Tile mode saves the gameplay name from mRectangles rather than the preview
                    // name shown, relying on the two lists sharing indices; tapping index 2, for
                    // example, saves RECTANGLE_BLUE.
                    GamePrefs.setRectangleName(BackgroundSettingActivity.this, mRectangles.get(
                            position));
                    GamePrefs.setRectanglePosition(BackgroundSettingActivity.this, position);
                    // Positions 0 and 1 both get the cyan long-rectangle and overlay names, 2 gets
                    // blue and 3 gets pink; any other position leaves both prefs unchanged.
                    switch (position) {
                        case 0:
                        case 1:
                            GamePrefs.setLongRectangleName(BackgroundSettingActivity.this,
                                    RECTANGLE_LONG_CYAN);
                            GamePrefs.setRectangleOverlay(BackgroundSettingActivity.this,
                                    RECTANGLE_OVERLAY_CYAN);
                            break;
                        case 2:
                            GamePrefs.setLongRectangleName(BackgroundSettingActivity.this,
                                    RECTANGLE_LONG_BLUE);
                            GamePrefs.setRectangleOverlay(BackgroundSettingActivity.this,
                                    RECTANGLE_OVERLAY_BLUE);
                            break;
                        case 3:
                            GamePrefs.setLongRectangleName(BackgroundSettingActivity.this,
                                    RECTANGLE_LONG_PINK);
                            GamePrefs.setRectangleOverlay(BackgroundSettingActivity.this,
                                    RECTANGLE_OVERLAY_PINK);
                            break;
                        default:
                    }
                }
                // Moves the selection to the tap and redraws every item, so the previously
                // selected item is refreshed too.
                mImageAdapter.updateSelectedPosition(position);
                mImageAdapter.notifyDataSetChanged();
            }
        });

        mRecyclerView.addItemDecoration(new GridInsetDecoration(this));
        mRecyclerView.setAdapter(mImageAdapter);
    }
}
