/*
 * Turns raw touch events on a view into four swipe callbacks. onTouch feeds each event to a
 * GestureDetector, whose inner listener classifies every fling by its dominant axis and calls the
 * matching onSwipe method. Those methods do nothing until a subclass overrides them.
 */
package com.fenlavan.spicyvideocall.livecallchat;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A swipe must exceed both limits: distance in pixels and velocity in pixels per second.
         */
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;
        private static final int SWIPE_DISTANCE_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture, so the detector keeps receiving its later events
            // and can report the fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis, and a tie goes to the vertical branch.
                // Example: diffX 150, diffY 40 and velocityX 300 call onSwipeRight; diffX -80 does
                // nothing, because 80 is not above 100.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }

                }
                else if (Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                // Any exception is printed and the fling is reported as unhandled.
                exception.printStackTrace();
            }
            return result;
        }
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes the event whenever the detector returns true, which includes every down event.
        return gestureDetector.onTouchEvent(event);
    }
}
