/*
 * Sign-up form for a new user. It can take a photo picked from the gallery and a birth date chosen
 * in a dialog. On submit it sends a multipart registration with the stored codes, name, date,
 * gender and photo. The listeners write birthDate, imagePath and imageSource, and registerUser
 * reads them when the request is built. A "false" status shows the server's message; any other
 * status stores the user, marks the registration and replaces this screen with Home.
 */
package com.fenlavan.spicyvideocall.livecallchat.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.CommonUtils;
import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.api.ServiceFactory;
import com.fenlavan.spicyvideocall.livecallchat.response.ProfileResponse;
import com.fenlavan.spicyvideocall.livecallchat.widgets.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Sign-up of a new user, opened by Login with the extras g_code, f_code and name.
 */
public class Register_SvcG_Screen extends AppCompatActivity {
    EditText nicknameEdit;
    LinearLayout birthLayout;
    TextView birthDateText, submitText;
    RadioGroup genderGroup;
    CircleImageView avatarImage;
    DatePickerDialog birthDatePicker;
    /**
     * Missing extras and an unchosen date stay empty strings and are sent that way.
     */
    private String gCode = "", fCode = "", birthDate = "", imagePath = "";
    /**
     * Stays "not" until a photo with a file path is picked; registerUser checks this, not
     * imagePath, before attaching a photo.
     */
    String imageSource = "not";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register__lxjk_screen);
        nicknameEdit = findViewById(R.id.et_nickname);
        birthLayout = findViewById(R.id.ll_birthday);
        birthDateText = findViewById(R.id.txtBithDate);
        submitText = findViewById(R.id.txtSubmit);
        genderGroup = findViewById(R.id.rg_gender);
        avatarImage = findViewById(R.id.iv_icon1);

        // Each code is replaced only when the extra is present, so the default empty string is
        // kept otherwise.
        if (getIntent().getStringExtra("g_code") != null)
            gCode = getIntent().getStringExtra("g_code");
        if (getIntent().getStringExtra("f_code") != null)
            fCode = getIntent().getStringExtra("f_code");
        nicknameEdit.setText(getIntent().getStringExtra("name"));

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 1234 is the request code that onActivityResult matches.
                startActivityForResult(photoPickerIntent, 1234);
            }
        });

        birthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always opens on today's date, not on a date chosen before.
                final Calendar dateAndTime = Calendar.getInstance(TimeZone.getDefault());
                birthDatePicker = new DatePickerDialog(Register_SvcG_Screen.this, R.style.datepicker, dateSetListener,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH));
                // Today is the latest date allowed, so a future birth date cannot be chosen.
                birthDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                // Back presses and touches outside the dialog do not close it.
                birthDatePicker.setCancelable(false);
                birthDatePicker.show();
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is not checked; an empty one is sent as is.
                String nickName = nicknameEdit.getText().toString();
                // Gender is sent as the gender filter stores it: "1" male, "2" female.
                String gender = genderGroup.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "1";
                // Without a connection nothing is sent and the form stays as filled.
                if (CommonUtils.checkInternetConnection(Register_SvcG_Screen.this, true)) {
                    registerUser(nickName, birthDate, gender);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1234:
                if (resultCode == RESULT_OK) {
                    // imagePath is replaced by every successful pick, even one that yields null.
                    imagePath = CommonUtils.getPickedImagePath(this, data.getData());
                    // A photo that the gallery gives no file path for is not taken.
                    if (imagePath == null) {
                        // The avatar and imageSource are left as they were.
                        break;
                    }

                    // The file is decoded at its full size for the avatar.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    // From here on, registerUser attaches this photo.
                    imageSource = "select";
                    avatarImage.setImageBitmap(bitmap);
                }
        }
    }

    final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Months come zero-based, hence the +1, and nothing is zero-padded: 5 March 2001
            // becomes "2001-3-5".
            birthDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            birthDateText.setText("" + birthDate);
            Log.e("Birthdate12", "dateOfBirth = " + birthDate);
            // Only a dialog that is still showing is dismissed.
            if (birthDatePicker != null && birthDatePicker.isShowing()) {
                birthDatePicker.dismiss();
            }
        }
    };

    // The photo part is left out (null) when no photo was picked.
    private void registerUser(String name, String date_of_birth, String gender) {
        MultipartBody.Part profile_pic = null;
        if (!imageSource.equals("not")) {
            File photo = new File(imagePath);
            // The file is sent with the multipart/form-data type under the form field "p_image",
            // named after the file itself.
            RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
            profile_pic = MultipartBody.Part.createFormData("p_image", photo.getName(), photoBody);
        }
        // Each text value goes as its own part. The gcm id is always sent empty.
        RequestBody googleCode = RequestBody.create(MediaType.parse("multipart/form-data"), gCode);
        RequestBody facebookCode = RequestBody.create(MediaType.parse("multipart/form-data"), fCode);
        RequestBody userName = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody dateOfBirth = RequestBody.create(MediaType.parse("multipart/form-data"), date_of_birth);
        RequestBody userGender = RequestBody.create(MediaType.parse("multipart/form-data"), gender);
        RequestBody gcmId = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        RequestBody packageName = RequestBody.create(MediaType.parse("multipart/form-data"), getPackageName());

        // Shown only after the bodies are built; both callbacks hide it.
        CommonUtils.showProgress(this);
        // The parts are passed in the order of the service method's parameters.
        Call<ProfileResponse> call = ServiceFactory.createService(AppPrefs.getUrl()).uploadRegistration(AppPrefs.getRegister(), googleCode, facebookCode, profile_pic, userName, dateOfBirth, userGender, gcmId, packageName);

        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                CommonUtils.hideProgress();
                // An unsuccessful HTTP reply only hides the progress; the form stays for another
                // try.
                if (response.body() != null && response.isSuccessful()) {
                    // Only the exact status "false" is a refusal; any other value is taken as
                    // success.
                    if (response.body().getStatus().equals("false")) {
                        Toast.makeText(Register_SvcG_Screen.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // The user is stored before Home starts, so Home finds it.
                        Login_SvcG_Screen.storeUser(response.body().getData());
                        // Home offers the new-user reward to a user marked here.
                        AppPrefs.setRagister("YES");
                        Intent intent = new Intent(Register_SvcG_Screen.this, Home_SvcG_Screen.class);
                        startActivity(intent);
                        // Finished so that going back from Home does not return to the form.
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                CommonUtils.hideProgress();
                // Failures are only logged, so the form stays open to submit again.
                Log.d("SucessApi", "" + t.getMessage());
            }
        });
    }
}
