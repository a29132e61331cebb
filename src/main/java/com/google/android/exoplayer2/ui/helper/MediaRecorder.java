/*
 * Downloads the resource at a URL into a dated .mp4 file in a folder under the shared Movies
 * directory, then logs how many seconds passed since the caller's start time. save opens the
 * connection with timeouts, builds the file name from the current date and the title, rejects a
 * title whose resolved path falls outside the folder, then copies the stream in 5 KB chunks.
 * record and the constructor do nothing.
 */
package com.google.android.exoplayer2.ui.helper;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaRecorder {

    private static final String TAG = MediaRecorder.class.getSimpleName();
    private static final int TIMEOUT_SOCKET = 30000;
    private static final int TIMEOUT_CONNECTION = 5000;

    public MediaRecorder () {


    }



    public static void save(Context context, String path, String title,  long startTime) throws IOException {

        final URL url = new URL(path);
        final URLConnection ucon = url.openConnection();
        // Connecting waits at most 5 s and reads wait at most 30 s.
        ucon.setReadTimeout(TIMEOUT_SOCKET);
        ucon.setConnectTimeout(TIMEOUT_CONNECTION);
        final InputStream is = ucon.getInputStream();
        final BufferedInputStream inStream = new BufferedInputStream(is, 5 * 1024);

        String savedFolderPath = "/Vidora saved files";
        DateFormat dateFormat = new SimpleDateFormat("MMMM-d-yyyy", Locale.ENGLISH);
        Date date = new Date();
        String strDate = dateFormat.format(date);
        // The folder is created, when missing, once the title is checked.
        File savedFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + savedFolderPath);
        // The name is the English month name, day and year joined by hyphens, then an underscore,
        // the title and .mp4.
        File file = new File(savedFolder, strDate + "_"+ title+ ".mp4" );
        // Canonical paths resolve parent-directory steps, so a title that would place the file
        // outside the folder is rejected; the already open input stream is closed before throwing.
        if (!file.getCanonicalPath().startsWith(savedFolder.getCanonicalPath() + File.separator)) {
            inStream.close();
            throw new IOException("Invalid file name: " + title);
        }
        savedFolder.mkdirs();
        // Both streams are closed also when opening the file, a read or a write fails.
        try (inStream; FileOutputStream outStream = new FileOutputStream(file)) {
            final byte[] buff = new byte[5 * 1024];
            int len;

            while ((len = inStream.read(buff)) != -1) {
                outStream.write(buff, 0, len);
            }

            outStream.flush();
        }


        // startTime must be in System.currentTimeMillis terms; integer division means a download
        // under one second logs 0.
        Log.i(TAG, "download completed in " + ((System.currentTimeMillis() - startTime) / 1000L) + " sec");
    }

    public static void record() {

    }

}
