/*
 * Base for activities that name their screen by a layout id and start their own work from a hook
 * that runs once the views are bound.
 */
package com.bradanor.tiles.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds its views, then hands over to afterBind.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes());
        // Must come after setContentView, because the views are looked up in the content that was
        // just set.
        ButterKnife.bind(this);
        afterBind();
    }

    @LayoutRes
    protected abstract int layoutRes();

    protected abstract void afterBind();
}
