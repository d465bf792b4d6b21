/*
 * Plays a one-time onboarding overlay made of a full-size tinted background and a centered
 * OnBoardingCloud, both hidden until animateView runs. After a short delay the background fades in
 * while the cloud drops in. Once the drop ends and a further pause passes, the background fades
 * out and the cloud pops out together. The caller's OnBoardingCloudInterface is told of the finish
 * when the background fade-out ends or is cancelled, not when the cloud's pop-out ends.
 */
package com.dorlebex.sdk.api.ui_views;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.general.animations.GenAnimator;
import com.dorlebex.sdk.api.general.utils.AnimationsUtils;

public class OnBoardingView extends RelativeLayout {

    /**
     *  Shared Preferences Key
     */
    public final static String ON_BOARDING_SHARED_PREFERENCES_KEY = "ON_BOARDING_SHARED_PREFERENCES_KEY";

    /**
     * OnBoardingCloudInterface
     */
    public interface OnBoardingCloudInterface {
        /**
         * Called once the background fade-out ends or is cancelled, after the background has been
         * set to GONE.
         */
        void onFinished ();
    }

    /**
     * OnBoardingCloudInterface
     */
    private OnBoardingCloudInterface mOnBoardingCloudInterface;

    /**
     *  OnBoardingCloud
     */
    private OnBoardingCloud mOnBoardingCloud;

    /**
     * Background View
     */
    private View mBackgroundView;

    /**
     * Duration of entering in-cloud animation delay
     */
    private final long ON_BOARDING_ENTER_DELAY_ANIMATION    = 500;
    /**
     * Duration of exiting in-cloud animation delay
     */
    private final long ON_BOARDING_EXIT_DELAY_ANIMATION     = 2200;
    /**
     * Duration of background fade in animation
     */
    private final long FADE_IN_ANIMATION_DURATION           = 1000;
    /**
     * Duration of background fade out animation
     */
    private final long FADE_OUT_ANIMATION_DURATION          = 700;

    public OnBoardingView(Context context) {
        super(context);
        // Both children are built here, so they already exist when animateView is called.
        initView();
    }

    private void initView () {
        // The background is added before the cloud, so the RelativeLayout draws the cloud above
        // it.
        initBackgroundView();
        initOnBoardingCloud();
    }

    private void initBackgroundView () {
        mBackgroundView = new View(getContext());
        mBackgroundView.setBackgroundColor(Color.parseColor("#5004a0e1"));
        // Because it is clickable, the background consumes touches that land on it while it is
        // visible, so views beneath the overlay don't get them; once it is GONE it stops doing so.
        mBackgroundView.setClickable(true);
        // Starts INVISIBLE and is shown only when its fade-in starts.
        mBackgroundView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams backgroundViewLL = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(mBackgroundView, backgroundViewLL);
    }

    private void initOnBoardingCloud () {
        mOnBoardingCloud = new OnBoardingCloud(getContext());
        mOnBoardingCloud.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams onBoardingCloudLL = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centered in this layout and sized to its own content.
        onBoardingCloudLL.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(mOnBoardingCloud, onBoardingCloudLL);
    }

    public void animateView (OnBoardingCloudInterface onBoardingCloudInterface) {
        // Stored in a field that is read only when the fade-out finishes, so a second call before
        // then replaces the listener the first run will notify.
        this.mOnBoardingCloudInterface = onBoardingCloudInterface;
        // The sequence starts after a 500 ms delay; the 1000 ms background fade-in and the cloud
        // drop then run at the same time.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationsUtils.animateFade(mBackgroundView, true, FADE_IN_ANIMATION_DURATION, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Made visible when the fade starts, so the fade-in is seen from its first
                        // frame.
                        mBackgroundView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                GenAnimator.playOnBoardingCloudDropAnimation(mOnBoardingCloud, new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The cloud becomes visible only when its drop animation begins.
                        mOnBoardingCloud.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The cloud stays on screen for 2200 ms after landing before the exit
                        // animations start. Example: with the 500 ms enter delay, the exit begins
                        // 2700 ms plus the drop's own duration after animateView is called.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AnimationsUtils.animateFade(mBackgroundView, false, FADE_OUT_ANIMATION_DURATION, new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Set to GONE rather than INVISIBLE, so the background no
                                        // longer takes touches or layout space.
                                        mBackgroundView.setVisibility(View.GONE);
                                        if (mOnBoardingCloudInterface != null) {
                                            mOnBoardingCloudInterface.onFinished();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        // A cancelled fade-out finishes the same way as a
                                        // completed one, so the listener is still notified.
                                        mBackgroundView.setVisibility(View.GONE);
                                        if (mOnBoardingCloudInterface != null) {
                                            mOnBoardingCloudInterface.onFinished();
                                        }
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                // The pop-out runs alongside the 700 ms background fade-out; its
                                // end only hides the cloud and has no effect on when onFinished
                                // fires.
                                GenAnimator.playPopOutAnimation(mOnBoardingCloud, new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        mOnBoardingCloud.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }
                        }, ON_BOARDING_EXIT_DELAY_ANIMATION);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }, ON_BOARDING_ENTER_DELAY_ANIMATION);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
