package com.fenlavan.spicyvideocall.livecallchat.View;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Opens a camera by id and shows its preview through a CameraPreview child filling this view.
 */
public class Came_SvcG_raView extends FrameLayout {
    private Camera camera;
    /**
     * -1 while no camera is open. startCamera and stopCamera keep this in step with camera.
     */
    private int cameraId = -1;
    private CameraPreview preview;
    private OrientationEventListener orientationListener;
    private boolean useOrientationListener = false;
    /**
     * Display rotation the preview was last turned for, as a Surface.ROTATION_* value.
     */
    private int lastRotation = -1;

    public Came_SvcG_raView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The id of the first camera facing that way (Camera.CameraInfo.CAMERA_FACING_*), -1 when none.
     */
    public static int getCameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Camera ids run from 0 to the count minus one, and the first match wins.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Any camera already open is released first; an id of -1 leaves the view empty.
     */
    public void startCamera(int id) {
        // The previous camera is released first, because open fails on a camera that is still
        // held.
        stopCamera();
        if (id == -1) {
            return;
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.d("View", "Error opening camera: " + e.getMessage());
            return;
        }
        cameraId = id;
        // Reset so that updateOrientation does not skip because the rotation matches the earlier
        // camera's.
        lastRotation = -1;
        // The angle is set before the preview is attached.
        updateOrientation();
        preview = new CameraPreview(getContext(), camera);
        addView(preview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (useOrientationListener) {
            getOrientationListener().enable();
        }
    }

    public void stopCamera() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        if (preview != null) {
            // The preview is detached from the camera before the camera is released.
            preview.setCamera(null);
            removeView(preview);
            preview = null;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        cameraId = -1;
    }

    /**
     * While on, the preview is turned again whenever the display rotation changes.
     */
    public void setUseOrientationListener(boolean use) {
        useOrientationListener = use;
        if (!use && orientationListener != null) {
            orientationListener.disable();
        } else if (use && camera != null) {
            getOrientationListener().enable();
        }
    }

    private OrientationEventListener getOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(getContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Unknown means the device lies flat, and those events are ignored.
                    if (orientation != ORIENTATION_UNKNOWN) {
                        updateOrientation();
                    }
                }
            };
        }
        return orientationListener;
    }

    /**
     * Turns the preview so it is upright for the current display rotation; a front camera's
     * preview is mirrored, so its angle is counted the other way.
     */
    private void updateOrientation() {
        if (camera == null) {
            return;
        }
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        // The listener fires on every small tilt. Only a change of display rotation turns the
        // preview again.
        if (rotation == lastRotation) {
            return;
        }
        lastRotation = rotation;
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front, orientation 270: degrees 0 gives (360-270)%360 = 90, and degrees 90 gives
            // (360-0)%360 = 0. Back, orientation 90, degrees 90: (90-90+360)%360 = 0.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        try {
            camera.setDisplayOrientation(result);
        } catch (RuntimeException e) {
            Log.d("View", "Error turning camera preview: " + e.getMessage());
        }
    }
}
