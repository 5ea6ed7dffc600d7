package com.pelvania.util;

import android.content.Context;

import com.pelvania.http.custom.ProgressInfo;
import com.pelvania.http.custom.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves a download under the root path, named by the MD5 of its url, and posts its progress to
 * RxBus as ProgressInfo while it writes.
 */
public class DownLoadManager {

    public static boolean writeResponseBodyToDisk(Context context, ResponseBody body, String url) {
        File file = new File(UtilRes.getRootPath(), UtilComm.getMD5Str(url));
        long total = body.contentLength();
        long progress = 0;
        byte[] buffer = new byte[4096];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress += read;
                RxBus.getDefault().post(new ProgressInfo(total, progress));
            }
            return true;
        } catch (IOException e) {
            UtilComm.log(e.toString());
            return false;
        }
    }
}
