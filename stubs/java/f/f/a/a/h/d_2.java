// Stands in for the video player manager library's single-player manager (not served): one video plays at a time.
package f.f.a.a.h;

import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import f.f.a.a.i.b_2;

public class d_2<T extends b_2> {

    private VideoPlayerView currentPlayer;
    private String currentUrl;

    /**
     * Plays url in player for the item meta, stopping the video playing before. The same url in
     * the player already playing it keeps playing.
     */
    public void a(T meta, VideoPlayerView player, String url) {
        if (player == currentPlayer && url != null && url.equals(currentUrl)) {
            return;
        }
        d();
        currentPlayer = player;
        currentUrl = url;
        player.play(url);
    }

    /** Stops the playing video, if any. */
    public void d() {
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
        currentPlayer = null;
        currentUrl = null;
    }
}
