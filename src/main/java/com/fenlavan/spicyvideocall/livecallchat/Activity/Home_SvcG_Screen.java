/*
 * Runs the home screen. It shows a live front-camera preview with a left and a right drawer,
 * opened by swipes or by the tab buttons. It loads the user's balance and call prices from the
 * server, sending the last known GPS position, and uses them to build a gender filter dialog whose
 * paid choices are checked against the balance. The home button opens an intro dialog that cycles
 * three texts and then either opens the video chat screen or shows an in-app purchase overlay with
 * a demo video. Purchases go through a bound Play billing service and finish in onActivityResult.
 * The overlay's visibility and purchaseFlowActive decide when lifecycle, back and home-key events
 * click the demo player's start button.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.jzvd.JzvdStd;
import cn.jzvd.Jzvd;

import com.android.vending.billing.IInAppBillingService;
import com.bumptech.glide.Glide;
import com.google.firebase.database.FirebaseDatabase;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.HomeKeyWatcher;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.CommonUtils;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.SessionHelper;
import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.SwipeTouchListener;
import com.fenlavan.spicyvideocall.livecallchat.View.Came_SvcG_raView;
import com.fenlavan.spicyvideocall.livecallchat.api.ServiceFactory;
import com.fenlavan.spicyvideocall.livecallchat.response.CallSummaryResponse;
import com.fenlavan.spicyvideocall.livecallchat.widgets.CircleImageView;
import com.fenlavan.spicyvideocall.livecallchat.widgets.Typewriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Home_SvcG_Screen extends AppCompatActivity {
    private static final String TAG = Home_SvcG_Screen.class.getSimpleName();
    /**
     * Used only by requestLocation; onRequestPermissionsResult acts only on
     * PERMISSION_REQUEST_CODE, so a result under this code is not acted on in this class.
     */
    private final static int LOCATION_REQUEST_CODE = 1;

    /**
     * Demo video player inside the purchase overlay, set up in onCreate from the demo URL and
     * thumbnail in prefs; it is driven only by simulated clicks on its start button.
     */
    public JzvdStd videoPlayer;
    /**
     * closeLayout hides the purchase overlay while the purchase flow is active; continueLayout
     * starts a purchase of the demo SKU through launchPurchase.
     */
    public LinearLayout closeLayout, continueLayout;
    /**
     * Purchase overlay. Its visibility, together with purchaseFlowActive, is checked by onResume,
     * onBackPressed, the home-key listener and closeLayout before they click the demo player's
     * start button.
     */
    RelativeLayout inAppPurchaseLayout;
    /**
     * Set to true when the intro runnable or onResume shows the overlay; no statement in this
     * class sets it back to false.
     */
    boolean purchaseFlowActive = false;
    /**
     * Stays null until onServiceConnected runs and is reset to null on disconnect; launchPurchase
     * does nothing while it is null, and onDestroy unbinds only when it is non-null.
     */
    public IInAppBillingService billingService;
    public ServiceConnection billingConnection;
    /**
     * insufficientBalanceDialog is rebuilt on each showPurchaseDialog call. filterDialog is
     * rebuilt after each successful user-data load and stays null until the first response
     * arrives, so leftTextLayout clicks do nothing before then.
     */
    public Dialog insufficientBalanceDialog, filterDialog;
    public Dialog extraDialog;
    /**
     * Rebuilt by showRewardDialog; any earlier instance that is still showing is dismissed first.
     */
    Dialog rewardDialog;

    Runnable dismissRunnable;
    /**
     * Both are recreated on every showGpsDialog call, so each call shows a new dialog.
     */
    AlertDialog gpsAlertDialog;
    AlertDialog.Builder gpsAlertBuilder;

    /**
     * Passed to every checkPermission call and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 22;

    /**
     * The order is a contract: onCreate checks these by index, requestLocation reads indexes 3 and
     * 4, and onRequestPermissionsResult reads grantResults by the same indexes. checkPermission
     * requests the whole array, so reordering or adding entries breaks the result length and index
     * checks.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"

    };
    boolean pendingFlag = false;

    private boolean locationRequested;

    /**
     * Drawer panels; setupDrawer gives each one the full screen width.
     */
    private FrameLayout leftMenu, rightMenu;

    private boolean cameraRequested;

    /**
     * Filled from a string-array resource in onCreate. The intro runnable reads indexes 0 to 2, so
     * the array needs at least three entries or get throws.
     */
    ArrayList<String> introTexts;

    /**
     * genderButton shows Both, Male or Female for the stored selectGender values "0", "1" and "2";
     * cardNameText shows the balance from the latest user-data response.
     */
    TextView genderButton,
            nameText, ageGenderText,
            clickAnywhereText, cardNameText;

    ImageView homeButton;
    ImageButton personalButton;
    ImageButton messageButton;

    /**
     * Opens the coin screen; goddessPriceLayout forwards its clicks here.
     */
    View cardLeft;

    DrawerLayout drawerLayout;

    RelativeLayout goddessPriceLayout,
            termsLayout, faqLayout, shareLayout, privacyLayout, feedbackLayout,
            customerServiceLayout, cuteVideosLayout, logoutLayout;

    private Came_SvcG_raView cameraView;

    /**
     * Called from onPause; onResume restarts the preview through startFrontCamera, so the two
     * calls stay paired.
     */
    private void pauseCamera() {
        cameraView.stopCamera();
    }

    /**
     * Returns the index of the first camera reporting front facing, or -1 when none does. For
     * example, with two cameras where index 0 faces back and index 1 faces front, the loop returns
     * 1.
     */
    private int findFrontCameraId() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                // Stops at the first match, so with several front cameras the lowest index wins.
                break;
            }
        }
        return cameraId;
    }

    LocationManager locationManager;
    /**
     * Start at "0.0" and keep that value until requestLocation reads a fix, so the first load from
     * setupDrawer sends 0.0 for both coordinates.
     */
    private String latitudeText = "0.0";
    private String longitudeText = "0.0";

    /**
     * Reads the last known GPS fix and reloads user data with it. When neither location permission
     * is granted, it requests fine location and returns. When there is no cached fix, the stored
     * coordinates stay unchanged and no reload happens.
     */
    private void requestLocation() {
        // The request fires only when both are missing; either fine or coarse permission alone
        // lets the method go on.
        if (ContextCompat.checkSelfPermission(this, REQUIRED_PERMISSIONS[3]) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, REQUIRED_PERMISSIONS[4]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{REQUIRED_PERMISSIONS[3]}, LOCATION_REQUEST_CODE);
            return;
        }
        // Reads only the provider's cached fix and does not start new updates; the result is null
        // if the GPS provider has none.
        Location currentLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (currentLocation != null) {
            //get the location information
            double latitude = currentLocation.getLatitude();
            double longitude = currentLocation.getLongitude();
            latitudeText = String.valueOf(latitude);
            longitudeText = String.valueOf(longitude);

            // This is the second user-data load. The first one, from setupDrawer, ran with the
            // default coordinates, so this call refreshes the server data with the real position.
            if (CommonUtils.checkInternetConnection(this, true))
                loadUserData(longitudeText, latitudeText);
        }
    }

    /**
     * Looks up every view field, starts the blink animation on the hint text and then wires the
     * listeners. Every listener setup here dereferences these fields, so the lookups have to come
     * first.
     */
    private void bindViews() {
        leftMenu = findViewById(R.id.left_menu);
        rightMenu = findViewById(R.id.right_menu);

        messageButton = findViewById(R.id.but_message);

        personalButton = findViewById(R.id.but_personal);
        mainTab = findViewById(R.id.main_tab);

        homeButton = findViewById(R.id.but_home);
        drawerLayout = findViewById(R.id.main_drawer_layout);

        cardLeft = findViewById(R.id.card_left);
        leftTextLayout = findViewById(R.id.text_left);
        avatarImage = findViewById(R.id.iv_icon1);
        goddessPriceLayout = findViewById(R.id.goddess_price);

        nameText = findViewById(R.id.tv_name1);
        faqLayout = findViewById(R.id.faq);
        shareLayout = findViewById(R.id.share);
        feedbackLayout = findViewById(R.id.feedback);
        logoutLayout = findViewById(R.id.logout);
        ageGenderText = findViewById(R.id.tv_age_gender);
        termsLayout = findViewById(R.id.termsof);
        privacyLayout = findViewById(R.id.pp);

        genderButton = findViewById(R.id.but_gender);

        cuteVideosLayout = findViewById(R.id.rl_cute_videos);
        customerServiceLayout = findViewById(R.id.rl_customer_service);

        clickAnywhereText = findViewById(R.id.txtClickAnywhere);
        cardNameText = findViewById(R.id.card_name);

        cameraView = findViewById(R.id.camera_view);
        cameraView.setUseOrientationListener(true);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        clickAnywhereText.startAnimation(anim);

        // A tap on the blinking hint behaves like the home button, which opens the intro dialog
        // when no drawer is open.
        clickAnywhereText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("CheckSwip", "Click");
                homeButton.performClick();
            }
        });

        // setupDrawer reads mainTab's background and starts the first user-data load, so it has to
        // run after every field above is bound.
        setClickListeners();
        setupDrawer();
        setCardClickListeners();
    }

    /**
     * Called on every onResume. It passes the front-facing constant to the camera view's id lookup
     * and starts the preview, which pauseCamera stops in onPause.
     */
    private void startFrontCamera() {
        cameraView.startCamera(Came_SvcG_raView.getCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT));
    }

    /**
     * Offered when the GPS provider is off. Settings opens the system location-source screen and
     * Cancel just closes the dialog; neither button reads a location.
     */
    public void showGpsDialog() {
        gpsAlertBuilder = new AlertDialog.Builder(Home_SvcG_Screen.this);
        gpsAlertBuilder.setTitle("GPS is settings");
        gpsAlertBuilder.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        gpsAlertBuilder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        });
        gpsAlertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        gpsAlertDialog = gpsAlertBuilder.create();
        gpsAlertDialog.show();
    }

    public Dialog introDialog;

    /**
     * Shows the full-screen intro dialog and cycles the intro texts every 3000 ms, starting at
     * introIndex. The home button resets that index to 0 first. With index 0, text 0 shows at
     * once, text 1 after 3 s and text 2 after 6 s. At 9 s the index reaches 3 and the runnable
     * closes the dialog and picks the next screen. Any exception or Error during setup is only
     * printed.
     */
    public void showLoadingDialog(final Activity activity) {
        try {
            if (!activity.isFinishing()) {
                // Dismisses an intro dialog that is still open so a second click does not stack
                // two dialogs.
                if (introDialog != null && introDialog.isShowing()) {
                    introDialog.dismiss();
                }

                introDialog = new Dialog(activity);
                introDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // If the dialog has no window, requireNonNull throws and the catch blocks below
                // swallow it, so nothing is shown.
                Objects.requireNonNull(introDialog.getWindow()).setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                introDialog.setContentView(R.layout.loading_intro__lxjk_view);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(introDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                introDialog.getWindow().setAttributes(lp);
                // Not cancelable, so back does not close it; only imgBack or the end of the text
                // cycle dismisses it.
                introDialog.setCancelable(false);

                final TextView introText = introDialog.findViewById(R.id.txtIntroText);
                introText.setText(introTexts.get(introIndex));
                SessionHelper.prepareDialog(introDialog, Home_SvcG_Screen.this);


                // The runnable increments the index before checking it, so index 0 is shown at
                // setup and never by the runnable itself.
                introRunnable = new Runnable() {
                    @Override
                    public void run() {
                        introIndex++;
                        if (3 > introIndex) {
                            introText.setText(introTexts.get(introIndex));
                            introHandler.postDelayed(introRunnable, 3000);
                        } else {

                            // Clears every pending callback on introHandler, not just this
                            // runnable, before leaving the cycle.
                            introHandler.removeCallbacksAndMessages(null);
                            if (introDialog != null && introDialog.isShowing()) {
                                introDialog.dismiss();
                            }
                            // If the purchase-screen pref is empty, purchase is "1" and the demo
                            // SKU is not "good", the purchase overlay is shown and the demo video
                            // started. If purchase is "1" and the SKU is "good", nothing happens.
                            // In every other case the video chat screen opens, for example after
                            // onActivityResult has set the pref to "Success".
                            if (AppPrefs.getInAppPurchaseScreen().equals("")) {
                                if (AppPrefs.getPurchase().equals("1")) {
                                    if (!AppPrefs.getDemoSku().equals("good")) {
                                        inAppPurchaseLayout.setVisibility(View.VISIBLE);
                                        purchaseFlowActive = true;
                                        videoPlayer.startButton.performClick();
                                    }
                                } else {
                                    Intent intent = new Intent(Home_SvcG_Screen.this, Video_SvcG_ChatViewActivity.class);
                                    intent.putExtra("Screen", "HomeScreen");
                                    startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(Home_SvcG_Screen.this, Video_SvcG_ChatViewActivity.class);
                                intent.putExtra("Screen", "HomeScreen");
                                startActivity(intent);
                            }
                        }
                    }
                };
                // The first advance comes 3000 ms after the dialog opens.
                introHandler.postDelayed(introRunnable, 3000);

                ImageView imgBack = introDialog.findViewById(R.id.imgBack);

                // Back cancels the pending cycle, so neither the overlay nor the video chat screen
                // opens. introIndex keeps its current value until the home button resets it.
                imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        introHandler.removeCallbacksAndMessages(null);
                        if (introDialog.isShowing()) {
                            introDialog.dismiss();
                        }
                    }
                });

                introDialog.show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insufficient-balance prompt opened by the filter dialog's male and female buttons. Buy opens
     * the coin screen and closes both this dialog and the filter dialog; Cancel closes only this
     * one.
     */
    public void showPurchaseDialog(final Activity activity) {
        try {
            if (!activity.isFinishing()) {
                if (insufficientBalanceDialog != null && insufficientBalanceDialog.isShowing()) {
                    insufficientBalanceDialog.dismiss();
                }

                insufficientBalanceDialog = new Dialog(activity);
                insufficientBalanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(insufficientBalanceDialog.getWindow()).setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                insufficientBalanceDialog.setContentView(R.layout.dialog_lxjk__purchase);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(insufficientBalanceDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                insufficientBalanceDialog.getWindow().setAttributes(lp);
                insufficientBalanceDialog.setCancelable(false);

                TextView messageText = insufficientBalanceDialog.findViewById(R.id.text_dis);
                Button cancel = insufficientBalanceDialog.findViewById(R.id.btnCancel);
                Button buy = insufficientBalanceDialog.findViewById(R.id.btnBuy);
                messageText.setText("\"" + "Insufficient balance. Please recharge." + "\"");

                buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Home_SvcG_Screen.this, Coin_SvcG_Activity.class);
                        startActivity(intent);
                        // Closing the filter dialog here means the user does not return from the
                        // coin screen to a stale price list.
                        if (filterDialog != null && filterDialog.isShowing()) {
                            filterDialog.dismiss();
                        }
                        insufficientBalanceDialog.dismiss();
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        insufficientBalanceDialog.dismiss();
                    }
                });

                insufficientBalanceDialog.show();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1003) {
            if (resultCode == -1) {
                final String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jo = new JSONObject(purchaseData);
                            String productId = jo.getString("productId");
                            // Consuming the purchase token lets the same managed item be bought
                            // again. If this call throws, the Firebase write and the pref update
                            // below are skipped.
                            billingService.consumePurchase(3, getPackageName(),
                                    jo.getString("purchaseToken"));

                            Log.d("ProductDetail111", "Token  : " + jo.getString("purchaseToken") + " IDD   : " + productId);

                            //Current date
                            Date c = Calendar.getInstance().getTime();
                            // Uses the default locale, so the month abbreviation depends on the
                            // device language.
                            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                            String formattedDate = df.format(c);

                            //FirebasePurchase
                            FirebaseDatabase.getInstance().getReference("RendomVideoCall_Jordan_Purchase").child(AppPrefs.getUserId()).push().child("date").setValue((Object) formattedDate);

                            // Once this value is set, the intro cycle, onCreate and
                            // onRequestPermissionsResult skip the purchase overlay and the
                            // purchase screen.
                            AppPrefs.setInAppPurchaseScreen("Success");
                            // The video release and the visibility change touch views, so they are
                            // posted back to the UI thread from the worker.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Jzvd.releaseAllVideos();
                                    inAppPurchaseLayout.setVisibility(View.GONE);
                                }
                            });
                        } catch (JSONException | RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (purchaseFlowActive && inAppPurchaseLayout.getVisibility() == View.VISIBLE) {
            videoPlayer.startButton.performClick();
        }
        super.onBackPressed();
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main__lxjk_screen);
        // Keeps the screen on while this window is visible, so the camera preview does not dim.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        inAppPurchaseLayout = findViewById(R.id.inparchase_layout);
        closeLayout = findViewById(R.id.ll_close);
        continueLayout = findViewById(R.id.ll_continues);
        videoPlayer = findViewById(R.id.jz_video);

        videoPlayer.setUp(AppPrefs.getDemoVideo(), "", 0);
        Glide.with(Home_SvcG_Screen.this).load(AppPrefs.getDemoVideoThumb()).into(videoPlayer.posterImageView);

        // Both home-key and recent-apps callbacks apply the same overlay check as onBackPressed
        // before the app leaves the foreground.
        HomeKeyWatcher homeKeyWatcher = new HomeKeyWatcher(getApplicationContext());
        homeKeyWatcher.setListener(new HomeKeyWatcher.HomeKeyListener() {
            @Override
            public void onHomeKeyPressed() {
                if (purchaseFlowActive && inAppPurchaseLayout.getVisibility() == View.VISIBLE) {
                    videoPlayer.startButton.performClick();
                }
            }

            @Override
            public void onRecentAppsPressed() {
                Log.e("APPKIll", "kill");
                if (purchaseFlowActive && inAppPurchaseLayout.getVisibility() == View.VISIBLE) {
                    videoPlayer.startButton.performClick();
                }
            }
        });
        homeKeyWatcher.start();

        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPurchase(AppPrefs.getDemoSku());
            }
        });
        // Once the billing service binds, it queries the demo SKU's details on a worker thread,
        // because getSkuDetails is a blocking remote call that must not run on the main thread.
        billingConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                billingService = IInAppBillingService.Stub.asInterface(iBinder);
                if (billingService != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bundle skuQuery = new Bundle();
                            skuQuery.putString("ITEM_ID_LIST", AppPrefs.getDemoSku());
                            try {
                                Bundle skuDetails = billingService.getSkuDetails(3, getPackageName(),
                                        "inapp", skuQuery);
                                if (skuDetails.getInt("RESPONSE_CODE") == 0) {
                                    final ArrayList<String> responseList
                                            = skuDetails.getStringArrayList("DETAILS_LIST");
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Resetting to null turns launchPurchase into a no-op and makes onDestroy skip
                // unbinding.
                billingService = null;
            }
        };
        // An explicit package is required because Android 5.0 and later reject bindService with an
        // implicit intent.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        bindService(intent, billingConnection, BIND_AUTO_CREATE);


        // Does nothing until the purchase flow has started, so an overlay shown by other means
        // cannot be closed here.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (purchaseFlowActive) {
                    videoPlayer.startButton.performClick();
                    inAppPurchaseLayout.setVisibility(View.GONE);
                }
            }
        });

        // introTexts is filled after this call. That works because the texts are read only when
        // the intro dialog opens from a later click.
        bindViews();

        introTexts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.intro_array)));

        // The && chain stops at the first missing permission. That checkPermission call requests
        // the whole array once and the block is skipped; onRequestPermissionsResult then repeats
        // the steps below. For example, with audio granted and camera missing, the chain stops at
        // index 1.
        if (checkPermission(REQUIRED_PERMISSIONS[0], PERMISSION_REQUEST_CODE)
                && checkPermission(REQUIRED_PERMISSIONS[1], PERMISSION_REQUEST_CODE)
                // From Android 13 on storage writing is never granted, so it is not needed there.
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || checkPermission(REQUIRED_PERMISSIONS[2], PERMISSION_REQUEST_CODE))
                && checkPermission(REQUIRED_PERMISSIONS[3], PERMISSION_REQUEST_CODE)
                && checkPermission(REQUIRED_PERMISSIONS[4], PERMISSION_REQUEST_CODE)) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                showGpsDialog();
            } else {
                requestLocation();
            }

            // Opens the purchase screen only while no purchase is recorded, the purchase pref is
            // "1" and the demo SKU is not "good".
            if (AppPrefs.getInAppPurchaseScreen().equals("") && AppPrefs.getPurchase().equals("1")) {
                if (AppPrefs.getDemoSku().equals("good")) {
                } else {
                    Intent chack = new Intent(Home_SvcG_Screen.this, InAppPurchase_SvcG_Activity.class);
                    startActivity(chack);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // billingService is non-null only while the connection is up, so the unbind is skipped
        // when the service never connected or has disconnected.
        super.onDestroy();
        if (billingService != null) {
            unbindService(billingConnection);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // An interrupted request gives empty results and changes nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length == REQUIRED_PERMISSIONS.length) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && (grantResults[2] == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED
                    && grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    showGpsDialog();
                } else {
                    requestLocation();
                }

                if (AppPrefs.getInAppPurchaseScreen().equals("") && AppPrefs.getPurchase().equals("1")) {
                    if (AppPrefs.getDemoSku().equals("good")) {
                    } else {
                        Intent chack = new Intent(Home_SvcG_Screen.this, InAppPurchase_SvcG_Activity.class);
                        startActivity(chack);
                    }
                }
            } else {
                // showToast posts to the UI thread and uses the application context, so the toast
                // still shows after finish.
                showToast("Need permissions android.permission.RECORD_AUDIO/android.permission.CAMERA/android.permission.WRITE_EXTERNAL_STORAGE");
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!purchaseFlowActive && inAppPurchaseLayout.getVisibility() == View.VISIBLE) {
            purchaseFlowActive = true;
            videoPlayer.startButton.performClick();
        }

        // The avatar URL is the server base URL from prefs joined with the stored image path, and
        // it is loaded only when a path is stored.
        if (!AppPrefs.getProfileImage().isEmpty()) {
            Glide.with(this).load(AppPrefs.getUrl() + AppPrefs.getProfileImage()).into(avatarImage);
        }
        nameText.setText(AppPrefs.getName());
        ageGenderText.setText(AppPrefs.getAge());

        startFrontCamera();

        if (AppPrefs.getSelectGender().equals("0")) {
            genderButton.setText("Both");
        } else if (AppPrefs.getSelectGender().equals("1")) {
            genderButton.setText("Male");
        } else if (AppPrefs.getSelectGender().equals("2")) {
            genderButton.setText("Female");
        }
    }

    /**
     * Wires the navigation clicks for profile, coins, FAQ, feedback, terms, privacy, share and
     * logout. It is called from bindViews after those views are looked up.
     */
    void setClickListeners() {
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_SvcG_Screen.this, EditProfile_SvcG_Activity.class);
                startActivity(intent);
            }
        });

        cardLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_SvcG_Screen.this, Coin_SvcG_Activity.class);
                startActivity(intent);
            }
        });

        goddessPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardLeft.performClick();
            }
        });

        faqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Home_SvcG_Screen.this, FAQ_SvcG_Activity.class);
                startActivity(intent);
            }
        });

        // Builds a plain-text send intent to the feedback address from resources. If a Gmail
        // handler resolves, it targets that handler; otherwise the system chooses how to send.
        feedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[]{"" + getResources().getString(R.string.email_lxjk_id)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback");
                emailIntent.setType("text/plain");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

                final PackageManager pm = getPackageManager();
                final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                ResolveInfo best = null;
                // The loop does not break, so when several activities match, the last one in the
                // list is used.
                for (final ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                if (best != null)
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                startActivity(emailIntent);
            }
        });
        // Opens the policy URL from prefs in a browser; if no app can view it, a toast asks for a
        // browser to be installed.
        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppPrefs.getPolicy()));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Home_SvcG_Screen.this,
                            "No application can handle this request." + " Please install a webbrowser",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        // Opens the same policy URL from prefs as the terms entry.
        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(AppPrefs.getPolicy()));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Home_SvcG_Screen.this,
                            "No application can handle this request." + " Please install a webbrowser",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        // Shares a fixed message ending in a store link built from this app's package name,
        // through a system chooser.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "" + Home_SvcG_Screen.this.getString(R.string.app_name));
                    String shareMessage = "\nNova Video Call - Video chat with random people & Live talk with strangers\n\nhttps://play.google.com/store/apps/details?id="
                            + getPackageName() + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Asks for confirmation. Logout clears the stored user id, opens the login screen and
        // finishes this activity; Cancel only closes the dialog.
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(Home_SvcG_Screen.this)
                        .setTitle(R.string.atte_lxjk_ntion)
                        .setMessage(R.string.dialog_logout_lxjk__message)
                        .setPositiveButton(R.string.log_lxjk_out,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        AppPrefs.setUserId("");
                                        dialog.dismiss();
                                        Intent intent = new Intent(
                                                Home_SvcG_Screen.this,
                                                Login_SvcG_Screen.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                        .setNegativeButton(R.string.can_lxjk_cel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
            }
        });
    }

    // Drawer stuff
    LinearLayout leftTextLayout, mainTab;

    /**
     * Profile image in the drawer; onResume loads it from the server only when a profile image
     * path is stored.
     */
    CircleImageView avatarImage;

    /**
     * Opens the left drawer and sets the same tab icons that onDrawerOpened sets for the left
     * side, so they change at once instead of after the animation.
     */
    void showLeftMenu() {
        drawerLayout.openDrawer(Gravity.LEFT);
        personalButton.setImageResource(R.drawable.ic_home_profile__lcfa_selected);
        homeButton.setImageResource(R.drawable.ic_start_match_un_lcfa_focus);
        messageButton.setImageResource(R.drawable.ic_home_chat__lcfa_unfocus);
    }

    /**
     * The right-side counterpart of showLeftMenu, matching the icons of onDrawerOpened's else
     * branch.
     */
    void showRightMenu() {
        drawerLayout.openDrawer(Gravity.RIGHT);
        personalButton.setImageResource(R.drawable.ic_home_profile__lcfa_unfocus);
        homeButton.setImageResource(R.drawable.ic_start_match_un_lcfa_focus);
        messageButton.setImageResource(R.drawable.ic_home_lcfa__chats);
    }

    /**
     * Opens the video list and customer-service chat screens from their cards.
     */
    void setCardClickListeners() {

        cuteVideosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home_SvcG_Screen.this, Play_SvcG_VideoList.class);
                startActivity(intent);
            }
        });

        customerServiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Home_SvcG_Screen.this, Customer_srv_Chat_SvcG_Activity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * introRunnable is replaced on each showLoadingDialog call. introHandler is created with the
     * activity on the main thread, so its callbacks run on the UI thread. introIndex is the
     * position in introTexts and is reset to 0 by the home button.
     */
    Runnable introRunnable;
    Handler introHandler = new Handler();
    int introIndex = 0;

    Handler uiHandler = new Handler();

    Runnable tickRunnable;

    Handler delayHandler = new Handler();

    /**
     * Sizes both drawers, starts the first user-data load, animates the tab bar as drawers open
     * and close, maps swipes on the camera view to drawers and wires the home, message and
     * personal tab buttons.
     */
    void setupDrawer() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // The drawer width is the display width in pixels, read once here, so an open drawer
        // covers the whole screen at that size.
        DrawerLayout.LayoutParams leftParams = new DrawerLayout.LayoutParams(
                metrics.widthPixels,
                ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.gravity = Gravity.START;
        leftMenu.setLayoutParams(leftParams);

        DrawerLayout.LayoutParams rightParams = new DrawerLayout.LayoutParams(
                metrics.widthPixels,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.gravity = Gravity.END;
        rightMenu.setLayoutParams(rightParams);

        // Runs before any location fix is read, so it sends the default "0.0" coordinates;
        // requestLocation reloads once a fix exists.
        if (CommonUtils.checkInternetConnection(this, true))
            loadUserData(longitudeText, latitudeText);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            // Read once when the listener is built. mainTab's background must be a
            // TransitionDrawable or this cast throws during setupDrawer.
            TransitionDrawable tabTransition = (TransitionDrawable) mainTab.getBackground();

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Any open event that is not from the left drawer is treated as the right drawer.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    personalButton.setImageResource(R.drawable.ic_home_profile__lcfa_selected);
                    homeButton.setImageResource(R.drawable.ic_start_match_un_lcfa_focus);
                    messageButton.setImageResource(R.drawable.ic_home_chat__lcfa_unfocus);
                    // Fades the tab background forward over 100 ms; onDrawerClosed reverses it
                    // over 400 ms.
                    tabTransition.startTransition(100);
                } else {
                    personalButton.setImageResource(R.drawable.ic_home_profile__lcfa_unfocus);
                    homeButton.setImageResource(R.drawable.ic_start_match_un_lcfa_focus);
                    messageButton.setImageResource(R.drawable.ic_home_lcfa__chats);
                    tabTransition.startTransition(100);
                }

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                personalButton.setImageResource(R.drawable.ic_home__lcfa_profile);
                homeButton.setImageResource(R.drawable.ic_start_m_lcfa_atch);
                messageButton.setImageResource(R.drawable.ic_home_lcfa__chats_trans);
                tabTransition.reverseTransition(400);
            }
        });

        // A right swipe opens the left drawer and a left swipe opens the right one; vertical
        // swipes do nothing.
        cameraView.setOnTouchListener(new SwipeTouchListener(Home_SvcG_Screen.this) {
            @Override
            public void onSwipeRight() {
                Log.d("CheckSwip", "Right");
                showLeftMenu();
            }

            @Override
            public void onSwipeLeft() {
                Log.d("CheckSwip", "Left");
                showRightMenu();
            }

            @Override
            public void onSwipeDown() {
            }

            @Override
            public void onSwipeUp() {
            }
        });

        // Closes any open drawer. The intro dialog starts only when both drawers report closed and
        // the device is online, with introIndex reset to 0 so the texts start from the first one.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT))
                        drawerLayout.closeDrawer(Gravity.LEFT);

                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                    if (!drawerLayout.isDrawerOpen(Gravity.LEFT)
                            && !drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        if (CommonUtils.checkInternetConnection(Home_SvcG_Screen.this, true)) {
                            introIndex = 0;
                            showLoadingDialog(Home_SvcG_Screen.this);
                        }
                        if (pendingFlag) {

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Opens the filter dialog only after a successful user-data load has built it.
        leftTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (filterDialog != null) {
                    filterDialog.show();
                }
            }
        });
        // If the left drawer is open, it closes it and opens the right one after 500 ms so the
        // close can run first; otherwise it opens the right drawer directly.
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showRightMenu();
                            }
                        }, 500);

                    } else {
                        showRightMenu();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Mirror of the message button: it closes an open right drawer, waits 500 ms and then
        // opens the left one.
        personalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                        drawerLayout.closeDrawer(Gravity.RIGHT);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showLeftMenu();
                            }
                        }, 500);

                    } else {
                        showLeftMenu();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a full-screen, non-cancelable confirmation with slide-in images and typed-out text,
     * and dismisses it after 4000 ms. It is opened after the new-user reward is claimed.
     */
    public void showRechargeSuccess() {
        final Dialog dialog = new Dialog(Home_SvcG_Screen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        dialog.setContentView(R.layout.reward_clime);

        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(false);

        ImageView imgCoin = dialog.findViewById(R.id.rd_coin);
        ImageView rdFirst = dialog.findViewById(R.id.rd_first);

        Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_left);
        Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_left);

        imgCoin.startAnimation(anim1);
        rdFirst.startAnimation(anim2);

        Typewriter typewriter = dialog.findViewById(R.id.typewriter);
        typewriter.setCharacterDelay(100);
        typewriter.animateText("Recharge Successfull!");

        dialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 4000);
    }

    /**
     * Builds the gender filter from server prices and the balance text. It preselects the stored
     * gender and charges-checks each paid choice against the stored balance. It is rebuilt after
     * every successful user-data load and shown from leftTextLayout; building it does not show it.
     */
    public void showFilterDialog(final Activity activity, final String allCall, final String mcall, final String fcall, String gcoin) {
        try {
            if (!activity.isFinishing()) {
                filterDialog = new Dialog(activity);
                filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(filterDialog.getWindow()).setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));

                filterDialog.setContentView(R.layout.dialog_explore__lxjk_filter);
                // Cancelable, so back or an outside tap closes it without changing the selection.
                filterDialog.setCancelable(true);
                LinearLayout btnAll = filterDialog.findViewById(R.id.btn_gender_all);
                LinearLayout btnFemale = filterDialog.findViewById(R.id.btn_gender_female);
                LinearLayout btnMale = filterDialog.findViewById(R.id.btn_gender_male);
                RelativeLayout buyCoin = filterDialog.findViewById(R.id.ib_add_coin);
                final ImageView ivAll = filterDialog.findViewById(R.id.gender_all_box);
                final ImageView ivFemale = filterDialog.findViewById(R.id.gender_female_box);
                final ImageView ivMale = filterDialog.findViewById(R.id.gender_male_box);
                final TextView txtFemale = filterDialog.findViewById(R.id.txtFemaleCoin);
                final TextView txtMale = filterDialog.findViewById(R.id.txtMaleCoin);
                final TextView txtCoin = filterDialog.findViewById(R.id.tv_gold_sum);
                final ImageView imgClose = filterDialog.findViewById(R.id.img_close);
                // Writes back the value it just read, so the stored gender is unchanged; any other
                // stored value leaves all three boxes unselected.
                if (AppPrefs.getSelectGender().equals("0")) {
                    AppPrefs.setSelectGender("0");
                    ivAll.setSelected(true);
                    ivFemale.setSelected(false);
                    ivMale.setSelected(false);
                } else if (AppPrefs.getSelectGender().equals("1")) {
                    AppPrefs.setSelectGender("1");
                    ivAll.setSelected(false);
                    ivFemale.setSelected(false);
                    ivMale.setSelected(true);
                } else if (AppPrefs.getSelectGender().equals("2")) {
                    AppPrefs.setSelectGender("2");
                    ivAll.setSelected(false);
                    ivFemale.setSelected(true);
                    ivMale.setSelected(false);
                }

                txtFemale.setText(fcall);
                txtMale.setText(mcall);
                txtCoin.setText(gcoin);

                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (filterDialog.isShowing()) {
                            filterDialog.dismiss();
                        }
                    }
                });
                btnAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both needs no balance check; it stores "0" as the all-call value and as
                        // the gender choice.
                        AppPrefs.setAllCall("0");
                        AppPrefs.setSelectGender("0");
                        genderButton.setText("Both");
                        ivAll.setSelected(true);
                        ivFemale.setSelected(false);
                        ivMale.setSelected(false);
                        if (filterDialog.isShowing()) {
                            filterDialog.dismiss();
                        }
                    }
                });
                btnFemale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The balance must be strictly greater than the price. With a price of 50,
                        // a balance of 50 opens the insufficient-balance dialog and 51 selects
                        // Female.
                        if (AppPrefs.getBalance() > Integer.parseInt(fcall)) {
                            AppPrefs.setFemaleCall(fcall);
                            AppPrefs.setSelectGender("2");
                            genderButton.setText("Female");
                            ivAll.setSelected(false);
                            ivFemale.setSelected(true);
                            ivMale.setSelected(false);
                            if (filterDialog.isShowing()) {
                                filterDialog.dismiss();
                            }
                        } else {
                            showPurchaseDialog(Home_SvcG_Screen.this);
                        }
                    }
                });
                btnMale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same strict comparison against the male price; on success it stores that
                        // price and gender "1".
                        if (AppPrefs.getBalance() > Integer.parseInt(mcall)) {
                            AppPrefs.setMaleCall(mcall);
                            AppPrefs.setSelectGender("1");
                            genderButton.setText("Male");
                            ivAll.setSelected(false);
                            ivFemale.setSelected(false);
                            ivMale.setSelected(true);
                            if (filterDialog.isShowing()) {
                                filterDialog.dismiss();
                            }
                        } else {
                            showPurchaseDialog(Home_SvcG_Screen.this);
                        }

                    }
                });
                // Opens the coin screen and closes the filter so it is not left open behind it.
                buyCoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Home_SvcG_Screen.this, Coin_SvcG_Activity.class);
                        startActivity(intent);
                        if (filterDialog.isShowing()) {
                            filterDialog.dismiss();
                        }
                    }
                });
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(getApplicationContext(),
                        message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Fetches the user's summary for the given coordinates, with longitude passed before latitude.
     * The server base URL and the GetData value come from prefs, and the user id and package name
     * are sent too. Retrofit runs the callbacks on the main thread. A successful response stores
     * the call price and balance, shows the balance and rebuilds the filter dialog. An
     * unsuccessful status or a failure only hides the progress indicator.
     */
    public void loadUserData(String longi, String lati) {
        try {
            // The progress indicator shown here is hidden in both callbacks.
            CommonUtils.showProgress(Home_SvcG_Screen.this);
            Call<CallSummaryResponse> call = ServiceFactory.createService(AppPrefs.getUrl()).getUserData(
                    AppPrefs.getGetData(), AppPrefs.getUserId(), longi, lati, getPackageName());

            call.enqueue(new Callback<CallSummaryResponse>() {
                @Override
                public void onResponse(Call<CallSummaryResponse> h_Call, Response<CallSummaryResponse> h_Response) {
                    CommonUtils.hideProgress();
                    if (h_Response.isSuccessful()) {
                        Log.d("LoadData_ddd", "158");
                        AppPrefs.setRendomGirlCall(h_Response.body().getRandomGirlCall());
                        // The balance arrives as a string and is parsed to an int; a non-numeric
                        // value throws inside the callback.
                        AppPrefs.setBalance(Integer.parseInt(h_Response.body().getBalance()));
                        cardNameText.setText("" + Integer.parseInt(h_Response.body().getBalance()));
                        showFilterDialog(Home_SvcG_Screen.this, h_Response.body().getAllCall(), h_Response.body().getMaleCall(),
                                h_Response.body().getFemaleCall(), h_Response.body().getBalance());

                        // The shared loadingState flag is set to "notshow" before the check, so
                        // the reward dialog is offered at most once while it stays that way, even
                        // though the screen loads user data twice. The dialog appears only for a
                        // registered user who has not yet claimed the reward.
                        if (CommonUtils.loadingState.equals("show")) {
                            CommonUtils.loadingState = "notshow";
                            if (!AppPrefs.getNewUserRewardClaim().equals("YES")) {
                                if (!AppPrefs.getRagister().equals("YES")) {
                                } else {
                                    showRewardDialog(Home_SvcG_Screen.this);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<CallSummaryResponse> h_Call, Throwable t) {
                    CommonUtils.hideProgress();
                    Log.d("LoadData_ddd", "194");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the given permission is missing, it requests the whole REQUIRED_PERMISSIONS array
     * rather than just that one and returns false. That is why onRequestPermissionsResult expects
     * five results in array order.
     */
    private boolean checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * New-user reward dialog; it cannot be cancelled. Claim closes it, stores the reward as
     * claimed so loadUserData does not offer it again, and shows the recharge confirmation.
     */
    public void showRewardDialog(final Activity activity) {
        try {
            if (!activity.isFinishing()) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.dismiss();
                }

                rewardDialog = new Dialog(activity);
                rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Objects.requireNonNull(rewardDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                rewardDialog.setContentView(R.layout.new_user_reward_dailoge);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(rewardDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                rewardDialog.getWindow().setAttributes(lp);
                rewardDialog.setCancelable(false);

                LinearLayout continueDialogLayout = rewardDialog.findViewById(R.id.ll_clime);
                ImageView winImage = rewardDialog.findViewById(R.id.gif_win);

                // Glide loads the drawable so an animated image can play in the ImageView.
                Glide.with(Home_SvcG_Screen.this).load(R.drawable.win).into(winImage);

                continueDialogLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rewardDialog.dismiss();
                        AppPrefs.setNewUserRewardClaim("YES");
                        showRechargeSuccess();
                    }
                });

                rewardDialog.show();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the Play purchase flow for the given SKU through billing API version 3 as an "inapp"
     * item, passing a fixed developer payload. The returned pending intent runs under request code
     * 1003, which onActivityResult handles. Nothing happens while the service is not bound.
     */
    private void launchPurchase(String id) {
        if (billingService != null) {
            try {
                PendingIntent pendingIntent = null;
                pendingIntent = billingService.getBuyIntent(3, this.getPackageName(),
                        id, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ").getParcelable("BUY_INTENT");
                // The fill-in intent is empty and all three flag arguments are 0, so the pending
                // intent runs unchanged.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 1003, new Intent(), 0, 0, 0);
            } catch (RemoteException | IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
