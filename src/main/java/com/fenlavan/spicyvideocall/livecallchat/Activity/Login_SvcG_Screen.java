/*
 * Runs the sign-in screen: twelve auto-scrolling image pagers fill the background, storage
 * permissions are asked for below Android 13, and a terms line gets two clickable spans. Tapping
 * Google or Facebook starts that provider's sign-in, and the result returns through
 * onActivityResult. onActivityResult hands every result to the Facebook CallbackManager and, for
 * the Google request code, to handleSignInResult. Both paths end in loginWithServer with one
 * provider id filled and the other empty. The server's answer either opens registration with the
 * ids and name, or stores the profile through storeUser and replaces this screen with the home
 * screen.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.CommonUtils;
import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.adapters.ImageFragmentAdapter;
import com.fenlavan.spicyvideocall.livecallchat.api.ServiceFactory;
import com.fenlavan.spicyvideocall.livecallchat.autoViiiewpagerrrrr.ZAutoViewPager;
import com.fenlavan.spicyvideocall.livecallchat.response.ProfileResponse;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login_SvcG_Screen extends AppCompatActivity {

    /**
     * Twelve background pagers, each bound in onCreate to its own adapter and setDuration value.
     */
    private ZAutoViewPager viewPager1,
            viewPager2,
            viewPager3,
            viewPager4,
            viewPager5,
            viewPager6,
            viewPager7,
            viewPager8,
            viewPager9,
            viewPager10,
            viewPager11,
            viewPager12;
    /**
     * Order matters: onRequestPermissionsResult reads grantResults[0] and [1] by position, and
     * requestPermission always asks for this whole array.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Shared by both storage requests so that onRequestPermissionsResult recognises either of
     * them.
     */
    private static final int PERMISSION_REQUEST_CODE = 22;
    ImageView facebookButton, googleButton;
    TextView termsText;
    /**
     * Created in onCreate and handed every activity result first, so a Facebook login result
     * reaches the callback registered in setupLoginButtons.
     */
    CallbackManager callbackManager;
    GoogleSignInClient googleSignInClient;
    /**
     * onActivityResult passes a result to the Google handler only when it carries this code.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 9001;

    /**
     * The account picker's answer comes back through onActivityResult with
     * GOOGLE_SIGN_IN_REQUEST_CODE; any exception while launching is printed and the tap does
     * nothing.
     */
    private void startGoogleSignIn() {
        try {
            startActivityForResult(googleSignInClient.getSignInIntent(), GOOGLE_SIGN_IN_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result goes to the Facebook CallbackManager first, whatever its code, and only the
     * Google request code is then decoded into a sign-in task; an exception from either step is
     * printed and the result dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
                // No null or result-code check is made here; a cancelled or failed pick is carried
                // by the task itself into handleSignInResult's ApiException branch.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the screen in a fixed order: pagers, permission request, key-hash logging, terms
     * spans, Google client, and last the button listeners, which need callbackManager and
     * googleSignInClient already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login__lxjk_screen);

        viewPager1 = (ZAutoViewPager) findViewById(R.id.view_pager1);
        viewPager2 = (ZAutoViewPager) findViewById(R.id.view_pager2);
        viewPager3 = (ZAutoViewPager) findViewById(R.id.view_pager3);
        viewPager4 = (ZAutoViewPager) findViewById(R.id.view_pager4);
        viewPager5 = (ZAutoViewPager) findViewById(R.id.view_pager5);
        viewPager6 = (ZAutoViewPager) findViewById(R.id.view_pager6);
        viewPager7 = (ZAutoViewPager) findViewById(R.id.view_pager7);
        viewPager8 = (ZAutoViewPager) findViewById(R.id.view_pager8);

        viewPager9 = (ZAutoViewPager) findViewById(R.id.view_pager9);
        viewPager10 = (ZAutoViewPager) findViewById(R.id.view_pager10);
        viewPager11 = (ZAutoViewPager) findViewById(R.id.view_pager11);
        viewPager12 = (ZAutoViewPager) findViewById(R.id.view_pager12);

        // Each adapter gets three drawables; adapters 10 to 12 reuse images from the first nine
        // sets in mixed order.
        ImageFragmentAdapter adapter1 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.a1b, R.drawable.a2b, R.drawable.a3b,});
        ImageFragmentAdapter adapter2 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.b1, R.drawable.b2, R.drawable.b3});
        ImageFragmentAdapter adapter3 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.c1, R.drawable.c2, R.drawable.c3});
        ImageFragmentAdapter adapter4 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.d1, R.drawable.d2, R.drawable.d3});
        ImageFragmentAdapter adapter5 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.e1, R.drawable.e2, R.drawable.e3,});
        ImageFragmentAdapter adapter6 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.f1, R.drawable.f2, R.drawable.f3,});
        ImageFragmentAdapter adapter7 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.g1b, R.drawable.g2b, R.drawable.g3b,});
        ImageFragmentAdapter adapter8 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.h1, R.drawable.h2, R.drawable.h3,});


        ImageFragmentAdapter adapter9 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.i1, R.drawable.i2, R.drawable.i3,});
        ImageFragmentAdapter adapter10 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.b1, R.drawable.e3, R.drawable.c2,});
        ImageFragmentAdapter adapter11 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.i1, R.drawable.e2, R.drawable.h3});
        ImageFragmentAdapter adapter12 = new ImageFragmentAdapter(getSupportFragmentManager(), new int[]{R.drawable.b3, R.drawable.c1, R.drawable.i3});

        // The third argument goes to setDuration; only two values repeat (1100 for pagers 7 and
        // 10, 800 for pagers 5 and 11), so most pagers get their own value between 500 and 2500.
        setupPager(viewPager1, adapter1, 1000);
        setupPager(viewPager2, adapter2, 500);
        setupPager(viewPager3, adapter3, 2500);
        setupPager(viewPager4, adapter4, 1500);
        setupPager(viewPager5, adapter5, 800);
        setupPager(viewPager6, adapter6, 1600);
        setupPager(viewPager7, adapter7, 1100);
        setupPager(viewPager8, adapter8, 700);
        setupPager(viewPager9, adapter9, 1800);
        setupPager(viewPager10, adapter10, 1100);
        setupPager(viewPager11, adapter11, 800);
        setupPager(viewPager12, adapter12, 2000);

        // From Android 13 on these storage permissions are never granted, so they are asked for
        // only below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && requestPermission(STORAGE_PERMISSIONS[0], PERMISSION_REQUEST_CODE)) {
            // Reached only when the write permission is already held, because requestPermission
            // returns false once it has launched a request. With write granted and read missing,
            // this call opens one dialog for both permissions. With neither granted, the first
            // call has already asked for both.
            requestPermission(STORAGE_PERMISSIONS[1], PERMISSION_REQUEST_CODE);
        }
        // Logs the hash of each signing certificate
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" is the standard alias for SHA-1, giving a 20-byte digest per certificate;
                // Base64.DEFAULT ends the logged string with a line break.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        // Must exist before setupLoginButtons registers the Facebook callback on it and before any
        // onActivityResult call.
        callbackManager = CallbackManager.Factory.create();
        facebookButton = findViewById(R.id.btnFacebook);
        googleButton = findViewById(R.id.btnGoogle);
        termsText = findViewById(R.id.txtTerm);
        // The string resource is parsed as HTML, and the span offsets below index into the
        // resulting plain text, not into the raw markup.
        SpannableString termsSpannable = new SpannableString(Html.fromHtml(getResources().getString(R.string.te_lxjk_rm)));

        // Opens the address from AppPrefs.getPolicy() in whatever app handles ACTION_VIEW; when no
        // such app exists, the toast is shown instead of the activity crashing.
        ClickableSpan termsOfServiceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppPrefs.getPolicy()));

                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    //raise Toast
                    Toast.makeText(Login_SvcG_Screen.this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            // super keeps the default link styling such as the underline; only the colour is
            // replaced with a fixed value.
            @Override
            public void updateDrawState(@NonNull final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF9700"));

            }
        };

        // Same click handling, fallback toast and colour as the span above.
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppPrefs.getPolicy()));

                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    //raise Toast
                    Toast.makeText(Login_SvcG_Screen.this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }

            }

            @Override
            public void updateDrawState(@NonNull final TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF9700"));

            }
        };

        // Offsets are end-exclusive character positions in the parsed text: 93 to 109 links 16
        // characters and 114 to 128 links 14. If the string gets shorter than 128 characters,
        // setSpan throws, and any wording change shifts which words are linked.
        termsSpannable.setSpan(termsOfServiceSpan, 93, 109, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsSpannable.setSpan(privacyPolicySpan, 114, 128, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsText.setText(termsSpannable);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        // Google Sign in
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // requestEmail lets the account carry an email, which handleGoogleAccount requires to be
        // non-empty before contacting the server.
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        setupLoginButtons();
    }

    /**
     * Closes the screen if either storage permission is refused. For example, grantResults
     * {GRANTED, DENIED} fails the second test and finish() runs, while {GRANTED, GRANTED} keeps
     * the screen open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An interrupted request gives empty results and changes nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length == STORAGE_PERMISSIONS.length) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }

    /**
     * Must run after callbackManager and googleSignInClient are set, since the listeners use both.
     */
    void setupLoginButtons() {
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGoogleSignIn();
            }
        });
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each Facebook tap starts the login and then registers a callback on the shared
                // callbackManager; the result arrives later through onActivityResult, so
                // registering after the launch call still catches it.
                LoginManager loginManager = LoginManager.getInstance();
                if (loginManager != null) {
                    loginManager.logInWithReadPermissions(Login_SvcG_Screen.this, Arrays.asList("public_profile", "email"));
                    loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                        @Override
                        public void onCancel() {
                            Log.e("LogFacebook", "357 facebook_lcfa_:onCancel");
                        }

                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            Log.e("LogFacebook", "347 facebook_lcfa_:onSuccess:" + loginResult);
                            AccessToken accessToken = loginResult.getAccessToken();
                            // A missing or expired token is treated as no login, and the flow
                            // stops without a message.
                            boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                            if (isLoggedIn) {
                                Log.e("LogFacebook", "u_id = " + accessToken.getUserId());
                                loadFacebookUserProfile(accessToken);
                            }
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            Log.e("LogFacebook", "363 facebook_lcfa_:onError", exception);
                            // The toast shows the exception's toString text.
                            Toast.makeText(Login_SvcG_Screen.this, "" + exception, Toast.LENGTH_SHORT).show();

                        }
                    });
                } else {
                    Log.e("LogFacebook", "loginmanager instance null" + loginManager);
                }

            }
        });

    }

    /**
     * Returns true only when the given permission is already held. Otherwise it asks for every
     * entry of STORAGE_PERMISSIONS, not just the one passed, and returns false at once; the user's
     * answer arrives later in onRequestPermissionsResult.
     */
    private boolean requestPermission(String permission, int requestCode) {
        boolean permissionGranted = false;

        if (ContextCompat.checkSelfPermission(this, permission) !=
                PackageManager.PERMISSION_GRANTED) {
            // Requesting the permission
            ActivityCompat.requestPermissions(
                    this, STORAGE_PERMISSIONS, requestCode);
        } else {
            permissionGranted = true;
        }

        return permissionGranted;
    }

    /**
     * setCurrentItem follows setAdapter because the start position comes from that adapter's
     * getLastGroupStart(), and false makes the jump there unanimated. Auto-scroll starts last,
     * after the duration is set.
     */
    public void setupPager(@NotNull ZAutoViewPager pager, ImageFragmentAdapter adapter, int duration) {
        pager.setSwipe(true);
        pager.setAni(true);
        pager.setAdapter(adapter);
        pager.setCurrentItem(adapter.getLastGroupStart(), false);
        pager.setDuration(duration);
        pager.startAutoScroll();
    }

    /**
     * Asks the Graph API for the user's fields and, when they arrive asynchronously, sends the
     * Facebook id and full name to loginWithServer. The id comes from the token, captured before
     * the request, not from the response.
     */
    private void loadFacebookUserProfile(AccessToken currentAccessToken) {
        Log.e("LogFacebook", "loadUserProfile call");
        try {
            final String userId = currentAccessToken.getUserId();
            GraphRequest request = GraphRequest.newMeRequest(
                    currentAccessToken,
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            try {
                                Log.e("LogFacebook", "onCompleted call");
                                // A failed request answers with no object.
                                if (object == null) {
                                    Toast.makeText(Login_SvcG_Screen.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // getString throws JSONException when a field is absent, which
                                // ends the flow in the catch below without a toast.
                                String first_name = object.getString("first_name");
                                String last_name = object.getString("last_name");
                                String image_url = "https://graph.facebook.com/" + userId + "/picture?type=normal";
                                Log.e("LogFacebook", "first_name = " + first_name);
                                Log.e("LogFacebook", "last_name = " + last_name);
                                Log.e("LogFacebook", "id = " + userId);
                                Log.e("LogFacebook", "image_url = " + image_url);
                                // first_name A and last_name B give fullName "A B", which is sent
                                // to the server as the name.
                                String fullName = first_name + " " + last_name;
                                Log.e("LogFacebook", "FullName = " + fullName);

                                if (CommonUtils.checkInternetConnection(Login_SvcG_Screen.this, true)) {
                                    // The empty first argument makes gCode empty while fCode holds
                                    // the Facebook id.
                                    loginWithServer("", userId, fullName);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
            Bundle parameters = new Bundle();
            // Limits the response to these fields; first_name and last_name must stay in the list
            // for the getString calls above to succeed.
            parameters.putString("fields", "first_name,last_name,email,id");
            request.setParameters(parameters);
            request.executeAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getResult rethrows a failed sign-in as ApiException. Its status code is logged, and
     * handleGoogleAccount(null) then does nothing, so the user stays on this screen.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            handleGoogleAccount(account);
        } catch (ApiException e) {
            Log.e("Gmail_login", "signInResult:failed code=" + e.getStatusCode());
            Toast.makeText(this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
            handleGoogleAccount(null);
        }

    }

    /**
     * Contacts the server only when id, display name and email are all non-null and non-empty; if
     * any is missing, the flow ends without a message.
     */
    void handleGoogleAccount(GoogleSignInAccount account) {
        if (account != null) {
            try {
                String googleId = account.getId();
                String googleName = account.getDisplayName();
                String googleEmail = account.getEmail();
                // String concatenation turns a null photo URL into the text "null" rather than
                // throwing.
                String photoUrl = "" + account.getPhotoUrl();

                Log.e("Gmail_login", "name = " + googleName);
                Log.e("Gmail_login", "googleId = " + googleId);
                Log.e("Gmail_login", "email = " + googleEmail);
                Log.e("Gmail_login", "photourl = " + photoUrl);

                if (googleId != null && googleName != null && googleEmail != null && !TextUtils.isEmpty(googleId) && !TextUtils.isEmpty(googleName) && !TextUtils.isEmpty(googleEmail)) {
                    if (CommonUtils.checkInternetConnection(Login_SvcG_Screen.this, true)) {
                        // googleId fills gCode while fCode stays empty, the mirror of the Facebook
                        // path.
                        loginWithServer(googleId, "", googleName);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In the calls shown, one of gCode and fCode holds the provider id and the other is an empty
     * string. The request also sends AppPrefs.getAuth() and this app's package name. The progress
     * indicator shown here stays up until either callback hides it.
     */
    void loginWithServer(final String gCode, final String fCode, final String name) {
        try {
            CommonUtils.showProgress(this);
            ServiceFactory.createService(AppPrefs.getUrl())
                    .login(AppPrefs.getAuth(), gCode, fCode, getPackageName())
                    .enqueue(new Callback<ProfileResponse>() {
                        @Override
                        public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                            CommonUtils.hideProgress();
                            // A status of "false" sends both ids and the name to the registration
                            // screen, leaving this screen open beneath it; any other status stores
                            // the profile and replaces this screen with the home screen.
                            if (response.body() != null && response.isSuccessful()) {
                                if (response.body().getStatus().equals("false")) {

                                    Intent intent = new Intent(Login_SvcG_Screen.this, Register_SvcG_Screen.class);
                                    intent.putExtra("g_code", gCode);
                                    intent.putExtra("f_code", fCode);
                                    intent.putExtra("name", name);
                                    startActivity(intent);
                                } else {
                                    storeUser(response.body().getData());
                                    Intent intent = new Intent(Login_SvcG_Screen.this, Home_SvcG_Screen.class);
                                    startActivity(intent);
                                    finish();

                                }
                            } else {
                                // A non-2xx reply or an empty body gets the same toast as a
                                // network failure.
                                Toast.makeText(Login_SvcG_Screen.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ProfileResponse> call, Throwable t) {
                            CommonUtils.hideProgress();
                            Log.d("SucessApi", "" + t.getMessage());
                            Toast.makeText(Login_SvcG_Screen.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stores the signed-in user the server sent; Register stores a new user the same way. */
    static void storeUser(ProfileResponse.Data user) {
        // user must be non-null, since each getter is called on it directly.
        AppPrefs.setUserId(user.getUserId());
        AppPrefs.setName(user.getName());
        AppPrefs.setProfileImage(user.getProfileImage());
        AppPrefs.setAge(user.getAge());
        AppPrefs.setBod(user.getBod());
        AppPrefs.setGender(user.getGender());
    }
}
