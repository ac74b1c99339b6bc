/*
 * Connects a FragmentSetting instance to its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and assigns it to the fragment. For the seven
 * clickable views it also stores the view and attaches a click listener that calls the fragment's
 * handler. unbind reverses this by clearing the fragment's fields and then detaching and dropping
 * the stored listeners, and it may run only once per binding. A missing id or wrong view type
 * makes the lookup throw, with the quoted field and method names in the message.
 */
package com.bradanor.tiles.feature.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradanor.tiles.R;
import com.google.android.gms.ads.AdView;

/**
 * Holds the fragment only between construction and unbind; after unbind it is null.
 */
public class FragmentSetting_ViewBinding implements Unbinder {
  private FragmentSetting target;

  /**
   * Clickable views are kept here so unbind can still remove their listeners after the fragment
   * fields have been nulled.
   */
  private View btnGameBgView;
  private View btnTileColorView;
  private View btnTileSpeedView;
  private View btnTileEffectView;
  private View btnUpgradeView;
  private View btnShareView;
  private View btnRateView;

  @UiThread
  public FragmentSetting_ViewBinding(final FragmentSetting target, View source) {
    this.target = target;

    View view;
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call.
    target.nsvSetting = Utils.findRequiredViewAsType(source, R.id.nsvSetting, "field 'nsvSetting'", NestedScrollView.class);
    // For clickable views the lookup and cast are split so the plain View can also be saved and
    // given a listener; the error text names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.btnGameBg, "field 'btnGameBg' and method 'onClickGameBackground'");
    target.btnGameBg = Utils.castView(view, R.id.btnGameBg, "field 'btnGameBg'", Button.class);
    btnGameBgView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so one gesture does not launch the
    // background screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGameBackground();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTileColor, "field 'btnTileColor' and method 'onClickTileColor'");
    target.btnTileColor = Utils.castView(view, R.id.btnTileColor, "field 'btnTileColor'", Button.class);
    btnTileColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTileColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTileSpeed, "field 'btnTileSpeed' and method 'onClickTileSpeed'");
    target.btnTileSpeed = Utils.castView(view, R.id.btnTileSpeed, "field 'btnTileSpeed'", LinearLayout.class);
    btnTileSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTileSpeed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTileEffect, "field 'btnTileEffect' and method 'onClickTileEffect'");
    target.btnTileEffect = Utils.castView(view, R.id.btnTileEffect, "field 'btnTileEffect'", LinearLayout.class);
    btnTileEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTileEffect();
      }
    });
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvTileSpeed, "field 'tvSpeed'", TextView.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tvEffect, "field 'tvEffect'", TextView.class);
    // Binds the upgrade row that setUpPremiumForView later shows or hides; its click goes to
    // onClickUpgrade.
    view = Utils.findRequiredView(source, R.id.btnUpgrade, "field 'btnUpgrade' and method 'onClickUpgrade'");
    target.btnUpgrade = Utils.castView(view, R.id.btnUpgrade, "field 'btnUpgrade'", LinearLayout.class);
    btnUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUpgrade();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onClickShare'");
    target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRate, "field 'btnRate' and method 'onClickRate'");
    target.btnRate = Utils.castView(view, R.id.btnRate, "field 'btnRate'", LinearLayout.class);
    btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate();
      }
    });
    target.lbMode = Utils.findRequiredViewAsType(source, R.id.tvModeTitle, "field 'lbMode'", TextView.class);
    target.lbEffect = Utils.findRequiredViewAsType(source, R.id.tvEffectTitle, "field 'lbEffect'", TextView.class);
    target.lbPremium = Utils.findRequiredViewAsType(source, R.id.tvPremiumTitle, "field 'lbPremium'", TextView.class);
    target.lbPremiumGuide = Utils.findRequiredViewAsType(source, R.id.tvPremiumGuide, "field 'lbPremiumGuide'", TextView.class);
    target.lbRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'lbRate'", TextView.class);
    target.lbRateGuide = Utils.findRequiredViewAsType(source, R.id.tvRateGuide, "field 'lbRateGuide'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    // mDividerPurchase is declared as a plain View, so no cast is needed.
    target.mDividerPurchase = Utils.findRequiredView(source, R.id.vDividerPurchase, "field 'mDividerPurchase'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the reference and then nulling this.target makes a second unbind call hit the check
    // and throw instead of clearing twice.
    FragmentSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsvSetting = null;
    target.btnGameBg = null;
    target.btnTileColor = null;
    target.btnTileSpeed = null;
    target.btnTileEffect = null;
    target.tvSpeed = null;
    target.tvEffect = null;
    target.btnUpgrade = null;
    target.btnShare = null;
    target.btnRate = null;
    target.lbMode = null;
    target.lbEffect = null;
    target.lbPremium = null;
    target.lbPremiumGuide = null;
    target.lbRate = null;
    target.lbRateGuide = null;
    target.mAdView = null;
    target.mDividerPurchase = null;

    // Listeners are removed through the stored views, because the matching fragment fields were
    // already set to null above.
    btnGameBgView.setOnClickListener(null);
    btnGameBgView = null;
    btnTileColorView.setOnClickListener(null);
    btnTileColorView = null;
    btnTileSpeedView.setOnClickListener(null);
    btnTileSpeedView = null;
    btnTileEffectView.setOnClickListener(null);
    btnTileEffectView = null;
    btnUpgradeView.setOnClickListener(null);
    btnUpgradeView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
  }
}
