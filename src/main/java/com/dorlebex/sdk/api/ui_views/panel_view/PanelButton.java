/*
 * Renders one fixed-size panel button, either from an image asset file loaded with Picasso or,
 * when that file does not exist, from shapes painted on the canvas for its button type. The
 * constructor runs the init steps in a fixed order. The asset file is chosen first, then size and
 * click animation type are read from shared preferences and scaled. The paint and the rectangles
 * that depend on that size are built next, then the click handler. Clicks report their start and
 * end to a PanelButtonListener around a click animation, and the two setters change what is drawn
 * and request a redraw.
 */
package com.dorlebex.sdk.api.ui_views.panel_view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.dorlebex.sdk.api.general.animations.GenAnimator;
import com.dorlebex.sdk.api.general.assets_handling.ImageAssetsUtils;
import com.dorlebex.sdk.api.general.utils.SDKLogger;
import com.dorlebex.sdk.api.general.utils.ScreenUtils;
import com.dorlebex.sdk.api.general.utils.SharedPreferencesUtils;
import com.dorlebex.sdk.api.picasso_related.PicassoOk;

import java.io.File;

public class PanelButton extends ImageView {

    /**
     * Trace Log
     */
    private final String TAG = PanelButton.class.getSimpleName();

    public interface PanelButtonListener {

        /**
         * Called at the start of every click, before any animation runs.
         */
        void onClickStarted ();
        /**
         * Called only when the type 1 click animation ends; with any other animation type no
         * animation plays and this is not called.
         */
        void onClickEnd ();
    }

    /**
     * Panel type
     */
    private PANEL_TYPE mPanelType;

    /**
     * Panel button type
     * See PANEL_BUTTON_TYPE enum for further details
     */
    private PANEL_BUTTON_TYPE mButtonType;

    /**
     * Panel button listener
     */
    private PanelButtonListener mPanelButtonListener;

    /**
     * Paint
     */
    private Paint mPaint;

    /**
     * Lock body RectF
     */
    private RectF mLockBodyRectF;

    /**
     * Lock icon RectF
     */
    private RectF mLockIconRectF;

    /**
     * White background RectF
     */
    private RectF mWhiteBackgroundRectF;

    /**
     * White background rounded RectF
     */
    private RectF mWhiteBackgroundRoundedRectF;

    /**
     * The file that holds the image asset
     */
    private File mImageFile;

    /**
     * View width value
     */
    private int mWidth;
    /**
     * View height value
     */
    private int mHeight;

    /**
     * Animation type for when the button clicked
     */
    private int mAnimationType;

    /**
     * Checks whether or not the parental lock is active
     */
    private boolean mIsLockActive;

    public PanelButton (Context context, PANEL_TYPE panelType, PANEL_BUTTON_TYPE panelButtonType, PanelButtonListener panelButtonListener) {
        super(context);
        this.mPanelType = panelType;
        this.mButtonType = panelButtonType;
        this.mPanelButtonListener = panelButtonListener;
        // FIT_XY stretches a loaded asset to the fixed measured size and ignores its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        // The fields above must be set first, because the init steps read the panel type, button
        // type and listener.
        initView();
    }

    /**
     * Initializes view
     * See init* methods inner implementation for further details
     */
    private void initView () {
        // Order matters: initImageParameters checks the file chosen here, and initRectF uses the
        // width and height that initImageParameters computes. Running initRectF earlier would
        // build every rectangle from a size of 0.
        initImageFile();
        initImageParameters();
        initPaints();
        initRectF();
        initOnClickAnimation();
    }

    /**
     * Initializes the image file
     * See ImageAssetsUtils.APP_ASSET_TYPE enum for further details
     */
    private void initImageFile () {
        // HANDLE_OPEN and HANDLE_CLOSE share one asset, so when the file exists both look the
        // same; they differ only in the shapes drawn when it does not.
        switch (mButtonType) {
            case HANDLE_OPEN:
                mImageFile = ImageAssetsUtils.getAssetFile(getContext(),
                        ImageAssetsUtils.APP_ASSET_TYPE.PANEL_BUTTON_HANDLE);
                break;
            case HANDLE_CLOSE:
                mImageFile = ImageAssetsUtils.getAssetFile(getContext(),
                        ImageAssetsUtils.APP_ASSET_TYPE.PANEL_BUTTON_HANDLE);
                break;
            case EXIT:
                mImageFile = ImageAssetsUtils.getAssetFile(getContext(),
                        ImageAssetsUtils.APP_ASSET_TYPE.PANEL_BUTTON_EXIT);
                break;
            case PARENTAL_LOCK:
                mImageFile = ImageAssetsUtils.getAssetFile(getContext(),
                        ImageAssetsUtils.APP_ASSET_TYPE.PANEL_BUTTON_PARENTAL_LOCK);
                break;
            case ABOUT_DORLEBEX:
                mImageFile = ImageAssetsUtils.getAssetFile(getContext(),
                        ImageAssetsUtils.APP_ASSET_TYPE.PANEL_BUTTON_ABOUT_DORLEBEX);
                break;
        }
    }

