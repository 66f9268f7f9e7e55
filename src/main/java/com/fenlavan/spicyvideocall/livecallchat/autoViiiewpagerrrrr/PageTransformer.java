/*
 * Animates ViewPager pages as they move, in one of four styles chosen at construction.
 * transformPage receives each page's offset from the centre: 0 is centred, -1 is one page to the
 * left and 1 is one page to the right. FLOW only rotates the page around its Y axis. The other
 * styles compute an alpha, a horizontal translation and a uniform scale, and apply them together
 * at the end.
 */
package com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageTransformer implements ViewPager.PageTransformer {
    private static final float DEPTH_MIN_ALPHA = 0.0f;
    private static final float DEPTH_MIN_SCALE = 0.75f;
    private static final float SLIDE_MIN_ALPHA = 0.35f;
    private static final float SLIDE_MIN_SCALE = 0.85f;
    private static final float ZOOM_MIN_SCALE = 0.85f;
    private final TransformType transformType;

    public enum TransformType {
        FLOW,
        DEPTH,
        ZOOM,
        SLIDE_OVER
    }

    public PageTransformer(TransformType transformType) {
        this.transformType = transformType;
    }

    @Override
    public void transformPage(View view, float position) {
        float alpha;
        float scale;
        float translationX;
        float baseAlpha = 1.0f;
        switch (this.transformType) {
            case FLOW:
                // At position 1 the page is turned -30 degrees. Alpha, translation and scale are
                // left untouched in this style.
                view.setRotationY(position * -30.0f);
                return;
            case SLIDE_OVER:
                if (position < 0.0f && position > -1.0f) {
                    // For a page leaving to the left, scale shrinks from 1 toward 0.85 and alpha
                    // from 1 toward 0.35. At position -0.5, scale = 0.85 + 0.5 * 0.15 = 0.925 and
                    // alpha = max(0.35, 0.5) = 0.5.
                    scale = SLIDE_MIN_SCALE + (Math.abs(Math.abs(position) - 1.0f) * 0.14999998f);
                    baseAlpha = Math.max(SLIDE_MIN_ALPHA, 1.0f - Math.abs(position));
                    float minTranslation = (float) (-view.getWidth());
                    float offset = position * minTranslation;
                    // In this range the offset is positive and so always above the negative
                    // minimum. That gives translationX = |position| * width, which cancels the
                    // pager's slide and keeps the leaving page in place.
                    translationX = offset > minTranslation ? offset : 0.0f;
                    alpha = baseAlpha;
                    break;
                } else {
                    // Pages at or right of centre, or fully off screen, are reset to normal.
                    scale = 1.0f;
                    translationX = 0.0f;
                    alpha = baseAlpha;
                    break;
                }
            case DEPTH:
                if (position > 0.0f && position < 1.0f) {
                    // A page entering from the right grows from 0.75 to 1, fades in, and is
                    // shifted back by position * width so it stays put. At position 0.5: scale
                    // 0.875, alpha 0.5.
                    scale = DEPTH_MIN_SCALE + ((1.0f - Math.abs(position)) * 0.25f);
                    baseAlpha = 1.0f - position;
                    translationX = ((float) view.getWidth()) * (-position);
                    alpha = baseAlpha;
                    break;
                } else {
                    scale = 1.0f;
                    translationX = 0.0f;
                    alpha = baseAlpha;
                    break;
                }
            case ZOOM:
                if (position < -1.0f || position > 1.0f) {
                    scale = 1.0f;
                    translationX = 0.0f;
                    alpha = baseAlpha;
                    break;
                } else {
                    // Scale is 1 - |position|, floored at 0.85. At |position| 0.1 the scale is
                    // 0.9, and the translation pulls the page toward the centre by half its width
                    // margin minus a quarter of its height margin.
                    float max = Math.max(ZOOM_MIN_SCALE, 1.0f - Math.abs(position));
                    float height = (((float) view.getHeight()) * (1.0f - max)) / 2.0f;
                    float width = (((float) view.getWidth()) * (1.0f - max)) / 2.0f;
                    float zoomTranslation = position < 0.0f ? width - (height / 2.0f) : -width + (height / 2.0f);
                    // Alpha rises linearly from 0 at scale 0.85 to 1 at scale 1, where the divisor
                    // is about 1 - 0.85. At scale 0.9, alpha = 0.05 / 0.15, about 0.33.
                    float zoomAlpha = 0.0f + (((max - ZOOM_MIN_SCALE) / 0.14999998f) * 1.0f);
                    scale = max;
                    translationX = zoomTranslation;
                    alpha = zoomAlpha;
                    break;
                }
            default:
                return;
        }
        view.setAlpha(alpha);
        view.setTranslationX(translationX);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
