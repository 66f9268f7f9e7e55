// Stands in for the video player manager library's player event listener (not served); VideoPlayerView calls it on the main thread.
package com.volokh.danylo.video_player_manager.ui.a;

public interface g_2 {

    /** Prepared; playback starts. */
    void a();

    /** Video size known. */
    void a(int width, int height);

    /** Buffering progress in percent. */
    void a(int percent);

    /** Played to the end. */
    void b();

    /** Playback failed, with MediaPlayer's what and extra codes. */
    void b(int what, int extra);

    /** Stopped and released. */
    void c();
}
