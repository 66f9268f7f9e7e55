/*
 * Plays a demo video and sells one in-app product through the Play billing AIDL service, API
 * version 3. onCreate starts the video and binds the service; once it connects, the product
 * details are queried on a worker thread. The continue view, or the exit view in the dialog that
 * the close view opens, calls purchase, which launches the buy intent with request code 1003.
 * onActivityResult then consumes the purchase on a worker thread, records the date in Firebase,
 * marks success in AppPrefs and finishes. Back presses are ignored, and billingService is null
 * until connected.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JzvdStd;
import cn.jzvd.Jzvd;

import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.google.firebase.database.FirebaseDatabase;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchase_SvcG_Activity extends AppCompatActivity {
    LinearLayout closeLayout, continueLayout;
    Dialog purchaseDialog;
    /**
     * Null until onServiceConnected and again after a disconnect. While it is null, purchase does
     * nothing.
     */
    IInAppBillingService billingService;
    ServiceConnection serviceConnection;
    JzvdStd videoPlayer;

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed purchase is handled. A cancel or a failure leaves the screen as it is.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            // consumePurchase is a blocking remote call, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JSONObject jo;
                    try {
                        // The purchase data is JSON. productId is only logged, and purchaseToken
                        // identifies what to consume.
                        jo = new JSONObject(purchaseData);
                        String sku = jo.getString("productId");
                        // Consuming the purchase makes the same product buyable again.
                        billingService.consumePurchase(3, getPackageName(), jo.getString("purchaseToken"));
                        Log.d("ProductDetail111", "IDD   : " + sku);
                        Date c = Calendar.getInstance().getTime();
                        // Gives day, short month name and year, in the device locale.
                        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                        String formattedDate = df.format(c);
                        // push() adds a new child under the user id, so each purchase adds a
                        // record instead of replacing the last one.
                        FirebaseDatabase.getInstance().getReference("RendomVideoCall_Jordan_Purchase").child(AppPrefs.getUserId()).push().child("date").setValue((Object) formattedDate);
                        AppPrefs.setInAppPurchaseScreen("Success");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Video release is posted to the UI thread, since this code runs
                                // on the worker thread.
                                Jzvd.releaseAllVideos();
                            }
                        });

                        // onBackPressed is the empty override below, so it is finish() that closes
                        // the screen.
                        onBackPressed();
                        finish();

                    } catch (JSONException | RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app__lxjk_purchase);

        closeLayout = findViewById(R.id.ll_close);
        continueLayout = findViewById(R.id.ll_continues);
        videoPlayer = findViewById(R.id.jz_video);

        // Loads the demo video URL with an empty title. The poster comes from the thumbnail URL,
        // and clicking the start button in code begins playback at once.
        videoPlayer.setUp(AppPrefs.getDemoVideo(), "", 0);
        Glide.with(videoPlayer.getContext()).load(AppPrefs.getDemoVideoThumb()).into(videoPlayer.posterImageView);
        videoPlayer.startButton.performClick();

        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purchase(AppPrefs.getDemoSku());
            }
        });


        // Binding completes asynchronously, so billingService is filled in here and not straight
        // after bindService.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                billingService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                billingService = IInAppBillingService.Stub.asInterface(service);
                if (billingService != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle querySkus = new Bundle();
                            querySkus.putString("ITEM_ID_LIST", AppPrefs.getDemoSku());
                            try {
                                // Asks for details of the "inapp" product under the demo SKU. A
                                // RESPONSE_CODE of 0 means the service succeeded.
                                Bundle skuDetails = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
                                int response = skuDetails.getInt("RESPONSE_CODE");
                                if (response == 0) {
                                    skuDetails.getStringArrayList("DETAILS_LIST");
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the bind intent explicit, which Android requires for binding
        // to a service.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(InAppPurchase_SvcG_Activity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Restrict
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        // Unbinds only while connected.
        if (billingService != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Replaces any dialog already showing with a new full-screen, transparent, non-cancelable one.
     * Its exit view closes the dialog and then starts the purchase flow. Nothing happens if the
     * activity is finishing.
     */
    public void showDialog(Activity activity) {
        try {
            if (!activity.isFinishing()) {
                if (purchaseDialog != null && purchaseDialog.isShowing()) {
                    purchaseDialog.dismiss();
                }
                purchaseDialog = new Dialog(activity);
                purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                purchaseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                purchaseDialog.setContentView(R.layout.in_app_dial_lxjk_og_purchase);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(purchaseDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.FILL_PARENT;
                lp.height = WindowManager.LayoutParams.FILL_PARENT;
                purchaseDialog.getWindow().setAttributes(lp);
                purchaseDialog.setCancelable(false);
                final LinearLayout exitText = purchaseDialog.findViewById(R.id.ll_exit);
                final Button continues = purchaseDialog.findViewById(R.id.continue1);

                exitText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        purchaseDialog.dismiss();
                        purchase(AppPrefs.getDemoSku());
                    }
                });
                purchaseDialog.show();
            }
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();

        } catch (final Error e) {
            e.printStackTrace();

        } catch (final Exception e) {
            e.printStackTrace();

        }
    }

    private void purchase(String purchase_id) {
        // Does nothing until the billing service is connected.
        if (billingService != null) {
            try {
                // Requests a buy intent for the given product ID as type "inapp", with a fixed
                // developer payload string.
                Bundle skuDetails = billingService.getBuyIntent(3, getPackageName(), purchase_id, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
                PendingIntent buyIntent = skuDetails.getParcelable("BUY_INTENT");
                // Request code 1003 links the result back to onActivityResult. No extra intent
                // flags are set.
                startIntentSenderForResult(buyIntent.getIntentSender(), 1003, new Intent(), 0, 0, 0);
            } catch (RemoteException | IntentSender.SendIntentException e) {
                // Failures are only printed, and the user sees no purchase screen.
                e.printStackTrace();
            }
        }
    }

}