    /**
     * Initializes paint attributes
     */
    private void initPaints () {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(Color.parseColor("#ffffff"));
        // The view is drawn on a software layer that uses this paint.
        setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
    }

    /**
     * Initializes locks rectangle
     * Initializes white background rectangles
     */
    private void initRectF () {
        // All positions are fractions of the scaled size, so the drawing grows with the screen
        // scale factor. Example: at 142 x 142 the lock body spans about 37 to 104 horizontally and
        // 58 to 108 vertically.
        float left, top, right, bottom;

        // Lock body location
        left = mWidth * 0.26056337f; top = mHeight * 0.4084507f;
        right = mWidth * 0.73239434f; bottom = mHeight * 0.7605634f;
        mLockBodyRectF = new RectF(left, top, right, bottom);

        // Lock icon location
        left = mWidth * 0.47887325f; top = mHeight * 0.5492958f;
        right = mWidth * 0.52112675f; bottom = mHeight * 0.6830986f;
        mLockIconRectF = new RectF(left, top, right, bottom);

        // White background location
        switch (mPanelType) {
            // A square-cornered rectangle covers the half of the view on the side named by the
            // panel type, using integer division. Example: TOP with height 142 covers rows 0 to
            // 71, and with height 213 it covers rows 0 to 106.
            case TOP:
                left = 0; top = 0;
                right = mWidth; bottom = mHeight / 2;
                mWhiteBackgroundRectF = new RectF(left, top, right, bottom);
                break;
            case LEFT:
                left = 0; top = 0;
                right = mWidth / 2; bottom = mHeight;
                mWhiteBackgroundRectF = new RectF(left, top, right, bottom);
                break;
            case RIGHT:
                left = mWidth / 2; top = 0;
                right = mWidth; bottom = mHeight;
                mWhiteBackgroundRectF = new RectF(left, top, right, bottom);
                break;
            case BOTTOM:
                left = 0; top = mHeight / 2;
                right = mWidth; bottom = mHeight;
                mWhiteBackgroundRectF = new RectF(left, top, right, bottom);
                break;
        }

        // White background (rounded) location for the whole view
        left = 0; top = 0;
        // The rounded rectangle spans the whole view. Drawn together with the half rectangle, it
        // leaves rounded corners only on the half that the half rectangle does not cover.
        right = mWidth; bottom = mHeight;
        mWhiteBackgroundRoundedRectF = new RectF(left, top, right, bottom);
    }

    /**
     * Initializes the size and click animation type, read from the shared preferences
     * when an image asset exists, scaled by the screen scale factor.
     */
    private void initImageParameters () {
        // The defaults are 142 x 142 and animation type 1. They are kept when no asset file
        // exists, and the stored strings fall back to the same values when they are missing.
        float scaleFactor = ScreenUtils.getScaleFactor(getContext());
        mWidth = 142;
        mHeight = 142;
        mAnimationType = 1;
        // The stored size and animation type apply only when an asset image exists; the drawn
        // fallback keeps the defaults.
        if (mImageFile != null && mImageFile.exists()) {
            String width = SharedPreferencesUtils.loadSharedPreferencesData(getContext(), "PANEL_BUTTON_WIDTH",
                    String.valueOf(mWidth), 0);
            String height = SharedPreferencesUtils.loadSharedPreferencesData(getContext(), "PANEL_BUTTON_HEIGHT",
                    String.valueOf(mHeight), 0);
            String animationType = SharedPreferencesUtils.loadSharedPreferencesData(getContext(), "PANEL_BUTTON_ANIMATION",
                    String.valueOf(mAnimationType), 0);
            // Parsing runs in the order width, height, animation type. A bad value keeps the
            // default for itself and for every value after it, while earlier parsed values stay.
            // Example: width "200" and height "x" give 200 x 142 with type 1.
            try {
                mWidth = Integer.parseInt(width);
                mHeight = Integer.parseInt(height);
                mAnimationType = Integer.parseInt(animationType);
            } catch (Exception ex) {
                SDKLogger.printErrorLog(TAG,"Error when trying to init image parameters: " + ex.getMessage());
            }
        }

        // The compound assignment multiplies as a float and truncates back to int. Example: 142
        // gives 213 at scale 1.5, and 390 at scale 2.75 (390.5 truncated).
        mWidth *= scaleFactor;
        mHeight *= scaleFactor;
    }

