/*
 * Robolectric tests that put a ContentPanelView in a real activity and drive the paused main
 * looper by hand. Posted fades, animations and layouts run only when idle advances time. The tests
 * cover binding and taps, clearing, the loading spinner, span count on rotation, scroll position
 * across rotation, and the endless-scroll paging rules.
 */
package com.dorlebex.sdk.api.ui_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.dorlebex.sdk.api.general.enums.ContentType;
import com.dorlebex.sdk.api.structure.ContentItem;
import com.dorlebex.sdk.api.ui_views.loading_progress_view.LoadingProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContentPanelViewTest {

    @Test
    public void panelShowsItemsAndPassesTaps() {
        ContentPanelView panel = showPanel(ContentPanelView.LayoutViewType.STAGGERED);
        RecyclerView recycler = panel.getInnerRecyclerView();
        final List<ContentItem> clicked = new ArrayList<>();
        panel.setOnContentItemClickListener(new AbstractContentPanel.IOnContentItemClickListener() {
            @Override
            public void onContentItemClick(ContentItem contentItem) {
                clicked.add(contentItem);
            }
        });
        ArrayList<ContentItem> items = items(3);
        panel.addDatandRefreshView(items);
        // Idling for 0 runs what is due now: the layout passes and any fade whose delay is 0.
        idle(0);

        // All three cards fit on screen, so each item has a child, in adapter order.
        assertEquals(3, recycler.getChildCount());
        for (int i = 0; i < 3; i++) {
            ContentItemView card = (ContentItemView) recycler.getChildAt(i);
            assertEquals("item " + i, card.getNameTextView().getText().toString());
        }
        recycler.getChildAt(2).performClick();
        // assertSame proves that the listener gets the very instance passed in.
        assertSame(items.get(2), clicked.get(0));

        // A null list is ignored, and the three cards stay.
        panel.addDatandRefreshView(null);
        idle(0);
        assertEquals(3, recycler.getChildCount());
        panel.clearDataFromView();
        idle(0);
        assertEquals(0, recycler.getChildCount());
    }

    @Test
    public void loadingProgressTurnsWhileShown() {
        ContentPanelView panel = showPanel(ContentPanelView.LayoutViewType.GRID);
        // Child index 1 is the progress view, so reordering the panel's children breaks this cast.
        LoadingProgressView progress = (LoadingProgressView) panel.getChildAt(1);
        assertEquals(View.GONE, progress.getVisibility());

        panel.showLoadingProgressView(true);
        // 250 ms of a 1000 ms linear turn leaves the rotation near 90°, clearly away from 0.
        idle(250);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertNotEquals(0f, progress.getRotation(), 0.01f);

        panel.showLoadingProgressView(false);
        // Captured right after stopping; after another 250 ms the rotation must not have moved,
        // because cancel freezes it.
        float stoppedAt = progress.getRotation();
        idle(250);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(stoppedAt, progress.getRotation(), 0.01f);
    }

    @Test
    @Config(qualifiers = "normal-land")
    public void threeColumnsOnlyOnLandscapeTabletsFollowingRotation() {
        // Starts as a normal-size landscape screen, which still gets two columns.
        ContentPanelView panel = showPanel(ContentPanelView.LayoutViewType.STAGGERED);
        assertEquals(2, spanCount(panel));
        // An extra-large screen in portrait also keeps two columns.
        rotate(panel, "xlarge-port");
        assertEquals(2, spanCount(panel));
        // "+land" keeps the other qualifiers and only switches to landscape, so the extra-large
        // landscape screen gets three columns.
        rotate(panel, "+land");
        assertEquals(3, spanCount(panel));
    }

    @Test
    public void linearListReturnsToFirstVisibleItemAfterRotation() {
        ContentPanelView panel = showPanel(ContentPanelView.LayoutViewType.LINEAR_VERTICAL);
        panel.addDatandRefreshView(items(40));
        idle(0);
        // Scrolling 3000 px through 40 cards moves well past the first card.
        panel.getInnerRecyclerView().scrollBy(0, 3000);
        idle(0);
        int firstVisible = firstVisible(panel);
        assertNotEquals(0, firstVisible);

        // The first visible position must survive the configuration change.
        rotate(panel, "+land");
        assertEquals(firstVisible, firstVisible(panel));
    }

    @Test
    public void endlessScrollAsksOncePerPageAndStartsOverWhenCleared() {
        final List<Integer> pages = new ArrayList<>();
        RecycleEndlessScrollListener listener = new RecycleEndlessScrollListener(4) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        };
        // With threshold 4, 20 items arrive as page 1, and 0+6+4=10 < 20 asks for nothing.
        listener.onScroll(0, 6, 20);
        assertEquals(0, pages.size());
        // 10+6+4 reaches 20 and asks for page 2; the next call asks for nothing more while the
        // total stays at 20.
        listener.onScroll(10, 6, 20);
        listener.onScroll(12, 6, 20);
        assertEquals(1, pages.size());
        // Growth to 30 completes page 2, and then 20+6+4 reaches 30 and asks for page 3.
        listener.onScroll(12, 6, 30);
        listener.onScroll(20, 6, 30);
        assertEquals(3, pages.get(1).intValue());
        // A total of 0 resets to page 0 and re-arms loading, so 10 items become page 1 and
        // 0+6+4=10 asks for page 2.
        listener.onScroll(0, 0, 0);
        listener.onScroll(0, 6, 10);
        assertEquals(2, pages.get(2).intValue());
        assertEquals(3, pages.size());
    }

    private static ContentPanelView showPanel(ContentPanelView.LayoutViewType layoutViewType) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentPanelView panel = new ContentPanelView(activity, layoutViewType);
        activity.setContentView(panel);
        idle(0);
        return panel;
    }

    private static ArrayList<ContentItem> items(int count) {
        ArrayList<ContentItem> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Empty URLs mean Picasso loads nothing, and i % 8 - 1 cycles through codes -1..6, so
            // every content type, including NONE, is bound.
            items.add(new ContentItem("item " + i, "", ContentType.getTypeByValue(i % 8 - 1)));
        }
        return items;
    }

    private static void rotate(ContentPanelView panel, String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        // Changing the qualifiers alone doesn't reach the view; dispatching the new configuration
        // makes the panel react as it would to a rotation.
        panel.dispatchConfigurationChanged(panel.getResources().getConfiguration());
        idle(0);
    }

    private static int spanCount(ContentPanelView panel) {
        return ((StaggeredGridLayoutManager) panel.getInnerRecyclerView().getLayoutManager()).getSpanCount();
    }

    private static int firstVisible(ContentPanelView panel) {
        return ((LinearLayoutManager) panel.getInnerRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that is due by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
