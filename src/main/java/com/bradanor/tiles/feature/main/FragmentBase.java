/*
 * Base class for the song list pages: each subclass names a Type, and this class shows the
 * matching songs in a RecyclerView. onViewCreated sets up the adapter, passes item taps to the
 * hosting MainActivity through Callbacks, and starts the fetch. The fetch loads songs on the io
 * scheduler and hands them to the adapter on the main thread. onDestroyView ends the subscription,
 * and updateScoreAndDiamond lets the host refresh the adapter's totals and one song.
 */
package com.bradanor.tiles.feature.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.bradanor.tiles.R;
import com.bradanor.tiles.base.BaseFragment;
import com.bradanor.tiles.data.DataManager;
import com.bradanor.tiles.data.local.Type;
import com.bradanor.tiles.data.model.SongModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class FragmentBase extends BaseFragment {
    private final String TAG = FragmentBase.class.getSimpleName();

    @BindView(R.id.recyclerView)
    RecyclerView rvSong;

    private SongAdapter2 mSongAdapter;
    private DataManager dataManager;
    private Subscription mSubscription;

    @Override
    protected int layoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must be a MainActivity, or this cast throws.
        callbacks = (MainActivity) getActivity();
        rvSong.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSongAdapter = new SongAdapter2(getActivity());
        rvSong.setAdapter(mSongAdapter);

        // Set callback play item music
        mSongAdapter.setCallback(position -> {
            if (callbacks != null) {
                SongModel info = mSongAdapter.getItem(position);
                callbacks.onPlaySongItem(info);
            }
        });

        // dataManager must exist before the fetch, because doFetchListSong does nothing while it
        // is null.
        dataManager = new DataManager(getActivity());
        doFetchListSong();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onViewCreated has always started a fetch by now.
        mSubscription.unsubscribe();
    }

    protected abstract Type type();

    /**
     * Does nothing before onViewCreated; otherwise it stores a new subscription whose result is
     * passed to setSongs on the main thread.
     */
    public void doFetchListSong() {
        if (dataManager != null) {
            mSubscription = dataManager
                    .getSongsFromType(type())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(songModels -> mSongAdapter.setSongs(songModels));
        }
    }

    /**
     * Does nothing until the adapter exists; otherwise it recomputes the adapter's totals first
     * and then notifies it about model.
     */
    public void updateScoreAndDiamond(SongModel model) {
        if (mSongAdapter != null) {
            mSongAdapter.initTotalScoreAndDiamond();
            mSongAdapter.notifyChange(model);
        }
    }

    //Interface
    public interface Callbacks {
        void onPlaySongItem(SongModel pInfoSong);
    }

    private Callbacks callbacks;
}
