/*
 * Attaches the views of one song row to a SongAdapter2.SongViewHolder and detaches them again. The
 * constructor looks up each view by id inside the row's root view and stores it in the matching
 * holder field, and unbind clears all of those fields. The binding keeps the holder as its target
 * until unbind, and unbind may run only once per binding.
 */
package com.bradanor.tiles.feature.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradanor.tiles.R;

public class SongAdapter2$SongViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, which is how a second unbind is detected.
   */
  private SongAdapter2.SongViewHolder target;

  @UiThread
  public SongAdapter2$SongViewHolder_ViewBinding(SongAdapter2.SongViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the layout lacks the id or the view
    // has another type, so the row layout must contain all twelve ids with these types.
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.llStar, "field 'llStar'", LinearLayout.class);
    target.imgLock = Utils.findRequiredViewAsType(source, R.id.imgLock, "field 'imgLock'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.llScore = Utils.findRequiredViewAsType(source, R.id.llScore, "field 'llScore'", LinearLayout.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tvCondition, "field 'tvCondition'", TextView.class);
    target.llBody = Utils.findRequiredViewAsType(source, R.id.llBody, "field 'llBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongAdapter2.SongViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a second call to unbind throws at
    // the null check instead of clearing a holder twice.
    this.target = null;

    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.llStar = null;
    target.imgLock = null;
    target.tvPosition = null;
    target.tvTitle = null;
    target.tvScore = null;
    target.imgPlay = null;
    target.llScore = null;
    target.tvCondition = null;
    target.llBody = null;
  }
}
