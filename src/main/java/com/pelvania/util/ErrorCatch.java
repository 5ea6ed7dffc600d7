/*
 * Installs one process-wide handler for uncaught exceptions. On a crash it writes a JSON report to
 * its own .log file under the UtilRes root path, shows a toast, calls popAllActivityExceptOne and
 * kills the process. onError must run first, because until then reportError drops its input. Crash
 * reports and manual reports both go through writeErrorInfo, which tags each one with the package
 * name, the version, a device string and an MD5 identifier of the report's opening text.
 * readErrorInfo reads a saved report back as text.
 */
package com.pelvania.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.pelvania.base.ActivityManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONObject;

public class ErrorCatch implements Thread.UncaughtExceptionHandler {

    public static final String TAG = ErrorCatch.class.getName();

    /**
     * Set once by onError; while it is null, reportError does nothing.
     */
    private static ErrorCatch errorCatch;
    private Thread.UncaughtExceptionHandler defaultHander;
    private Context mContext;
    /**
     * These are filled once in the constructor and read by every writeErrorInfo call; a report is
     * dropped while package name, version or device string is empty.
     */
    private String strPkgName = null;
    private String strPkgVer = null;
    private String strDeviceInfo = null;
    private String strCrashPath = null;

    /**
     * Reads the package, version and device info that each report carries, and the app's folder
     * that holds the reports, then replaces the global default handler. The previous handler is
     * kept in defaultHander.
     */
    private ErrorCatch(Context context) {
        try {
            mContext = context;
            strPkgName = getAppPackageName();
            strPkgVer = getAppVersionInfo();
            strDeviceInfo = getDeviceInfo();
            strCrashPath = UtilRes.getRootPath();
            defaultHander = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Exception ex) {
            Log.d(TAG, ex.toString());
        }
    }

    /**
     * Synchronized so that two racing first calls build only one handler; later calls keep the
     * first instance and its context, whatever context they pass.
     */
    public static synchronized void onError(Context contex) {
        if (errorCatch == null) {
            errorCatch = new ErrorCatch(contex);
        }
    }

