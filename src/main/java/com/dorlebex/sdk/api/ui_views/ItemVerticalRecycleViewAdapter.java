/*
 * Adapter over the panel's own item list that binds each ContentItemView. Each card gets a name, a
 * corner radius, a square main thumbnail sized from the span count, and a colored oval marker for
 * its content type. Sizes are recomputed on a span or orientation change and pushed to every card
 * by rebinding. Each bind also hides the card and fades it in, staggered by position until
 * setIsRegularAnimation(true) makes the fade immediate. Taps are mapped back to the item at the
 * holder's current position and passed to the panel's listener.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlebex.sdk.api.general.enums.ContentType;
import com.dorlebex.sdk.api.general.utils.AnimationsUtils;
import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.picasso_related.PicassoOk;
import com.dorlebex.sdk.api.structure.ContentItem;

import java.util.ArrayList;

/**
 * Binds content items to ContentItemView cards whose main thumb is a square one column wide.
 */
class ItemVerticalRecycleViewAdapter extends RecyclerView.Adapter<ItemVerticalRecycleViewAdapter.ItemViewHolder> {
    /**
     * Marker colors by content type code 0..6; NONE (-1) shows no marker.
     */
    private static final String[] CONTENT_TYPE_MARKER_COLORS = {
            "#e62117", "#34a853", "#fe9400", "#a7d125", "#4aaed3", "#d90000", "#1ab7ea"};
    private final Context mContext;
    //the panel's own list, filled and cleared in place by the panel
    private final ArrayList<ContentItem> mItems;
    private AbstractContentPanel.IOnContentItemClickListener mOnItemClickListener;
    //main thumb side in pixels
    private int mThumbSize;
    //cards' corner radius in pixels
    private int mCornerRadiusPx;
    //false until the first scroll: rows fade in one after another by position
    private boolean mIsRegularAnimation = false;

    /**
     * Thumb size comes from the current configuration's orientation, and the default corner radius
     * is converted from dp to pixels.
     */
    ItemVerticalRecycleViewAdapter(Context context, ArrayList<ContentItem> items, int spanCount) {
        this.mContext = context;
        this.mItems = items;
        mThumbSize = calculateThumbSize(spanCount, context.getResources().getConfiguration().orientation);
        mCornerRadiusPx = Utils.dpTOpx(context, ContentItemView.DEFAULT_CORNER_RADIUS_PIXELS);
    }

    /**
     * Rebinds every card, because the radius is applied only in onBindViewHolder.
     */
    public void setRoundingCornersValue(int cornerRadiusPx) {
        mCornerRadiusPx = cornerRadiusPx;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AbstractContentPanel.IOnContentItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void clearContentDataWithNotify() {
        // Clears the list the panel passed in, so the panel's own list empties too.
        mItems.clear();
        notifyDataSetChanged();
    }

    public void setSpanCount(int spanCount, int orientation) {
        // Thumb size depends on both span and orientation, and notifying rebinds every visible
        // card at the new size.
        mThumbSize = calculateThumbSize(spanCount, orientation);
        notifyDataSetChanged();
    }

    public void setIsRegularAnimation(boolean isRegularAnimation) {
        this.mIsRegularAnimation = isRegularAnimation;
    }

    /**
     * Screen width for the orientation over the span count, less the card's margins and padding.
     */
    private int calculateThumbSize(int spanCount, int orientation) {
        Point point = Utils.getScreenSize(mContext);
        // The side is chosen by the orientation argument, not by how the metrics currently report
        // it; landscape on a 1080×1920 screen uses 1920.
        int screenWidth = orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(point.x, point.y) : Math.min(point.x, point.y);
        int cardInsets = 2 * (ContentItemView.getViewMargin(mContext) + Utils.dpTOpx(mContext, ContentItemView.VIEW_CONTENT_PADDING));
        // Integer division, then the margin and padding on both sides are subtracted. With width
        // 1080, span 2, a 12 px margin and 12 px padding, the thumb is 540 - 48 = 492. A span of 0
        // throws ArithmeticException.
        return screenWidth / spanCount - cardInsets;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One click listener per holder, created here so it isn't rebuilt on every bind.
        final ItemViewHolder holder = new ItemViewHolder(new ContentItemView(mContext));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the tap maps to the holder's current item. NO_POSITION,
                // seen during a pending removal or data change, is ignored.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onContentItemClick(mItems.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ContentItem item = mItems.get(position);
        ContentItemView itemView = holder.mContentItemView;
        itemView.getNameTextView().setText(item.getName());
        itemView.setRadius(mCornerRadiusPx);

        ImageView mainThumb = itemView.getMainThumbView();
        // Set on every bind because a recycled card may still carry a size from before a span
        // change.
        mainThumb.getLayoutParams().width = mThumbSize;
        mainThumb.getLayoutParams().height = mThumbSize;
        mainThumb.requestLayout();
        if (TextUtils.isEmpty(item.getThumbnailUrl())) {
            // A recycled card may still have a request from its previous item, and cancelling it
            // keeps an old image from landing on this card.
            PicassoOk.getPicasso(mContext).cancelRequest(mainThumb);
            mainThumb.setImageDrawable(null);
        } else {
            // Picasso replaces any earlier request for the same ImageView.
            PicassoOk.getPicasso(mContext).load(item.getThumbnailUrl()).into(mainThumb);
        }

        // A null marker clears the previous item's marker from a recycled card.
        itemView.getSecondaryThumbView().setImageDrawable(createContentTypeMarker(item.getContentType()));
        fadeInRow(itemView, position);
    }

    private GradientDrawable createContentTypeMarker(ContentType contentType) {
        if (contentType == null || contentType == ContentType.NONE) {
            return null;
        }
        GradientDrawable marker = new GradientDrawable();
        marker.setShape(GradientDrawable.OVAL);
        // The type's code indexes the color table, so code 2 takes the third entry.
        marker.setColor(Color.parseColor(CONTENT_TYPE_MARKER_COLORS[ContentType.getValueFromType(contentType)]));
        return marker;
    }

    /**
     * After the first scroll a row fades in at once; before it, each row waits for the rows above.
     */
    private void fadeInRow(final View itemView, int position) {
        // Alpha drops to 0 first, so the card stays invisible until its fade runs.
        itemView.setAlpha(0f);
        // Before the first scroll the delay is position × MAIN_THUMB_FADE_DURATION: with duration
        // D, the card at position 3 starts at 3D, after the three cards above it have finished.
        // After that the delay is 0. The task is posted on the card's view and runs on the main
        // thread.
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationsUtils.animateFade(itemView, true, ContentItemView.MAIN_THUMB_FADE_DURATION, null);
            }
        }, mIsRegularAnimation ? 0 : position * ContentItemView.MAIN_THUMB_FADE_DURATION);
    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so clearing that list in place must be followed by a notify, as
        // clearContentDataWithNotify does.
        return mItems.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept typed so that bind needs no cast of itemView.
         */
        final ContentItemView mContentItemView;

        ItemViewHolder(ContentItemView itemView) {
            super(itemView);
            this.mContentItemView = itemView;
        }
    }
}
