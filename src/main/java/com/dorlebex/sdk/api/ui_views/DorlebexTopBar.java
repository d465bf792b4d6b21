/*
 * Builds a title strip at the shared bar height and two PanelButtons hung from the top edge: the
 * parental lock on the left, hidden by default, and exit on the right. Only the exit button
 * forwards anything: when its click starts, it calls the listener set through
 * setDorlebexTopBarListener. getBarHeight is package-visible so the bottom bar can match the
 * strip's height.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.sdk.api.general.utils.Utils;
import com.dorlebex.sdk.api.ui_views.panel_view.PANEL_BUTTON_TYPE;
import com.dorlebex.sdk.api.ui_views.panel_view.PANEL_TYPE;
import com.dorlebex.sdk.api.ui_views.panel_view.PanelButton;

/**
 * Strip along the top of the screen with a title, a parental lock icon and an exit button. The
 * buttons hang from the top edge and may reach below the strip; outside them no touch is taken.
 */
public class DorlebexTopBar extends RelativeLayout {
    /**
     * Strip height, and the bottom bar's, as a fraction of the longer screen side, the same as the
     * feed's padding.
     */
    private static final float BAR_HEIGHT_RATIO = 0.061458334f;
    /**
     * Sp units follow the user's font scale.
     */
    private static final int TITLE_TEXT_SIZE_SP = 20;

    public interface DorlebexTopBarListener {
        void onExitClicked(View view);
    }

    private DorlebexTopBarListener mDorlebexTopBarListener;
    private TextView mTitleView;
    private PanelButton mParentalLockButton;
    private PanelButton mExitButton;

    public DorlebexTopBar(Context context, boolean isTransparent) {
        super(context);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP);
        mTitleView.setGravity(Gravity.CENTER);
        // A transparent bar draws no strip color, only the white title text.
        if (!isTransparent) {
            mTitleView.setBackgroundColor(Color.parseColor("#39b0c5"));
        }
        // Only the title gets the bar height; the buttons wrap their content and can be taller
        // than the strip.
        addView(mTitleView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getBarHeight(context)));

        // Created without a listener, so the bar itself handles no tap on this button.
        mParentalLockButton = new PanelButton(context, PANEL_TYPE.TOP, PANEL_BUTTON_TYPE.PARENTAL_LOCK, null);
        // GONE rather than INVISIBLE, so the button takes no room until
        // showParentalLockIcon(true).
        mParentalLockButton.setVisibility(GONE);
        RelativeLayout.LayoutParams lockParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lockParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(mParentalLockButton, lockParams);

        mExitButton = new PanelButton(context, PANEL_TYPE.TOP, PANEL_BUTTON_TYPE.EXIT, new PanelButton.PanelButtonListener() {
            @Override
            public void onClickStarted() {
                // Fires from onClickStarted, not onClickEnd. Nothing happens while no listener is
                // set, and the exit button is passed as the view.
                if (mDorlebexTopBarListener != null) {
                    mDorlebexTopBarListener.onExitClicked(mExitButton);
                }
            }

            @Override
            public void onClickEnd() {
            }
        });
        RelativeLayout.LayoutParams exitParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        exitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mExitButton, exitParams);
    }

    static int getBarHeight(Context context) {
        Point point = Utils.getScreenSize(context);
        // Uses the longer side so the height doesn't change with orientation; a 2560 px side gives
        // 157.33, which is truncated to 157.
        return (int) (Math.max(point.x, point.y) * BAR_HEIGHT_RATIO);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void showParentalLockIcon(boolean show) {
        mParentalLockButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setDorlebexTopBarListener(DorlebexTopBarListener listener) {
        this.mDorlebexTopBarListener = listener;
    }
}
