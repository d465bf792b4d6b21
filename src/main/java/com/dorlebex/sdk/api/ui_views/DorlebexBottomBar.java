/*
 * An ImageView that takes the top bar's height and shows a solid color. When setBackgroundURI
 * finds the downloaded background file, it loads that image through the shared Picasso.
 */
package com.dorlebex.sdk.api.ui_views;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.dorlebex.sdk.api.general.assets_handling.ImageAssetsUtils;
import com.dorlebex.sdk.api.picasso_related.PicassoOk;

import java.io.File;

/**
 * Strip along the bottom of the screen: a solid color, or its downloaded background image.
 */
public class DorlebexBottomBar extends ImageView {
    private final int mBarHeight;

    public DorlebexBottomBar(Context context) {
        super(context);
        // Reusing the top bar's height keeps both strips the same size.
        mBarHeight = DorlebexTopBar.getBarHeight(context);
        setBackgroundColor(Color.parseColor("#39b0c5"));
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Loads the downloaded background image when its file exists; otherwise the solid color stays.
     */
    public void setBackgroundURI() {
        File imageFile = ImageAssetsUtils.getAssetFile(getContext(), ImageAssetsUtils.APP_ASSET_TYPE.BOTTOM_BAR_BACKGROUND);
        if (imageFile.exists()) {
            // The image is set as the view's image and stretched by FIT_XY over the color
            // background.
            PicassoOk.getPicasso(getContext()).load(imageFile).into(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the width it is offered and ignores the height spec, so WRAP_CONTENT and
        // MATCH_PARENT heights both give the bar height.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mBarHeight);
    }
}
