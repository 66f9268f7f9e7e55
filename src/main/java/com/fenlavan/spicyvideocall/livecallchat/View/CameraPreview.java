/*
 * Shows a live camera preview on this view's own surface. The constructor registers the view as
 * its holder's callback. surfaceCreated attaches the held camera once the surface exists, and
 * surfaceChanged restarts the preview through startPreview. startPreview stops the current
 * camera's preview, swaps in the given camera and attaches it to the same holder. The camera field
 * is replaced by setCamera and read by each of these paths.
 */
package com.fenlavan.spicyvideocall.livecallchat.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

@SuppressLint("ViewConstructor")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void startPreview(Camera newCamera) {
        // Without a surface there is nothing to draw on, so nothing happens here; surfaceCreated
        // starts the preview once the surface exists.
        if (this.holder.getSurface() == null) {
            return;
        }

        try {
            // A null camera throws here and the same catch swallows it.
            this.camera.stopPreview();
        } catch (Exception e) {
            // The previous preview may not be running.
        }

        setCamera(newCamera);

        try {
            this.camera.setPreviewDisplay(this.holder);
            this.camera.startPreview();
        } catch (Exception e) {
            // Any failure, including a null camera, is only logged and not rethrown.
            Log.d("View", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (this.camera != null) {
                // Skipped while no camera is set, so a camera given later through setCamera starts
                // only on the next startPreview or surfaceChanged.
                this.camera.setPreviewDisplay(surfaceHolder);
                this.camera.startPreview();
            }
        } catch (IOException e) {
            Log.d("View", "Error setting camera preview: " + e.getMessage());
        }
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Passes the current camera, so a size or format change stops the preview and reattaches
        // it to the same holder.
        startPreview(this.camera);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
