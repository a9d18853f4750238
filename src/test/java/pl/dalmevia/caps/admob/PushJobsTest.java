/*
 * Drives the push receiver declared in the app manifest under Robolectric against a local HTTP
 * server started afresh for each test, then reads notification id 1 from the NotificationManager
 * shadow. Each test calls push to hand a broadcast to a new receiver object, then await polls
 * until a different Notification object sits under id 1. The receiver's once-a-minute limit is
 * kept in the "DATA_INFO" preferences under LAST_NOTYFICATION, so a test must clear or backdate
 * that value before it expects a second notification. answer swaps the handler behind a path, so
 * later pushes in the same test get the new response.
 */
package pl.dalmevia.caps.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.Screen;
import servers.HttpStandIn;

/**
 * CapsReciever gets a push broadcast, downloads the notification text and image from the
 * stand-in and shows a notification whose tap opens the URL, the SMS composer or Main, at most one
 * a minute.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	private HttpStandIn http;
	private Application app;
	/**
	 * Where the receiver's notifications land; every check reads id 1 only.
	 */
	private NotificationManager manager;

	@Before
	public void setUp() throws Exception {
		// start() returns the server itself, which is why it can be chained onto the constructor.
		http = new HttpStandIn().start();
		app = RuntimeEnvironment.getApplication();
		manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void tearDown() {
		http.stop();
	}

	@Test
	public void eachActionShowsItsNotification() throws Exception {
		push("pl.dalmevia.SHOW_URL", "{\"alert\":\"news\"}");
		// With null, any notification counts as new, so this returns the first one shown.
		Notification shown = await(null);
		assertContent(shown, "New tables to play");
		// getSavedIntent gives the intent wrapped by the PendingIntent; Screen.launch starts it so
		// the loaded WebView URL can be checked.
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
		WebViewActivity web = (WebViewActivity) Screen.launch(tap);
		assertEquals("http://content.example/", shadowOf(web.webView).getLastLoadedUrl());

		// a minute later; data_url names another text, with a phone number and the message
		minutePassed();
		http.getServer().createContext("/caps_notyfication/1.txt", ex -> {
			// The default text with its title line changed to "Caps SMS" and its URL and "Caps
			// news" lines replaced by a phone number and a message, which the tap intent must
			// carry as address and sms_body.
			byte[] body = HttpStandIn.NOTIFICATION_TEXT.replace("Caps\n", "Caps SMS\n")
					.replace("http://content.example/\nCaps news", "+48600100200\nCW3").getBytes(StandardCharsets.US_ASCII);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		push("pl.dalmevia.SMS_FORM", "{\"data_url\":\"http://content.example/caps_notyfication/1.txt\"}");
		// Passing the previous notification makes await wait for a new object rather than accept
		// the one still posted under id 1.
		shown = await(shown);
		assertEquals("Caps SMS", text(shown, R.id.notification_title));
		tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, tap.getAction());
		assertEquals("vnd.android-dir/mms-sms", tap.getType());
		assertEquals("+48600100200", tap.getStringExtra("address"));
		assertEquals("CW3", tap.getStringExtra("sms_body"));

		// bad JSON keeps the default text
		minutePassed();
		// Malformed JSON, so the receiver falls back to its default text path and the tap opens
		// Main with the default "Caps news" data.
		push("pl.dalmevia.OPEN_ACT", "{data_url:");
		shown = await(shown);
		assertContent(shown, "New tables to play");
		tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(Main.class.getName(), tap.getComponent().getClassName());
		assertEquals("Caps news", tap.getStringExtra("NOTYFICATION_DATA"));
	}

	@Test
	public void atMostOneNotificationAMinute() throws Exception {
		push("pl.dalmevia.SHOW_URL", "{}");
		Notification first = await(null);
		// Kept to prove that the rejected push below does not move the timestamp.
		long shownAt = prefs().getLong("LAST_NOTYFICATION", 0);

		push("pl.dalmevia.OPEN_ACT", "{}");
		// A rejected push shows nothing, so the only sign of it is the log line; it is polled
		// under the same ten-second limit as await.
		long end = System.currentTimeMillis() + 10000;
		while (!logged("To short period to show notyfication") && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(logged("To short period to show notyfication"));
		// The very same object under id 1 shows nothing replaced it.
		assertSame(first, shadowOf(manager).getNotification(1));
		assertEquals(shownAt, prefs().getLong("LAST_NOTYFICATION", 0));

		// Backdating by 61 s puts the last notification just over a minute ago, e.g. now 1,000,000
		// ms gives 939,000 ms, so the next push passes the limit without clearing the preferences.
		prefs().edit().putLong("LAST_NOTYFICATION", System.currentTimeMillis() - 61000).commit();
		push("pl.dalmevia.OPEN_ACT", "{}");
		Intent tap = shadowOf(await(first).contentIntent).getSavedIntent();
		assertEquals(Main.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void aFailedOrShortTextShowsNoNotificationAndNothingFails() throws Exception {
		// Receiver threads add to this while the test thread reads it, hence a thread-safe list.
		List<Throwable> failures = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Exceptions on background threads would not fail the test by themselves; collecting them
		// lets the final assert catch them, and finally restores the old handler for other tests.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
		try {
			byte[] page = HttpStandIn.NOTIFICATION_TEXT.getBytes(StandardCharsets.US_ASCII);
			// A full, valid body with status 500, so only the status can stop the notification.
			answer("/caps_notyfication/0.txt", 500, page);
			push("pl.dalmevia.SHOW_URL", "{}");
			// Success here is nothing appearing, so a fixed wait replaces await.
			Thread.sleep(3000);
			assertNull(shadowOf(manager).getNotification(1));

			// A text of only three lines, too short to hold the fields a notification needs.
			answer("/caps_notyfication/0.txt", 200, "notification\n0\nticker\n".getBytes(StandardCharsets.US_ASCII));
			push("pl.dalmevia.SHOW_URL", "{}");
			Thread.sleep(3000);
			assertNull(shadowOf(manager).getNotification(1));
			assertEquals(Collections.emptyList(), failures);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}

	@Test
	public void aSlowImageIsFetchedOnce() throws Exception {
		// The path is relative, so the test must run from the module directory.
		byte[] image = Files.readAllBytes(new File("src/main/assets/HudAndMenu/icon_0.png").toPath());
		AtomicInteger requests = new AtomicInteger();
		// HttpServer.createContext throws IllegalArgumentException for a path that is already
		// registered, so the existing image handler is removed first.
		http.getServer().removeContext("/caps_notyfication/0.png");
		http.getServer().createContext("/caps_notyfication/0.png", ex -> {
			requests.incrementAndGet();
			try {
				// Each answer takes longer than two of the receiver's one-second polls, so
				// refetching while a download is still running would raise the count above one.
				Thread.sleep(2500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			ex.sendResponseHeaders(200, image.length);
			ex.getResponseBody().write(image);
			ex.close();
		});
		push("pl.dalmevia.SHOW_URL", "{}");
		assertContent(await(null), "New tables to play");
		assertEquals(1, requests.get());
	}

	@Test
	public void aLaterNotificationOpensItsOwnAddress() throws Exception {
		push("pl.dalmevia.SHOW_URL", "{}");
		Notification first = await(null);
		minutePassed();
		// Only the URL line changes, so the second tap must carry the new address, not the first
		// one.
		answer("/caps_notyfication/0.txt", 200, HttpStandIn.NOTIFICATION_TEXT.replace("http://content.example/\n", "http://content.example/news\n")
				.getBytes(StandardCharsets.US_ASCII));
		push("pl.dalmevia.SHOW_URL", "{}");
		assertEquals("http://content.example/news", shadowOf(await(first).contentIntent).getSavedIntent().getStringExtra("URL"));
	}

	/** The stand-in answers the path with that status and body from now on. */
	private void answer(String path, int status, byte[] body) {
		// removeContext throws IllegalArgumentException when nothing is registered for the path,
		// so answer can only replace paths the server already serves.
		http.getServer().removeContext(path);
		http.getServer().createContext(path, ex -> {
			ex.sendResponseHeaders(status, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
	}

	/**
	 * Delivers a push broadcast as the system does to a manifest receiver: resolved through the
	 * manifest's filter and handed to a new receiver object. (Robolectric keeps one receiver object per
	 * test, whose Timer the first notification cancels.)
	 */
	private void push(String action, String data) throws Exception {
		Intent intent = new Intent(action).putExtra("com.parse.Channel", "").putExtra("com.parse.Data", data);
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		// Exactly one manifest receiver must match the action, or the broadcast would not reach a
		// single known class.
		assertEquals(1, found.size());
		BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(found.get(0).activityInfo.name).getDeclaredConstructor().newInstance();
		// Called on the test thread; the receiver's own work then runs on its Timer.
		receiver.onReceive(app, intent);
	}

	/** Waits up to ten seconds (the receiver polls each second on its Timer) for a notification other than the given one. */
	private Notification await(Notification before) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Compares identity, so a notification re-posted as a new object counts as new.
		while (shadowOf(manager).getNotification(1) == before && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		Notification shown = shadowOf(manager).getNotification(1);
		// Reached with the same object or null when ten seconds pass.
		assertTrue("no new notification", shown != null && shown != before);
		return shown;
	}

	/** The stand-in's text and image in the notification_caps layout. */
	private void assertContent(Notification shown, String body) {
		assertEquals(R.drawable.caps_notif_icon, shown.icon);
		assertEquals("ticker", shown.tickerText.toString());
		assertEquals(R.layout.notification_caps, shown.contentView.getLayoutId());
		assertEquals("Caps", text(shown, R.id.notification_title));
		assertEquals(body, text(shown, R.id.notification_text));
		// apply inflates the RemoteViews into a real view so the ImageView's bitmap can be
		// measured.
		View view = shown.contentView.apply(app, null);
		Bitmap image = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.notification_im)).getDrawable()).getBitmap();
		assertEquals(90, image.getWidth()); // HudAndMenu/icon_0.png, not the 72-pixel fallback icon
		assertEquals(86, image.getHeight());
	}

	private String text(Notification shown, int id) {
		// Inflates the RemoteViews afresh on each call; only the text of the given view id is
		// read.
		return ((TextView) shown.contentView.apply(app, null).findViewById(id)).getText().toString();
	}

	private void minutePassed() {
		// Clears the whole preferences file, LAST_NOTYFICATION included, so the next push is not
		// limited.
		prefs().edit().clear().commit();
	}

	private SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return app.getSharedPreferences("DATA_INFO", 0);
	}

	private static boolean logged(String message) {
		// The receiver logs under this tag, not under its class name.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BabyBoxReciever")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}
}
