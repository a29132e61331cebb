/*
 * Exercises three helpers. MediaRecorder.save downloads a stream into a folder under Robolectric's
 * public Movies directory, JsonUtils.getJSONString fetches a response body, and BitmapMemoryHelper
 * caches bitmaps by key. The network tests reach StubServer, whose start returns the same loopback
 * base URL every time once the server is running.
 */
package com.google.android.exoplayer2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.os.Environment;

import com.google.android.exoplayer2.ui.helper.JsonUtils;
import com.google.android.exoplayer2.ui.helper.MediaRecorder;
import com.google.android.exoplayer2.ui.utils.BitmapMemoryHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.StubServer;

/** MediaRecorder, JsonUtils and BitmapMemoryHelper. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void saveDownloadsTheStreamIntoANewMoviesFolderAndRefusesATitleLeavingIt() throws Exception {
        // StubServer answers a matching live path with "stream " plus the channel name. The
        // expected file content shows the download is stored unchanged.
        String stream = StubServer.start() + "live/demo/secret/101.ts";
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Vidora saved files");
        // The folder must not exist beforehand, so save is expected to create it.
        assertFalse(folder.exists());

        MediaRecorder.save(RuntimeEnvironment.getApplication(), stream, "News", 0);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // Only the end of the file name is fixed. The prefix before "_News.mp4" is not checked.
        assertTrue(saved[0].getName().endsWith("_News.mp4"));
        assertEquals("stream News 24\n", new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.UTF_8));

        try {
            // A title containing "../" would put the file outside the folder. save must throw
            // IOException and write nothing, leaving the earlier file as the only one.
            MediaRecorder.save(RuntimeEnvironment.getApplication(), stream, "../x", 0);
            fail("a title leaving the folder was saved");
        } catch (IOException expected) {
            assertEquals(1, folder.listFiles().length);
        }
    }

    @Test
    public void jsonStringIsTheBodyOnlyOnHttp200() throws Exception {
        String server = StubServer.start();
        assertTrue(JsonUtils.getJSONString(server + "app/api.php?home").contains("\"LIVETV\""));
        // StubServer answers 404 for a stream path it cannot match, and on anything other than 200
        // the result is expected to be null.
        assertNull(JsonUtils.getJSONString(server + "live/demo/secret/999.ts"));
    }

    @Test
    public void bitmapCacheKeepsTheFirstBitmapOfAKey() {
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        BitmapMemoryHelper.addBitmapToCache("icon", first);
        // The second add under the same key is expected to be ignored, so the first 1x1 bitmap is
        // the one that stays cached.
        BitmapMemoryHelper.addBitmapToCache("icon", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        assertSame(first, BitmapMemoryHelper.getBitmapFromMemCache("icon"));
    }
}
