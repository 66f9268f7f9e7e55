/*
 * Inflates the chat layout and looks up its message RecyclerView; no layout manager or adapter is
 * attached here, so the list shows nothing.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavan.spicyvideocall.livecallchat.R;

public class Chat_Activity extends AppCompatActivity {

    RecyclerView messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_);

        messageList = (RecyclerView) findViewById(R.id.listMessages);

    }
}