    /**
     * Lets other code record a handled error string through the same report path; the text is
     * stored exactly as given.
     */
    public static void reportError(String strError) {
        if (errorCatch != null) {
            errorCatch.writeErrorInfo(strError);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String strExContent = getExceptionContent(ex);
            writeErrorInfo(strExContent);
        } catch (Exception ex2) {
            Log.d(TAG, ex2.toString());
        }

        // A fresh thread hosts the toast because the failing thread may be the main one;
        // Looper.loop does not return, so this thread lives until the process is killed.
        new Thread() {
            @Override
            public void run() {
                // Toast 显示需要出现在一个线程的消息队列中
                Looper.prepare();
                // 关闭除一个以外的所有 Activity
                ActivityManager.getInstance().popAllActivityExceptOne();
                Toast.makeText(mContext, "System Error", Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();

        // The pause gives the toast thread time to show its message before the process goes.
        try {
            // 睡眠程序3000毫秒
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Log.e(TAG, "Error : ", e);
        }

        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess has not already ended the process; exits with status 10.
        System.exit(10);
    }

    /**
     * Any exception is caught and logged here, so no caller, uncaughtException included, sees a
     * failure from writing.
     */
    private void writeErrorInfo(String strErrInfo) {
        try {
            if (TextUtils.isEmpty(strErrInfo))
                return;

            String strExIdentifier = getExceptionIdentifier(strErrInfo);

            // getAppVersionInfo falls back to "Unknown" and getDeviceInfo always begins with
            // "Android|", so in practice a failed package-name lookup or an empty identifier is
            // what blocks a report.
            if (TextUtils.isEmpty(strPkgName)
                    || TextUtils.isEmpty(strPkgVer) || TextUtils.isEmpty(strDeviceInfo)
                    || TextUtils.isEmpty(strExIdentifier)) {
                return;
            }

            JSONObject param = new JSONObject();
            param.put("appPackName", strPkgName);
            param.put("appVersion", strPkgVer);
            param.put("deviceInfo", strDeviceInfo);

            param.put("errorIdentifier", strExIdentifier);
            param.put("errorInfo", strErrInfo);

            try {
                // Each report file is named by the current time in milliseconds, such as
                // 1234567890123.log; the stream opens in append mode, so two reports in the same
                // millisecond end up one after the other in one file.
                File file = new File(strCrashPath, System.currentTimeMillis() + ".log");
                FileOutputStream outStream = new FileOutputStream(file, true);
                try {
                    outStream.write(param.toString().getBytes());
                } finally {
                    outStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex2) {
            Log.d(TAG, ex2.toString());
        }
    }

    /**
     * Reads the whole file in 4096-char chunks; returns null if the file can't be opened or a read
     * fails, and an empty string for an empty file.
     */
    public static String readErrorInfo(File file) {
        String strRet = null;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            StringBuilder builder = new StringBuilder();
            char[] array = new char[1024 * 4];

            int bytes = 0;
            while ((bytes = reader.read(array)) > 0) {
                builder.append(array, 0, bytes);
            }

            strRet = builder.toString();

        } catch (Exception ex) {
            Log.d(TAG, ex.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex2) {
                    Log.d(TAG, ex2.toString());
                }
            }
        }

        return strRet;
    }

    /**
     * Builds the stored crash text: the full trace of ex, then each cause's own trace in turn;
     * since printStackTrace already prints the "Caused by" chain, cause frames appear more than
     * once.
     */
    private String getExceptionContent(Throwable ex) {
        StringWriter strWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(strWriter);

        ex.printStackTrace(printWriter);

        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        String strRet = strWriter.toString();
        printWriter.close();

        return strRet;
    }

    /**
     * Reports that begin with the same text get the same identifier; blank input, or MD5 being
     * unavailable, yields an empty string, and writeErrorInfo then drops the report.
     */
    private String getExceptionIdentifier(String strContent) {
        String strIdentifier = "";
        strContent = strContent.trim();

        if (TextUtils.isEmpty(strContent))
            return strIdentifier;

        try {
            // Only longer text is cut: a 200-char report hashes its first 149 chars, while one of
            // exactly 150 is hashed whole.
            if (strContent.length() > 150) {
                strContent = strContent.substring(0, 149);
            }

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();

            digest.update(strContent.getBytes());

            StringBuilder builder = new StringBuilder();
            byte[] data = digest.digest();

            // Two hex digits a byte: byte 0x0A gives "0A", so each identifier has 32 characters.
            for (byte b : data) {
                builder.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
            }
            strIdentifier = builder.toString();

        } catch (Exception ex) {
            strIdentifier = "";
        }
        Log.d(TAG, strIdentifier);

        return strIdentifier;
    }

    // 获取包名
    private String getAppPackageName() {
        // An empty result when the lookup throws stops every later report in writeErrorInfo.
        String strPkgName = "";
        try {
            PackageManager pManager = mContext.getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(mContext.getPackageName(), 0);
            strPkgName = pInfo.packageName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return strPkgName;
    }

    // 获取版本信息
    private String getAppVersionInfo() {
        // Code and name are joined with a pipe, for example 12|1.3.0; the value stays "Unknown" if
        // the lookup throws.
        String strVersionInfo = "Unknown";
        try {
            PackageManager pManager = mContext.getPackageManager();
            PackageInfo pInfo = pManager.getPackageInfo(mContext.getPackageName(), 0);

            strVersionInfo = pInfo.versionCode + "|" + pInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return strVersionInfo;
    }

    /**
     * The result always starts with Android|brand|board|model|release; then screen size, IMEI, SIM
     * serial, Android ID and MAC follow in that order, each only when non-empty, so a field's
     * position shifts when an earlier one is missing. An exception in the try stops collecting at
     * that point, but values already read are kept.
     */
    private String getDeviceInfo() {
        // -----------------------机型-----------------------
        String strDeviceImei = "";
        String strDeviceSimNum = "";
        String strAndroidId = "";
        String strMac = null;
        String strScreenSize = null;

        try {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wmManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wmManager.getDefaultDisplay().getMetrics(metric);

            strScreenSize = metric.widthPixels + "x" + metric.heightPixels;

            WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
            if (info != null)
                strMac = info.getMacAddress();

            TelephonyManager telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                strDeviceImei = telManager.getDeviceId();
                strDeviceSimNum = telManager.getSimSerialNumber();
            }

            strAndroidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }

        StringBuilder builder = new StringBuilder();
        builder.append("Android|" + Build.BRAND + "|"
                + Build.BOARD + "|" + Build.MODEL + "|"
                + Build.VERSION.RELEASE);

        if (!TextUtils.isEmpty(strScreenSize))
            builder.append("|" + strScreenSize);

        if (!TextUtils.isEmpty(strDeviceImei))
            builder.append("|" + strDeviceImei);

        if (!TextUtils.isEmpty(strDeviceSimNum))
            builder.append("|" + strDeviceSimNum);

        if (!TextUtils.isEmpty(strAndroidId))
            builder.append("|" + strAndroidId);

        if (!TextUtils.isEmpty(strMac))
            builder.append("|" + strMac);

        return builder.toString();
    }
}
