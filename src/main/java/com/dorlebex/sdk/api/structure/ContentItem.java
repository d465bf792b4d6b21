/*
 * Immutable value for one card: a display name, a thumbnail address, and a content type that picks
 * the card's marker.
 */
package com.dorlebex.sdk.api.structure;

import com.dorlebex.sdk.api.general.enums.ContentType;

/**
 * One content card's data.
 */
public class ContentItem {
    private final String mName;
    private final String mThumbnailUrl;
    private final ContentType mContentType;

    /**
     * @param thumbnailUrl - the thumbnail image address that Picasso loads; empty loads nothing.
     */
    public ContentItem(String name, String thumbnailUrl, ContentType contentType) {
        this.mName = name;
        this.mThumbnailUrl = thumbnailUrl;
        // contentType may be null or NONE, and the adapter then draws no marker.
        this.mContentType = contentType;
    }

    public String getName() {
        return mName;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public ContentType getContentType() {
        return mContentType;
    }
}
