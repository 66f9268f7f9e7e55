/*
 * Shows a full-screen splash, reads one snapshot of a Firebase Realtime Database node, and copies
 * its string children into AppPrefs settings. Once those settings are stored, it records the
 * install in the background if that has not been done yet. It then opens the login or home screen
 * after two seconds, depending on whether a user id is saved. If the read is cancelled, the same
 * routing happens at once without loading any settings. The interstitial helper follows the same
 * routing rule, but waits for the ad to be dismissed or to fail.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.api.BackupServiceFactory;
import com.fenlavan.spicyvideocall.livecallchat.api.FlagResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Splash_SvcG_Screen extends AppCompatActivity {

    /**
     * Assigned in loadInterstitialAd before loadAd runs, because the listener's onAdLoaded calls
     * show() on this field.
     */
    private InterstitialAd interstitialAd;

    private static final String TAG = Splash_SvcG_Screen.class.getSimpleName();
    /**
     * Resolves an img source name from Html text to a drawable resource. It looks in the app's own
     * package first and then in the android package, and returns null when neither has a match.
     */
    private class HtmlImageGetter implements Html.ImageGetter {
        @Override public Drawable getDrawable(String source) {
            int id;

            // getIdentifier returns 0 when no drawable of that name exists in the given package,
            // so 0 is the "not found" signal tested below.
            id = getResources().getIdentifier(source, "drawable",
                    getPackageName());

            if (id == 0) {
                // the drawable resource wasn't found in our package, maybe it is a stock android drawable?
                id = getResources().getIdentifier(source, "drawable",
                        "android");
            }

            if (id == 0) {
                // prevent a crash if the resource still can't be found
                return null;
            }
            else {
                Drawable drawable = getResources().getDrawable(id);
                // A Drawable starts with empty bounds and would draw nothing, so the bounds are
                // set to its intrinsic width and height.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
                return drawable;
            }
        }
    }


    /**
     * Runs AppPrefs.preload off the main thread; the empty string passed to execute is ignored by
     * InitTask.
     */
    private void startPreload() {
        new InitTask().execute("");
    }


    /**
     * Has no onPostExecute and returns null, so whoever starts it gets no signal when preloading
     * ends.
     */
    private class InitTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... unused) {
            //content loaded here
            AppPrefs.preload();

            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__lxjk_splash_screen);
        // Hides the status bar while the splash layout is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);




        // A single-value listener fires once with the node's current contents and then detaches,
        // so later changes on the server do not reach this screen. Exactly one of onDataChange or
        // onCancelled runs.
        FirebaseDatabase.getInstance().getReference().child("RendomVideoCall_Jordan").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // getValue(String.class) gives null for a missing child, and each such null is
                // passed unchanged to its AppPrefs setter below.
                String url = dataSnapshot.child("url").getValue(String.class);
                String data_url = dataSnapshot.child("data_url").getValue(String.class);
                String authentication = dataSnapshot.child("authentication").getValue(String.class);
                String register = dataSnapshot.child("register").getValue(String.class);
                String getData = dataSnapshot.child("GetData").getValue(String.class);
                String getBuyCoin = dataSnapshot.child("GetBuyCoin").getValue(String.class);
                String joinCall = dataSnapshot.child("JoinCall").getValue(String.class);
                String getRendomCall = dataSnapshot.child("GetRendomCall").getValue(String.class);
                String joinRendomCall = dataSnapshot.child("JoinRendomCall").getValue(String.class);
                String startVideoCallUrl = dataSnapshot.child("StartVideoCall").getValue(String.class);
                String chatListUrl = dataSnapshot.child("ChatList").getValue(String.class);
                String addFeedBackUrl = dataSnapshot.child("AddFeedback").getValue(String.class);
                String profileUpdate = dataSnapshot.child("ProfileUpdate").getValue(String.class);
                String disconnectCallVideo = dataSnapshot.child("DisconnectCall").getValue(String.class);
                String policy = dataSnapshot.child("policy").getValue(String.class);
                String fb_native_banner = dataSnapshot.child("fb_native_banner").getValue(String.class);
                String fb_full = dataSnapshot.child("fb_full_New").getValue(String.class);
                String fb_native = dataSnapshot.child("fb_native").getValue(String.class);
                String demo_sku = dataSnapshot.child("demo_sku").getValue(String.class);
                String event_url = dataSnapshot.child("event_url").getValue(String.class);
                String install_record = dataSnapshot.child("Install").getValue(String.class);
                String add_page_events = dataSnapshot.child("AddPageEvent").getValue(String.class);
                String event_app_id = dataSnapshot.child("event_app_id").getValue(String.class);
                String purchase_coin = dataSnapshot.child("purchase").getValue(String.class);
                String demo_video_thumb = dataSnapshot.child("demo_video_thumb").getValue(String.class);
                String demo_video = dataSnapshot.child("demo_video").getValue(String.class);


                AppPrefs.setUrl(url);
                AppPrefs.setDataUrl(data_url);
                AppPrefs.setAuth(authentication);
                AppPrefs.setRegister(register);
                AppPrefs.setGetData(getData);
                AppPrefs.setGetBuyCoin(getBuyCoin);
                AppPrefs.setJoinCall(joinCall);
                AppPrefs.setGetRendomCall(getRendomCall);
                AppPrefs.setJoinRendomCall(joinRendomCall);
                AppPrefs.setStartVideoCall(startVideoCallUrl);
                AppPrefs.setChatList(chatListUrl);
                AppPrefs.setAddFeedback(addFeedBackUrl);
                AppPrefs.setProfileUpdate(profileUpdate);
                AppPrefs.setDisconnectCallVideoCall(disconnectCallVideo);
                AppPrefs.setPolicy(policy);
                AppPrefs.setFbNativeBanner(fb_native_banner);
                AppPrefs.setFbFull(fb_full);
                AppPrefs.setFbNative(fb_native);
                // The purchase-coin setting gets a fixed path instead of a snapshot value; the
                // "purchase" child goes to setPurchase further down.
                AppPrefs.setPurchaseCoin("BuyCoin/PurchaseCoin");
                AppPrefs.setDemoSku(demo_sku);
                AppPrefs.setDemoVideoThumb(demo_video_thumb);
                AppPrefs.setDemoVideo(demo_video);

                AppPrefs.setEventUrl(event_url);
                AppPrefs.setInstallRecord(install_record);
                AppPrefs.setAddPageEvent(add_page_events);
                AppPrefs.setEventAppId(event_app_id);
                AppPrefs.setPurchase(purchase_coin);


                // An empty install flag means no install record has succeeded yet. This check must
                // come after setEventUrl, setInstallRecord and setEventAppId, because
                // syncWithServer reads those three values back from AppPrefs.
                if (AppPrefs.getInstallFlag().equals("")) {
                    syncWithServer();
                }

                // The Handler is created on the main thread, so routing runs there after 2000 ms.
                // The install request keeps running on its own and may finish after this activity
                // is gone.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // An empty user id sends the user to login, and any other value goes to
                        // home. finish() removes the splash so Back does not return to it.
                        if (AppPrefs.getUserId().equals("")) {
                            Intent loginIntent = new Intent(Splash_SvcG_Screen.this, Login_SvcG_Screen.class);
                            startActivity(loginIntent);
                            finish();
                        } else {
                            Intent homeIntent = new Intent(Splash_SvcG_Screen.this, Home_SvcG_Screen.class);
                            startActivity(homeIntent);
                            finish();
                        }

                    }
                }, 2000);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // The database read failed, so nothing was stored in AppPrefs and the user is
                // routed immediately with no delay.
                if (AppPrefs.getUserId().equals("")) {
                    Intent loginIntent = new Intent(Splash_SvcG_Screen.this, Login_SvcG_Screen.class);
                    startActivity(loginIntent);
                    finish();
                } else {
                    Intent homeIntent = new Intent(Splash_SvcG_Screen.this, Home_SvcG_Screen.class);
                    startActivity(homeIntent);
                    finish();
                }

            }
        });


    }


    /**
     * Builds a service on the stored event URL and sends the install record path and app id
     * asynchronously. The try only covers exceptions thrown while building or enqueueing; those
     * are printed and the flag stays empty.
     */
    void syncWithServer() {
        try {
            BackupServiceFactory.createService(AppPrefs.getEventUrl())
                    .recordInstall(AppPrefs.getInstallRecord(), AppPrefs.getEventAppId())
                    .enqueue(new Callback<FlagResponse>() {
                        @Override
                        public void onResponse(Call<FlagResponse> apiCall, Response<FlagResponse> apiResponse) {
                            // Retrofit calls onResponse for any HTTP reply, non-2xx status
                            // included, so any reply marks the install as recorded.
                            AppPrefs.setInstallFlag("1");
                        }

                        @Override
                        public void onFailure(Call<FlagResponse> apiCall, Throwable throwable) {
                            // The flag is left empty, so the next launch that reaches onDataChange
                            // tries again.
                            Log.d("SucessApi", "" + throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Uses the fb_full_New value stored by onDataChange as the placement id, so it must run after
     * that value is set. Navigation happens only on dismissal or on error, so a loaded ad holds
     * the user here until it is closed.
     */
    void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, AppPrefs.getFbFull());


        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("Interstitialssss", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback

                if (AppPrefs.getUserId().equals("")) {
                    Intent loginIntent = new Intent(Splash_SvcG_Screen.this, Login_SvcG_Screen.class);
                    startActivity(loginIntent);
                    finish();
                } else {
                    Intent homeIntent = new Intent(Splash_SvcG_Screen.this, Home_SvcG_Screen.class);
                    startActivity(homeIntent);
                    finish();
                }


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitialssss", "Interstitial ad failed to load: " + adError.getErrorMessage());

                if (AppPrefs.getUserId().equals("")) {
                    Intent loginIntent = new Intent(Splash_SvcG_Screen.this, Login_SvcG_Screen.class);
                    startActivity(loginIntent);
                    finish();
                } else {
                    Intent homeIntent = new Intent(Splash_SvcG_Screen.this, Home_SvcG_Screen.class);
                    startActivity(homeIntent);
                    finish();
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("Interstitialssss", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Interstitialssss", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Interstitialssss", "Interstitial ad impression logged!");
            }
        };
        // The listener is attached before loadAd so that no load callback is missed.
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }

}
