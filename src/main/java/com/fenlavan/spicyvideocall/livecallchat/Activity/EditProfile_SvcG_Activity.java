/*
 * Lets the user change their nickname, birth date and avatar, and sends the changes to the server.
 * onCreate fills the screen from AppPrefs and wires the views. Picking a gallery photo (request
 * 1234) sets imagePath and switches imageSource from "not" to "select". Save then calls either
 * uploadProfile, a multipart request with the photo, or updateProfile, the same request without
 * it. On a successful reply, both write the server's profile back into AppPrefs and redraw the
 * views from there, so the screen shows what was stored.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.AppPrefs;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.CommonUtils;
import com.fenlavan.spicyvideocall.livecallchat.CommonClass.SessionHelper;
import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.api.ServiceFactory;
import com.fenlavan.spicyvideocall.livecallchat.response.DetailResponse;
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

public class EditProfile_SvcG_Activity extends AppCompatActivity {
    EditText nicknameEdit;
    LinearLayout birthLayout;
    TextView birthDateText, saveText, titleText;
    CircleImageView avatarImage;
    DatePickerDialog birthDatePicker;
    ImageView backButton;
    /**
     * birthDate is the value sent on save. The default is overwritten in onCreate, then by the
     * date picker or by a server reply. imagePath stays empty until a photo is picked.
     */
    private String birthDate = "2020-04-05", imagePath = "";
    /**
     * Stays "not" until a photo is picked, then "select". Nothing here sets it back, so after one
     * upload every later save in this screen goes through uploadProfile with the same file.
     */
    String imageSource = "not";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xrvledit_profile);
        nicknameEdit = findViewById(R.id.et_nickname);
        birthLayout = findViewById(R.id.ll_birthday);
        birthDateText = findViewById(R.id.txtBithDate);
        saveText = findViewById(R.id.txtSave);
        avatarImage = findViewById(R.id.iv_icon1);
        backButton = findViewById(R.id.imgBack);
        titleText = findViewById(R.id.txtPageTitle);

        titleText.setText("Profile");
        nicknameEdit.setText(AppPrefs.getName());
        // An empty stored image name leaves the layout's default avatar. Otherwise the URL is the
        // base URL with the image name appended directly.
        if (!AppPrefs.getProfileImage().isEmpty())
            Glide.with(this).load(AppPrefs.getUrl() + AppPrefs.getProfileImage()).into(avatarImage);

        // Strips the "/Date(" and ")/" wrapper before formatting. For example,
        // "/Date(1586044800000)/" is passed on as "1586044800000".
        birthDateText.setText(CommonUtils.formatTimestamp(AppPrefs.getBod().replace("/Date(", "").replace(")/", ""), "yyyy-MM-dd"));
        // Read back from the label so that saving without touching the picker sends the same
        // yyyy-MM-dd text that is shown.
        birthDate = birthDateText.getText().toString();
        SessionHelper.init(this);

        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 1234 is the request code that onActivityResult checks for.
                startActivityForResult(photoPickerIntent, 1234);
            }
        });

        birthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the stored birth date.
                final Calendar dateAndTime = Calendar.getInstance(TimeZone.getDefault());
                birthDatePicker = new DatePickerDialog(EditProfile_SvcG_Activity.this, R.style.datepicker, dateSetListener,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH));
                // A max date of now keeps future dates out of the picker.
                birthDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                // Not cancelable, so back or an outside tap does not close it; only its own
                // buttons do.
                birthDatePicker.setCancelable(false);
                birthDatePicker.show();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = nicknameEdit.getText().toString();
                // When this check fails, nothing is sent.
                if (CommonUtils.checkInternetConnection(EditProfile_SvcG_Activity.this, true)) {
                    // The choice rests only on imageSource, not on whether imagePath is empty.
                    if (imageSource.equals("not")) {
                        updateProfile(AppPrefs.getUserId(), nickName, birthDate);
                    } else {
                        uploadProfile(AppPrefs.getUserId(), imagePath, nickName, birthDate);
                    }

                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 1234 is handled. A cancelled pick leaves the earlier photo and imageSource as they
        // were.
        switch (requestCode) {
            case 1234:
                if (resultCode == RESULT_OK) {
                    // imagePath is overwritten here, before the null check below.
                    imagePath = CommonUtils.getPickedImagePath(this, data.getData());
                    // A photo that the gallery gives no file path for is not taken.
                    if (imagePath == null) {
                        break;
                    }

                    // Decodes the full-size file for the preview. imageSource changes only once a
                    // path was found.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    imageSource = "select";
                    avatarImage.setImageBitmap(bitmap);
                }
        }
    }

    final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // The month is zero-based, hence the +1. Parts are not zero-padded: the 5th day of the
            // third month of 2001 gives "2001-3-5", unlike the yyyy-MM-dd text set in onCreate.
            birthDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            birthDateText.setText("" + birthDate);
            Log.e("Birthdate12", "dateOfBirth = " + birthDate);
            // Closes the dialog explicitly, since it was made non-cancelable.
            if (birthDatePicker != null && birthDatePicker.isShowing()) {
                birthDatePicker.dismiss();
            }
        }
    };

    //    Update with image
    private void uploadProfile(String user_id, String imagePath, String name, String date_of_birth) {
        // The photo goes under the form field "p_image" with the file's own name. Every other
        // field is a plain multipart text body.
        File photo = new File(imagePath);
        RequestBody photoBody = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
        MultipartBody.Part profile_pic = MultipartBody.Part.createFormData("p_image", photo.getName(), photoBody);
        RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), user_id);
        RequestBody userName = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody dateOfBirth = RequestBody.create(MediaType.parse("multipart/form-data"), date_of_birth);
        // The app's package name is sent with every update.
        RequestBody packageName = RequestBody.create(MediaType.parse("multipart/form-data"), getPackageName());

        // The progress view is hidden in both callbacks, whatever the outcome.
        CommonUtils.showProgress(this);
        // The base URL and the endpoint path both come from AppPrefs. This overload takes the
        // picture part.
        Call<DetailResponse> call = ServiceFactory.createService(AppPrefs.getUrl()).updateProfile(AppPrefs.getProfileUpdate(), userId, userName, profile_pic, dateOfBirth, packageName);

        call.enqueue(new Callback<DetailResponse>() {
            @Override
            public void onResponse(Call<DetailResponse> call, Response<DetailResponse> response) {
                CommonUtils.hideProgress();
                // A non-2xx response or an empty body only hides the progress, with no message and
                // no change.
                if (response.body() != null && response.isSuccessful()) {
                    // A flag of "false" means the server refused. Its message is shown, and prefs
                    // and views stay as they were.
                    if (response.body().getFlag().equals("false")) {
                        Toast.makeText(EditProfile_SvcG_Activity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Name, image, birth date and gender all come from the reply's detail, then
                    // the views are redrawn from prefs rather than from the inputs.
                    AppPrefs.setName(response.body().getDetail().getName());
                    AppPrefs.setProfileImage(response.body().getDetail().getProfileImage());
                    AppPrefs.setBod(response.body().getDetail().getBod());
                    AppPrefs.setGender(response.body().getDetail().getGender());
                    nicknameEdit.setText(AppPrefs.getName());
                    Glide.with(EditProfile_SvcG_Activity.this).load(AppPrefs.getUrl() + AppPrefs.getProfileImage()).into(avatarImage);
                    birthDateText.setText(CommonUtils.formatTimestamp(AppPrefs.getBod().replace("/Date(", "").replace(")/", ""), "yyyy-MM-dd"));
                    // Resyncs birthDate with the server's value so the next save sends it.
                    birthDate = birthDateText.getText().toString();
                }
            }

            @Override
            public void onFailure(Call<DetailResponse> call, Throwable t) {
                CommonUtils.hideProgress();
                // A transport failure only shows a toast. The inputs are kept, so the user can
                // press save again.
                Toast.makeText(EditProfile_SvcG_Activity.this, "Profile not saved, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }


    //    Update Without image
    private void updateProfile(String user_id, String name, String date_of_birth) {
        // Builds the same text parts as uploadProfile, but calls the overload that has no picture
        // part.
        RequestBody userId = RequestBody.create(MediaType.parse("multipart/form-data"), user_id);
        RequestBody userName = RequestBody.create(MediaType.parse("multipart/form-data"), name);
        RequestBody dateOfBirth = RequestBody.create(MediaType.parse("multipart/form-data"), date_of_birth);
        RequestBody packageName = RequestBody.create(MediaType.parse("multipart/form-data"), getPackageName());

        CommonUtils.showProgress(this);
        Call<DetailResponse> call = ServiceFactory.createService(AppPrefs.getUrl()).updateProfile(AppPrefs.getProfileUpdate(), userId, userName, dateOfBirth, packageName);

        call.enqueue(new Callback<DetailResponse>() {
            @Override
            public void onResponse(Call<DetailResponse> call, Response<DetailResponse> response) {
                CommonUtils.hideProgress();
                if (response.body() != null && response.isSuccessful()) {
                    // Same refusal and success handling as in uploadProfile, written as if/else
                    // instead of an early return.
                    if (response.body().getFlag().equals("false")) {
                        Toast.makeText(EditProfile_SvcG_Activity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        AppPrefs.setName(response.body().getDetail().getName());
                        AppPrefs.setProfileImage(response.body().getDetail().getProfileImage());
                        AppPrefs.setBod(response.body().getDetail().getBod());
                        AppPrefs.setGender(response.body().getDetail().getGender());
                        nicknameEdit.setText(AppPrefs.getName());
                        Glide.with(EditProfile_SvcG_Activity.this).load(AppPrefs.getUrl() + AppPrefs.getProfileImage()).into(avatarImage);
                        birthDateText.setText(CommonUtils.formatTimestamp(AppPrefs.getBod().replace("/Date(", "").replace(")/", ""), "yyyy-MM-dd"));
                        birthDate = birthDateText.getText().toString();
                    }
                }
            }

            @Override
            public void onFailure(Call<DetailResponse> call, Throwable t) {
                CommonUtils.hideProgress();
                Toast.makeText(EditProfile_SvcG_Activity.this, "Profile not saved, please try again", Toast.LENGTH_LONG).show();
            }
        });
    }
}
