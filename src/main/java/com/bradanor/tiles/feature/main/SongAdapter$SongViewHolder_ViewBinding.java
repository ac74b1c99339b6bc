/*
 * Connects a SongAdapter.SongViewHolder to the views of its item layout and releases them again.
 * The constructor looks up each required id in source and assigns the view to the matching holder
 * field, checking its type. unbind nulls those fields and the stored target, so calling it twice
 * throws.
 */
package com.bradanor.tiles.feature.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradanor.tiles.R;

public class SongAdapter$SongViewHolder_ViewBinding implements Unbinder {
  private SongAdapter.SongViewHolder target;

  @UiThread
  public SongAdapter$SongViewHolder_ViewBinding(SongAdapter.SongViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // of another type.
    target.flSong = Utils.findRequiredViewAsType(source, R.id.cv_song, "field 'flSong'", FrameLayout.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    target.tvSong = Utils.findRequiredViewAsType(source, R.id.txtSong, "field 'tvSong'", TextView.class);
    target.tvBestScore = Utils.findRequiredViewAsType(source, R.id.txtBestScore, "field 'tvBestScore'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.txtCondition, "field 'tvCondition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongAdapter.SongViewHolder target = this.target;
    // target doubles as the bound-state marker; a null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flSong = null;
    target.imgBackground = null;
    target.tvSong = null;
    target.tvBestScore = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.tvCondition = null;
  }
}
