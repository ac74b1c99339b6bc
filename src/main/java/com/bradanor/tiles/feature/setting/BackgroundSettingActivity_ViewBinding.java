/*
 * Binds BackgroundSettingActivity's toolbar, title text and image list from a root view, using the
 * window's decor view when none is given, and nulls the same three fields on unbind. A missing or
 * mistyped view makes its lookup fail with the field's name in the message.
 */
package com.bradanor.tiles.feature.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradanor.tiles.R;

/**
 * ButterKnife binding for BackgroundSettingActivity's toolbar, title and grid.
 */
public class BackgroundSettingActivity_ViewBinding implements Unbinder {
  private BackgroundSettingActivity target;

  @UiThread
  public BackgroundSettingActivity_ViewBinding(BackgroundSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackgroundSettingActivity_ViewBinding(BackgroundSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundSettingActivity target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbind.
    target.mToolbar = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
  }
}
