/*
 * Tests the download helper against the test backend. Each download blocks on a listener until it
 * reports completion or an error, and then the file on disk and the callbacks are checked. A
 * successful run must write the served bytes into a target whose folder does not exist yet and
 * overwrite an earlier file at the same path. It must also end with progress 100 and call back on
 * the main looper. A missing file must end in an error and leave no file behind.
 */
package com.selronex.man.user;

import static com.selronex.man.Backend.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.selronex.man.Backend;
import com.selronex.man.utils.http.ApiHelper;
import com.selronex.man.wiki.policy.download.DownloadListener;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The download pipeline the certificate and resume screens use. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** What reached the listener: the last progress, the end, the error, and the end's thread. */
    static class Seen extends DownloadListener {
        /**
         * Stays at -1 if no progress was ever reported.
         */
        int progress = -1;
        boolean complete;
        Throwable error;
        boolean onMain;

        @Override
        public void onProgress(int progress) {
            this.progress = progress;
        }

        @Override
        public void onComplete() {
            complete = true;
            // Records which thread ran the final callback, so tests can require the main looper.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    private static Seen download(String url, File target) {
        Seen seen = new Seen();
        ApiHelper.downloadWithProgress(url, target, seen);
        // Returns once either end has arrived; without this wait the assertions would race the
        // download.
        await(() -> seen.complete || seen.error != null);
        return seen;
    }

    @Test
    public void downloadMakesTheFolderAndReplacesAnOldCopy() throws Exception {
        BackendServer server = Backend.server();
        // The nested folder under the cache dir is absent at the start, so this first download
        // also has to create it.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads/7/cv.pdf");
        String resume = BackendServer.BASE + "/files/resume/lisi.pdf";
        Seen first = download(resume, target);
        assertArrayEquals(server.file(resume), Files.readAllBytes(target.toPath()));

        String cert = BackendServer.BASE + "/files/img/cert.png";
        // Same target as the first download: the bytes asserted next show that the earlier file
        // was replaced, not appended to.
        Seen second = download(cert, target);
        assertArrayEquals(server.file(cert), Files.readAllBytes(target.toPath()));
        assertEquals(100, second.progress);
        assertEquals(true, first.onMain && second.onMain);
    }

    @Test
    public void missingFileEndsInErrorWithoutFile() {
        Backend.server();
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "downloads/none.pdf");
        Seen seen = download(BackendServer.BASE + "/files/resume/none.pdf", target);
        assertNotNull(seen.error);
        assertFalse(seen.complete);
        assertEquals(true, seen.onMain);
        // A failed download must leave no partial or empty file behind.
        assertFalse(target.exists());
    }
}
