/*
 * Fills MainActivity's four view fields from a root view and clears them again on unbind. The
 * one-argument constructor uses the window's decor view as the root. A lookup whose id is missing
 * or whose view has another type fails with an exception naming the field. unbind may run only
 * once; a second call throws IllegalStateException.
 */
package com.bradanor.tiles.feature.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradanor.tiles.R;

/**
 * ButterKnife binding for MainActivity's tabs, pager and header totals.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tvTotalScore, "field 'tvTotalScore'", TextView.class);
    // The field is spelt tvTotalDimond in MainActivity and holds the tvTotalDiamond view.
    target.tvTotalDimond = Utils.findRequiredViewAsType(source, R.id.tvTotalDiamond, "field 'tvTotalDimond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call is caught by the check above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvTotalScore = null;
    target.tvTotalDimond = null;
  }
}
