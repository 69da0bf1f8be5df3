/*
 * Copies a streamed response body into a file and reports progress to each callback in a raw list,
 * casting each entry to Request.DownloadCallback. A zip payload is detected from the media type's
 * type or subtype and gets ".zip" appended to its path. After the copy it is unzipped through
 * PrefUtils, and onSuc fires last. Streams close in finally, and an IOException skips onSuc and
 * propagates.
 */
package com.lib.request.util;

import android.text.TextUtils;

import com.lib.request.PrefUtils;
import com.lib.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class DownloadParser {
    public static void saveResponseToFile(File dat, ResponseBody body, ArrayList downloadloads) throws IOException {
        // getParentFile returns null for a bare relative name, so the target needs a parent
        // directory.
        File directory = dat.getParentFile();
        directory.mkdirs();
        // body.contentType() must be non-null for both this line and the next.
        String type = body.contentType().type();
        String pre = body.contentType().subtype();
        boolean isZip = TextUtils.equals(type, "zip") || TextUtils.equals(pre, "zip");
        if (isZip) {
            dat = new File(dat.getAbsolutePath() + ".zip");
        }
        if (!dat.exists()) {
            dat.createNewFile();
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] buffer = new byte[4096];
            // contentLength is -1 when unknown; bytesWritten then never equals it, and only the
            // 300 ms rule triggers reports.
            long totalLen = body.contentLength();
            inputStream = body.byteStream();
            // FileOutputStream truncates an existing file, so leftovers from an earlier download
            // are overwritten.
            outputStream = new FileOutputStream(dat);
            int progressLen;
            long bytesWritten = 0L;
            // Starting at 0 makes the first chunk always report, because the current time minus 0
            // is far above 300.
            long lastEmitTime = 0L;
            while ((progressLen = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, progressLen);
                bytesWritten += progressLen;
                long time = System.currentTimeMillis();
                // Report progress at most every 300 ms, and always once the download is complete
                if (!(time - lastEmitTime <= 300) || bytesWritten == totalLen) {
                    lastEmitTime = time;
                    int i = 0;
                    while (i < downloadloads.size()) {
                        ((Request.DownloadCallback) downloadloads.get(i)).onProgress(bytesWritten, totalLen);
                        i += 1;
                    }
                }
            }
            outputStream.flush();

            // Unzipping happens only after flush, so the archive on disk is complete when
            // PrefUtils reads it.
            if (isZip) {
                PrefUtils.Companion.unzip(dat);
            }
            for (int i = 0; i < downloadloads.size(); i++) {
                ((Request.DownloadCallback) downloadloads.get(i)).onSuc();
            }
        } finally {
             if (inputStream != null) inputStream.close();
             if (outputStream != null) outputStream.close();
        }
    }
}
