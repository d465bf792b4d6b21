/*
 * Abstract RelativeLayout base for content panels that defines the callback reporting a tapped
 * item.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.structure.ContentItem;

/**
 * Base of the panels that show content items.
 */
public abstract class AbstractContentPanel extends RelativeLayout {

    public interface IOnContentItemClickListener {
        /**
         * Receives the same ContentItem instance that was bound to the tapped card.
         */
        void onContentItemClick(ContentItem contentItem);
    }

    /**
     * The three constructors mirror RelativeLayout's, for building in code or inflating from XML
     * with attributes and a default style.
     */
    public AbstractContentPanel(Context context) {
        super(context);
    }

    public AbstractContentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractContentPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
