/*
 * A horizontally scrolling strip of bitmaps configured from XML attributes. The constructor
 * decodes the frames through the static decoder, repeats each one by its repeat count, and builds
 * frameOrder, a cyclic list of indices into them. Each onDraw tiles frames from offsetX across the
 * clip width, drops the leading frame once it has scrolled fully off, moves offsetX by the speed
 * and schedules the next draw while running. start and stop switch that self-rescheduling loop on
 * and off, and a negative speed mirrors the drawing so the strip moves the other way.
 */
package com.fenlavan.spicyvideocall.livecallchat.CommonClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.fenlavan.spicyvideocall.livecallchat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;


public class ParallaxView extends View {
    /**
     * The same Bitmap can appear here several times in a row, once per repeat.
     */
    private List<Bitmap> frames;
    private boolean running;

    // indices into frames, in the order they are drawn
    private int frameOrder[];

    /**
     * Position in frameOrder of the leftmost drawn frame.
     */
    private int frameIndex = 0;
    /**
     * Height of the tallest frame, used as the measured height.
     */
    private int maxHeight = 0;

    private float speed;

    private Rect clipBounds = new Rect();
    /**
     * The leftmost frame's left edge. It starts at 0 and decreases by |speed| on each draw.
     */
    private float offsetX = 0;


    public ParallaxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by position in the ParallaxView styleable: 0 start mode, 1
        // repeat-count array, 2 order length, 3 speed, 4 frame source.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ParallaxView, 0, 0);
        int mode;
        try {
            mode = ta.getInt(0, 0);
            // The default of 10 is taken as pixels, not converted from dp.
            speed = ta.getDimension(3, 10);
            int length = ta.getInt(2, 1000);
            int repeat = ta.getResourceId(1, 0);
            int[] repeatCount = new int[0];
            if (repeat > 0) {
                repeatCount = getResources().getIntArray(repeat);
            }
            // the layout editor always previews a single frame
            int type;
            if (isInEditMode()) {
                type = TypedValue.TYPE_STRING;
            } else {
                type = ta.peekValue(4).type;
            }
            int frameExtra = 0;
            // A reference value is read as an array of frame resources; a string value is read as
            // one drawable resource id.
            if (type == TypedValue.TYPE_REFERENCE) {
                int framesId  = ta.getResourceId(4, 0);

                TypedArray framesRes = getResources().obtainTypedArray(framesId);
                try {
                    for (int i : repeatCount) {
                        // The sum of the repeat counts only sizes the list's initial capacity.
                        frameExtra += i;
                    }

                    frames = new ArrayList<>(Math.max(framesRes.length(), frameExtra));
                    for (int i = 0; i < framesRes.length(); i++) {
                        int repeats = 1;
                        if (repeatCount.length > 0 && i < repeatCount.length) {
                            // A frame with no repeat count is used once, and a count below 1 is
                            // raised to 1. For example, frames a,b,c with counts {2,0} give
                            // a,a,b,c.
                            repeats = Math.max(1, repeatCount[i]);
                        }
                        int res = framesRes.getResourceId(i, 0);
                        Bitmap frame = decoder.decode(getContext(), res);
                        for (int j = 0; j < repeats; j++) {
                            frames.add(frame);
                        }
                        maxHeight = Math.max(frame.getHeight(), maxHeight);
                    }
                    new Random();
                    // The order cycles through the loaded frames, e.g. length 7 over five frames
                    // gives 0,1,2,3,4,0,1.
                    frameOrder = new int[length];
                    // Indices cover the expanded list, so a,a,b,c with length 5 gives 0,1,2,3,0,
                    // which draws a,a,b,c,a.
                    int index = 0;
                    for (int i = 0; i < frameOrder.length; i++) {
                        if(index == frames.size()){
                             index = 0;
                        }
                         frameOrder[i] = index;
                         index = index+1;
                    }
                } finally {
                    framesRes.recycle();
                }
            } else if (type == TypedValue.TYPE_STRING) {
                int id  = ta.getResourceId(4, 0);
                Bitmap bitmap = decoder.decode(getContext(), id);
                if (bitmap != null) {
                    frames = Collections.singletonList(bitmap);
                    frameOrder = new int[]{ 0 };
                    maxHeight = frames.get(0).getHeight();
                } else {
                    // An empty list makes onDraw return before touching frameOrder.
                    frames = Collections.emptyList();
                }
            }
        } finally {
            ta.recycle();
        }

        // Mode 0 animates at once; any other mode waits for start().
        if (mode == 0) {
            start();
        }
    }

    private Bitmap getFrame(int toIndex) {
        return frames.get(frameOrder[toIndex]);
    }

    public void stop() {
        if (running) {
            running = false;
            // Triggers one more draw that doesn't reschedule, which freezes the strip.
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode()) return;

        super.onDraw(canvas);
        if (canvas == null || frames.isEmpty()) return;

        canvas.getClipBounds(clipBounds);

        // Once the first frame is fully off screen, its width is added back and the next order
        // position leads. For example, with 100-pixel frames, offsetX -130 becomes -30 and
        // frameIndex advances by one.
        while (offsetX <= -getFrame(frameIndex).getWidth()) {
            offsetX += getFrame(frameIndex).getWidth();
            frameIndex = (frameIndex + 1) % frameOrder.length;
        }

        int i = 0;
        float x = offsetX;
        // With a 250-pixel clip, offsetX -30 and 100-pixel frames, frames are drawn at -30, 70 and
        // 170, wrapping through frameOrder.
        while (x < clipBounds.width()) {
            Bitmap frame = getFrame((frameIndex + i) % frameOrder.length);
            float frameWidth = frame.getWidth();
            canvas.drawBitmap(frame, computeDrawX(frameWidth, x), 0f, null);
            x += frameWidth;
            i++;
        }

        // A speed of 0 or a stopped view ends the loop, because no further draw is scheduled.
        if (running && speed != 0) {
            offsetX -= Math.abs(speed);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height spec is ignored; the height is always maxHeight.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), maxHeight);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (running) {
            // Restarts the loop, which may have ended while the speed was 0.
            postInvalidateOnAnimation();
        }
    }

    private float computeDrawX(float frameWidth, float x) {
        if (speed < 0) {
            // Mirrors across the clip width, so frames move right. For example, clip 250, frame
            // 100 and x -30 give 180.
            return clipBounds.width() - frameWidth - x;
        } else {
            return x;
        }
    }

    public void start() {
        // The guard keeps repeated calls from scheduling extra draw loops.
        if (!running) {
            running = true;
            postInvalidateOnAnimation();
        }
    }

    /**
     * Shared by every instance and read in the constructor, so a replacement must be set before
     * the view is inflated.
     */
    public static BitmapDecoder decoder = new BitmapDecoder() {

        @Override
        public Bitmap decode(Context context, int id) {
            return BitmapFactory.decodeResource(context.getResources(), id);
        }
    };

}
