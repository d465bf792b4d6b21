/*
 * Checks PanelButton under Robolectric: a tap reports its start at once and its end after the
 * click animation, the shapes drawn without an asset depend on the button type and lock state, and
 * with an asset file the size and animation come from stored preferences. Each test builds a
 * button, lays it out at its own preferred size through measure, rasterizes it through draw, and
 * advances the paused main looper with idle so delayed callbacks run. Listener callbacks are
 * recorded in calls, and JUnit gives each test a fresh instance of it.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.dorlebex.sdk.api.general.assets_handling.ImageAssetsUtils;
import com.dorlebex.sdk.api.general.utils.ScreenUtils;
import com.dorlebex.sdk.api.general.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelButtonTest {
    private static final int TEAL = Color.parseColor("#39b0c5");
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Callback names in arrival order; the tests compare its toString, such as "[started, end]".
     */
    private final List<String> calls = new ArrayList<>();
    private final PanelButton.PanelButtonListener listener = new PanelButton.PanelButtonListener() {
        @Override
        public void onClickStarted() {
            calls.add("started");
        }

        @Override
        public void onClickEnd() {
            calls.add("end");
        }
    };

    @Test
    public void tapStartsThenEndsAfterTheClickAnimation() {
        PanelButton button = new PanelButton(context, PANEL_TYPE.LEFT, PANEL_BUTTON_TYPE.HANDLE_OPEN, listener);
        // The start callback arrives inside performClick itself, while the end callback waits for
        // virtual time to pass.
        button.performClick();
        assertEquals("[started]", calls.toString());
        idle(500);
        assertEquals("[started, end]", calls.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsTheShapesOfItsTypeWithoutAnAsset() {
        PanelButton button = new PanelButton(context, PANEL_TYPE.TOP, PANEL_BUTTON_TYPE.HANDLE_OPEN, listener);
        Bitmap plus = draw(button);
        // The plus has a vertical bar above the center; the cross has none there.
        assertEquals(TEAL, plus.getPixel(plus.getWidth() / 2, plus.getHeight() / 4));
        button.setPanelButtonType(PANEL_BUTTON_TYPE.HANDLE_CLOSE);
        Bitmap cross = draw(button);
        assertEquals(Color.WHITE, cross.getPixel(cross.getWidth() / 2, cross.getHeight() / 4));

        button.setPanelButtonType(PANEL_BUTTON_TYPE.PARENTAL_LOCK);
        int openShackle = shackleColor(button);
        button.setIsLockActive(true);
        // Turning the lock on changes the sampled ring pixel to TEAL, so this one pixel tells the
        // two states apart.
        assertNotEquals(openShackle, shackleColor(button));
        assertEquals(TEAL, shackleColor(button));
    }

    @Test
    public void assetButtonTakesSizeAndAnimationFromPreferences() throws Exception {
        File asset = ImageAssetsUtils.getAssetFile(context, ImageAssetsUtils.APP_ASSET_TYPE.PANEL_BUTTON_EXIT);
        // An empty file is enough here for the EXIT button to read its size and animation from the
        // preferences below.
        asset.getParentFile().mkdirs();
        asset.createNewFile();
        SharedPreferencesUtils.saveSharedPreferencesData(context, "PANEL_BUTTON_WIDTH", "200");
        SharedPreferencesUtils.saveSharedPreferencesData(context, "PANEL_BUTTON_HEIGHT", "100");
        SharedPreferencesUtils.saveSharedPreferencesData(context, "PANEL_BUTTON_ANIMATION", "2");
        // Stored sizes are unscaled, and the int cast truncates after scaling, so with a factor of
        // 1.5 the expected size is 300 by 150.
        float scale = ScreenUtils.getScaleFactor(context);

        // With animation "2", only the start callback has arrived 500 ms after the tap.
        assertSizeAndClickCalls((int) (200 * scale), (int) (100 * scale), "[started]");

        // A bad stored width keeps every default: 142 square and the click animation.
        SharedPreferencesUtils.saveSharedPreferencesData(context, "PANEL_BUTTON_WIDTH", "wide");
        assertSizeAndClickCalls((int) (142 * scale), (int) (142 * scale), "[started, end]");
    }

    private void assertSizeAndClickCalls(int width, int height, String clickCalls) {
        // Cleared because this helper runs twice in one test.
        calls.clear();
        PanelButton button = new PanelButton(context, PANEL_TYPE.TOP, PANEL_BUTTON_TYPE.EXIT, listener);
        measure(button);
        assertEquals(width, button.getMeasuredWidth());
        assertEquals(height, button.getMeasuredHeight());
        button.performClick();
        idle(500);
        assertEquals(clickCalls, calls.toString());
    }

    private static int shackleColor(PanelButton button) {
        Bitmap bitmap = draw(button);
        // On the shackle's ring, left of the keyhole's axis.
        return bitmap.getPixel((int) (bitmap.getWidth() * 0.33f), (int) (bitmap.getHeight() * 0.36f));
    }

    private static Bitmap draw(PanelButton button) {
        measure(button);
        Bitmap bitmap = Bitmap.createBitmap(button.getMeasuredWidth(), button.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void measure(PanelButton button) {
        // UNSPECIFIED on both axes lets the button report its own preferred size, and layout then
        // gives it those bounds so draw has a real area.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        button.measure(unspecified, unspecified);
        button.layout(0, 0, button.getMeasuredWidth(), button.getMeasuredHeight());
    }

    private static void idle(long millis) {
        // Runs every main-looper task and animation frame that falls due within the next millis of
        // virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
