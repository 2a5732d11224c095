/*
 * Exercises DownloadPresenter with its own PreferenceStore and DBManager, built by newPresenter,
 * so tests can read back what the presenter writes to the database. The test instance registers
 * itself on the event bus and collects progress events and completed download events. The first
 * test serves random bytes from an in-process HttpServer, queues and starts the download, polls
 * until completion, then checks the state, the database row and the saved bytes. The other two
 * cover removing a mixed set of downloads and saving a track already in MediaLoader's cache.
 */
package com.lanvevan.free.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.DownloadedEntity;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.event.DownloadEvent;
import com.lanvevan.free.event.DownloadProgressEvent;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.utils.PreferenceStore;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;
import com.vincan.medialoader.MediaLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Retrofit;

/** DownloadPresenter's downloader fetches a file from a local HTTP server into the download folder. */
@RunWith(RobolectricTestRunner.class)
public class DownloadPresenterDownloadTest {

    /**
     * Both lists are filled by the bus callbacks below, and the polling loop watches completed to
     * know when to stop.
     */
    private final List<DownloadProgressEvent> progress = new ArrayList<>();
    private final List<DownloadEvent> completed = new ArrayList<>();
    private DBManager db;

    @Subscribe
    public void onProgress(DownloadProgressEvent event) {
        progress.add(event);
    }

    @Subscribe
    public void onDownload(DownloadEvent event) {
        // Only the Completed state is kept; any other state posted during the transfer is ignored.
        if (event.state == DownloadEvent.DownloadState.Completed) completed.add(event);
    }

    @Test
    public void savesServedFileIntoItsFolderReportingProgressAndCompletion() throws Exception {
        final byte[] body = new byte[300_000];
        // A fixed seed gives the same 300,000 bytes on every run, and the test still requires at
        // least one progress event for them.
        new Random(7).nextBytes(body);
        // Port 0 lets the system choose a free port, read back later through
        // getAddress().getPort(); a backlog of 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track.mp3", exchange -> {
            // The declared length equals the body length, so the client can tell when the file is
            // complete.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Write permission to external storage is granted before the presenter is built, since
            // the file is saved there.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            DownloadPresenter presenter = newPresenter();
            // Registering before the task is added and started means no event can be posted before
            // the test is listening.
            EventBusHelper.getInstance().register(this);

            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/track.mp3";
            presenter.addDownloadTask(url, mv("mv-1"));
            // Progress from addDownloadTask is dropped, so the later non-empty check counts only
            // events from startDownload onward.
            progress.clear();
            presenter.startDownload(url);

            // Runs up to 500 rounds, about 10 seconds of sleep alone. Each round idles the main
            // looper so posted callbacks run, then sleeps so real I/O can move on.
            for (int i = 0; i < 500 && completed.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertEquals(1, completed.size());
            assertFalse(progress.isEmpty());
            // Rows and the list manager read the held entry: it, too, is now downloaded.
            assertTrue(completed.get(0).entity.getDownloaded());
            assertEquals(DownloadPresenter.DownloadState.DOWNLOADED, presenter.getDownloadState("mv-1"));
            DownloadedEntity row = db.getDownloadedEntityByUrl(url);
            assertTrue(row.getDownloaded());
            File saved = new File(row.getFilePath());
            // The file's folder is AAMusicFM directly under external storage; for the name, only
            // the prefix and extension are checked.
            assertEquals(new File(Environment.getExternalStorageDirectory(), "AAMusicFM"), saved.getParentFile());
            assertTrue(saved.getName().startsWith("Track") && saved.getName().endsWith(".mp3"));
            assertArrayEquals(body, Files.readAllBytes(saved.toPath()));
        } finally {
            // stop(0) closes the server without a grace period, and it runs even when an assertion
            // failed.
            server.stop(0);
        }
    }

    /** A presenter on this class's settings and database, with no server behind its Retrofit. */
    private DownloadPresenter newPresenter() {
        Application app = RuntimeEnvironment.getApplication();
        // A private preferences file named for this test keeps its settings apart from the default
        // preferences.
        PreferenceStore prefs = new PreferenceStore(app.getSharedPreferences("download_test", Context.MODE_PRIVATE));
        // db is kept in a field so tests can query the rows the presenter wrote.
        db = new DBManager(app, prefs);
        return new DownloadPresenter(app, new Retrofit.Builder().baseUrl("http://127.0.0.1/").build(), db, prefs);
    }

    private static MVEntity mv(String id) {
        MVEntity mv = new MVEntity();
        mv.setId(id);
        mv.setKind("yv");
        SnippetEntity snippet = new SnippetEntity();
        snippet.setTitle("Track " + id);
        mv.setSnippet(snippet);
        return mv;
    }

    @Test
    public void removingDownloadsGoesPastAnMvWithoutADownloadEntry() {
        DownloadPresenter presenter = newPresenter();
        presenter.addDownloadTask("http://127.0.0.1:1/a.mp3", mv("a"));
        MVEntity untracked = mv("b");
        // Marking b with MENU_ID_NONE and inserting it directly gives a stored row that has no
        // download task, placed between two tracked ones.
        untracked.setMenuId(DownloadPresenter.MENU_ID_NONE);
        db.insertDownloadMv(untracked);
        presenter.addDownloadTask("http://127.0.0.1:1/c.mp3", mv("c"));

        // Every stored row, including b, is passed in, so removal has to get past b and still
        // handle c.
        presenter.removeDownloads(db.getDownloaded());

        assertTrue(presenter.downloads.isEmpty());
        // Any row left must be b; the loop also passes when no row is left at all.
        for (MVEntity left : db.getDownloaded()) {
            assertEquals("b", left.getId());
        }
    }

    @Test
    public void aDownloadCopiedFromTheMediaCacheIsStoredAsDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadPresenter presenter = newPresenter();
        String url = "http://127.0.0.1:1/cached.mp3";
        File cached = MediaLoader.getInstance(app).getCacheFile(url);
        cached.getParentFile().mkdirs();
        // Three bytes are enough to make MediaLoader's cache file for this URL exist.
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        MVEntity mv = mv("m");
        mv.getSnippet().setCache(url);

        // With the cached file present, requestMp3Url returns true and stores the track as a
        // downloaded row.
        assertTrue(presenter.requestMp3Url(mv, null, false));

        List<MVEntity> rows = db.getDownloaded();
        assertEquals(1, rows.size());
        assertEquals(DownloadPresenter.MENU_ID_DOWNLOADED, rows.get(0).getMenuId());
    }
}
