/*
 * Exercises the content updater end to end against the server rule's data folder. Files written
 * under the show's folder there form a published revision and a new app-driver tar. The app,
 * launched with services, downloads them, and a later navigation broadcast applies them.
 * Assertions read the release and staging folders, files in the app's files dir, the show
 * database, and the download state kept in shared preferences. The tests cover a normal update, a
 * repeat start with nothing new, a failed download retried on the next start, and a revision whose
 * SQL fails.
 */
package com.syrivel.android.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syrivel.android.updater.service.domain.DownloadState;
import com.syrivel.android.updater.service.infrastructure.provider.SharedPrefDownloadStateProvider;
import com.syrivel.infrastructure.android.activity.PageActivity;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.testing.RunningApp;
import com.syrivel.testing.StandInServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * An update made on the stand-in server is downloaded after the update gate (the first
 * page) and applied on the next navigation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentUpdateTest {

    /**
     * Revision 2's SQL: one article with id 9, which the assertions look up by that id and by its
     * title.
     */
    private static final String LATE_NEWS = "INSERT INTO article (id, title, author_name, publication_time, content) VALUES "
            + "(9, 'Late news', 'Show Team', '2027-03-15 08:00:00', 'Hall 2 opens at 8.');";

    /**
     * JUnit makes a fresh test object for each test, so each test gets its own rule instance;
     * serverFile resolves paths under its data folder.
     */
    @Rule
    public final StandInServer server = new StandInServer();

    /**
     * Publishing, then launching and going to news, must show the new page and store the article,
     * with synced_revision moved to 2.
     */
    @Test
    public void anUpdateMadeOnTheServerReachesTheReleaseFolderAndTheDatabase() throws Exception {
        publishLateNewsOnTheServer();

        RunningApp app = new RunningApp().withServices().launch();
        goTo(app, "news");

        // news.page exists only in the new tar, so seeing its title shows the tar was released and
        // the page read from it.
        assertTrue(app.visibleTexts().contains("Late news"));
        assertTrue(released(app, "en_US/news.page").isFile());
        assertEquals("Late news", app.queryShowDatabase("SELECT title FROM article WHERE id = 9"));
        assertEquals("2", app.queryShowDatabase("SELECT id FROM synced_revision"));
    }

    /**
     * A second launch after the update was applied must still download, stage nothing, and return
     * to IDLE on the next navigation.
     */
    @Test
    public void theNextStartWithNothingNewOnTheServerStagesAndAppliesNothing() throws Exception {
        publishLateNewsOnTheServer();
        RunningApp app = new RunningApp().withServices().launch();
        goTo(app, "home");

        // the app started again: its first page starts a new download
        app = new RunningApp().withServices().launch();

        // the download ran: same hashes, no revision after 2, banners already released
        assertEquals(DownloadState.UPDATE_DOWNLOADED, new SharedPrefDownloadStateProvider(app.application()).pullCurrentState());
        // Nothing may be staged and no updates.2.sql may exist, since revision 2 was applied on
        // the first run. index.txt must record the tar name with the SHA-1 of the server's copy.
        assertEquals(0, FileUtils.listFiles(staging(app), null, true).size());
        assertFalse(new File(app.application().getFilesDir(), "updates.2.sql").exists());
        assertTrue(FileUtils.readFileToString(new File(app.application().getFilesDir(), "index.txt"), StandardCharsets.UTF_8)
                .contains("en_US.AppDriver.xml.tar:" + DigestUtils.sha1Hex(FileUtils.readFileToByteArray(serverFile("files/en_US.AppDriver.xml.tar")))));

        // Navigating moves the state from UPDATE_DOWNLOADED back to IDLE, and the app stays on a
        // plain PageActivity.
        goTo(app, "home");
        assertEquals(DownloadState.IDLE, new SharedPrefDownloadStateProvider(app.application()).pullCurrentState());
        assertEquals(PageActivity.class, app.current().getClass());
    }

    /**
     * While revision 3 makes the server answer with an error, the first start must stay IDLE and
     * apply nothing, not even revision 2. Once that file is gone, the next start downloads and
     * applies the whole update.
     */
    @Test
    public void aFailedDownloadIsNotAppliedAndTheNextStartCompletesIt() throws Exception {
        publishLateNewsOnTheServer();
        // a statement the server cannot send: it answers the revision request with an error
        File tooLong = serverFile("revisions/en_US/3.sql");
        FileUtils.writeStringToFile(tooLong, "UPDATE article SET content = '" + StringUtils.repeat("x", 70000) + "' WHERE id = 9;", StandardCharsets.UTF_8);

        RunningApp app = new RunningApp().withServices().launch();
        // IDLE right after launch means the failed download never reached UPDATE_DOWNLOADED.
        assertEquals(DownloadState.IDLE, new SharedPrefDownloadStateProvider(app.application()).pullCurrentState());
        goTo(app, "home");
        assertFalse(released(app, "en_US/news.page").exists());
        assertNull(app.queryShowDatabase("SELECT title FROM article WHERE id = 9"));

        // The delete must succeed, or the retry would fail the same way and the last assertions
        // could not pass.
        assertTrue(tooLong.delete());
        app = new RunningApp().withServices().launch();
        goTo(app, "news");
        assertTrue(app.visibleTexts().contains("Late news"));
        assertEquals("Late news", app.queryShowDatabase("SELECT title FROM article WHERE id = 9"));
    }

    /**
     * Revision 2 holds the article insert followed by an insert into a missing table. The whole
     * revision must roll back, leaving article 9 absent and synced_revision at 1, while the state
     * still returns to IDLE and the page opens.
     */
    @Test
    public void aRevisionThatFailsLeavesTheDatabaseAsItWas() throws Exception {
        FileUtils.writeStringToFile(serverFile("revisions/en_US/2.sql"), LATE_NEWS + "\nINSERT INTO no_such_table (id) VALUES (1);",
                StandardCharsets.UTF_8);

        RunningApp app = new RunningApp().withServices().launch();
        // The download itself succeeds; only the apply step that runs on navigation fails.
        assertEquals(DownloadState.UPDATE_DOWNLOADED, new SharedPrefDownloadStateProvider(app.application()).pullCurrentState());
        goTo(app, "home");

        assertNull(app.queryShowDatabase("SELECT title FROM article WHERE id = 9"));
        assertEquals("1", app.queryShowDatabase("SELECT id FROM synced_revision"));
        assertEquals(DownloadState.IDLE, new SharedPrefDownloadStateProvider(app.application()).pullCurrentState());
        assertEquals(PageActivity.class, app.current().getClass());
    }

    /** A new database revision (2, the app is at 1) and a new page (in a new app-driver tar) on the server. */
    private void publishLateNewsOnTheServer() throws IOException {
        // The revision SQL goes under revisions/en_US and the tar under files, both inside the
        // show's folder on the server.
        FileUtils.writeStringToFile(serverFile("revisions/en_US/2.sql"), LATE_NEWS, StandardCharsets.UTF_8);
        writeAppDriverTar(serverFile("files/en_US.AppDriver.xml.tar"), "news.page",
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><page><title>Late news</title><items/></page>");
    }

    private File serverFile(String path) {
        return new File(server.data(), "shows/SHOW2027/" + path);
    }

    private static void goTo(RunningApp app, String page) {
        app.broadcast(new Intent(NavigationIntentFactory.GO_TO).setPackage(app.application().getPackageName())
                .putExtra(NavigationIntentFactory.PAGE_KEY, page));
    }

    private static File released(RunningApp app, String path) {
        // release holds applied content, while download is the staging folder that must be empty
        // after a run with nothing new.
        return new File(app.application().getFilesDir(), "release/" + path);
    }

    private static File staging(RunningApp app) {
        return new File(app.application().getFilesDir(), "download");
    }


    /** An app-driver tar as the publisher makes it: each entry gzipped. */
    private static void writeAppDriverTar(File tar, String name, String content) throws IOException {
        // The content is gzipped into memory first because the tar entry's header needs the
        // compressed size before any bytes are written.
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        // Creates the server's files folder if missing; the result of mkdirs is not checked.
        tar.getParentFile().mkdirs();
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(new FileOutputStream(tar))) {
            TarArchiveEntry entry = new TarArchiveEntry(name);
            // The size in the header must equal the bytes written, or commons-compress rejects the
            // entry when it is closed.
            entry.setSize(gzipped.size());
            out.putArchiveEntry(entry);
            out.write(gzipped.toByteArray());
            out.closeArchiveEntry();
        }
    }
}
