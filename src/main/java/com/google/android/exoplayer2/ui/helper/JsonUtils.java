/*
 * Fetches a URL over HTTP and returns the whole response body as a string, or null on a non-200
 * status or any error.
 */
package com.google.android.exoplayer2.ui.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

    public static String getJSONString(String url) {
        String jsonString = null;
        HttpURLConnection linkConnection = null;
        try {
            URL linkurl = new URL(url);
            linkConnection = (HttpURLConnection) linkurl.openConnection();
            // Only status 200 reads the body; other statuses and caught exceptions leave the
            // result null, and the connection is disconnected in finally whenever it was opened.
            if (linkConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream linkinStream = linkConnection.getInputStream();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int value = 0;

                while ((value = linkinStream.read()) != -1) {
                    baos.write(value);
                }
                final byte[] data = baos.toByteArray();
                // The bytes are decoded with the platform default charset.
                jsonString = new String(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (linkConnection != null) {
                linkConnection.disconnect();
            }
        }
        return jsonString;
    }
}
