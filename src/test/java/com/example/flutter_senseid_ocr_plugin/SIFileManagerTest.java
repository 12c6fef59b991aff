/*
 * Checks that SIFileManager writes log lines to one file under the app's external cache directory.
 * Lines go out in batches of ten while it runs, and the rest on end, even when release follows
 * right after end. Writes happen on the manager's handler thread, so the tests poll the file
 * length with Engine.waitFor before reading.
 */
package com.example.flutter_senseid_ocr_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;

import com.example.Engine;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SIFileManagerTest {

    /**
     * Asserts the directory holds exactly one file, then reads all its lines.
     */
    private static List<String> lines(File dir) throws IOException {
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        return Files.readAllLines(files[0].toPath());
    }

    @Test
    public void logLinesReachTheFileInBatchesOfTenAndAtTheEnd() throws Exception {
        SIFileManager manager = SIFileManager.getInstance();
        // The directory is the external cache dir plus this name; each test uses its own name, so
        // lines() sees only that test's file.
        manager.setFileDirName(RuntimeEnvironment.getApplication(), "/ocr-log");
        File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "ocr-log");
        manager.start();
        for (int i = 1; i <= 11; i++) {
            manager.saveLogContetn("line " + i);
        }
        // Eleven lines make one full batch of ten, written on its own, and one line left over for
        // end.
        assertFalse(manager.checkIsRelease());
        Engine.waitFor(() -> dir.listFiles()[0].length() > 0);
        List<String> batch = lines(dir);
        assertEquals(10, batch.size());
        // Each line gets a bracketed prefix ending in two spaces and "IDaaS" before its text.
        assertTrue(batch.get(0), batch.get(0).matches("\\[.* {2}IDaaS ]line 1"));

        // The length after the first batch, so the wait below ends only once end's write has
        // landed.
        long written = dir.listFiles()[0].length();
        manager.end();
        Engine.waitFor(() -> dir.listFiles()[0].length() > written);
        List<String> all = lines(dir);
        assertEquals(11, all.size());
        assertTrue(all.get(10).endsWith("]line 11"));
        manager.release();
    }

    @Test
    public void releaseRightAfterEndStillWritesTheLastLines() throws Exception {
        SIFileManager manager = SIFileManager.getInstance();
        manager.setFileDirName(RuntimeEnvironment.getApplication(), "/ocr-end");
        File dir = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "ocr-end");
        manager.start();
        manager.saveLogContetn("last line");
        // Holds the writer thread, so end's write is still queued when release runs.
        Field handler = SIFileManager.class.getDeclaredField("saveHandler");
        handler.setAccessible(true);
        CountDownLatch held = new CountDownLatch(1);
        ((Handler) handler.get(manager)).post(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        manager.end();
        // Runs while end's write is still queued behind the blocked task.
        manager.release();
        held.countDown();
        Engine.waitFor(() -> dir.listFiles()[0].length() > 0);
        // Only "last line" was logged, so exactly one line must reach the file.
        assertEquals(1, lines(dir).size());
    }
}
