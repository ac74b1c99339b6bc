/*
 * Tells DiffUtil how an old and a new song list differ. Songs are matched by id and count as
 * unchanged when SongModel.equals holds. For a matched but changed song, getChangePayload returns
 * a Bundle holding only the new score and/or star count under the public keys, or null when
 * neither differs. Both lists are set through the setters before the diff runs, and a list that
 * was never set counts as empty.
 */
package com.bradanor.tiles.feature.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.util.Log;

import com.bradanor.tiles.data.model.SongModel;

import java.util.List;

public class SongDiffCallback extends DiffUtil.Callback{
    public static final String KEY_CURRENT_SCORE = "current_score";
    public static final String KEY_STAR_NUMBER = "star_number";
    private List<SongModel> oldSongs;
    private List<SongModel> newSongs;
    private final String TAG = SongDiffCallback.class.getSimpleName();

    public void setOldSongs(List<SongModel> oldSongs) {
        this.oldSongs = oldSongs;
    }

    public void setNewSongs(List<SongModel> newSongs) {
        this.newSongs = newSongs;
    }

    @Override
    public int getOldListSize() {
        return oldSongs == null ? 0 : oldSongs.size();
    }

    @Override
    public int getNewListSize() {
        return newSongs == null ? 0 : newSongs.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return newSongs.get(newItemPosition).getId() == oldSongs.get(oldItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return newSongs.get(newItemPosition).equals(oldSongs.get(oldItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        SongModel newSong = newSongs.get(newItemPosition);
        SongModel oldSong = oldSongs.get(oldItemPosition);
        // Example: old score 100, new score 250 and the same stars give a Bundle holding only
        // current_score = 250.
        Bundle diffBundle = new Bundle();
        if (newSong.getCurrentScore() != oldSong.getCurrentScore()) {
            Log.e(TAG, "put score to playload: [oldScore:" + oldSong.getCurrentScore() + "][newScore:" + newSong.getCurrentScore() +"]");
            diffBundle.putLong(KEY_CURRENT_SCORE, newSong.getCurrentScore());
        }

        if (newSong.getStarNumber() != oldSong.getStarNumber()) {
            Log.e(TAG, "put star number to playload: [oldStarNumber:" + oldSong.getStarNumber() + "][newStarNumber:" + newSong.getStarNumber() +"]");
            diffBundle.putInt(KEY_STAR_NUMBER, newSong.getStarNumber());
        }

        // Returning null when only other fields changed makes DiffUtil report the item as changed
        // without a payload.
        if (diffBundle.size() == 0)
            diffBundle = null;

        return diffBundle;     }
}
