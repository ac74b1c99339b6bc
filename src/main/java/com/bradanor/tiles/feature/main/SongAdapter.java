/*
 * A RecyclerView adapter listing songs followed by a single footer row. Each song row shows its
 * title, score, star rating and lock state, judged against the total score and diamonds read from
 * GamePrefs at construction or by initTotalScoreAndDiamond. setSongs replaces the whole list.
 * notifyChange swaps in one song and can mark its row so that the next bind animates the score and
 * stars. Taps on unlocked rows play an animation and then report the position through
 * OnItemClickListener; taps on locked rows show a toast.
 */
package com.bradanor.tiles.feature.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradanor.tiles.R;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.data.model.SongModel;
import com.bradanor.tiles.utils.AnimatorUtils;
import com.bradanor.tiles.utils.FontUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType: song rows and the trailing footer.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final String TAG = SongAdapter.class.getSimpleName();

    private OnItemClickListener mCallback;

    private Context mContext;

    /**
     * Totals are cached here and never refresh on their own; call initTotalScoreAndDiamond and
     * rebind to change lock states.
     */
    private long mTotalScore;

    private long mTotalDiamond;

    /**
     * Index of the row whose next bind should animate, or -1 for none; it is consumed by that
     * single bind.
     */
    private int posAnimate = -1;

    public interface OnItemClickListener {
        void onItemClicked(int index);
    }

    /**
     * Starts empty, so before setSongs the adapter shows only the footer (item count 1).
     */
    private List<SongModel> songs = Collections.emptyList();

    public SongAdapter(Context context) {
        this.mContext = context;
        initTotalScoreAndDiamond();
    }

    public void setCallback(OnItemClickListener callback) {
        this.mCallback = callback;
    }

    /**
     * The argument is copied, so later changes to the caller's list have no effect until setSongs
     * is called again.
     */
    public void setSongs(List<SongModel> songs) {
        this.songs.clear();
        this.songs = new ArrayList<>(songs);
        notifyDataSetChanged();
    }

    /**
     * Finds the row with indexOf, and if no element is equal, falls back to matching getId().
     * Setting posAnimate before notifyItemChanged lets the rebind that follows pick up the
     * animation.
     */
    public void notifyChange(SongModel song, boolean isAnimate) {
        int index = songs.indexOf(song);
        if (index == -1) {
            for (int i = 0; i < songs.size(); i++) {
                SongModel s = songs.get(i);
                if (s.getId() == song.getId()) {
                    index = i;
                    break;
                }
            }
        }
        Log.e(TAG, "NotifyChange [index:" + index + "][isAnimate:" + isAnimate + "]");

        if (isAnimate)
            posAnimate = index;

        songs.set(index, song);
        notifyItemChanged(index);
    }

    public void initTotalScoreAndDiamond() {
        mTotalScore = GamePrefs.getTotalScore(mContext);
        mTotalDiamond = GamePrefs.getTotalDiamond(mContext);
    }

    /**
     * Returns null for any position outside the list, including the footer position.
     */
    public SongModel getItem(int position) {
        if (position < 0 || position >= songs.size()) return null;
        return songs.get(position);
    }

    // One extra slot for the footer view
    @Override
    public int getItemCount() {
        return songs.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows bind nothing. When a marked row binds, posAnimate resets to -1, so the
        // animation plays once.
        if (getItemViewType(position) == TYPE_ITEM) {
            boolean isAnimate = false;
            if (position == posAnimate) {
                isAnimate = true;
                posAnimate = -1;
            }
            ((SongViewHolder) holder).bind(getItem(position), isAnimate);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_song_item, parent, false);
            holder = new SongViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_view, parent, false);
            holder = new FooterViewHolder(v);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * The footer is the last position; with 5 songs the count is 6 and position 5 is the footer.
     */
    private boolean isFooter(int position) {
        return position == getItemCount() - 1;
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cv_song)
        FrameLayout flSong;

        @BindView(R.id.imgBackground)
        ImageView imgBackground;

        @BindView(R.id.txtSong)
        TextView tvSong;

        @BindView(R.id.txtBestScore)
        TextView tvBestScore;

        @BindView(R.id.star1)
        ImageView star1;

        @BindView(R.id.star2)
        ImageView star2;

        @BindView(R.id.star3)
        ImageView star3;

        @BindView(R.id.txtCondition)
        TextView tvCondition;

        /**
         * Set on each bind and read by the click listener, so a tap follows the song most recently
         * bound to this holder.
         */
        boolean isUnlocked;

        public SongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is set once per holder. The position is read only when the animation
            // ends, and setCallback must have been called before any tap on an unlocked row.
            flSong.setOnClickListener(view -> {
                if (isUnlocked) {
                    AnimatorUtils.animate(flSong, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mCallback.onItemClicked(getAdapterPosition());
                        }
                    });
                } else {
                    Toast.makeText(itemView.getContext(), R.string.msg_song_not_unlock_yet, Toast.LENGTH_SHORT).show();
                }
            });
        }

        public void bind(SongModel info, boolean isAnimate) {
            FontUtils.applyFontSuperCell(itemView.getContext(), tvSong, tvBestScore, tvCondition);
            String title = info.getSongTitle();
            tvSong.setText(title);

            int numberStar = info.getStarNumber();
            setStarUpToNumber(numberStar);
            if (isAnimate) {
                // The animation starts from the text the view currently holds, which after
                // recycling may come from the song bound before.
                String last = tvBestScore.getText().toString();
                boolean isFirst = last.equalsIgnoreCase("0") || TextUtils.isEmpty(last);
                AnimatorUtils.animateNumberText(isFirst ? 0 : Integer.parseInt(last), (int) info.getCurrentScore(), tvBestScore);
                AnimatorUtils.animate(star1, star2, star3);
            } else {
                // Locale.US gives plain digits that Integer.parseInt can read back on a later
                // animated bind.
                String score = String.format(Locale.US, "%d", info.getCurrentScore());
                tvBestScore.setText(score);
            }

            // A song counts as unlocked if it meets its condition with the cached totals, or if
            // isShouldShow is true.
            isUnlocked = info.isUnLocked(mTotalScore, mTotalDiamond) || info.isShouldShow();
            // Show type: 0 = nothing, 1 = coin condition, 2 = diamond condition
            if (info.getTypeShow() != 0 && !isUnlocked) {
                // Type 1 shows the gold icon and type 2 the gem icon, each next to the
                // getConditionNeedUnlock value.
                if (info.getTypeShow() == 1) {
                    tvCondition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gold_enable, 0, 0, 0);
                    tvCondition.setText(String.valueOf(info.getConditionNeedUnlock()));
                    tvCondition.setVisibility(View.VISIBLE);
                } else if (info.getTypeShow() == 2) {
                    tvCondition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gem, 0, 0, 0);
                    tvCondition.setText(String.valueOf(info.getConditionNeedUnlock()));
                    tvCondition.setVisibility(View.VISIBLE);
                }
            } else {
                // Unlocked songs, or type 0, hide the condition and clear its icon and text.
                tvCondition.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvCondition.setText("");
                tvCondition.setVisibility(View.GONE);
            }

            // Both branches set the same text color; locked and unlocked rows differ in the gold
            // icon and the row background.
            if (isUnlocked) {
                int colorDisable = ContextCompat.getColor(itemView.getContext(), R.color.whitefff);
                tvCondition.setTextColor(colorDisable);
                tvSong.setTextColor(colorDisable);
                tvBestScore.setTextColor(colorDisable);

                tvBestScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gold_enable, 0, 0, 0);

            } else {
                int color = ContextCompat.getColor(itemView.getContext(), R.color.whitefff);
                tvCondition.setTextColor(color);
                tvSong.setTextColor(color);
                tvBestScore.setTextColor(color);
                tvBestScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gold_disable, 0, 0, 0);
            }
            imgBackground.setBackgroundResource(isUnlocked ? R.drawable.row_enable : R.drawable.row_disable);
        }

        /**
         * Lights stars from the left. For example, 2 lights star1 and star2 and dims star3; 3 or
         * more lights all three; 0 or less dims all.
         */
        private void setStarUpToNumber(int numberStar) {
            if (numberStar >= 3) {
                star1.setImageResource(R.drawable.star_enable_normal);
                star2.setImageResource(R.drawable.star_enable_normal);
                star3.setImageResource(R.drawable.star_enable_normal);
            } else if (numberStar >= 2) {
                star1.setImageResource(R.drawable.star_enable_normal);
                star2.setImageResource(R.drawable.star_enable_normal);
                star3.setImageResource(R.drawable.star_disable_normal);
            } else if (numberStar >= 1) {
                star1.setImageResource(R.drawable.star_enable_normal);
                star2.setImageResource(R.drawable.star_disable_normal);
                star3.setImageResource(R.drawable.star_disable_normal);
            } else {
                star1.setImageResource(R.drawable.star_disable_normal);
                star2.setImageResource(R.drawable.star_disable_normal);
                star3.setImageResource(R.drawable.star_disable_normal);
            }
        }
    }

    /**
     * Holds the inflated footer_view; onBindViewHolder puts no data into it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
