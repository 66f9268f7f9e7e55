/*
 * Binds one profile's cover, avatar, name, location, like count, call price and online status into
 * a VideoViewHolder, and decides what a tap on the call button does. The tap path reads AppPrefs
 * for purchase flags, balance and per-minute price. It then opens the purchase screen, opens the
 * video chat for this item's videoId, or shows a purchase dialog. The visibility hooks inherited
 * from BaseVideoItem pass this item's title, or nothing, on to the listener.
 */
package com.fenlavan.spicyvideocall.livecallchat.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Coin_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.InAppPurchase_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.Activity.Video_SvcG_ChatViewActivity;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.viewholder.VideoViewHolder;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import f.f.a.a.h.d_2;
import f.f.a.a.i.b_2;

public class VideoListItem extends BaseVideoItem {

    private static final String TAG = "a";
    private static final boolean LOG_ENABLED = true;
    /**
     * Each item keeps at most one purchase dialog; showPurchaseDialog dismisses one that is
     * showing before replacing it.
     */
    public Dialog dialog;

    private final String title;
    private final String coverUrl;
    private final String profileImageUrl;
    private final String userName;
    private final String likeCount;
    private final String location;
    private final String videoId;
    private final String onlineState;

    /**
     * Used for Glide loads, resources, intents and the dialog's image and buy-button handling.
     */
    Activity activity;


    public VideoListItem(String title, String coverUrl, String profileImageUrl, String userName, String likeCount, String location, String videoId, d_2<b_2> listener, Activity activity, String onlineState) {
        super(listener);
        this.title = title;
        this.coverUrl = coverUrl;
        this.profileImageUrl = profileImageUrl;
        this.userName = userName;
        this.likeCount = likeCount;
        this.location = location;
        this.videoId = videoId;
        this.activity = activity;
        this.onlineState = onlineState;
    }

    @Override
    public String toString() {
        // Logs identify the item by its title alone.
        return VideoListItem.class + ", mTitle[" + title + "]";
    }

    @Override
    public void bindViewHolder(int index, final VideoViewHolder viewHolder, d_2 visibilityUtils) {
        f.f.a.a.k.b_2.d(TAG, "update, position " + index);

        Log.d("Checkckckck", "" + title);

        // The cover is made visible on every bind, because player callbacks in BaseVideoItem hide
        // it and a reused holder may still carry that state.
        viewHolder.cover.setVisibility(View.VISIBLE);
        Glide.with(activity).load(coverUrl).into(viewHolder.cover);

        Glide.with(activity).load(profileImageUrl).into(viewHolder.profileImage);

        viewHolder.tvUserName.setText(userName);
        viewHolder.tvLocation.setText(location);
        viewHolder.tvLike.setText(likeCount);
        // The price text comes from AppPrefs, the same value the tap handler compares with the
        // balance.
        viewHolder.tvCallPrice.setText(AppPrefs.getRendomGirlCall());


        // Only the exact string "1" means online; any other value shows Offline, and a null would
        // throw.
        if (onlineState.equals("1")) {
            viewHolder.tvGoddessState.setBackground(activity.getResources().getDrawable(R.drawable.bg_goddess_recommend_lcfa__status));
            viewHolder.tvGoddessState.setText("Online");
        } else {
            viewHolder.tvGoddessState.setBackground(activity.getResources().getDrawable(R.drawable.bg_goddess_recommend_status__lcfa_offline));
            viewHolder.tvGoddessState.setText("Offline");
        }

        viewHolder.callGoddess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an empty purchase-screen preference and purchase "1", the purchase screen
                // opens unless the demo SKU is "good", in which case the tap does nothing;
                // otherwise the balance check decides.
                if (AppPrefs.getInAppPurchaseScreen().equals("")) {
                    if (AppPrefs.getPurchase().equals("1")) {
                        if (!AppPrefs.getDemoSku().equals("good")) {
                            Intent intent = new Intent(activity, InAppPurchase_SvcG_Activity.class);
                            activity.startActivity(intent);
                        }
                    } else if (AppPrefs.getBalance() > Integer.valueOf(AppPrefs.getRendomGirlCall())) {

                        Intent intent = new Intent(activity, Video_SvcG_ChatViewActivity.class);
                        // The chat screen receives a marker for this list and the item's videoId.
                        intent.putExtra("Screen","PlayVideoList");
                        intent.putExtra("id", videoId);

                        activity.startActivity(intent);
                    } else showPurchaseDialog(activity);
                } else if (AppPrefs.getBalance() > Integer.valueOf(AppPrefs.getRendomGirlCall())) {

                    Intent intent = new Intent(activity, Video_SvcG_ChatViewActivity.class);
                    intent.putExtra("Screen","PlayVideoList");
                    intent.putExtra("id", videoId);

                    activity.startActivity(intent);
                } else showPurchaseDialog(activity);
            }
        });


    }

    public void showPurchaseDialog(final Activity activity) {
        try {
            // Nothing is shown once the activity is finishing.
            if (!activity.isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new Dialog(activity);
                // The title bar is removed and the background made transparent, so the layout
                // draws the whole window; width and height are then stretched to fill the parent.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.setContentView(R.layout.dialog_lxjk__purchase);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.FILL_PARENT;
                lp.height = WindowManager.LayoutParams.FILL_PARENT;
                dialog.getWindow().setAttributes(lp);
                // Not cancelable: back presses and outside taps do not close it, only the two
                // buttons do.
                dialog.setCancelable(false);

                TextView text_dis = (TextView) dialog.findViewById(R.id.text_dis);

                Button dialogButtonBuy = (Button) dialog.findViewById(R.id.btnBuy);
                Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btnCancel);

                // The price is wrapped in a colored font tag, so the message reads "It will cost
                // <img> <price>/Min to call her..." followed by the rounding and recharge notice.
                String amount = "<font color=#FF9700>" + AppPrefs.getRendomGirlCall() + "</font>/Min to call her. The part less than 1 Min. will be rounded up to 1 Min. Insufficient balance. Please recharge";
                // The drawable's integer id is formatted as text into the src attribute.
                String imgTag = String.format("<img src=\"%s\"/>", R.drawable.filter_geder__lcfa_dialog);
                // The <img> source is a drawable resource id, resolved by the ImageGetter below
                text_dis.setText(Html.fromHtml(String.format("It will cost %s", imgTag + " " + amount), new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable d = null;
                        try {
                            // Parses the src text back into an id. If parsing or lookup fails, d
                            // stays null and is returned as null.
                            d = VideoListItem.this.activity.getResources().getDrawable(Integer.parseInt(source));
                            // Bounds are set from the intrinsic size, since a drawable's bounds
                            // start empty.
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        } catch (Resources.NotFoundException e) {
                            Log.e("log_tag", "Image not found. Check the ID.", e);
                        } catch (NumberFormatException e) {
                            Log.e("log_tag", "Source string not a valid resource ID.", e);
                        }
                        return d;
                    }
                }, null));

                dialogButtonBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the coin screen through the item's activity field, then closes the
                        // dialog.
                        Intent intent = new Intent(VideoListItem.this.activity, Coin_SvcG_Activity.class);
                        VideoListItem.this.activity.startActivity(intent);
                        dialog.dismiss();
                    }
                });
                dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();


            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(b_2 currentItemMetaData, VideoPlayerView player, d_2<b_2> visibilityUtils) {
        visibilityUtils.a(currentItemMetaData, player, title);
    }

    @Override
    public void a(d_2 visibilityUtils) {
        visibilityUtils.d();
    }
}
