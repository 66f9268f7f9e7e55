// Stands in for the video player manager library's player view (not served): plays a URL with the platform MediaPlayer.
package com.volokh.danylo.video_player_manager.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.volokh.danylo.video_player_manager.ui.a.g_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Shows the video on its texture once the texture is available. Player events reach the g_2
 * listeners on the main thread.
 */
public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    private final List<g_2> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private Surface surface;

    public VideoPlayerView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void a(g_2 listener) {
        listeners.add(listener);
    }

    /** Pauses the video while it plays. */
    public void j() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Starts the prepared video again: resumes after a pause, replays after the end. */
    public void n() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    /** Stops whatever this view plays and starts url once it is prepared. */
    public void play(String url) {
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mp.start();
            notifyListeners(g_2::a);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> notifyListeners(l -> l.a(width, height)));
        player.setOnBufferingUpdateListener((mp, percent) -> notifyListeners(l -> l.a(percent)));
        player.setOnCompletionListener(mp -> notifyListeners(g_2::b));
        player.setOnErrorListener((mp, what, extra) -> {
            notifyListeners(l -> l.b(what, extra));
            return true;
        });
        try {
            player.setDataSource(url);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            notifyListeners(l -> l.b(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
        }
    }

    /** Stops and releases the player, if any, and reports it stopped. */
    public void stop() {
        if (mediaPlayer != null) {
            release();
            notifyListeners(g_2::c);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void notifyListeners(Consumer<g_2> event) {
        Runnable delivery = () -> {
            for (g_2 listener : new ArrayList<>(listeners)) {
                event.accept(listener);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            mainHandler.post(delivery);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
