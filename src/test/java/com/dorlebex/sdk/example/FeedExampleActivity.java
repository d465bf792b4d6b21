/*
 * Builds a full feed screen in code: a FeedFullVeiw whose close button finishes the activity and
 * whose item taps are logged, filled with four items of different content types and set as the
 * content view.
 */
package com.dorlebex.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dorlebex.sdk.api.general.enums.ContentType;
import com.dorlebex.sdk.api.structure.ContentData;
import com.dorlebex.sdk.api.structure.ContentItem;
import com.dorlebex.sdk.api.ui_views.AbstractContentPanel;
import com.dorlebex.sdk.api.ui_views.FeedFullVeiw;

import java.util.ArrayList;

/**
 * An app's part: a full feed screen with a few items, closed by its exit button.
 */
public class FeedExampleActivity extends Activity {
    /**
     * Package-visible so the test can read the log lines written under this tag.
     */
    static final String TAG = "FeedExample";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeedFullVeiw feedView = new FeedFullVeiw(this);
        feedView.setOnCloseButtonClickListenr(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test finds this button as the last PanelButton of the top bar and checks
                // that tapping it leaves the activity finishing.
                finish();
            }
        });
        feedView.setOnContentItemClickListener(new AbstractContentPanel.IOnContentItemClickListener() {
            @Override
            public void onContentItemClick(ContentItem contentItem) {
                // The log text includes the item name; the test looks for "Puzzle game" after
                // tapping the second card.
                Log.i(TAG, "tapped " + contentItem.getName());
            }
        });

        // An app gives its thumbnail image addresses; these items have none, so nothing is downloaded.
        ArrayList<ContentItem> items = new ArrayList<>();
        items.add(new ContentItem("Cartoon of the week", "", ContentType.YOTUBE_VIDEO));
        items.add(new ContentItem("Puzzle game", "", ContentType.GOOGLE_PLAY_APPLICATION));
        items.add(new ContentItem("Space quiz", "", ContentType.WEB_GAME_URL));
        items.add(new ContentItem("Animal facts", "", ContentType.WEBSITE_URL));
        // The 12 sets the cards' corner radius in pixels, and the items reach the list only after
        // the feed's first delay.
        feedView.setContentDataAndRefresh(new ContentData(items, 12));
        setContentView(feedView);
    }
}
