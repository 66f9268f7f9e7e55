/*
 * Runs a support chat: it loads the user's message history from the server into a list and posts
 * new messages as feedback. onCreate looks up the views, initializes SessionHelper and calls
 * loadChatHistory with "1", so a progress dialog covers the first load. A send click goes through
 * onClick to sendMessage, and a successful post clears the input and reloads the whole history
 * with "0". Each load rebuilds chatMessages and installs a new HelpAdapter instead of appending to
 * the existing list.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.CommonUtils;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.SessionHelper;
import com.fenlavan.spicyvideocall.livecallchat.adapters.HelpAdapter;
import com.fenlavan.spicyvideocall.livecallchat.api.ServiceFactory;
import com.fenlavan.spicyvideocall.livecallchat.model.ApiResponse;
import com.fenlavan.spicyvideocall.livecallchat.response.ChatListResponse;
import com.fenlavan.spicyvideocall.livecallchat.api.FlagResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Customer_srv_Chat_SvcG_Activity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView chatList;            //Chats details recycler view
    private EditText messageInput;            //Message edit-text
    private ImageButton sendButton;            //Submit button for chat
    private RecyclerView.LayoutManager layoutManager;    //Chats details layout manager

    /**
     * Captured from the input on each send click and read by sendMessage when it builds the
     * request.
     */
    private String messageText = "";        //For message text
    /**
     * Replaced by a new list on every successful history load, with one map per message.
     */
    public ArrayList<HashMap<String, String>> chatMessages;        //Chat messages list
    private HelpAdapter chatAdapter = null;                    //Chat messages adapter
    public static String KEY_STATUS = "key_status";            //Message status keyword in map list
    public static String KEY_MESSAGE = "key_msg";            //Message text keyword in map list
    RelativeLayout backLayout;                    //Back action layout
    TextView headerText;                    //Header label text-view
    LinearLayout mainLayout;

    /**
     * The keyboard is hidden on any click before the target is checked. Empty text shows a prompt
     * toast instead of sending. Text made only of spaces is not empty, so it is sent.
     */
    @Override
    public void onClick(View v) {
        CommonUtils.hideKeyboard(sendButton, Customer_srv_Chat_SvcG_Activity.this);
        if (v == sendButton) {
            messageText = messageInput.getText().toString();
            if (messageText.isEmpty()) {
                Toast.makeText(Customer_srv_Chat_SvcG_Activity.this, getResources().getString(R.string.type__lxjk_question), Toast.LENGTH_SHORT).show();
            } else {
                sendMessage();
            }
        }
    }

    /**
     * Posts messageText with the user ID and package name, and hides progress on every outcome.
     * Only a body flag equal to the string "true" clears the input and reloads the history; any
     * other flag shows the server's message, and an unsuccessful HTTP response does nothing more.
     */
    private void sendMessage() {

        CommonUtils.showProgress(Customer_srv_Chat_SvcG_Activity.this);

        ServiceFactory.createService(AppPrefs.getUrl()).addFeedback(AppPrefs.getAddFeedback(), AppPrefs.getUserId(), messageText,getPackageName()).enqueue(new Callback<FlagResponse>() {
                    @Override
                    public void onResponse(Call<FlagResponse> call, Response<FlagResponse> response) {
                        if (response.isSuccessful()) {
                            CommonUtils.hideProgress();
                            if (response.body().getFlag().equals("true")) {
                                messageInput.setText("");
                                // Reloads with "0" so no second progress dialog opens; the one
                                // shown for the send was already hidden above.
                                loadChatHistory("0");
                            } else {
                                Toast.makeText(Customer_srv_Chat_SvcG_Activity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            CommonUtils.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<FlagResponse> call, Throwable t) {
                        CommonUtils.hideProgress();
                        Toast.makeText(Customer_srv_Chat_SvcG_Activity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

        );
    }
    /**
     * Must run after setContentView, because findViewById finds nothing before a layout is set.
     */
    private void initViews() {
        mainLayout = (LinearLayout) findViewById(R.id.ll_MainLayout);
        headerText = (TextView) findViewById(R.id.txtHeader);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        chatList = (RecyclerView) findViewById(R.id.rv_help_list);
        messageInput = (EditText) findViewById(R.id.edt_help_text);
        sendButton = (ImageButton) findViewById(R.id.ibSendHelp);
        //Set chats list
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chatList.setLayoutManager(layoutManager);
        //Listener for submitting message
        sendButton.setOnClickListener(this);

        //Click for finish the activity
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_lxjk__support);
        initViews();
        SessionHelper.init(this);
        loadChatHistory("1");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches the full chat list for the current user. "1" shows the progress dialog, and any
     * other value skips it. On a successful response with flag "true", every chat becomes a status
     * and text map in a new chatMessages list, a new HelpAdapter replaces the old one, and the
     * list scrolls to the last item. Example: three chats give items 0 to 2, and the list scrolls
     * to position 2.
     */
    private void loadChatHistory(String showProgress) {
        if (showProgress.equals("1"))
            CommonUtils.showProgress(Customer_srv_Chat_SvcG_Activity.this);
        ServiceFactory.createService(AppPrefs.getUrl()).fetchChatList(AppPrefs.getChatList(), AppPrefs.getUserId(), getPackageName()).enqueue(new Callback<ChatListResponse>() {
                    @Override
                    public void onResponse(Call<ChatListResponse> call, Response<ChatListResponse> response) {
                        // Logs the body as JSON through Gson for every response, including
                        // unsuccessful ones.
                        Log.e("response", "data: " + new com.google.gson.Gson().toJson(response.body()));
                        if (response.isSuccessful()) {
                            CommonUtils.hideProgress();
                            if (response.body().getFlag().equals("true")) {
                                List<ApiResponse> chatArrayList = response.body().getChats();

                                chatMessages = new ArrayList<HashMap<String, String>>();
                                for (int i = 0; i < chatArrayList.size(); i++) {
                                    // Status and text are read by index from the body's chat list,
                                    // so the display keeps the order the server sends.
                                    String status = response.body().getChats().get(i).getStatus();
                                    String message = response.body().getChats().get(i).getMsg();
                                    HashMap<String, String> chatMessage = new HashMap<String, String>();
                                    chatMessage.put(KEY_STATUS, status);
                                    chatMessage.put(KEY_MESSAGE, message);
                                    chatMessages.add(chatMessage);
                                }


                                chatAdapter = new HelpAdapter(Customer_srv_Chat_SvcG_Activity.this, chatMessages);
                                chatList.setAdapter(chatAdapter);
                                chatList.scrollToPosition(chatList.getAdapter().getItemCount() - 1);
                            }
                        } else {
                            CommonUtils.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChatListResponse> call, Throwable t) {
                        CommonUtils.hideProgress();
                        Toast.makeText(Customer_srv_Chat_SvcG_Activity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

        );
    }
}
