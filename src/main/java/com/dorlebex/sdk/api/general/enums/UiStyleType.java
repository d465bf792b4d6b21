/*
 * Two UI styles, each carrying the fixed integer code that getValue returns.
 */
package com.dorlebex.sdk.api.general.enums;

public enum UiStyleType {
    FEED_VIEW_STYLE (1), RELATED_PANEL_STYLE(2);
    private final int value;
    UiStyleType(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
