/*
 * Static helpers shared by the screens. The only state they share is one SharedPreferences file,
 * named by ConstantsApp.APP_NAME, behind every saveSpData, getSpData and cleanSpData call.
 * pwFormat and headerAuth both build on getMD5Str. The camera, gallery and crop helpers only start
 * a system screen; the result comes back to the caller's onActivityResult with the request code.
 */
package com.pelvania.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.pelvania.base.App;
import com.pelvania.base.BaseActivity;
import com.pelvania.constants.ConstantsApp;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Common helpers: toasts, logs, saved settings, digests, versions, sizes and the system's camera,
 * gallery, crop and phone screens.
 */
public class UtilComm {
    private static final String SP_NAME = ConstantsApp.APP_NAME;

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void log(String text) {
        Log.d(ConstantsApp.APP_NAME, text);
    }

    /**
     * type 1 reads a boolean (true when unset), 5 a long (0 when unset), any other a String ("" when
     * unset).
     */
    public static Object getSpData(Context context, String key, int type) {
        // The type must match how the key was saved, because SharedPreferences throws
        // ClassCastException on a mismatch. Unknown type numbers fall to the String branch.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        switch (type) {
            case 1:
                return sp.getBoolean(key, true);
            case 5:
                return sp.getLong(key, 0L);
            default:
                return sp.getString(key, "");
        }
    }

    public static void saveSpData(Context context, String key, String value) {
        // apply writes to disk in the background, but getSpData sees the new value at once.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveSpData(Context context, String key, long value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static void saveSpData(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void cleanSpData(Context context, String key) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String getMD5Str(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF turns a negative byte such as -1 into 255, printed "ff". Each of the 16
                // digest bytes gives two digits, so the result is 32 characters.
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform. The checked exceptions are
            // wrapped unchecked so that callers need no try.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The password as login sends it: the MD5 of the password's MD5 joined with the mobile number.
     */
    public static String pwFormat(String md5Password, String mobile) {
        // The hash covers md5Password followed directly by mobile, with no separator.
        return getMD5Str(md5Password + mobile);
    }

    /**
     * The auth header: the session key and the MD5 of the session key joined with its secret key,
     * or "" when nobody is signed in.
     */
    public static String headerAuth(String sessionKey, String key) {
        if (sessionKey == null || sessionKey.isEmpty()) {
            return "";
        }
        // The result is sessionKey, a colon, then 32 hex digits: the MD5 of sessionKey followed by
        // key.
        return sessionKey + ":" + getMD5Str(sessionKey + key);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package gives "" here and 0 from getVersionCode, rather than an exception.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static NetworkState getNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Counts as offline when the service or the active network is missing. Reads its context
        // from App.getInstance, so App.onCreate must have run.
        return new NetworkState(info != null && info.isConnected());
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 is 4.5, plus 0.5 gives
        // 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Two digits at least: 5 gives "05".
     */
    public static String zeroFill(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Whole percent of progress in total, as text: 50 of 200 gives "25".
     */
    public static String getPercent(long progress, long total) {
        // A total of zero or less gives "0" instead of dividing by zero. Multiplying before
        // dividing keeps 1 of 3 at 33 rather than 0.
        return String.valueOf(total <= 0 ? 0 : progress * 100 / total);
    }

    public static void getSystemCamera(BaseActivity activity, String path, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to path, so the caller reads it from that file on result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void getSystemPhoto(BaseActivity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Intent.setType clears the data URI set in the constructor, so the pick goes by the image
        // type alone.
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Asks the system's crop screen to write a width x height crop of uri to outPath.
     */
    public static void startPhotoZoom(Activity activity, Uri uri, int requestCode, int width, int height, String outPath) {
        // The aspect and output extras both use width and height, so the crop keeps that ratio at
        // that exact size. return-data false makes the image arrive through outPath. Without an
        // app for this action, startActivityForResult throws ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void callSystemPhone(Activity activity, String phone) {
        // ACTION_CALL dials without confirmation and needs the CALL_PHONE permission; without it
        // startActivity throws SecurityException.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * Whether the device has a connected network.
     */
    public static class NetworkState {
        private final boolean connected;

        NetworkState(boolean connected) {
            this.connected = connected;
        }

        public boolean isConnectToNetwork() {
            return connected;
        }
    }
}
