/*
 * Checks that ContentType codes map both ways, and that the UiStyleType values and the
 * GifDrawableCallback signature stay as apps use them.
 */
package com.dorlebex.sdk.api.general.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dorlebex.sdk.api.server_connect.GifDrawableCallback;

import org.junit.Test;

import pl.droidsonroids.gif.GifDrawable;

public class PublicTypesTest {

    @Test
    public void contentTypeCodesMapBothWays() {
        ContentType[] types = ContentType.values();
        for (int i = 0; i < types.length; i++) {
            // Codes run upward from -1 for the first constant in declaration order, so inserting a
            // constant shifts every later code.
            assertEquals(i - 1, ContentType.getValueFromType(types[i]));
            assertEquals(types[i], ContentType.getTypeByValue(i - 1));
        }
        // Codes 7 and -2 lie just outside the range and must give null.
        assertNull(ContentType.getTypeByValue(7));
        assertNull(ContentType.getTypeByValue(-2));
    }

    @Test
    public void appTypesKeepTheirValuesAndCompileAgainstGifDrawable() {
        assertEquals(1, UiStyleType.FEED_VIEW_STYLE.getValue());
        assertEquals(2, UiStyleType.RELATED_PANEL_STYLE.getValue());
        // An app implements the callback as a lambda over the real GifDrawable.
        GifDrawableCallback callback = (GifDrawable gifDrawable) -> { };
        assertNotNull(callback);
    }
}
