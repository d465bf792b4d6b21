/*
 * Picks the click pivot: LEFT and RIGHT set x, TOP and BOTTOM set y.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

/**
 * The screen edge that a panel, and so its buttons, hangs from.
 */
public enum PANEL_TYPE {
    TOP, LEFT, RIGHT, BOTTOM
}
