/*
 * Runs MainActivity through Robolectric against a local AppListServer that the JVM reaches as its
 * http and https proxy, then drives the screen by clicks and checks the intents, dialogs, toasts
 * and list rows that result. Setup starts the server, points the proxy properties and the default
 * TLS factory at it, builds the activity, and idles the main looper until the list has an adapter.
 * Teardown resets Glide, clears the proxy settings and closes the server. Every link check goes
 * through assertOpened, and every wait goes through idleUntil.
 */
package com.garredor.everytv.all.everyonetv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import stubs.AppListServer;

/** MainActivity as Android starts it, against the app-list stand-in in stubs/ (data: stubs/applist.tsv). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in and the app's https requests use the JDK's TLS
public class MainActivityTest {
    private AppListServer server;
    private MainActivity activity;

    @Before
    public void startAgainstStandIn() throws Exception {
        // Port 0 for both lets the system pick free ports, which are read back below for the proxy
        // properties.
        server = AppListServer.start(0, 0, Paths.get("stubs"));
        // JDK URL connections honour these JVM-wide proxy properties, so requests reach the server
        // whatever host they name; for https, the tunnel socket acts as a CONNECT proxy.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnel.getLocalPort()));
        // The server's certificate is self-signed, so https connections must use a factory whose
        // context trusts that key.
        HttpsURLConnection.setDefaultSSLSocketFactory(AppListServer.tls().getSocketFactory());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A set adapter is the sign that loading has finished, so every test starts from a filled
        // list.
        idleUntil(() -> activity.list.getAdapter() != null);
    }

    @After
    public void stop() throws Exception {
        // Glide keeps a process-wide instance, and tearing it down stops the next test's activity
        // from reusing this one.
        Glide.tearDown();
        // Clearing the properties keeps them from reaching later tests in the same JVM.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.close();
    }

    @Test
    public void startsAndLoadsThroughTheApplicationQueue() {
        // This passes only if the Application Robolectric created is this class and its onCreate
        // has run.
        assertSame(RuntimeEnvironment.getApplication(), Application.getInstance());
        assertEquals("typ1.ttf", shadowOf(activity.logo.getTypeface()).getFontDescription().getFamilyName());
        // The data list holds two entries, while the adapter checked below counts three rows.
        assertEquals(2, activity.data.getList().size());
    }

    @Test
    public void showsTheRankedList() throws Exception {
        ListAdapter adapter = activity.list.getAdapter();
        // Row 0 has three pictures and four content lines; later rows have one picture and three
        // lines.
        assertEquals(3, adapter.getCount());
        View header = adapter.getView(0, null, activity.list);
        assertTexts(header, "1", "첫째 쇼", "방송사 A", "장르 드라마", "평점 9.5", "16부작");
        assertPictures(header, R.id.pic1, R.id.pic2, R.id.pic3);
        View second = adapter.getView(1, null, activity.list);
        assertTexts(second, "2", "둘째 쇼", "방송사 B", "장르 예능", "평점 9.1");
        assertPictures(second, R.id.pic);
        View third = adapter.getView(2, null, activity.list);
        assertTexts(third, "3", "셋째 쇼", "방송사 C", "장르 시사", "평점 8.7");
        assertPictures(third, R.id.pic);
    }

    @Test
    public void opensTheClickedEntry() {
        ListAdapter adapter = activity.list.getAdapter();
        // Clicking row 0 and then row 2 shows that the link follows the clicked position, header
        // row included.
        adapter.getView(0, null, activity.list).findViewById(R.id.all).performClick();
        assertOpened("https://show.example/1");
        adapter.getView(2, null, activity.list).findViewById(R.id.all).performClick();
        assertOpened("https://show.example/3");
    }

    @Test
    public void searchesTheTypedTextOrAsksForIt() {
        activity.edit.setText("드라마");
        activity.findViewById(R.id.find).performClick();
        // The expected query is the typed text percent-encoded as UTF-8, followed by a fixed from
        // parameter.
        assertOpened("https://search.example/find?q=%EB%93%9C%EB%9D%BC%EB%A7%88&from=app");
        activity.edit.setText("");
        activity.findViewById(R.id.find).performClick();
        // Empty text starts nothing: a null next start proves no intent was recorded, and a toast
        // prompt appears instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("영화,드라마,,등을 검색하세요.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topMenuOpensEachLink() {
        int[] buttons = {R.id.top_btn1, R.id.top_btn2, R.id.top_btn3, R.id.top_btn4, R.id.top_btn5, R.id.top_btn6};
        // Button i, counted from 0, must open the menu link ending in i + 1; for example, top_btn3
        // at i = 2 opens the one ending in 3.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertOpened("https://menu.example/" + (i + 1));
        }
    }

    @Test
    public void bannerOpensItsLink() {
        activity.banner.performClick();
        assertOpened("https://banner.example/event");
    }

    @Test
    public void bottomButtonsShowTheNoticeThenOpenTheirLink() throws Exception {
        ImageView[] buttons = {activity.bot_btn1, activity.bot_btn2, activity.bot_btn3};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            AlertDialog notice = latestDialog("알림", "무료 회원가입 후 이용가능합니다");
            assertFalse(shadowOf(notice).isCancelable());
            notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // AlertDialog button clicks are delivered through a message on the main looper, so the
            // looper must be idled before the resulting start is recorded.
            shadowOf(getMainLooper()).idle();
            assertOpened("https://join.example/" + (i + 1));
        }
    }

    @Test
    public void backAsksBeforeFinishing() throws Exception {
        activity.onBackPressed();
        latestDialog("종료", "TV 랭킹를 종료하시겠습니까?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's effect also runs from the looper, so idling is needed here before
        // isFinishing can be trusted.
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        latestDialog("종료", "TV 랭킹를 종료하시겠습니까?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static AlertDialog latestDialog(String title, String message) {
        // The cast fails if a platform dialog is shown, and the title is read through appcompat's
        // alertTitle id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void assertOpened(String link) {
        // Each call removes the intent it returns, so each click must be matched by exactly one
        // call; an unchecked start would be seen by the next call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The expected link serves as the failure message, naming which start was missing.
        assertNotNull(link, intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    private static void assertTexts(View row, String rank, String title, String... lines) {
        assertEquals(rank, ((TextView) row.findViewById(R.id.rank)).getText().toString());
        assertEquals(title, ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Lines map in order onto content1 to content4, so only as many views are checked as lines
        // are passed.
        int[] ids = {R.id.content1, R.id.content2, R.id.content3, R.id.content4};
        for (int i = 0; i < lines.length; i++) {
            assertEquals(lines[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
    }

    /** Glide loads on its own threads and delivers on the main looper. */
    private static void assertPictures(View row, int... ids) throws InterruptedException {
        for (int id : ids) {
            // Only the presence of a drawable is awaited, not which image it is.
            ImageView picture = row.findViewById(id);
            idleUntil(() -> picture.getDrawable() != null);
        }
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The wait fails after 15 seconds; each round drains the main looper and then sleeps 20
        // ms, allowing work on other threads to deliver.
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so one that is already true returns at once.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
