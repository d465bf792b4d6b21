/*
 * The kinds of PanelButton; the top bar uses EXIT and PARENTAL_LOCK.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

public enum PANEL_BUTTON_TYPE {
    HANDLE_OPEN, HANDLE_CLOSE, EXIT, PARENTAL_LOCK, ABOUT_DORLEBEX
}