    private void initOnClickAnimation () {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mPanelButtonListener != null) {
                    mPanelButtonListener.onClickStarted();
                }
                // Only type 1 has an animation; any other stored value makes a click call
                // onClickStarted alone.
                switch (mAnimationType) {
                    case 1:
                        // The animation runs on the clicked view and is given the panel type.
                        GenAnimator.playPanelButtonClickAnimation(v, mPanelType, new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (mPanelButtonListener != null) {
                                    mPanelButtonListener.onClickEnd();
                                }
                            }

                            // A cancelled click animation does not call onClickEnd.
                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        break;
                }
            }
        });
    }

    private void loadImage () {
        // Loads only while no drawable is set, so once an image is in place later draws do not
        // request it again; setPanelButtonType clears the drawable so that the new asset gets
        // loaded.
        if (mImageFile.exists() && getDrawable() == null) {
            PicassoOk.getPicasso(getContext()).load(mImageFile).into(PanelButton.this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the view always takes its fixed scaled size.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the button shapes if no asset image file exists
        if (!mImageFile.exists()) {

            // Shapes are drawn only when the asset file is absent; otherwise the else branch asks
            // Picasso for the image.
            float left, top, right, bottom;
            float centerX, centerY;
            float radius;

            // Full center values
            centerX = mWidth * 0.5f;
            centerY = mHeight * 0.5f;

            // Base paint color (white)
            mPaint.setColor(Color.parseColor("#ffffff"));

            // Panel button background
            radius = mWidth * 0.14084508f;
            // The half rectangle and the full rounded rectangle together form the background.
            // Example: at width 142 the corner radius is 20.
            canvas.drawRect(mWhiteBackgroundRectF, mPaint);
            canvas.drawRoundRect(mWhiteBackgroundRoundedRectF, radius, radius, mPaint);

            switch (mButtonType) {
                case HANDLE_OPEN:
                    mPaint.setColor(Color.parseColor("#39b0c5"));
                    // A vertical bar is drawn twice, the second time rotated 90 degrees about the
                    // center, which makes a plus sign.
                    left = mWidth * 0.43661973f; top = mHeight * 0.1971831f;
                    right = mWidth * 0.5633803f; bottom = mHeight * 0.8028169f;
                    canvas.drawRect(left, top, right, bottom, mPaint);
                    canvas.save();
                    canvas.rotate(90, centerX, centerY);
                    canvas.drawRect(left, top, right, bottom, mPaint);
                    canvas.restore();
                    break;
                case HANDLE_CLOSE:
                    mPaint.setColor(Color.parseColor("#39b0c5"));
                    left = mWidth * 0.43661973f; top = mHeight * 0.1971831f;
                    right = mWidth * 0.5633803f; bottom = mHeight * 0.8028169f;
                    // The same bar is rotated by +45 and by -45 degrees to form an X; save and
                    // restore stop each rotation from affecting the next draw.
                    canvas.save();
                    canvas.rotate(45, centerX, centerY);
                    canvas.drawRect(left, top, right, bottom, mPaint);
                    canvas.restore();
                    canvas.save();
                    canvas.rotate(-45, centerX, centerY);
                    canvas.drawRect(left, top, right, bottom, mPaint);
                    canvas.restore();
                    break;
                case PARENTAL_LOCK:
                    // Active state: a white circle drawn over a larger colored one leaves a ring
                    // centered above the lock body.
                    if (mIsLockActive) {
                        mPaint.setColor(Color.parseColor("#39b0c5"));
                        radius = mWidth * 0.20422535f;
                        centerX = mWidth * 0.5f;
                        centerY = mHeight * 0.35915494f;
                        canvas.drawCircle(centerX, centerY, radius, mPaint);
                        mPaint.setColor(Color.parseColor("#ffffff"));
                        radius = mWidth * 0.11971831f;
                        centerX = mWidth * 0.5f;
                        centerY = mHeight * 0.35915494f;
                        canvas.drawCircle(centerX, centerY, radius, mPaint);
                    } else {
                        // Inactive state: the ring uses a different color, and a white rectangle
                        // rotated -45 degrees about a point right of center covers part of it
                        // before the inner white circle is drawn.
                        mPaint.setColor(Color.parseColor("#fe9400"));
                        radius = mWidth * 0.20422535f;
                        centerX = mWidth * 0.5f;
                        centerY = mHeight * 0.35915494f;
                        canvas.drawCircle(centerX, centerY, radius, mPaint);
                        centerX = mWidth * 0.69014084f;
                        centerY = mHeight * 0.3697183f;
                        canvas.save();
                        canvas.rotate(-45, centerX, centerY);
                        left = mWidth * 0.5070422f; top = mHeight * 0.2535211f;
                        right = mWidth * 0.87323946f; bottom = mHeight * 0.48591548f;
                        mPaint.setColor(Color.parseColor("#ffffff"));
                        canvas.drawRect(left, top, right, bottom, mPaint);
                        canvas.restore();
                        mPaint.setColor(Color.parseColor("#ffffff"));
                        radius = mWidth * 0.11971831f;
                        centerX = mWidth * 0.5f;
                        centerY = mHeight * 0.35915494f;
                        canvas.drawCircle(centerX, centerY, radius, mPaint);
                    }
                    // The lock body, the lock icon rectangle and a circle centered on the icon's
                    // top edge are drawn the same way in both states, after the ring.
                    mPaint.setColor(Color.parseColor("#39b0c5"));
                    radius = mWidth * 0.07042254f;
                    canvas.drawRoundRect(mLockBodyRectF, radius,radius, mPaint);
                    mPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawRect(mLockIconRectF, mPaint);
                    radius = mWidth * 0.056338027f;
                    centerX = mWidth * 0.5f;
                    centerY = mHeight * 0.5492958f;
                    canvas.drawCircle(centerX, centerY, radius, mPaint);
                    break;
                case ABOUT_DORLEBEX:
                    // Five colored circles overlap, and a white circle drawn last covers their
                    // middle.
                    mPaint.setColor(Color.parseColor("#d90000"));
                    radius = mWidth * 0.15845071f;
                    centerX = mWidth * 0.29929578f;
                    centerY = mHeight * 0.5809859f;
                    canvas.drawCircle(centerX, centerY, radius, mPaint);
                    mPaint.setColor(Color.parseColor("#4aaed3"));
                    radius = mWidth * 0.15845071f;
                    centerX = mWidth * 0.7007042f;
                    centerY = mHeight * 0.5809859f;
                    canvas.drawCircle(centerX, centerY, radius, mPaint);
                    mPaint.setColor(Color.parseColor("#f7da32"));
                    radius = mWidth * 0.17605634f;
                    centerX = mWidth * 0.50352114f;
                    centerY = mHeight * 0.32042253f;
                    canvas.drawCircle(centerX, centerY, radius, mPaint);
                    mPaint.setColor(Color.parseColor("#f79e3d"));
                    radius = mWidth * 0.15845071f;
                    centerX = mWidth * 0.30633804f;
                    centerY = mHeight * 0.41197184f;
                    canvas.drawCircle(centerX, centerY, radius, mPaint);
                    mPaint.setColor(Color.parseColor("#a7d125"));
                    radius = mWidth * 0.15845071f;
                    centerX = mWidth * 0.693662f;
                    centerY = mHeight * 0.41197184f;
                    canvas.drawCircle(centerX, centerY, radius, mPaint);
                    mPaint.setColor(Color.parseColor("#ffffff"));
                    radius = mWidth * 0.17605634f;
                    centerX = mWidth * 0.5f;
                    centerY = mHeight * 0.52112675f;
                    canvas.drawCircle(centerX, centerY, radius, mPaint);
                    break;
            }
        } else {
            // With an asset, drawing is left to ImageView and Picasso.
            loadImage();
        }
    }

    /**
     * Sets a new panel button type
     * @param buttonType panel button type
     */
    public void setPanelButtonType (PANEL_BUTTON_TYPE buttonType) {
        mButtonType = buttonType;
        // Clearing the drawable lets loadImage fetch the new type's asset on the next draw. The
        // size, click animation type and rectangles stay as they were set at construction.
        setImageDrawable(null);
        initImageFile();
        invalidate();
    }

    /**
     * Is only relevant if panel button is of type: parental lock
     * Determines how the lock is drawn
     * @param isLockActive whether or not the parental lock is active
     */
    public void setIsLockActive (boolean isLockActive) {
        this.mIsLockActive = isLockActive;
        // The flag changes the drawing only for PARENTAL_LOCK when no asset file exists.
        invalidate();
    }
}
