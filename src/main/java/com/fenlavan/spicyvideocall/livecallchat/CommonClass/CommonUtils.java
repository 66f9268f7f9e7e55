/*
 * Shows and hides one shared progress dialog, formats millisecond timestamps, reads a picked
 * image's file path, hides the keyboard, checks for a mobile or Wi-Fi connection and shows a
 * simple OK alert. The progress dialog lives in a static field, so showProgress and hideProgress
 * act as a pair across activities: each show replaces the previous dialog, and hide dismisses
 * whichever one is current. checkInternetConnection calls showAlert when it finds no connection
 * and is asked to alert.
 */
package com.fenlavan.spicyvideocall.livecallchat.CommonClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenlavan.spicyvideocall.livecallchat.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CommonUtils {
  /**
   * Static dialogs hold a reference to the activity they were built with until hidden or replaced.
   */
  public static String alertState = "show";
  public static final String APP_PREFIX = "RendomVideoCall_Alex";
  public static String loadingState = "show";
  public static final String PURCHASE_PREFIX = "RendomVideoCall_Alex_Purchase";
  public static Dialog alertDialog;
  public static Dialog progressDialog;

  /**
   * Does nothing for a finishing activity, since adding a window for it fails. A dialog still
   * showing is dismissed first, so at most one progress dialog from here is on screen. Every
   * Exception and Error is caught and printed, so a failure leaves no dialog instead of crashing
   * the caller.
   */
  public static void showProgress(Activity activity) {
    try {
      if (!activity.isFinishing()) {
        if (progressDialog != null && progressDialog.isShowing())
          progressDialog.dismiss();
        progressDialog = new Dialog(activity);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the layout's own views show.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setContentView(R.layout.custom__lxjk_progressbar);
        // Back presses and outside taps can't close it; only hideProgress does.
        progressDialog.setCancelable(false);
        ((TextView)progressDialog.findViewById(R.id.txtMsg)).setText("Loading");
        progressDialog.show();
      } 
      return;
    } catch (IllegalArgumentException illegalArgumentException) {
      illegalArgumentException.printStackTrace();
      return;
    } catch (Error error) {
      error.printStackTrace();
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }

  public static void hideProgress() {
    try {
      // The field is cleared only when the dialog was showing. A dialog already dismissed some
      // other way stays referenced until the next showProgress replaces it.
      if (progressDialog != null && progressDialog.isShowing()) {
        progressDialog.dismiss();
        progressDialog = null;
        return;
      } 
      return;
    } catch (IllegalArgumentException illegalArgumentException) {
      illegalArgumentException.printStackTrace();
      return;
    }catch (Error error) {
        error.toString();
        return;
      } 
    catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }

  /**
   * Format timestamp to string with the specified pattern
   *
   * @param timestamp millisecond
   */
  public static String formatTimestamp(String timestamp, String dateFormat) {
    SimpleDateFormat simpleDateFormat;
    Calendar calendar;
    try {
      simpleDateFormat = new SimpleDateFormat(dateFormat);
      calendar = Calendar.getInstance();
      // Uses the device's default time zone and locale. A null timestamp also throws
      // NumberFormatException here and so yields "".
      calendar.setTimeInMillis(Long.parseLong(timestamp));
    } catch (NumberFormatException e) {
      // A timestamp that is not a number has no date to show.
      return "";
    } catch (Exception e) {
      e.printStackTrace();
      // An invalid pattern falls back to year-month-day.
      simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
      calendar = Calendar.getInstance();
      calendar.setTimeInMillis(Long.parseLong(timestamp));
    }
    return simpleDateFormat.format(calendar.getTime());
  }

  /**
   * The file path of an image picked from the gallery, read from the media store's DATA column, or
   * null when the gallery gives none.
   */
  public static String getPickedImagePath(Activity activity, Uri uri) {
    String[] filePathColumn = {MediaStore.Images.Media.DATA};
    Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
    if (cursor == null) {
      return null;
    }
    try {
      // getColumnIndex gives -1 when the DATA column is absent; that case and an empty cursor both
      // yield null. The finally block closes the cursor on every path, including both returns.
      int column = cursor.getColumnIndex(filePathColumn[0]);
      return cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
    } finally {
      cursor.close();
    }
  }

  public static void hideKeyboard(View view, Activity activity) {
    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * Only mobile and Wi-Fi networks count; any other transport leaves the result false. Connection
   * state is checked only when one of the two is available, and a connecting network already
   * counts as online. A null activity returns false without an alert.
   */
  public static boolean checkInternetConnection(Activity activity, boolean displayAlert) {
    boolean int_avail = false;
    if (activity != null) {
      ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager != null) {
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean mobileAvail = mobile != null ? mobile.isAvailable() : false;
        boolean wifiAvail = wifi != null ? wifi.isAvailable() : false;
        boolean mobileConn = false;
        boolean wifiConn = false;
        if (wifiAvail || mobileAvail) {
          mobileConn = mobile != null ? mobile.isConnectedOrConnecting() : false;
          wifiConn = wifi != null ? wifi.isConnectedOrConnecting() : false;
        }
        if (mobileConn || wifiConn) {
          int_avail = true;
        }
      }
      if (!int_avail && displayAlert && activity instanceof Activity) {
        showAlert(activity, activity.getString(R.string.app_name), "No internet connection");
      }
    }
    return int_avail;
  }

  /**
   * Each call builds a new dialog that can't be cancelled, so repeated calls stack alerts. The OK
   * handler is empty because the positive button already dismisses the dialog.
   */
  public static void showAlert(final Activity activity, String title, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    builder.setMessage(message).setCancelable(false).setTitle(title).setPositiveButton("ok", (dialog, which) -> {

    });
    builder.create().show();
  }

}
