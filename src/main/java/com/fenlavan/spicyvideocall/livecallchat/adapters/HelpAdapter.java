/*
 * Shows a support chat in a RecyclerView, one row per message map. Each map is read with the
 * KEY_STATUS and KEY_MESSAGE keys of Customer_srv_Chat_SvcG_Activity. The status decides which
 * half of the row is shown, either the reply text with the second avatar or the user text with the
 * first avatar, and the message fills that half. Each bind also fades the row in over one second.
 */
package com.fenlavan.spicyvideocall.livecallchat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlavan.spicyvideocall.livecallchat.Activity.Customer_srv_Chat_SvcG_Activity;
import com.fenlavan.spicyvideocall.livecallchat.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {
    /**
     * Fade length in milliseconds, so 1000 gives a one second fade.
     */
    private static final int ANIMATION_DURATION_MS = 1000;
    Customer_srv_Chat_SvcG_Activity activity;
    private Context context;
    /**
     * Every map needs a KEY_STATUS value; a missing one makes equals throw in onBindViewHolder.
     */
    private ArrayList<HashMap<String, String>> messages;

    public static class HelpViewHolder extends RecyclerView.ViewHolder {
        public TextView replyText;
        public TextView userMessage;
        public ImageView user1Image;
        public ImageView user2Image;

        public HelpViewHolder(View view) {
            super(view);
            this.userMessage = (TextView) view.findViewById(R.id.tvUserMsg);
            this.replyText = (TextView) view.findViewById(R.id.tvReplay);
            this.user1Image = (ImageView) view.findViewById(R.id.user1);
            this.user2Image = (ImageView) view.findViewById(R.id.user2);
        }
    }

    public HelpAdapter(Context context, ArrayList<HashMap<String, String>> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HelpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_help__lxjk_support, parent, false));
    }

    @Override
    public void onBindViewHolder(HelpViewHolder helpViewHolder, int i) {
        // Status "1" marks a reply, anything else a message of the user.
        if (this.messages.get(i).get(Customer_srv_Chat_SvcG_Activity.KEY_STATUS).equals("1")) {
            // Both halves are set on every bind because a recycled row keeps the visibility left
            // by its previous message.
            helpViewHolder.userMessage.setVisibility(View.GONE);
            helpViewHolder.user1Image.setVisibility(View.GONE);
            helpViewHolder.user2Image.setVisibility(View.VISIBLE);
            helpViewHolder.replyText.setVisibility(View.VISIBLE);
            helpViewHolder.replyText.setText(this.messages.get(i).get(Customer_srv_Chat_SvcG_Activity.KEY_MESSAGE));
        } else {
            helpViewHolder.userMessage.setVisibility(View.VISIBLE);
            helpViewHolder.replyText.setVisibility(View.GONE);
            helpViewHolder.user2Image.setVisibility(View.GONE);
            helpViewHolder.user1Image.setVisibility(View.VISIBLE);
            helpViewHolder.userMessage.setText(this.messages.get(i).get(Customer_srv_Chat_SvcG_Activity.KEY_MESSAGE));
        }
        // Runs on every bind, so rows scrolled back into view fade in again as well.
        fadeIn(helpViewHolder.itemView);
    }

    @Override
    public int getItemCount() {
        return this.messages.size();
    }

    private void fadeIn(View view) {
        // Alpha goes from 0, fully transparent, to 1, fully opaque.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(ANIMATION_DURATION_MS);
        view.startAnimation(alphaAnimation);
    }
}
