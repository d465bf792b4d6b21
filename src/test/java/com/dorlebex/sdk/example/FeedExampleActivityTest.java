/*
 * Runs FeedExampleActivity under Robolectric and checks the feed end to end: items show only after
 * a first delay, taps and the close button work, the bottom bar picks up a downloaded background
 * file, and an onboarding overlay plays once and then removes itself. Time is advanced on the
 * paused main looper with idle, and views are located by the recursive find helper rather than by
 * ids.
 */
package com.dorlebex.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorlebex.sdk.api.general.assets_handling.ImageAssetsUtils;
import com.dorlebex.sdk.api.structure.ContentData;
import com.dorlebex.sdk.api.structure.ContentItem;
import com.dorlebex.sdk.api.ui_views.DorlebexBottomBar;
import com.dorlebex.sdk.api.ui_views.DorlebexTopBar;
import com.dorlebex.sdk.api.ui_views.FeedFullVeiw;
import com.dorlebex.sdk.api.ui_views.OnBoardingView;
import com.dorlebex.sdk.api.ui_views.panel_view.PanelButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedExampleActivityTest {

    @Test
    public void feedShowsItemsAfterFirstDelayAndHandlesTaps() {
        FeedExampleActivity activity = Robolectric.buildActivity(FeedExampleActivity.class).setup().get();
        FeedFullVeiw feed = feedOf(activity);
        RecyclerView recycler = find(feed, RecyclerView.class).get(0);
        // No background file exists in this test, so the bottom bar has no drawable.
        assertNull(feed.getViewBottomBar().getDrawable());
        assertTrue(find(feed, DorlebexTopBar.class).get(0).getHeight() < feed.getHeight() / 4);

        // Items arrive between 3000 and 3300 ms of virtual time after setup: the count is still 0
        // at 3000 ms and 4 at 3300 ms.
        idle(3000);
        assertEquals(0, recycler.getAdapter().getItemCount());
        idle(300);
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertFalse(feed.isViewEmpty());
        // The example's ContentData gives the cards a 12 px corner radius.
        assertEquals(12f, ((GradientDrawable) recycler.getChildAt(0).getBackground()).getCornerRadius(), 0.01f);

        // The child at index 1 is the second item added by the activity, "Puzzle game".
        recycler.getChildAt(1).performClick();
        assertTrue(ShadowLog.getLogsForTag(FeedExampleActivity.TAG).get(0).msg.contains("Puzzle game"));

        // find returns buttons in child order, so the last one is the top bar's close button.
        List<PanelButton> topBarButtons = find(find(feed, DorlebexTopBar.class).get(0), PanelButton.class);
        topBarButtons.get(topBarButtons.size() - 1).performClick();
        assertTrue(activity.isFinishing());

        // Later data shows at once; data with no items makes the view empty.
        feed.setContentDataAndRefresh(new ContentData(new ArrayList<ContentItem>(), 0));
        assertTrue(feed.isViewEmpty());
    }

    @Test
    public void bottomBarShowsItsDownloadedBackgroundWhenTheFileExists() throws Exception {
        File imageFile = ImageAssetsUtils.getAssetFile(RuntimeEnvironment.getApplication(), ImageAssetsUtils.APP_ASSET_TYPE.BOTTOM_BAR_BACKGROUND);
        imageFile.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // Any valid PNG will do, so a tiny 20 by 4 bitmap is written at the path the bottom
            // bar reads.
            Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DorlebexBottomBar bottomBar = feedOf(Robolectric.buildActivity(FeedExampleActivity.class).setup().get()).getViewBottomBar();
        // Sleeping in real time as well as idling the looper allows for loading that runs off the
        // main thread, giving it up to about 5 s to finish and post its result back.
        for (int i = 0; i < 100 && bottomBar.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertNotNull(bottomBar.getDrawable());
    }

    @Test
    public void onBoardingOverlayShowsOnlyTheFirstTimeAndLeavesAfterItsTimeline() {
        FeedExampleActivity activity = Robolectric.buildActivity(FeedExampleActivity.class).setup().get();
        FeedFullVeiw feed = feedOf(activity);
        OnBoardingView overlay = find(feed, OnBoardingView.class).get(0);
        View dimmedBackground = overlay.getChildAt(0);
        // The overlay's first child is its dimmed background, which stays hidden until the 500 ms
        // wait ends.
        assertEquals(View.INVISIBLE, dimmedBackground.getVisibility());
        long start = SystemClock.uptimeMillis();
        // Data taken away within the first delay: nothing is shown.
        feed.setContentDataAndRefresh(null);

        idle(600);
        assertEquals(View.VISIBLE, dimmedBackground.getVisibility());
        // Polls in 100 ms steps, for up to 10 s, until the overlay has detached itself.
        for (int i = 0; i < 100 && overlay.getParent() != null; i++) {
            idle(100);
        }
        assertNull(overlay.getParent());
        // 500 ms wait, 1000 ms drop, 2200 ms pause, 700 ms fade out.
        assertTrue(SystemClock.uptimeMillis() - start >= 4400);
        // Because the data was cleared before the first delay ran out, the list stays empty.
        assertEquals(0, find(feed, RecyclerView.class).get(0).getAdapter().getItemCount());

        // A second feed in the same application gets no overlay, so onboarding shows only once.
        assertTrue(find(new FeedFullVeiw(activity), OnBoardingView.class).isEmpty());
    }

    private static FeedFullVeiw feedOf(FeedExampleActivity activity) {
        // The view passed to setContentView is the first child of the android.R.id.content frame.
        return (FeedFullVeiw) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth-first search that includes the view itself and visits children in index order, so
     * results come parent before child and in child order.
     */
    static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
