/*
 * Base for fragments whose view comes from a layout id; the fragment keeps the ButterKnife binding
 * so it can release it when the view goes.
 */
package com.bradanor.tiles.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates layoutRes and binds its views before onViewCreated.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutRes(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone, since the fragment can outlive its view;
        // mUnbinder is set in onCreateView, which runs before this.
        mUnbinder.unbind();
    }

    @LayoutRes
    protected abstract int layoutRes();
}
