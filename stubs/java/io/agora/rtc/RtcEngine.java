// Stands in for the Agora video-call engine (io.agora.rtc.RtcEngine): no media, renderer or network.
package io.agora.rtc;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One engine at a time: create replaces the live one, destroy releases it, and every call on a
 * released engine does nothing and returns ERR_NOT_INITIALIZED. Events reach the handler in order
 * on one background thread. Joining a channel reports this user (the uid passed, or one chosen by
 * the engine when it is 0) and then the partner placed in that channel, whose uid is taken from
 * the channel name: its hash as a positive int, or 1 (2 when this user is 1) when that is 0 or
 * equals this user's uid. The partner stays until the channel is left or, as when the other side
 * hangs up, the host calls partnerLeaves().
 */
public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine engine;

    private final IRtcEngineEventHandler handler;
    private final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "RtcEngine-events");
        thread.setDaemon(true);
        return thread;
    });
    private boolean released;
    private String channel;
    private int partner;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The context and appId are ignored here, so creation never fails, unlike Agora's create,
     * which throws when initialization fails.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        destroy();
        engine = new RtcEngine(handler);
        return engine;
    }

    public static synchronized void destroy() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private synchronized void release() {
        released = true;
        channel = null;
        // Events already queued, such as a leave just before destroy, are still delivered.
        events.shutdown();
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (released) {
            return ERR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        int partner = channelName.hashCode() & Integer.MAX_VALUE;
        int uid = optionalUid != 0 ? optionalUid : (partner == 1 ? 2 : 1);
        if (partner == 0 || partner == uid) {
            partner = uid == 1 ? 2 : 1;
        }
        this.partner = partner;
        final int remoteUid = partner;
        final long start = SystemClock.elapsedRealtime();
        events.execute(() -> {
            handler.onJoinChannelSuccess(channelName, uid, elapsedSince(start));
            handler.onUserJoined(remoteUid, elapsedSince(start));
            // The size is fixed at 640x360 here, while Agora reports the decoded stream's real
            // size.
            handler.onFirstRemoteVideoDecoded(remoteUid, 640, 360, elapsedSince(start));
        });
        return 0;
    }

    /** The partner in the live engine's channel hangs up: reports onUserOffline (reason 0, quit). */
    public static synchronized void partnerLeaves() {
        final RtcEngine current = engine;
        if (current != null && current.channel != null) {
            final int remoteUid = current.partner;
            current.events.execute(() -> current.handler.onUserOffline(remoteUid, 0));
        }
    }

    /** Leaving while in no channel reports nothing. */
    public synchronized int leaveChannel() {
        if (released) {
            return ERR_NOT_INITIALIZED;
        }
        if (channel != null) {
            channel = null;
            events.execute(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    public synchronized int enableVideo() {
        return released ? ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return released ? ERR_NOT_INITIALIZED : 0;
    }

    /**
     * Nothing is ever drawn into the view here, unlike Agora, which renders video into it.
     */
    public synchronized int setupLocalVideo(VideoCanvas local) {
        return released ? ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int setupRemoteVideo(VideoCanvas remote) {
        return released ? ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int muteLocalAudioStream(boolean muted) {
        return released ? ERR_NOT_INITIALIZED : 0;
    }

    public synchronized int switchCamera() {
        return released ? ERR_NOT_INITIALIZED : 0;
    }

    private static int elapsedSince(long start) {
        return (int) (SystemClock.elapsedRealtime() - start);
    }
}
