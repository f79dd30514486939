/*
 * Robolectric tests that build a WebServiceConfiguration through the facade and make the service
 * factory and an HTTP client from it. Each service is then called against the StandInServer rule,
 * which gives every test its own copy of the server data. Content tests compare downloads with
 * files in that copy, and the write tests read back what the server kept. Error tests check the
 * status carried by WebServiceException and a client timeout against a socket that never answers.
 * The last test runs the vote smart action and pumps the main looper until a toast appears.
 */
package com.syrivel.webservice.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syrivel.android.clientcomponents.http.AndroidHttpClient;
import com.syrivel.atouch.domain.login.LoginDataProvider;
import com.syrivel.atouch.infrastructure.android.preference.DataProviderFactory;
import com.syrivel.smartaction.command.StandardSmartActionFactory;
import com.syrivel.testing.StandInServer;
import com.syrivel.webservice.api.configuration.WebServiceConfiguration;
import com.syrivel.webservice.api.exception.WebServiceException;
import com.syrivel.webservice.api.service.ContactDataWriter;
import com.syrivel.webservice.api.service.FileIndexDownloadService;
import com.syrivel.webservice.api.service.LocaleDownloadService;
import com.syrivel.webservice.api.service.WebRequestServiceFactory;
import com.syrivel.webservice.core.configuration.WebServiceConfigurationBuilder;
import com.syrivel.webservice.core.response.ResponseWriter;
import com.syrivel.webservice.core.response.activtouch.WebServiceResponseResolver;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each service of the facade, configured from the app's server settings, answers from the
 * stand-in's data; and the error replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivTouchWebServicesFacadeTest {

    @Rule
    public final StandInServer server = new StandInServer();

    private WebRequestServiceFactory services;

    private AndroidHttpClient http;

    @Before
    public void configureFromTheAppSettings() throws IOException {
        ActivTouchWebServicesFacade facade = new ActivTouchWebServicesFacade();
        // The configuration comes from the facade, so every service call below goes to the address
        // the app itself is set to use.
        WebServiceConfiguration configuration = facade.createWebServiceConfiguration();
        services = facade.createWebRequestServiceFactory(configuration);
        http = new AndroidHttpClient(configuration);
    }

    @Test
    public void theContentServicesServeTheShowsFilesRevisionsAndImages() throws IOException {
        File market = new File(server.data(), "shows/SHOW2027/files/market.txt");
        // Adds revision 2 for en_US to the fresh data copy. The update download from revision 1
        // further down must then carry its statement.
        FileUtils.writeStringToFile(new File(server.data(), "shows/SHOW2027/revisions/en_US/2.sql"),
                "UPDATE article SET title = 'Welcome!' WHERE id = 1;", StandardCharsets.UTF_8);

        // LinkedHashMap keeps entries in the order the writer receives them.
        final Map<String, String> index = new LinkedHashMap<>();
        services.createFileIndexDownloadService(http).downloadFileIndex("en_US", new FileIndexDownloadService.FileIndexWriter() {
            public void write(String file, String hash) {
                index.put(file, hash);
            }
        });
        // The index pairs each file name with its SHA-1 hex hash, so the expected value is
        // computed from the stored file's bytes.
        assertEquals(DigestUtils.sha1Hex(FileUtils.readFileToByteArray(market)), index.get("market.txt"));

        ByteArrayOutputStream file = new ByteArrayOutputStream();
        services.createFileDownloadService(http).downloadFile("market.txt", index.get("market.txt"), "en_US", file);
        assertArrayEquals(FileUtils.readFileToByteArray(market), file.toByteArray());

        ByteArrayOutputStream marketFile = new ByteArrayOutputStream();
        services.createMarketFileDownloadWebService(http).downloadMarketFile(marketFile);
        assertArrayEquals(FileUtils.readFileToByteArray(market), marketFile.toByteArray());

        final List<String> locales = new ArrayList<>();
        services.createLocaleDownloadService(http).downloadLocales(new LocaleDownloadService.LocaleWriter() {
            public void write(String locale) {
                locales.add(locale);
            }
        });
        assertEquals(List.of("en_US"), locales);

        final List<byte[]> perLocale = new ArrayList<>();
        // The writer gets one content stream per call. One call is expected, matching the single
        // locale listed above.
        services.newLocalizedFileDownloadService(http).downloadFile("market.txt", "0", new ResponseWriter() {
            public void write(InputStream content) throws IOException {
                perLocale.add(IOUtils.toByteArray(content));
            }
        });
        assertEquals(1, perLocale.size());
        assertArrayEquals(FileUtils.readFileToByteArray(market), perLocale.get(0));

        ByteArrayOutputStream banner = new ByteArrayOutputStream();
        services.createBannerDownloadService(http).downloadBanner("banner_acme_480.png", "0a1b", banner);
        // The hash 0a1b is split into one folder per character, public/var/0/a/1/b, which is where
        // the banner file is read from for comparison.
        assertArrayEquals(FileUtils.readFileToByteArray(new File(server.data(), "public/var/0/a/1/b/banner_acme_480.png")), banner.toByteArray());

        ByteArrayOutputStream revisions = new ByteArrayOutputStream();
        services.createDownloadDatabaseUpdateService(http).downloadDatabaseUpdate(revisions, "en_US", "1");
        // The update stream is a sequence of length-prefixed strings read with readUTF: first the
        // SQL of revision 2, then clearing synced_revision and recording 2 as the new revision.
        DataInputStream statements = new DataInputStream(new ByteArrayInputStream(revisions.toByteArray()));
        assertEquals("UPDATE article SET title = 'Welcome!' WHERE id = 1;", statements.readUTF());
        assertEquals("DELETE FROM synced_revision;", statements.readUTF());
        assertEquals("INSERT INTO synced_revision(id) VALUES(2);", statements.readUTF());

        assertArrayEquals(new String[]{"SHOW2027"}, services.newListActiveShowService(http).listActiveShows());
    }

    @Test
    public void theUserAndEventServicesAnswerAndKeepWhatTheyAreSent() throws IOException {
        final Map<String, String> contact = new LinkedHashMap<>();
        services.newContactDataRetrievalService(http).retrieveContactData("U2001", "B1001", new ContactDataWriter() {
            public void writeEmail(String email) { contact.put("email", email); }
            public void writeTitle(String title) { contact.put("title", title); }
            public void writePhone(String phone) { contact.put("phone", phone); }
            public void writeName(String firstName, String lastName) { contact.put("name", firstName + " " + lastName); }
            public void writeCompany(String company) { contact.put("company", company); }
            // The state argument is left out of the text, so the expected address holds only city,
            // country and zip code.
            public void writeAddress(String city, String state, String country, String zipCode) { contact.put("address", city + " " + country + " " + zipCode); }
        });
        assertEquals("alice.martin@example.com", contact.get("email"));
        assertEquals("Alice Martin", contact.get("name"));
        assertEquals("Paris France 75001", contact.get("address"));

        services.createStatReportService(http).reportStats("data={\"stat_events\":[{\"action\":\"openWeb\",\"udid\":\"D1\"}]}");
        // The stat event is read back from the per-show JSON lines file in the server's data.
        assertTrue(FileUtils.readFileToString(new File(server.data(), "stats/SHOW2027.jsonl"), StandardCharsets.UTF_8).contains("\"openWeb\""));

        ByteArrayOutputStream vote = new ByteArrayOutputStream();
        services.createVotingService(http).voteExhibitor(vote, "1", "en_US", "D1", "U1001");
        // The data copy is fresh for every test, so this is always the exhibitor's first vote and
        // the count is 1.
        assertEquals("Thank you for your vote! This exhibitor now has 1 vote.", vote.toString("UTF-8"));

        ByteArrayOutputStream survey = new ByteArrayOutputStream();
        // The survey body is URL-encoded before it is handed to the service.
        services.createSurveyUploadService(http).uploadSurvey(survey, "S1", "en_US", URLEncoder.encode("{\"q1\":\"yes\"}", "UTF-8"));
        assertEquals("Survey S1 received.", survey.toString("UTF-8"));

        ByteArrayOutputStream campaign = new ByteArrayOutputStream();
        services.newShowCampaignUploadService(http).upload(campaign, URLEncoder.encode("http://example.com/c1", "UTF-8"), "U1001", "en_US");
        assertEquals("Campaign http://example.com/c1 uploaded (1 for this show).", campaign.toString("UTF-8"));
    }

    @Test
    public void thePublishingServicesChangeTheServersData() throws IOException {
        services.createFileUploadService(http).uploadFile("news.txt", new ByteArrayInputStream("Hall 2 opens at 8.".getBytes(StandardCharsets.UTF_8)));
        ByteArrayOutputStream uploaded = new ByteArrayOutputStream();
        // A file uploaded by name can be downloaded straight back under the same name.
        services.createFileDownloadService(http).downloadFile("news.txt", "0", "en_US", uploaded);
        assertEquals("Hall 2 opens at 8.", uploaded.toString("UTF-8"));

        ByteArrayOutputStream translated = new ByteArrayOutputStream();
        services.createAppDriverTranslationService(http).translateAppDriver(
                new ByteArrayInputStream("<page><title>Exhibitors</title></page>".getBytes(StandardCharsets.UTF_8)), translated, "fr_FR");
        assertEquals("<page><title>Exposants</title></page>", translated.toString("UTF-8"));

        // The reply is discarded. The registration is checked through the notification
        // configuration download, which must then carry KEY1 as show_api_key.
        services.createShowNotificationRegistrationService(http).registerShowForNotifications(new ByteArrayOutputStream(),
                "com.syrivel.asd2015", "Sample Trade Show 2027", "KEY1", "SENDER1");
        ByteArrayOutputStream configuration = new ByteArrayOutputStream();
        services.createNotificationConfigurationService(http).downloadNotificationConfigurationFile(configuration);
        assertTrue(configuration.toString("UTF-8"), configuration.toString("UTF-8").contains("\"show_api_key\":\"KEY1\""));
    }

    @Test
    public void aReplyOtherThan200FailsTheCallAndASilentServerTimesOut() throws IOException {
        try {
            services.createFileDownloadService(http).downloadFile("missing.txt", "0", "en_US", new ByteArrayOutputStream());
            fail();
        } catch (WebServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Status [400]"));
        }
        try {
            // A null writer is passed because the call is expected to fail before anything is
            // written.
            services.newContactDataRetrievalService(http).retrieveContactData("U9999", "B1001", null);
            fail();
        } catch (WebServiceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Status [401]"));
        }

        // Only the timeout, 300 ms, is set on this client; the app's settings are not used.
        AndroidHttpClient impatient = new AndroidHttpClient(new WebServiceConfigurationBuilder().timeout(300).build());
        // Port 0 picks a free loopback port with a backlog of 1. The socket never accepts or
        // replies, so only the client's timeout can end the call.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            long start = System.nanoTime();
            try {
                impatient.get("http://127.0.0.1:" + silent.getLocalPort() + "/files/index", new WebServiceResponseResolver());
                fail();
            } catch (SocketTimeoutException e) {
                // Five seconds in nanoseconds, far above 300 ms. This allows for slow machines but
                // still fails if the timeout does not apply.
                assertTrue(System.nanoTime() - start < 5_000_000_000L);
            }
        }
    }

    @Test
    public void aVoteTheServerCannotCountShowsTheFailureMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginDataProvider login = new DataProviderFactory().newLoginDataProvider(app);
        // Stores the same sample login as UserActions.logIn, without the user name.
        login.storeCredentials("CN1001", "75001");
        login.storeUserId("U1001");
        login.markAsLogged();
        // the server cannot store votes: it answers with an error
        assertTrue(new File(server.data(), "votes").createNewFile());

        new StandardSmartActionFactory().newVoteForExhibitorAction("1").execute(app);
        // Polls at most 250 times at 20 ms, about five seconds. Each pass idles the main looper so
        // work posted to the main thread runs, and the loop stops as soon as any toast text
        // exists.
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The expected message is read from the smartaction module's resources, not the app's.
        assertEquals(app.getString(com.syrivel.smartaction.R.string.html_form_sent_failed), ShadowToast.getTextOfLatestToast());
    }
}
