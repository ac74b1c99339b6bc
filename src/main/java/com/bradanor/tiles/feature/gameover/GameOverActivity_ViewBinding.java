/*
 * Wires a GameOverActivity's view fields and four button click handlers to views found under a
 * source view, and undoes that wiring on unbind. The one-argument constructor uses the window's
 * decor view as the root, then the two-argument constructor looks up each required view by id,
 * casts it and assigns it into the activity. The four buttons also get debouncing listeners that
 * forward clicks to the activity's onClick methods. Those button views are kept in this object's
 * fields so unbind can detach their listeners, and unbind clears the target so a second call
 * throws.
 */
package com.bradanor.tiles.feature.gameover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradanor.tiles.R;
import com.google.android.gms.ads.AdView;

public class GameOverActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared,
   * which makes a second unbind throw.
   */
  private GameOverActivity target;

  /**
   * Kept only so unbind can detach each button's click listener after the activity's own button
   * fields are cleared.
   */
  private View btnMainView;
  private View btnRateView;
  private View btnShareView;
  private View btnReloadView;

  @UiThread
  public GameOverActivity_ViewBinding(GameOverActivity target) {
    // Uses the decor view as the root, so every id must already be in the activity's content view
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameOverActivity_ViewBinding(final GameOverActivity target, View source) {
    this.target = target;
    // Each required lookup fails if the id is absent or the view is not of the given type; the
    // quoted text names the field for that error.
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tvTotalScore, "field 'tvTotalScore'", TextView.class);
    target.tvTotalDiamond = Utils.findRequiredViewAsType(source, R.id.tvTotalDiamond, "field 'tvTotalDiamond'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    target.tvSong = Utils.findRequiredViewAsType(source, R.id.txtSong, "field 'tvSong'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.btnStar1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.btnStar2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.btnStar3, "field 'star3'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.txtScore, "field 'tvScore'", TextView.class);
    target.tvBestScore = Utils.findRequiredViewAsType(source, R.id.txtBestScore, "field 'tvBestScore'", TextView.class);
    View view;
    // Each button is found once as a plain View so the same reference receives the cast field and
    // the listener, and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnMainMenu, "field 'btnMain' and method 'onClickMainMenu'");
    target.btnMain = Utils.castView(view, R.id.btnMainMenu, "field 'btnMain'", Button.class);
    btnMainView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so rapid taps do not
    // open the main menu several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMainMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRate, "field 'btnRate' and method 'onClickRate'");
    target.btnRate = Utils.castView(view, R.id.btnRate, "field 'btnRate'", Button.class);
    btnRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate();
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
    view = Utils.findRequiredView(source, R.id.btnReload, "field 'btnReload' and method 'onClickReload'");
    target.btnReload = Utils.castView(view, R.id.btnReload, "field 'btnReload'", Button.class);
    btnReloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReload();
      }
    });
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameOverActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind fail here instead of calling
    // through the already nulled button view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalScore = null;
    target.tvTotalDiamond = null;
    target.imgBackground = null;
    target.tvSong = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.tvScore = null;
    target.tvBestScore = null;
    target.btnMain = null;
    target.btnRate = null;
    target.btnShare = null;
    target.btnReload = null;
    target.mAdView = null;

    // Removing the listeners stops these views from holding the anonymous listeners, each of which
    // references the activity.
    btnMainView.setOnClickListener(null);
    btnMainView = null;
    btnRateView.setOnClickListener(null);
    btnRateView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnReloadView.setOnClickListener(null);
    btnReloadView = null;
  }
}
