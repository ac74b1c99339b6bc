/*
 * Feeds a RecyclerView with one row per song plus a trailing footer row. setSongs copies the list,
 * maps each song id to its position and redraws everything; notifyChange later swaps in one
 * updated song and rebinds only that row with a "change" payload, which animates its stars and
 * score. Rows are drawn locked or unlocked from the player's total score and diamonds, which
 * initTotalScoreAndDiamond reads from GamePrefs and which stay 0 until it is called. Taps on a
 * row's play button reach Callbacks after a short animation.
 */
package com.bradanor.tiles.feature.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradanor.tiles.R;
import com.bradanor.tiles.data.local.GamePrefs;
import com.bradanor.tiles.data.model.SongModel;
import com.bradanor.tiles.utils.AnimatorUtils;
import com.bradanor.tiles.utils.FontUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class SongAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = SongAdapter2.class.getSimpleName();
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private static final String CHANGE_PAYLOAD = "change";
    private Callbacks mCallback;
    private long mTotalScore;
    private long mTotalDiamond;
    /**
     * Starts as an immutable empty list; notifyChange writes to it only after setSongs has filled
     * mapPositions, and by then it is a mutable copy.
     */
    private List<SongModel> songs = Collections.emptyList();
    /**
     * Maps a song id to its index in songs; setSongs refills it from the new list.
     */
    private LinkedHashMap<Long, Integer> mapPositions = new LinkedHashMap<>();
    private Context mContext;

    public SongAdapter2(Context context) {
        this.mContext = context;
    }

    /**
     * Totals are cached rather than read per row, so rows show a new total only after this runs
     * again and the rows are rebound.
     */
    public void initTotalScoreAndDiamond() {
        mTotalScore = GamePrefs.getTotalScore(mContext);
        mTotalDiamond = GamePrefs.getTotalDiamond(mContext);
    }

    public void setCallback(Callbacks mCallback) {
        this.mCallback = mCallback;
    }

    public void setSongs(List<SongModel> newSongs) {
        // On the first call this clears the initial empty list, which has nothing to remove; the
        // caller's list is never cleared because songs is always a copy.
        songs.clear();
        songs = new ArrayList<>(newSongs);
        mapPositions.clear();
        // getItem reads the fresh copy here, so indices match newSongs; when two songs share an
        // id, the later index wins.
        for (int i = 0; i < newSongs.size(); i++) {
            mapPositions.put(getItem(i).getId(), i);
        }
        notifyDataSetChanged();
    }

    public SongModel getItem(int position) {
        if (position < 0 || position >= songs.size()) {
            return null;
        }
        return songs.get(position);
    }

    /**
     * Songs whose id was not in the last setSongs list are ignored. Example: if id 7 sits at index
     * 3, the model at index 3 is replaced and row 3 is rebound through bindChange.
     */
    public void notifyChange(SongModel song) {
        if (mapPositions.containsKey(song.getId())) {
            int pos = mapPositions.get(song.getId());
            songs.set(pos, song);
            notifyItemChanged(pos, CHANGE_PAYLOAD);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so an empty list still yields one row: the footer at
        // position 0.
        return songs.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (isSongViewHolder(viewType)) {
            SongViewHolder songHolder = (SongViewHolder) holder;
            songHolder.bind(getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With payloads present, only the "change" string on a song row causes an update; any
        // other payload, or a footer position, leaves the row as it is.
        if (payloads.isEmpty()) { // for bindViewHolder too
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object payload : payloads) {
                if (CHANGE_PAYLOAD.equals(payload) && isSongViewHolder(getItemViewType(position))) {
                    SongViewHolder songHolder = (SongViewHolder) holder;
                    songHolder.bindChange(getItem(position));
                }

            }
        }
    }

    private boolean isSongViewHolder(int viewType) {
        return viewType == TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            View v = createView(parent, R.layout.item_song);
            holder = new SongViewHolder(v);
        } else {
            View v = createView(parent, R.layout.footer_view);
            holder = new FooterViewHolder(v);
        }
        return holder;
    }

    private View createView(ViewGroup parent, @LayoutRes int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    private boolean isFooter(int position) {
        return (position == getItemCount() - 1); // last item is footer;
    }

    public interface Callbacks {
        void onPlaySongItemClick(int position);
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.star1)
        ImageView star1;
        @BindView(R.id.star2)
        ImageView star2;
        @BindView(R.id.star3)
        ImageView star3;
        @BindView(R.id.llStar)
        LinearLayout llStar;
        @BindView(R.id.imgLock)
        ImageView imgLock;
        @BindView(R.id.tvPosition)
        TextView tvPosition;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvScore)
        TextView tvScore;
        @BindView(R.id.imgPlay)
        ImageView imgPlay;
        @BindView(R.id.llScore)
        LinearLayout llScore;
        @BindView(R.id.tvCondition)
        TextView tvCondition;
        @BindView(R.id.llBody)
        LinearLayout llBody;

        public SongViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, so imgPlay is set before the listener below uses it.
            ButterKnife.bind(this, itemView);

            // The callback fires only when the press animation ends and uses the holder's position
            // at that moment, so setCallback must have been called before then.
            imgPlay.setOnClickListener(view -> AnimatorUtils.animate(imgPlay, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mCallback.onPlaySongItemClick(getAdapterPosition());
                }
            }));
        }

        public void bind(SongModel info) {
            FontUtils.applyFontSuperCell(itemView.getContext(), tvPosition, tvTitle, tvScore, tvCondition);
            // Rows are numbered from 1, so adapter position 0 shows "1".
            tvPosition.setText(String.valueOf(getAdapterPosition() + 1));
            String title = info.getSongTitle();
            tvTitle.setText(title);
            int numberStar = info.getStarNumber();
            setStarUpToNumber(numberStar);
            String score = String.format(Locale.US, "%d", info.getCurrentScore());
            tvScore.setText(score);

            // A song counts as unlocked when it meets its unlock rule against the cached totals,
            // or when isShouldShow returns true.
            boolean isUnlocked = (info.isUnLocked(mTotalScore, mTotalDiamond)) || info.isShouldShow();
            int color = ContextCompat.getColor(itemView.getContext(), R.color.colorPrimary);
            int colorGray = ContextCompat.getColor(itemView.getContext(), R.color.gray777);
            int colorWhite = ContextCompat.getColor(itemView.getContext(), R.color.whitefff);
            // Unlocked rows get a white body with a primary-colored title; locked rows get a gray
            // body with a white title.
            llBody.setBackgroundColor(isUnlocked ? colorWhite : colorGray);
            tvTitle.setTextColor(!isUnlocked ? colorWhite : color);

            if (isUnlocked) {
                llStar.setVisibility(View.VISIBLE);
                llScore.setVisibility(View.VISIBLE);
                imgLock.setVisibility(View.GONE);
                tvCondition.setVisibility(View.GONE);
            } else {
                llStar.setVisibility(View.GONE);
                llScore.setVisibility(View.GONE);
                imgLock.setVisibility(View.VISIBLE);
                tvCondition.setVisibility(View.VISIBLE);
                tvCondition.setText(String.valueOf(info.getConditionNeedUnlock()));
                // typeShow 1 pairs the unlock amount with a gold icon and 2 with a gem; any other
                // value leaves the icon unchanged.
                if (info.getTypeShow() == 1) {
                    tvCondition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gold_enable, 0, 0, 0);
                } else if (info.getTypeShow() == 2) {
                    tvCondition.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gem, 0, 0, 0);
                }
            }
        }

        public void bindChange(SongModel song) {
            int numberStar = song.getStarNumber();
            setStarUpToNumber(numberStar);
            AnimatorUtils.animate(star1, star2, star3);
            // The count-up starts from the score currently shown. "0" or empty text starts at 0;
            // otherwise the text is parsed, so "120" with a new score of 340 counts from 120 to
            // 340. The new score is narrowed to int.
            String last = tvScore.getText().toString();
            boolean isFirst = last.equalsIgnoreCase("0") || TextUtils.isEmpty(last);
            AnimatorUtils.animateNumberText(isFirst ? 0 : Integer.parseInt(last), (int) song.getCurrentScore(), tvScore);
        }

        /**
         * Fills as many stars as numberStar, capped at three: 2 gives two filled and one empty, 3
         * or more fills all three, and 0 or below leaves all three empty.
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
}
