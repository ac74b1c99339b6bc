/*
 * Binds FragmentBase's rvSong field to the R.id.recyclerView view, and findRequiredViewAsType
 * fails if that view is missing. unbind clears the field and may run only once, because a second
 * call finds target null and throws IllegalStateException.
 */
package com.bradanor.tiles.feature.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradanor.tiles.R;

public class FragmentBase_ViewBinding implements Unbinder {
  private FragmentBase target;

  @UiThread
  public FragmentBase_ViewBinding(FragmentBase target, View source) {
    this.target = target;

    target.rvSong = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvSong'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSong = null;
  }
}
