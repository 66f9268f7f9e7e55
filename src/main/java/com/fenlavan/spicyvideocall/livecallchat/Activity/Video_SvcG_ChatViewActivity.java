package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.CommonUtils;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.SessionHelper;
import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.SwipeTouchListener;
import com.fenlavan.spicyvideocall.livecallchat.api.ServiceFactory;
import com.fenlavan.spicyvideocall.livecallchat.response.CallerResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.ChatUserResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.SimpleResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.WalletResponse;
import com.fenlavan.spicyvideocall.livecallchat.widgets.CircleImageView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.models.UserInfo;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Video_SvcG_ChatViewActivity extends AppCompatActivity {

    public Dialog loadingDialog, insufficientDialog, purchaseDialog, backDialog, disconnectedDialog, noUsersDialog;
    private final static String logTag = Video_SvcG_ChatViewActivity.class.getSimpleName();

    /**
     * True until the call's end is reported. onLeaveChannel clears it and onUserJoined sets it
     * back, so reportCallEnded runs at most once per call.
     */
    boolean callEndHandled = true;

    TextView connectingText, userNameText, loadingUserNameText, errorText;
    CircleImageView profileImage, loadingProfileImage;

    private FrameLayout localContainer;
    private RelativeLayout remoteContainer;
    private SurfaceView localSurface, remoteSurface;

    private boolean inCall;
    private boolean audioMuted;

    private RtcEngine rtcEngine;
    private InterstitialAd pendingInterstitialAd, backInterstitialAd;
    int retryCount = 0;
    /**
     * Cleared by showPurchaseDialog and showInsufficientDialog so an SDK error does not stack the
     * no-users dialog over a balance prompt. Nothing shown sets it back to true.
     */
    boolean showRetryDialog = true;

    /**
     * The order matters. The engine must exist before the encoder is configured and before
     * addLocalPreview calls setupLocalVideo.
     */
    private void initRtc() {
        createRtcEngine();
        configureVideoEncoder();
        addLocalPreview();
    }

    /**
     * Binds views and starts matching before initRtc creates the engine. Retrofit delivers enqueue
     * callbacks through the main looper. So the rtcEngine.joinChannel calls in those callbacks run
     * only after onCreate has returned and the engine exists.
     */
    private void initViews() {
        localContainer = (FrameLayout) findViewById(R.id.local_video_view_container);
        remoteContainer = (RelativeLayout) findViewById(R.id.remote_video_view_container);
        profileImage = (CircleImageView) findViewById(R.id.profile_image);
        userNameText = (TextView) findViewById(R.id.txtUserName);
        errorText = (TextView) findViewById(R.id.txtError);

        // May be null when the extra is missing. startScreenFlow and onUserJoined then do nothing,
        // and no charge timer ever starts.
        screenSource = getIntent().getStringExtra("Screen");
        startScreenFlow("initUI");

        remoteContainer.setOnTouchListener(new SwipeTouchListener(this) {

            @Override
            public void onSwipeRight() {
            }

            @Override
            public void onSwipeLeft() {
            }

            @Override
            public void onSwipeUp() {
            }

            @Override
            public void onSwipeDown() {
            }

        });

        // Swaps the local and remote views between full screen and the small overlay.
        localContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A swap needs both surfaces. Before the remote video arrives, or after it is
                // reset, a tap does nothing.
                if (localSurface == null || remoteSurface == null) {
                    return;
                }
                if (videoSwapped) {
                    videoSwapped = false;
                    Log.d("ViewRemote", "Height : " + localContainer.getHeight() +
                            " Width : " + localContainer.getWidth());
                    // The overlay size is in raw pixels, not dp, so its physical size changes with
                    // screen density.
                    RelativeLayout.LayoutParams remoteLayoutParams =
                            new RelativeLayout.LayoutParams(336, 450);
                    remoteLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    remoteContainer.setLayoutParams(remoteLayoutParams);

                    RelativeLayout.LayoutParams localLayoutParams =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    localContainer.setLayoutParams(localLayoutParams);

                    // Each SurfaceView draws in its own layer, not in view order. Resizing the
                    // containers alone would leave the full-screen surface covering the overlay.
                    // These flags decide which video sits on top.
                    localSurface.setZOrderOnTop(false);
                    remoteSurface.setZOrderOnTop(true);
                } else {
                    videoSwapped = true;
                    RelativeLayout.LayoutParams localLayoutParams =
                            new RelativeLayout.LayoutParams(336, 450);
                    localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    localContainer.setLayoutParams(localLayoutParams);

                    RelativeLayout.LayoutParams remoteLayoutParams =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    remoteContainer.setLayoutParams(remoteLayoutParams);

                    remoteSurface.setZOrderOnTop(false);
                    localSurface.setZOrderOnTop(true);
                }

            }
        });


    }

    /**
     * The SDK calls these handlers off the main thread. Any handler that touches views or activity
     * fields must go through runOnUiThread, as they all do. Apart from error, join, leave, offline
     * and first-remote-frame handling, they only log.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        /**
         * Occurs when the most active speaker is detected.
         * @param uid The ID of the most active speaker.
         */
        @Override
        public void onActiveSpeaker(int uid) {
            super.onActiveSpeaker(uid);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onActiveSpeaker");
                }
            });
        }

        /**
         * Reports the API calls that have been executed.
         * @param err Error code. 0 indicates success, and other values indicate failure.
         * @param api Method name of the API.
         * @param result Call result.
         */
        @Override
        public void onApiCallExecuted(int err, String api, String result) {
            super.onApiCallExecuted(err, api, result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onApiCallExecuted");
                }
            });
        }

        /**
         * Occurs when the playback of a local audio effect finishes.
         * @param soundId The ID of the audio effect.
         */
        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onAudioEffectFinished");
                }
            });
        }

        /**
         *  Occurs when the playback of the local music file finishes.
         */
        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onAudioMixingFinished");
                }
            });
        }

        /**
         * Occurs when the state of the local music file playback changes.
         * @param state The playback state of the local music file.
         * @param errorCode The error code of the local music file.
         */
        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onAudioMixingStateChanged");
                }
            });
        }

        /**
         * Occurs when the audio quality of a remote user is reported during a call.
         * @param uid ID of the remote user whose audio quality is reported.
         * @param quality Quality of the remote user's audio.
         * @param delay Time delay (ms) of the audio sent from the remote user.
         * @param lost Packet loss rate (%) of the audio from the remote user.
         */
        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            super.onAudioQuality(uid, quality, delay, lost);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onAudioQuality");
                }
            });
        }

        /**
         * Reports which audio route is used.
         * @param routing Current audio routing.
         */
        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onAudioRouteChanged");
                }
            });
        }

        /**
         * Occurs when the volume of the users are reported.
         * @param speakers The volume information of the users.
         * @param totalVolume Total volume after audio mixing.
         */
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onAudioVolumeIndication");
                }
            });
        }


        /**
         * Reports the exposure area of the camera.
         * @param rect Rectangle that represents the exposure area within the preview.
         */
        @Override
        public void onCameraExposureAreaChanged(Rect rect) {
            super.onCameraExposureAreaChanged(rect);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onCameraExposureAreaChanged");
                }
            });
        }

        /**
         * Reports the focusing area of the camera.
         * @param rect Rectangle that represents the focus area within the preview.
         */
        @Override
        public void onCameraFocusAreaChanged(Rect rect) {
            super.onCameraFocusAreaChanged(rect);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onCameraFocusAreaChanged");
                }
            });
        }

        /**
         * Occurs when the local camera starts up.
         */
        @Override
        public void onCameraReady() {
            super.onCameraReady();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onCameraReady");
                }
            });
        }

        /**
         * Reports the relay events.
         * @param code State code.
         */
        @Override
        public void onChannelMediaRelayEvent(int code) {
            super.onChannelMediaRelayEvent(code);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onChannelMediaRelayEvent");
                }
            });
        }

        /**
         * Reports media relay state.
         * @param state State code.
         * @param code Error code.
         */
        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            super.onChannelMediaRelayStateChanged(state, code);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onChannelMediaRelayStateChanged");
                }
            });
        }

        /**
         * Reports the change of user role.
         * @param oldRole Role that the user switches from.
         * @param newRole Role that the user switches to.
         */
        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onClientRoleChanged");
                }
            });
        }

        /**
         * Occurs when the local user is banned from the channel.
         */
        @Override
        public void onConnectionBanned() {
            super.onConnectionBanned();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onConnectionBanned");
                }
            });
        }

        /**
         * Occurs when the connection between the SDK and the server is interrupted.
         */
        @Override
        public void onConnectionInterrupted() {
            super.onConnectionInterrupted();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onConnectionInterrupted");

                }
            });
        }

        /**
         * Occurs when the SDK cannot reconnect to the server after its connection is interrupted.
         */
        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onConnectionLost");

                }
            });
        }

        /**
         * Occurs when the connection state between the SDK and the server changes.
         * @param state See ConnectionState.
         * @param reason See ConnectionChangeReason.
         */
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onConnectionStateChanged");
                }
            });
        }

        /**
         * Occurs when a method is called and the SDK returns the result as an error code.
         * @param err Error code.
         */
        @Override
        public void onError(int err) {
            // Clears joinStatus so the next onLeaveChannel counts as a call end. The no-users
            // dialog opens only while showRetryDialog is true; showing a balance dialog turns that
            // flag off for good.
            super.onError(err);

            Log.d("CheckVideocall", "onError" + err);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Video_SvcG_ChatViewActivity.this, "onError :  " + err, Toast.LENGTH_SHORT).show();
                    errorText.setText("");
                    if (showRetryDialog)
                        showNoUsersDialog(Video_SvcG_ChatViewActivity.this);
                    joinStatus = "";

                }
            });
        }

        /**
         * Occurs when the local audio stream starts to encode audio frames.
         * @param elapsed Time elapsed (ms) from the local user calling joinChannel until the SDK triggers this callback.
         */
        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onFirstLocalAudioFrame");
                }
            });
        }

        /**
         * Occurs when the first local video frame is rendered on the video window.
         * @param width Width (pixels) of the video stream.
         * @param height Height (pixels) of the video stream.
         * @param elapsed Time elapsed (ms) from the local user calling joinChannel until this callback is triggered.
         */
        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onFirstLocalVideoFrame");
                }
            });
        }

        /**
         * Occurs when the first remote audio frame is decoded.
         * @param uid User ID of the remote user sending the audio stream.
         * @param elapsed Time elapsed (ms).
         */
        @Override
        public void onFirstRemoteAudioDecoded(int uid, int elapsed) {
            super.onFirstRemoteAudioDecoded(uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onFirstRemoteAudioDecoded");
                }
            });
        }

        /**
         * Occurs when the first remote audio frame is received and played.
         * @param uid User ID of the remote user sending the audio stream.
         * @param elapsed Time elapsed (ms).
         */
        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onFirstRemoteAudioFrame");
                }
            });
        }

        /**
         * Occurs when the first remote video frame is received and decoded.
         * @param uid User ID of the remote user sending the video stream.
         * @param width Width (px) of the video frame.
         * @param height Height (px) of the video stream.
         * @param elapsed Time elapsed (ms) from the local user calling joinChannel until the SDK triggers this callback.
         */
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

            // Does not call super. setupRemoteVideo ignores a uid that already has a tagged view,
            // so repeated callbacks for the same user do not add surfaces.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                    Log.d("CheckVideocall", "setupRemoteVideouser");

                }
            });
        }

        /**
         * Occurs when the first remote video frame is rendered.
         * @param uid User ID of the remote user sending the video stream.
         * @param width Width (pixels) of the video frame.
         * @param height Height (pixels) of the video stream.
         * @param elapsed Time elapsed (ms)
         */
        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onFirstRemoteVideoFrame");
                }
            });

        }

        /**
         * Occurs when the local user joins a channel.
         * @param channel Channel name.
         * @param uid User ID.
         * @param elapsed Time elapsed (ms) from the local user calling the joinChannel method to joining the channel.
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.d("CheckVideocall", "channel : " + channel + " uid : " + uid + " elapsed : " + elapsed);

                }
            });
        }

        /**
         * Reports the last mile network probe result.
         * @param result See LastmileProbeResult.
         */
        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            super.onLastmileProbeResult(result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onLastmileProbeResult");
                }
            });
        }

        /**
         * Reports the last mile network quality of the local user before the user joins the channel.
         * @param quality The last mile network quality. See NetworkQuality.
         */
        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onLastmileQuality");
                }
            });
        }

        /**
         * Occurs when the local user leaves the channel.
         * @param rtcStats RTC statistics.
         */
        @Override
        public void onLeaveChannel(RtcStats rtcStats) {
            // Reports the call as ended only when no remote user is marked present (joinStatus is
            // empty, as leaveChannel leaves it). It does so at most once per call, because
            // callEndHandled is cleared here and set back only when the next partner joins.
            super.onLeaveChannel(rtcStats);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (joinStatus.equals("")) {
                        if (callEndHandled) {
                            callEndHandled = false;
                            reportCallEnded();
                        }
                    }
                    Log.d("CheckVideocall", "onLeaveChannel");
                }
            });
        }

        /**
         * Occurs when the local audio state changes.
         * @param state See LocalAudioStreamState.
         * @param error See LocalAudioStreamError.
         */
        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onLocalAudioStateChanged");
                }
            });
        }

        /**
         * Reports the statistics of the local audio stream.
         * @param stats Statistics of the local audio stream.
         */
        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onLocalAudioStats");
                }
            });
        }

        /**
         * Occurs when the locally published media stream falls back to an audio-only stream or switches back to the video.
         * @param isFallback true indicates the locally published stream falls back to an audio-only stream.
         *                   false indicates the locally published stream switches back to the video.
         */
        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallback) {
            super.onLocalPublishFallbackToAudioOnly(isFallback);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onLocalPublishFallbackToAudioOnly");
                }
            });
        }

        /**
         * Occurs when a local user registers a user account.
         * @param uid User ID of the local user.
         * @param userAccount User account of the local user.
         */
        @Override
        public void onLocalUserRegistered(int uid, String userAccount) {
            super.onLocalUserRegistered(uid, userAccount);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onLocalUserRegistered");
                }
            });
        }

        /**
         * Reports the statistics of the uploading local video stream.
         * @param sentBitrate Sent bitrate.
         * @param sentFrameRate Sent frame rate.
         */
        @Override
        public void onLocalVideoStat(int sentBitrate, int sentFrameRate) {
            super.onLocalVideoStat(sentBitrate, sentFrameRate);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onLocalVideoStat");
                }
            });
        }

        /**
         * Occurs when the local video state changes.
         * @param state See LocalVideoStreamState.
         * @param error See LocalVideoStreamError.
         */
        @Override
        public void onLocalVideoStateChanged(int state, int error) {
            super.onLocalVideoStateChanged(state, error);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onLocalVideoStateChanged");
                }
            });
        }

        /**
         * Reports the statistics of the local video stream.
         *
         * @param stats Statistics of the local video stream.
         */
        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            super.onLocalVideoStats(stats);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onLocalVideoStats");
                }
            });
        }

        /**
         * Occurs when the media engine loads.
         */
        @Override
        public void onMediaEngineLoadSuccess() {
            super.onMediaEngineLoadSuccess();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onMediaEngineLoadSuccess");
                }
            });
        }

        /**
         * Occurs when the media engine call starts.
         */
        @Override
        public void onMediaEngineStartCallSuccess() {
            super.onMediaEngineStartCallSuccess();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onMediaEngineStartCallSuccess");
                }
            });
        }

        /**
         * Occurs when the microphone is enabled/disabled.
         * @param enabled true indicates the microphone is enabled.
         *                false indicates the microphone is disabled.
         */
        @Override
        public void onMicrophoneEnabled(boolean enabled) {
            super.onMicrophoneEnabled(enabled);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onMicrophoneEnabled");
                }
            });
        }

        /**
         * Reports the last-mile network quality of each user in the channel.
         * @param uid User ID. If uid is 0, the local network quality is reported.
         * @param txQuality Uplink transmission quality.
         * @param rxQuality Downlink transmission quality.
         */
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onNetworkQuality");
                }
            });
        }

        /**
         * Occurs when the network type changes.
         *
         * @param type See NetworkType.
         */
        @Override
        public void onNetworkTypeChanged(int type) {
            super.onNetworkTypeChanged(type);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onNetworkTypeChanged");
                }
            });
        }

        /**
         * Occurs when the local user rejoins the channel after being disconnected.
         * @param channel Channel name.
         * @param uid User ID.
         * @param elapsed Time elapsed (ms) from the local user calling the joinChannel method to rejoining the channel.
         */
        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRejoinChannelSuccess");
                }
            });
        }

        /**
         * Occurs when the remote audio state changes.
         * @param uid ID of the remote user whose audio state changes.
         * @param state See RemoteAudioState.
         * @param reason See RemoteAudioStateReason.
         * @param elapsed Time elapsed (ms) from the local user calling the joinChannel method until the SDK triggers this callback.
         */
        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRemoteAudioStateChanged");
                }
            });
        }

        /**
         * Reports the statistics of the audio stream from each remote user.
         * @param stats Statistics of the remote audio stream.
         */
        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRemoteAudioStats");
                }
            });
        }

        /**
         * Reports the transport statistics of the audio stream from each remote user.
         * @param uid User ID of the remote user.
         * @param delay Transmission delay (ms) of the audio packets.
         * @param lost Packet loss rate.
         * @param rxKBitRate Received bitrate (Kbps).
         */
        @Override
        public void onRemoteAudioTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            super.onRemoteAudioTransportStats(uid, delay, lost, rxKBitRate);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRemoteAudioTransportStats");
                }
            });
        }

        /**
         * Occurs when the remote media stream falls back to the audio-only stream or switches back to the video stream.
         * @param uid ID of the remote user sending the stream.
         * @param isFallback true indicates the subscribed media stream falls back to audio-only mode.
         *                   false indicates the subscribed media stream switches back to the video stream.
         */
        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallback) {
            super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallback);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRemoteSubscribeFallbackToAudioOnly");
                }
            });
        }

        /**
         * Reports the statistics of the video stream from each remote user.
         * @param uid User ID of the remote user.
         */
        @Override
        public void onRemoteVideoStat(int uid, int delay, int receivedBitrate, int receivedFrameRate) {
            super.onRemoteVideoStat(uid, delay, receivedBitrate, receivedFrameRate);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRemoteVideoStat");
                }
            });
        }

        /**
         * Occurs when the remote video state changes.
         * @param uid ID of the remote user whose video state changes.
         * @param state See RemoteVideoState.
         * @param reason See RemoteVideoStateReason.
         * @param elapsed Time elapsed (ms) from the local user calling the joinChannel method until the SDK triggers this callback.
         */
        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRemoteVideoStateChanged");
                }
            });
        }

        /**
         * Reports the statistics of the video stream sent by each remote user.
         * @param stats Statistics of the remote video stream.
         */
        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRemoteVideoStats");
                }
            });
        }

        /**
         * Reports the transport statistics of the video stream from each remote user.
         * @param uid User ID of the remote user.
         * @param delay Transmission delay (ms) of the video packets.
         */
        @Override
        public void onRemoteVideoTransportStats(int uid, int delay, int lost, int rxKBitRate) {
            super.onRemoteVideoTransportStats(uid, delay, lost, rxKBitRate);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRemoteVideoTransportStats");
                }
            });
        }

        /**
         * Occurs when the token has expired.
         */
        @Override
        public void onRequestToken() {
            super.onRequestToken();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRequestToken");
                }
            });
        }

        /**
         * Reports the statistics of the local user.
         * @param stats rtc stats
         *
         */
        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRtcStats");
                }
            });
        }

        /**
         * Occurs when the state of the RTMP streaming changes.
         * @param url The address of the media stream.
         * @param state The streaming state.
         * @param errCode The error code.
         */
        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            super.onRtmpStreamingStateChanged(url, state, errCode);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onRtmpStreamingStateChanged");
                }
            });
        }

        /**
         * Occurs when the state of the injected stream changes.
         * @param url The address of the injected stream.
         * @param uid User ID
         * @param status The state of the injected stream
         */
        @Override
        public void onStreamInjectedStatus(String url, int uid, int status) {
            super.onStreamInjectedStatus(url, uid, status);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onStreamInjectedStatus");
                }
            });
        }

        /**
         * Occurs when the local user receives the data stream from the remote user.
         * @param uid User ID of the remote user sending the message.
         * @param streamId Stream ID.
         * @param data Data received by the local user.
         */
        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onStreamMessage");
                }
            });
        }

        /**
         * Occurs when the local user fails to receive the data stream from the remote user.
         * @param uid User ID of the remote user sending the message.
         * @param streamId Stream ID.
         * @param code Error code.
         * @param missed Number of lost messages.
         * @param cached Number of incoming cached messages when the data stream is interrupted.
         */
        @Override
        public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, code, missed, cached);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onStreamMessageError");
                }
            });
        }

        /**
         * Reports the result of publishing a CDN stream.
         * @param url Media stream URL.
         * @param error Callback error code. 0 means the operation succeeds.
         */
        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished(url, error);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onStreamPublished");
                }
            });
        }

        /**
         * Occurs when a CDN stream is removed.
         * @param  url The CDN streaming URL.
         */
        @Override
        public void onStreamUnpublished(String url) {
            super.onStreamUnpublished(url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onStreamUnpublished");
                }
            });
        }

        /**
         * Occurs when the token is about to expire.
         * @param token Token that is about to expire.
         */
        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onTokenPrivilegeWillExpire");
                }
            });
        }

        /**
         * Occurs when the transcoding settings are updated.
         */
        @Override
        public void onTranscodingUpdated() {
            super.onTranscodingUpdated();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onTranscodingUpdated");
                }
            });
        }

        /**
         * Occurs when a remote user enables or disables the local video capturer.
         * @param uid uid
         * @param enabled true indicates the remote user has enabled the local video capturer.
         *                false indicates the remote user has disabled the local video capturer.
         */
        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            super.onUserEnableLocalVideo(uid, enabled);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onUserEnableLocalVideo");
                }
            });
        }

        /**
         * Occurs when a remote user enables or disables the video.
         * @param uid uid
         * @param enabled true indicates the remote user has enabled the video.
         *                false indicates the remote user has disabled the video.
         */
        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            super.onUserEnableVideo(uid, enabled);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onUserEnableVideo");
                }
            });
        }

        /**
         * Occurs when the SDK gets the user information.
         * @param uid User id.
         * @param userInfo The user information.
         */
        @Override
        public void onUserInfoUpdated(int uid, UserInfo userInfo) {
            super.onUserInfoUpdated(uid, userInfo);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onUserInfoUpdated");
                }
            });
        }

        /**
         * Occurs when a remote user joins the channel; starts charging for the call.
         * @param uid User ID of the user joining the channel.
         * @param elapsed Time delay (ms) from the local user calling the joinChannel method to the SDK triggering this callback.
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Marks a remote user as present until the partner goes or this side leaves the
            // channel, and lets the next leave report this call's end. Billing starts here: source
            // "1" for HomeScreen and "2" for PlayVideoList. Any other or null screen starts no
            // timer. Each callback starts its own timer chain, so a second join while one is
            // running adds another.
            super.onUserJoined(uid, elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    joinStatus = "onUserJoined";
                    callEndHandled = true;
                    if (CommonUtils.checkInternetConnection(Video_SvcG_ChatViewActivity.this, true)) {
                        if (screenSource != null) {

                            if (screenSource.equals("HomeScreen")) {
                                startChargeTimer("1");
                            } else if (screenSource.equals("PlayVideoList")) {
                                startChargeTimer("2");
                            }
                        }
                    }

                    Log.d("CheckVideocall", "onUserJoined");

                }
            });
        }

        /**
         * Occurs when a remote user's audio stream playback pauses/resumes.
         * @param uid  ID of the remote user whose audio state changes.
         * @param muted audio muted
         */
        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onUserMuteAudio");
                }
            });
        }

        /**
         * Occurs when a remote user's video stream playback pauses/resumes.
         * @param uid ID of the remote user whose video state changes.
         * @param muted true indicates the video is muted
         */
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onUserMuteVideo");
                }
            });
        }

        /**
         * Occurs when a remote user leaves the channel.
         * @param uid uid
         * @param reason Reason why the user goes offline.
         */
        @Override
        public void onUserOffline(int uid, int reason) {

            // The remote user left. The loading dialog comes back with the placeholder picture and
            // "Connecting...". If it is still showing after 3000 ms, the flow restarts to find a
            // new partner. loadingDialog is created only by fetchPartnerAndJoin. In the
            // PlayVideoList flow it is null, so no dialog appears and no rematch is scheduled;
            // only the remote surface is removed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    joinStatus = "";
                    if (loadingDialog != null) {
                        loadingProfileImage.setImageResource(R.drawable.pic_sig_lcfa_nup_male);
                        connectingText.setText("Connecting...");
                        loadingDialog.show();
                    }

                    try {
                        // This Handler is separate from the handler field.
                        // handler.removeCallbacksAndMessages(null) does not cancel it, so the 3000
                        // ms rematch fires unless the dialog was dismissed first.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                    startScreenFlow("onUserOffline");
                                }
                            }
                        }, 3000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Removing the surface clears remoteSurface. Until the next partner's first
                    // video frame, taps on localContainer are ignored. The next partner then gets
                    // a fresh surface.
                    resetRemoteVideo();
                    Log.d("CheckVideocall", "onRemoteUserLeft");
                }
            });
        }

        /**
         * Occurs when the video size or rotation of a specified user changes.
         * @param uid User ID of the remote user or local user (0) whose video size or rotation changes.
         * @param width New width (pixels) of the video.
         * @param height New height (pixels) of the video.
         * @param rotation New rotation of the video.
         */
        @Override
        public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
            super.onVideoSizeChanged(uid, width, height, rotation);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onVideoSizeChanged");
                }
            });
        }

        /**
         * Occurs when the local video stops playing.
         */
        @Override
        public void onVideoStopped() {
            super.onVideoStopped();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("CheckVideocall", "onVideoStopped");
                }
            });
        }

        /**
         * Reports a warning from the SDK.
         * @param warn Warning code.
         */
        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
        }
    };

    /**
     * Starts true. The first tap shrinks the remote video into the overlay and makes the local
     * video full screen. Each tap after that alternates.
     */
    private boolean videoSwapped = true;

    String screenSource = "", videoId = "";
    /**
     * Created at field initialisation on the main thread, so it posts to the main looper. Only
     * charge runnables are posted to it, so clearing it stops billing and nothing else.
     */
    Handler handler = new Handler();
    Runnable chargeRunnable;
    /**
     * Empty while no remote user is in the channel. It holds "onUserJoined" after onUserJoined.
     * onUserOffline, onError and leaveChannel set it back to empty. Only onLeaveChannel reads it.
     */
    String joinStatus = "";
    /** The partner the server matched last: startCall rejoins this channel. */
    ChatUserResponse.Data partner;

    /**
     * The engine is bound to the base context and to rtcEventHandler. A failure is rethrown so
     * that onCreate stops, rather than continuing with a null engine that every later call
     * dereferences.
     */
    private void createRtcEngine() {
        try {
            rtcEngine = RtcEngine.create(getBaseContext(), getString(R.string.agora_app_id), rtcEventHandler);
        } catch (Exception e) {
            Log.e(logTag, Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Rejoins the last partner's channel with the token and uid the server gave for it, and the
     * microphone muted. Before any match there is no channel to join. An empty token and the
     * literal "#YOUR ACCESS TOKEN#" both become null before joining.
     */
    private void joinChannel() {
        rtcEngine.muteLocalAudioStream(true);
        if (partner == null) {
            return;
        }
        String accessToken = partner.getToken();
        if (TextUtils.isEmpty(accessToken) || TextUtils.equals(accessToken, "#YOUR ACCESS TOKEN#")) {
            accessToken = null;
        }

        rtcEngine.joinChannel(accessToken, partner.getChannelName(), "Extra Optional Data", partner.getUid());
    }

    /**
     * Needs a non-null rtcEngine. Leaving also leads to onLeaveChannel, which reports the call as
     * ended, whether or not the partner is still there.
     */
    private void leaveChannel() {
        joinStatus = "";
        rtcEngine.leaveChannel();
    }

    private void resetRemoteVideo() {
        removeRemoteSurface();
    }

    /**
     * Clears the field even when no surface was attached, so repeated calls are harmless.
     */
    private void removeLocalSurface() {
        if (localSurface != null) {
            localContainer.removeView(localSurface);
        }
        localSurface = null;
    }

    private void removeRemoteSurface() {
        if (remoteSurface != null) {
            remoteContainer.removeView(remoteSurface);
        }
        remoteSurface = null;
    }

    // Shows the local video in the remote container
    private void showLocalInRemote() {
        // The local preview goes into remoteContainer and replaces the localSurface reference. A
        // previous local surface stays in whichever container holds it.
        localSurface = RtcEngine.CreateRendererView(getBaseContext());
        localSurface.setZOrderMediaOverlay(true);
        remoteContainer.addView(localSurface);
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    // Shows the local video in the local container
    private void addLocalPreview() {
        // setZOrderMediaOverlay layers this surface above other media surfaces in the window, so
        // the small preview shows over the remote video. uid 0 in the canvas refers to the local
        // user.
        localSurface = RtcEngine.CreateRendererView(getBaseContext());
        localSurface.setZOrderMediaOverlay(true);
        localContainer.addView(localSurface);
        rtcEngine.setupLocalVideo(new VideoCanvas(localSurface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    /**
     * Video is fixed at 640x360, 15 fps, portrait orientation whatever the device rotation. Needs
     * rtcEngine from createRtcEngine.
     */
    private void configureVideoEncoder() {
        rtcEngine.enableVideo();
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    /**
     * Adds a new local preview each time. Without a matching cleanupCall in between, previews pile
     * up in localContainer.
     */
    private void startCall() {
        addLocalPreview();
        joinChannel();
    }

    /**
     * Surfaces are removed before leaving the channel. Both removals are no-ops when already null,
     * so calling this twice is harmless.
     */
    private void cleanupCall() {
        removeLocalSurface();
        removeRemoteSurface();
        leaveChannel();
    }

    @Override
    public void onBackPressed() {
        showLeaveDialog(Video_SvcG_ChatViewActivity.this);
    }

    /**
     * inCall starts false and reads inverted. The first tap runs cleanupCall and sets it true; the
     * next tap rejoins the last partner's channel with startCall. onDestroy leaves the channel only
     * while inCall is false.
     */
    public void onCall_SvcG_Clicked(View view) {
        if (inCall) {
            startCall();
            inCall = false;
        } else {
            handler.removeCallbacksAndMessages(null);
            cleanupCall();
            inCall = true;
        }

        // onVideoStateChanged is currently empty, so this call has no effect.
        onVideoStateChanged(!inCall);

    }

    private void onVideoStateChanged(boolean inBackground) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);
        initViews();
        initRtc();
    }

    @Override
    protected void onDestroy() {
        // RtcEngine.destroy releases the engine, and rtcEngine must not be used after this. The
        // charge chain stops, and the loading dialog closes so that a pending rematch does not
        // run. Pending 500 ms navigation posts are not removed here.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (!inCall) {
            leaveChannel();
        }
        RtcEngine.destroy();
    }

    /**
     * audioMuted tracks only this button. The mute applied by joinChannel is not reflected in it,
     * so the first tap after startCall mutes again.
     */
    public void onLocalAudioMuteClicked(View view) {
        audioMuted = !audioMuted;
        rtcEngine.muteLocalAudioStream(audioMuted);
    }

    public void onSwitchCameraClicked(View view) {
        rtcEngine.switchCamera();
    }

    /**
     * Sends the end-of-call request with the uid saved by setIdU at the last join. The result is
     * only logged, and the call is never retried.
     */
    public void reportCallEnded() {

        try {
            ServiceFactory.createService(AppPrefs.getUrl()).endCall(AppPrefs.getDisconnectCallVideoCall(), AppPrefs.getIdU(), AppPrefs.getUserId(), getPackageName())
                    .enqueue(new Callback<SimpleResponse>() {
                        @Override
                        public void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
                            if (response.isSuccessful()) {
                                Log.d("LoadData_ddd", "158");
                            }
                        }

                        @Override
                        public void onFailure(Call<SimpleResponse> call, Throwable t) {
                            CommonUtils.hideProgress();
                            Log.d("LoadData_ddd", "194");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad is shown as soon as it loads. Dismissal or a load error goes home after 500 ms.
     * Unlike loadExitInterstitial, this neither stops charge timers nor leaves the channel.
     */
    void loadBackInterstitial() {
        SessionHelper.showProgress(this);
        backInterstitialAd = new InterstitialAd(this, AppPrefs.getFbFull());
        // Set listeners for the Interstitial Ad
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
                SessionHelper.dismissProgress();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Video_SvcG_ChatViewActivity.this, Home_SvcG_Screen.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_from_right);
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                SessionHelper.dismissProgress();
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Video_SvcG_ChatViewActivity.this, Home_SvcG_Screen.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_from_right);
                        finish();
                    }
                }, 500);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad

                backInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };
        backInterstitialAd.setAdListener(listener);

        backInterstitialAd.loadAd();
    }

    /**
     * Both dismissal and load error stop the charge timers and leave the channel before going home
     * 500 ms later. Until the ad displays or fails, the call and billing keep running.
     */
    void loadExitInterstitial() {
        SessionHelper.showProgress(this);
        pendingInterstitialAd = new InterstitialAd(this, AppPrefs.getFbFull());
        // Set listeners for the Interstitial Ad
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(logTag, "Interstitial ad displayed.");
                SessionHelper.dismissProgress();


            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(logTag, "Interstitial ad dismissed.");
                handler.removeCallbacksAndMessages(null);

                cleanupCall();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Video_SvcG_ChatViewActivity.this, Home_SvcG_Screen.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_from_right);
                        finish();
                    }
                }, 500);

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                SessionHelper.dismissProgress();

                handler.removeCallbacksAndMessages(null);

                cleanupCall();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Video_SvcG_ChatViewActivity.this, Home_SvcG_Screen.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_from_right);
                        finish();
                    }
                }, 500);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                pendingInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };
        pendingInterstitialAd.setAdListener(listener);

        pendingInterstitialAd.loadAd();
    }


    /**
     * Asks the server for a partner matching the selected gender, then joins the returned channel
     * with the returned uid. The loading dialog is built only on the first call and shown again
     * afterwards, keeping its name and picture views. When the status is not "true", the response
     * is unsuccessful, the body is null, or the request fails, the dialog stays on
     * "Connecting...". Its back button is then the way out.
     */
    void fetchPartnerAndJoin() {
        try {

            if (loadingDialog == null) {
                showLoadingDialog(this);
            } else {
                loadingDialog.show();
            }

            Log.d("Namamamam", "1356");
            ServiceFactory.createService(AppPrefs.getUrl()).joinCall(AppPrefs.getJoinCall(), AppPrefs.getUserId(),
                    AppPrefs.getSelectGender(), getPackageName())
                    .enqueue(new Callback<ChatUserResponse>() {
                        @Override
                        public void onResponse(Call<ChatUserResponse> call, Response<ChatUserResponse> response) {
                            Log.d("Namamamam", "1360");
                            // The body is checked before isSuccessful. A null body ends handling
                            // silently.
                            if (response.body() != null) {
                                Log.d("Namamamam", "1362");
                                if (response.isSuccessful()) {
                                    // The status is compared as the string "true", not a boolean.
                                    if (response.body().getStatus().equals("true")) {

                                        Log.d("Namamamam", "1365");
                                        loadingUserNameText.setText(response.body().getData().getName());
                                        // Image paths in the reply are relative and are prefixed
                                        // with the base URL.
                                        Glide.with(Video_SvcG_ChatViewActivity.this).load(AppPrefs.getUrl() + response.body().getData().getImage()).into(loadingProfileImage);

                                        String accessToken = response.body().getData().getToken();

                                        if (TextUtils.isEmpty(accessToken) || TextUtils.equals(accessToken, "#YOUR ACCESS TOKEN#")) {
                                            accessToken = null;
                                        }

                                        try {
                                            // The dialog stays up 2000 ms after the reply, showing
                                            // the partner's name and picture. It is dismissed only
                                            // if still showing.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                                        loadingDialog.dismiss();
                                                    }
                                                }
                                            }, 2000);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The uid is stored before joining so that reportCallEnded
                                        // sends the uid of the current call.
                                        AppPrefs.setIdU(String.valueOf(response.body().getData().getUid()));
                                        partner = response.body().getData();
                                        rtcEngine.joinChannel(accessToken, response.body().getData().getChannelName(), "Extra Optional Data", response.body().getData().getUid());
                                        Glide.with(Video_SvcG_ChatViewActivity.this).load(AppPrefs.getUrl() + response.body().getData().getImage()).into(profileImage);
                                        userNameText.setText(response.body().getData().getName());
                                    } else {
                                        Log.d("Namamamam", "1396");
                                    }
                                } else {
                                    Log.d("Namamamam", "1398");
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<ChatUserResponse> call, Throwable t) {
                            // This dismisses CommonUtils' progress. loadingDialog stays showing.
                            CommonUtils.hideProgress();
                            Log.d("SucessApi", t.getMessage() + "");

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates one render surface per remote uid and tags it with that uid for lookup.
     * remoteSurface always points at the newest surface. Earlier surfaces for other uids stay in
     * the container, and removeRemoteSurface does not remove them.
     */
    private void setupRemoteVideo(int uid) {
        int count = remoteContainer.getChildCount();
        View view = null;
        for (int i = 0; i < count; i++) {
            View child = remoteContainer.getChildAt(i);
            // The instanceof check skips untagged children, such as a local surface added by
            // showLocalInRemote, whose tag is null. Without it the cast would throw.
            if (child.getTag() instanceof Integer && ((int) child.getTag()) == uid) {
                view = child;
            }
        }

        if (view != null) {
            return;
        }
        remoteSurface = RtcEngine.CreateRendererView(getBaseContext());
        remoteContainer.addView(remoteSurface);
        rtcEngine.setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteSurface.setTag(uid);
    }

    /**
     * Runs the partner-matching flow chosen by the "Screen" extra. The source argument names the
     * caller: "initUI" from initViews, "onUserOffline" after a partner leaves, and "BothDialog"
     * from the loading dialog. With "initUI" the engine has not been created yet, so leaving the
     * channel is skipped; leaveChannel would dereference a null rtcEngine. A null or unknown
     * screen does nothing.
     */
    void startScreenFlow(String source) {

        if (screenSource != null) {

            if (screenSource.equals("HomeScreen")) {
                // For HomeScreen, all charge timers stop before the old channel is left and a new
                // partner is fetched. This keeps the next partner from being billed on the old
                // timer.
                handler.removeCallbacksAndMessages(null);
                if (!source.equals("initUI")) {
                    leaveChannel();
                }

                if (CommonUtils.checkInternetConnection(Video_SvcG_ChatViewActivity.this, true)) {

                    // Gender "0" needs no balance. Gender "1" is checked against getMaleCall, "2"
                    // against getFemaleCall, and other values do nothing. The test is strictly
                    // greater. For example, with a price of 10, a balance of 10 shows the
                    // insufficient dialog and a balance of 11 joins. A non-numeric price makes
                    // parseInt throw NumberFormatException, and nothing in this method catches it.
                    if (AppPrefs.getSelectGender().equals("0")) {
                        fetchPartnerAndJoin();
                    } else if (AppPrefs.getSelectGender().equals("1")) {
                        if (AppPrefs.getBalance() > Integer.parseInt(AppPrefs.getMaleCall())) {
                            fetchPartnerAndJoin();
                        } else {

                            showInsufficientDialog(Video_SvcG_ChatViewActivity.this);
                        }
                    } else if (AppPrefs.getSelectGender().equals("2")) {
                        if (AppPrefs.getBalance() > Integer.parseInt(AppPrefs.getFemaleCall())) {
                            fetchPartnerAndJoin();
                        } else {
                            showInsufficientDialog(Video_SvcG_ChatViewActivity.this);
                        }
                    }
                }

            } else if (screenSource.equals("PlayVideoList")) {
                // In the PlayVideoList branch the partner id comes from the "id" extra. A missing
                // id does nothing. This branch neither stops charge timers nor leaves a channel
                // before starting the call. Its price is getRendomGirlCall, with the same
                // strictly-greater rule.
                videoId = getIntent().getStringExtra("id");

                if (videoId != null) {
                    if (CommonUtils.checkInternetConnection(Video_SvcG_ChatViewActivity.this, true)) {
                        if (AppPrefs.getBalance() > Integer.parseInt(AppPrefs.getRendomGirlCall())) {
                            startVideoListCall(videoId);
                        } else {
                            showPurchaseDialog(Video_SvcG_ChatViewActivity.this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a call with the partner chosen from the video list. The progress dialog is dismissed
     * on any response. A status of "false" only shows the server's message. Any other status is
     * treated as success: the uid is stored for reportCallEnded, and the engine joins the returned
     * channel.
     */
    public void startVideoListCall(String partnerId) {

        try {
            CommonUtils.showProgress(Video_SvcG_ChatViewActivity.this);

            ServiceFactory.createService(AppPrefs.getUrl()).joinRandomCall(AppPrefs.getJoinRendomCall(), partnerId,
                    AppPrefs.getUserId(),
                    getPackageName())
                    .enqueue(new Callback<CallerResponse>() {
                        @Override
                        public void onResponse(Call<CallerResponse> call, Response<CallerResponse> response) {
                            CommonUtils.hideProgress();
                            if (response.isSuccessful()) {

                                if (response.body().getStatus().equals("false")) {
                                    Toast.makeText(Video_SvcG_ChatViewActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    String accessToken = response.body().getData().getToken();

                                    // As in fetchPartnerAndJoin, an empty token or the literal
                                    // placeholder becomes null before joining.
                                    if (TextUtils.isEmpty(accessToken) || TextUtils.equals(accessToken, "#YOUR ACCESS TOKEN#")) {
                                        accessToken = null;
                                    }

                                    AppPrefs.setIdU(String.valueOf(response.body().getData().getUid()));
                                    partner = response.body().getData();
                                    rtcEngine.joinChannel(accessToken, response.body().getData().getChannelName(), "Extra Optional Data", response.body().getData().getUid());
                                    Glide.with(Video_SvcG_ChatViewActivity.this).load(AppPrefs.getUrl() + response.body().getData().getImage()).into(profileImage);
                                    userNameText.setText(response.body().getData().getName());

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CallerResponse> call, Throwable t) {
                            CommonUtils.hideProgress();
                            Log.d("LoadData_ddd", "194");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One charge request. The server's reply replaces the cached balance, which the next minute's
     * check reads. The balance arrives as a string and is parsed as an int.
     */
    public void chargeCallTime(String source) {

        try {
            ServiceFactory.createService(AppPrefs.getUrl()).startVideoCall(AppPrefs.getStartVideoCall(), AppPrefs.getUserId(), AppPrefs.getSelectGender(),
                    source, getPackageName()).enqueue(new Callback<WalletResponse>() {
                @Override
                public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {

                    if (response.isSuccessful()) {
                        Log.d("LoadData_ddd", "158");
                        AppPrefs.setBalance(Integer.parseInt(response.body().getBalance()));
                    }
                }

                @Override
                public void onFailure(Call<WalletResponse> call, Throwable t) {
                    CommonUtils.hideProgress();
                    Log.d("LoadData_ddd", "194");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts billing for a connected call. The first charge request goes out at once. Only after
     * the server accepts it does a repeating check begin, running every 60000 ms. For example, if
     * the partner joins at t=0, charges happen at about 0 s, 60 s, 120 s and so on. The chain
     * stops only through handler.removeCallbacksAndMessages(null), which is called in
     * startScreenFlow, returnToHome, the END button, the loading dialog's back button, the
     * purchase dialog's cancel button, loadExitInterstitial and onDestroy. A failed first request
     * starts no timer, so the call goes on without further charges.
     */
    public void startChargeTimer(String source) {

        try {
            ServiceFactory.createService(AppPrefs.getUrl()).startVideoCall(AppPrefs.getStartVideoCall(), AppPrefs.getUserId(), AppPrefs.getSelectGender(),
                    source, getPackageName()).enqueue(new Callback<WalletResponse>() {
                @Override
                public void onResponse(Call<WalletResponse> call, Response<WalletResponse> response) {

                    if (response.isSuccessful()) {
                        Log.d("LoadData_ddd", "158");
                        AppPrefs.setBalance(Integer.parseInt(response.body().getBalance()));

                        // Charges the call once every minute while the balance allows it
                        chargeRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The runnable reschedules itself before checking the balance.
                                // Because of this, the chain keeps ticking even when the balance
                                // is too low. Each tick then rebuilds the insufficient or purchase
                                // dialog, replacing the one already showing. Each tick posts
                                // whatever chargeRunnable holds at that moment, so a newer timer's
                                // runnable takes over an older chain.
                                handler.postDelayed(chargeRunnable, 60000);

                                // The check uses the balance cached from the previous charge's
                                // reply, not a fresh server value. As in startScreenFlow, the
                                // balance must be strictly greater than the price.
                                if (screenSource.equals("HomeScreen")) {
                                    // Gender "0" is charged every minute with no balance check.
                                    // Every HomeScreen charge sends source "1", whatever the
                                    // gender. Gender values other than "0", "1" and "2" skip the
                                    // charge but keep the timer running.
                                    if (AppPrefs.getSelectGender().equals("0")) {
                                        chargeCallTime("1");
                                    } else if (AppPrefs.getSelectGender().equals("1")) {
                                        if (AppPrefs.getBalance() > Integer.parseInt(AppPrefs.getMaleCall())) {
                                            chargeCallTime("1");
                                        } else {
                                            showInsufficientDialog(Video_SvcG_ChatViewActivity.this);
                                        }
                                    } else if (AppPrefs.getSelectGender().equals("2")) {
                                        if (AppPrefs.getBalance() > Integer.parseInt(AppPrefs.getFemaleCall())) {
                                            chargeCallTime("1");
                                        } else {
                                            showInsufficientDialog(Video_SvcG_ChatViewActivity.this);
                                        }
                                    }
                                } else if (screenSource.equals("PlayVideoList")) {

                                    if (AppPrefs.getBalance() > Integer.valueOf(AppPrefs.getRendomGirlCall())) {
                                        chargeCallTime("2");
                                    } else {
                                        showPurchaseDialog(Video_SvcG_ChatViewActivity.this);
                                    }
                                }
                            }
                        };
                        handler.postDelayed(chargeRunnable, 60000);

                    }
                }

                @Override
                public void onFailure(Call<WalletResponse> call, Throwable t) {
                    CommonUtils.hideProgress();
                    Log.d("LoadData_ddd", "194");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built at most once per activity, since nothing runs while noUsersDialog is non-null. After
     * it is dismissed, later errors do not show it again. Its only visible button stops billing,
     * leaves the call and goes home.
     */
    public void showNoUsersDialog(final Activity activity) {

        try

        {
            if (noUsersDialog == null && !activity.isFinishing()) {
                if (noUsersDialog != null && noUsersDialog.isShowing()) {
                    noUsersDialog.dismiss();
                }
                noUsersDialog = new Dialog(activity);
                noUsersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                noUsersDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                noUsersDialog.setContentView(R.layout.video_connecting__lxjk_back_dialog);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(noUsersDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                noUsersDialog.getWindow().setAttributes(lp);
                noUsersDialog.setCancelable(true);

                TextView cancel = (TextView) noUsersDialog.findViewById(R.id.cancel);
                TextView content = (TextView) noUsersDialog.findViewById(R.id.content);
                TextView continue1 = (TextView) noUsersDialog.findViewById(R.id.continue1);

                content.setText("Looks like no users online in your location.\nPlease try again.");

                cancel.setVisibility(View.GONE);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noUsersDialog.dismiss();
                    }
                });

                continue1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnToHome("Error");

                    }
                });

                noUsersDialog.show();
            }
        } catch (
                IllegalArgumentException ie)

        {
            ie.printStackTrace();
        } catch (
                Error re)

        {
            re.printStackTrace();
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * Replaces any loading dialog already showing and rebinds loadingUserNameText,
     * loadingProfileImage and connectingText to the new one. It cannot be cancelled, so it closes
     * only from code or through its back image.
     */
    public void showLoadingDialog(final Activity activity) {

        try

        {
            if (!activity.isFinishing()) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new Dialog(activity);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                loadingDialog.setContentView(R.layout.loading_find_friend_lxjk__view);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(loadingDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                loadingDialog.getWindow().setAttributes(lp);
                loadingDialog.setCancelable(false);

                loadingUserNameText = (TextView) loadingDialog.findViewById(R.id.txtUserName);
                loadingProfileImage = (CircleImageView) loadingDialog.findViewById(R.id.profile_image);

                ImageView back = (ImageView) loadingDialog.findViewById(R.id.imgBack);
                connectingText = (TextView) loadingDialog.findViewById(R.id.connect_status);
                connectingText.setText("Connecting...");

                connectingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps act only while the label reads "Next". Matching then restarts and
                        // the label returns to "Connecting...".
                        if (connectingText.getText().toString().equals("Next")) {
                            startScreenFlow("BothDialog");
                            connectingText.setText("Connecting...");
                        }
                    }
                });

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stops the charge timers and leaves the call before going home, so
                        // nothing is billed after the user backs out.
                        handler.removeCallbacksAndMessages(null);

                        cleanupCall();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Video_SvcG_ChatViewActivity.this, Home_SvcG_Screen.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_from_right);
                                finish();
                            }
                        }, 500);
                    }
                });
                loadingDialog.show();
            }

        } catch (
                IllegalArgumentException ie)

        {
            ie.printStackTrace();
        } catch (
                Error re)

        {
            re.printStackTrace();
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }


    /**
     * Turns off showRetryDialog first so SDK errors do not open the no-users dialog on top of this
     * one. Buy opens the coin screen and leaves this dialog, the call and the charge timer
     * running. Cancel stops billing, leaves the call and goes home.
     */
    public void showPurchaseDialog(final Activity activity) {

        try

        {
            showRetryDialog = false;
            if (!activity.isFinishing()) {
                if (purchaseDialog != null && purchaseDialog.isShowing()) {
                    purchaseDialog.dismiss();
                }
                purchaseDialog = new Dialog(activity);
                purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                purchaseDialog.setContentView(R.layout.dialog_lxjk__purchase);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(purchaseDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                purchaseDialog.getWindow().setAttributes(lp);
                purchaseDialog.setCancelable(false);

                TextView disText = (TextView) purchaseDialog.findViewById(R.id.text_dis);
                Button btnCancel = (Button) purchaseDialog.findViewById(R.id.btnCancel);
                Button btnBuy = (Button) purchaseDialog.findViewById(R.id.btnBuy);

                // The <img> source is a drawable resource id resolved by the ImageGetter
                disText.setText(Html.fromHtml(String.format("It will cost %s", (
                        String.format("<img src=\"%s\"/>", R.drawable.filter_geder__lcfa_price)) + " " +
                        "<font color=#FF9700>" + AppPrefs.getRendomGirlCall() + "</font>" + "/Min to call her. The part less than 1 Min. " +
                        "will be rounded up to 1 Min. Insufficient balance. Please recharge"), new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable d = null;
                        try {
                            d = getResources().getDrawable(Integer.parseInt(source));
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        } catch (Resources.NotFoundException e) {
                            Log.e("log_tag", "Image not found. Check the ID.", e);
                        } catch (NumberFormatException e) {
                            Log.e("log_tag", "Source string not a valid resource ID.", e);
                        }
                        return d;
                    }
                }, null));

                btnBuy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Video_SvcG_ChatViewActivity.this, Coin_SvcG_Activity.class);
                        startActivity(intent);
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        purchaseDialog.dismiss();

                        handler.removeCallbacksAndMessages(null);

                        cleanupCall();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                    Intent intent = new Intent(Video_SvcG_ChatViewActivity.this, Home_SvcG_Screen.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_from_right);
                                    finish();
                            }
                        }, 500);

                    }
                });

                purchaseDialog.show();
            }
        } catch (
                IllegalArgumentException ie)

        {
            ie.printStackTrace();
        } catch (
                Error re)

        {
            re.printStackTrace();
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * Opened by the back button and cancelable. Continue stops billing, leaves the call and goes
     * home.
     */
    public void showLeaveDialog(final Activity activity) {

        try

        {
            if (!activity.isFinishing()) {
                if (backDialog != null && backDialog.isShowing()) {
                    backDialog.dismiss();
                }
                backDialog = new Dialog(activity);
                backDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                backDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                backDialog.setContentView(R.layout.video_connecting__lxjk_back_dialog);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(backDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                backDialog.getWindow().setAttributes(lp);
                backDialog.setCancelable(true);

                TextView cancel = (TextView) backDialog.findViewById(R.id.cancel);
                TextView continue1 = (TextView) backDialog.findViewById(R.id.continue1);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backDialog.dismiss();
                    }
                });

                continue1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnToHome("leave");
                    }
                });
                backDialog.show();
            }

        } catch (
                IllegalArgumentException ie)

        {
            ie.printStackTrace();
        } catch (
                Error re)

        {
            re.printStackTrace();
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same layout as the purchase dialog but with plain text. Cancel only closes the
     * dialog, so the call and any charge timer keep running. Buy opens the coin screen.
     */
    public void showInsufficientDialog(final Activity activity) {

        try

        {
            showRetryDialog = false;
            if (!activity.isFinishing()) {
                if (insufficientDialog != null && insufficientDialog.isShowing()) {
                    insufficientDialog.dismiss();
                }
                insufficientDialog = new Dialog(activity);
                insufficientDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                insufficientDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                insufficientDialog.setContentView(R.layout.dialog_lxjk__purchase);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(insufficientDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                insufficientDialog.getWindow().setAttributes(lp);
                insufficientDialog.setCancelable(false);


                TextView disText = (TextView) insufficientDialog.findViewById(R.id.text_dis);
                Button btnCancel = (Button) insufficientDialog.findViewById(R.id.btnCancel);
                Button btnBuy = (Button) insufficientDialog.findViewById(R.id.btnBuy);

                disText.setText("\"Insufficient balance. Please recharge.\"");

                btnBuy.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Video_SvcG_ChatViewActivity.this, Coin_SvcG_Activity.class);
                        startActivity(intent);
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        insufficientDialog.dismiss();

                    }
                });

                insufficientDialog.show();
            }
        } catch (
                IllegalArgumentException ie)

        {
            ie.printStackTrace();
        } catch (
                Error re)

        {
            re.printStackTrace();
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * The message names AppPrefs.getName() and hides the cancel button. Continue stops billing,
     * leaves the call and goes home.
     */
    public void showDisconnectedDialog(final Activity activity) {

        try

        {
            if (!activity.isFinishing()) {
                if (disconnectedDialog != null && disconnectedDialog.isShowing()) {
                    disconnectedDialog.dismiss();
                }
                disconnectedDialog = new Dialog(activity);
                disconnectedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                disconnectedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                disconnectedDialog.setContentView(R.layout.video_connecting__lxjk_back_dialog);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(disconnectedDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                disconnectedDialog.getWindow().setAttributes(lp);
                disconnectedDialog.setCancelable(true);

                TextView cancel = (TextView) disconnectedDialog.findViewById(R.id.cancel);
                TextView content = (TextView) disconnectedDialog.findViewById(R.id.content);
                TextView continue1 = (TextView) disconnectedDialog.findViewById(R.id.continue1);

                content.setText("Call Disconnected from" + "\n" + "\"" + AppPrefs.getName() + "\".");

                cancel.setVisibility(View.GONE);

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disconnectedDialog.dismiss();
                    }
                });

                continue1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        returnToHome("Left");
                    }
                });
                disconnectedDialog.show();
            }

        } catch (
                IllegalArgumentException ie)

        {
            ie.printStackTrace();
        } catch (
                Error re)

        {
            re.printStackTrace();
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }

    /**
     * Stops all charge timers and leaves the channel every time. An empty source stays on this
     * screen. Any other value opens the home screen after 500 ms and finishes this activity. The
     * navigation goes through a new Handler, so the removeCallbacksAndMessages(null) just above
     * does not cancel it.
     */
    void returnToHome(String source) {

        handler.removeCallbacksAndMessages(null);
        cleanupCall();
        if (!source.equals("")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Video_SvcG_ChatViewActivity.this, Home_SvcG_Screen.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_from_left, R.anim.slide_from_right);
                    finish();
                }
            }, 500);
        }
    }

}
