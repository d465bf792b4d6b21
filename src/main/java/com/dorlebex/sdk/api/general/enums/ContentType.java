/*
 * Maps each content kind to a fixed integer code and back, using two maps that the static block
 * fills by hand. The codes run from -1 for NONE to 6 and do not depend on declaration order, so
 * reordering the constants leaves every code unchanged. The two maps must be kept in step whenever
 * a kind is added.
 */
package com.dorlebex.sdk.api.general.enums;

import java.util.HashMap;
import java.util.Map;

public enum ContentType{
    NONE,
    YOTUBE_VIDEO, GOOGLE_PLAY_APPLICATION, PROMOTED_PLAY_APPLICATION, WEB_GAME_URL, WEBSITE_URL, STREAMING_VIDEO, VIMEO_VIDEO;
    private static final Map<ContentType, Integer> lookup = new HashMap<>();
    private static final Map<Integer, ContentType> reverseLookup = new HashMap<>();

    static {
        lookup.put(NONE,-1);
        lookup.put(YOTUBE_VIDEO,0);
        lookup.put(GOOGLE_PLAY_APPLICATION,1);
        lookup.put(PROMOTED_PLAY_APPLICATION,2);
        lookup.put(WEB_GAME_URL,3);
        lookup.put(WEBSITE_URL,4);
        lookup.put(STREAMING_VIDEO,5);
        lookup.put(VIMEO_VIDEO,6);

        reverseLookup.put(-1,NONE);
        reverseLookup.put(0,YOTUBE_VIDEO);
        reverseLookup.put(1,GOOGLE_PLAY_APPLICATION);
        reverseLookup.put(2,PROMOTED_PLAY_APPLICATION);
        reverseLookup.put(3,WEB_GAME_URL);
        reverseLookup.put(4,WEBSITE_URL);
        reverseLookup.put(5,STREAMING_VIDEO);
        reverseLookup.put(6,VIMEO_VIDEO);
    }

    /**
     * The looked-up Integer is unboxed, so a null argument throws NullPointerException; every
     * constant has an entry, so any non-null argument returns a code.
     */
    public static int getValueFromType(ContentType inVal) {
        return lookup.get(inVal);
    }

    /**
     * Returns null for any code outside -1 to 6; for example, 3 gives WEB_GAME_URL and 7 gives
     * null.
     */
    public static ContentType getTypeByValue(int val) {
        return reverseLookup.get(val);
    }
}
