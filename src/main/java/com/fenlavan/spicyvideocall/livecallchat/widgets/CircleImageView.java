/*
 * An image view that masks what it draws to a circle, or to a rounded rectangle when the
 * rcRoundCorner attribute gives a radius. The constructor reads that attribute and prepares two
 * paints. onMeasure rebuilds the mask path from the measured size. draw then composites the normal
 * image drawing through that path using two offscreen layers. setClip(false) turns the masking
 * off, so the view draws as a plain image view.
 */
package com.fenlavan.spicyvideocall.livecallchat.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenlavan.spicyvideocall.livecallchat.R;

public class CircleImageView extends androidx.appcompat.widget.AppCompatImageView {
    public static final int[] ATTRS = {R.attr.rcRoundCorner};

    private Paint bitmapPaint;
    private Path clipPath;
    private Paint maskPaint;
    /**
     * Pixel radius read from rcRoundCorner. The value -1 means the attribute was absent and
     * selects a full circle.
     */
    private int cornerRadius;
    private boolean clip;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipPath = new Path();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clip = true;
        cornerRadius = -1;
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(Color.BLACK);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN keeps source pixels only where the destination is already covered, which is how
        // the drawn path acts as a mask.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            // Index 0 refers to ATTRS[0]. The value -1 is returned when the attribute is not set.
            cornerRadius = a.getDimensionPixelSize(0, -1);
            a.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (clip) {
            float w = getMeasuredWidth();
            float h = getMeasuredHeight();

            // The outer layer receives the mask shape, filled in opaque black.
            canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);

            canvas.drawPath(clipPath, bitmapPaint);
            // When restored, the inner layer is composited onto the outer one through maskPaint,
            // so the image drawn into it survives only inside the path.
            canvas.saveLayer(0, 0, w, h, maskPaint, Canvas.ALL_SAVE_FLAG);

            super.draw(canvas);

            // The first restore pops the inner layer and applies the SRC_IN merge. The second
            // restore pops the outer layer onto the canvas.
            canvas.restore();
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a measured size of 200 by 100 gives a circle of radius 50 centred at (100, 50),
        // touching the top and bottom edges.
        float radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2f;
        // The path is rebuilt on every measure, so it matches the measured size that draw also
        // reads.
        clipPath.reset();
        if (cornerRadius == -1) {
            clipPath.addCircle(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f, radius, Path.Direction.CCW);
        } else {
            clipPath.addRoundRect(
                    new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight()),
                    cornerRadius,
                    cornerRadius,
                    Path.Direction.CCW);
        }
    }

    /**
     * The flag is read on the next draw; nothing here requests a redraw.
     */
    public void setClip(boolean clip) {
        this.clip = clip;
    }
}
