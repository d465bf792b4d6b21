/*
 * Immutable holder that pairs a list of content items with a card corner radius in pixels.
 */
package com.dorlebex.sdk.api.structure;

import java.util.ArrayList;

/**
 * The content that a feed shows: its items and the cards' corner radius.
 */
public class ContentData {
    private final ArrayList<ContentItem> mContentDataItems;
    private final int mViewItemCornerRadiusPx;

    public ContentData(ArrayList<ContentItem> contentDataItems, int viewItemCornerRadiusPx) {
        // The list reference is kept as passed, so changes the caller makes to that list show
        // through getContentDataItems.
        this.mContentDataItems = contentDataItems;
        this.mViewItemCornerRadiusPx = viewItemCornerRadiusPx;
    }

    public ArrayList<ContentItem> getContentDataItems() {
        return mContentDataItems;
    }

    public int getViewItemCorenrRadiusPx() {
        return mViewItemCornerRadiusPx;
    }
}
