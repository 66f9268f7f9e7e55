// Stands in for the video player manager library's video item (not served): what BaseVideoItem implements to play and stop its video.
package f.f.a.a.h;

import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import f.f.a.a.i.b_2;

public interface c_2 {

    /** Plays this item's video in player through manager. */
    void a(b_2 currentItemMetaData, VideoPlayerView player, d_2<b_2> manager);

    /** Stops this item's video through manager. */
    void a(d_2<b_2> manager);
}
