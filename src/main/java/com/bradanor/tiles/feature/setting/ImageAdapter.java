/*
 * Backs a RecyclerView grid of images named by asset paths, decoding each one from the assets when
 * its row is bound. Clicks are reported by adapter position through the callback. The marked item
 * is whichever position was last passed to updateSelectedPosition, and -1 means none.
 */
package com.bradanor.tiles.feature.setting;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradanor.tiles.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of asset images; the selected one is marked.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private static final String TAG = ImageAdapter.class.getSimpleName();

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    private final List<String> mImages = new ArrayList<>();
    /**
     * -1 marks nothing, since no row has that position.
     */
    private int mSelectedPosition = -1;
    private OnItemClickListener mCallback;

    /**
     * position must lie between 0 and the current count, or the list insert throws; the range
     * notification lets the list show just the new rows.
     */
    public void addAll(int position, List<String> images) {
        mImages.addAll(position, images);
        notifyItemRangeInserted(position, images.size());
    }

    public String getItem(int position) {
        return mImages.get(position);
    }

    /**
     * Only stores the position; rows already on screen redraw their mark only after the adapter is
     * notified.
     */
    public void updateSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public void setCallback(OnItemClickListener callback) {
        mCallback = callback;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        // Decodes the full image on every bind, on the calling thread; a path that cannot be
        // opened is logged, and a recycled view keeps the bitmap it had.
        try (InputStream is = imageView.getContext().getAssets().open(getItem(position))) {
            imageView.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            Log.e(TAG, "cannot open " + getItem(position), e);
        }
        // The view's selected state carries the mark and is set on every bind, so recycled views
        // lose a stale mark.
        imageView.setSelected(position == mSelectedPosition);
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // NO_POSITION comes while the item is being removed or its position is not yet
                // known; such clicks are dropped.
                if (mCallback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mCallback.onItemClicked(getAdapterPosition());
                }
            });
        }
    }
}
