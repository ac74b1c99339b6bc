/*
 * Static helpers for short view animations: a bounce scale-up from half size for one or more
 * views, the same for a single view with a completion listener, a counter that steps a TextView's
 * number between two integers, and a scale in or out that shows or hides a view when it finishes.
 */
package com.bradanor.tiles.utils;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class AnimatorUtils {

  public static void animate(View... view) {
    AnimatorSet animatorSet = new AnimatorSet();
    // An empty AnimatorSet is the anchor that play needs, and every scale animator added with with
    // starts together with it; when no views are passed, only this empty set runs.
    AnimatorSet.Builder builder = animatorSet.play(new AnimatorSet());
    for (int i = 0; i < view.length; i++) {
      ObjectAnimator scaleX = ObjectAnimator.ofFloat(view[i], "scaleX", 0.5f, 1.0f);
      ObjectAnimator scaleY = ObjectAnimator.ofFloat(view[i], "scaleY", 0.5f, 1.0f);
      builder.with(scaleX)
          .with(scaleY);
    }
    // The set's duration applies to each child animator, so all views scale over one second.
    animatorSet.setDuration(1000);
    animatorSet.setInterpolator(new BounceInterpolator());
    animatorSet.start();
  }

  public static void animate(View view, AnimatorListenerAdapter listenerAdapter) {
    AnimatorSet animatorSet = new AnimatorSet();
    AnimatorSet.Builder builder = animatorSet.play(new AnimatorSet());
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.0f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.0f);
    builder.with(scaleX)
        .with(scaleY);
    animatorSet.setDuration(500);
    animatorSet.addListener(listenerAdapter);
    animatorSet.setInterpolator(new BounceInterpolator());
    animatorSet.start();
  }

  public static void animateNumberText(int initialValue, int finalValue, final TextView textview) {
    // Each frame writes the current integer as text; going from 0 to 100 shows values rising to
    // 100 over half a second, and a lower finalValue counts down.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
    valueAnimator.setDuration(500);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        textview.setText(animator.getAnimatedValue()
            .toString());
      }
    });
    valueAnimator.start();
  }

  private void doScaleAnimation(final View view, final boolean isVisible) {
    // isVisible true scales both axes from 0 to 1, and false scales them from 1 to 0.
    ScaleAnimation scaleAnimation = new ScaleAnimation(isVisible ? 0.0f : 1.0f,
        isVisible ? 1.0f : 0.0f, isVisible ? 0.0f : 1.0f, isVisible ? 1.0f : 0.0f, 1, 0.5f);
    scaleAnimation.setDuration(1000);
    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Visibility changes only once the animation ends, so a view being hidden stays laid out
        // while it shrinks.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    scaleAnimation.setInterpolator(new OvershootInterpolator());
    view.startAnimation(scaleAnimation);
  }
}
