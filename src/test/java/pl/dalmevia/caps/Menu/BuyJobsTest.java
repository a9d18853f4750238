/*
 * Drives the LevelBuyActivity purchase flows under Robolectric, paying either by SMS or through
 * the SkyCash screens, against a local HttpStandIn server. setUp mounts external storage with room
 * to spare, starts the server and points the first SkyCash login address at it; tearDown stops the
 * server and puts the saved address back. A test calls phone() to get telephony, which brings the
 * SMS method, and calls route() to replace a server answer with its own text while capturing what
 * the app sent. From there the test taps scene items, waits for billing checks with check(), and
 * follows started activities with started() and next().
 */
package pl.dalmevia.caps.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.IEntity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowStatFs;

import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.Screen;
import pl.dalmevia.caps.admob.R;
import pl.dalmevia.skycash.SkyCashHelp;
import pl.dalmevia.skycash.SkyCashLogin;
import pl.dalmevia.skycash.SkyCashLoginRegister;
import pl.dalmevia.skycash.SkyCashPin;
import servers.HttpStandIn;

/**
 * Buying a table (by SMS or through SkyCash) from LevelBuyActivity against the HTTP stand-in: billing
 * answers unpaid and SkyCash refuses every login; only a test's own handler makes a route answer otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest {

	/**
	 * This value is the device id given to the telephony shadow, and tests expect it inside the
	 * SMS body and the billing form.
	 */
	private static final String DEVICE = "356938035643809";
	private static final String FLAG = "/gryphoneRunes/flagmessage";

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * SkyCashLogin.urls is a static array that every test shares, so the original first entry is
	 * saved here and restored in tearDown.
	 */
	private final String skyCashUrl = SkyCashLogin.urls[0];
	private HttpStandIn http;

	@Before
	public void setUp() throws IOException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 50000 free blocks is enough for a download; fullMemoryCardStopsThePurchaseAtItsDialog
		// registers 100 instead to trigger the low-memory dialog.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		http = new HttpStandIn().start();
		// This points the first SkyCash address at the path the local server answers on,
		// /tip/request.
		SkyCashLogin.urls[0] = "http://billing.example/tip/request";
	}

	@After
	public void tearDown() {
		http.stop();
		SkyCashLogin.urls[0] = skyCashUrl;
	}

	private SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** A device with a phone (without this call it is a tablet: no telephony). */
	private void phone() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Setting a network type and a device id is what gives the shop a phone; without this the
		// shop offers no SMS method.
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		shadowOf(telephony).setDeviceId(DEVICE);
	}

	/** Replaces a route of the stand-in: it keeps the request body and answers the given text. */
	private AtomicReference<String> route(String path, String answer) {
		AtomicReference<String> request = new AtomicReference<>();
		// The old handler is removed first so that the path is free for the new one.
		http.getServer().removeContext(path);
		http.getServer().createContext(path, exchange -> {
			// The request body is stored as UTF-8 text so the test can read what the app sent
			// after the flow has run.
			request.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] body = answer.getBytes(StandardCharsets.US_ASCII);
			// The fixed length sent in the headers matches the byte count of the ASCII answer.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		return request;
	}

	private LevelBuyActivity shop(int table, String gameType) {
		Activity shop = Screen.launch(new Intent(app, LevelBuyActivity.class).putExtra("TableToBuy", table).putExtra("GameType", gameType));
		Screen.run(1);
		return (LevelBuyActivity) shop;
	}

	private static LevelBuyScene scene(Activity shop) {
		return (LevelBuyScene) Screen.engine(shop).getScene();
	}

	private static void tap(Activity shop, IEntity entity) {
		Screen.tap(Screen.engine(shop), scene(shop), entity);
		Screen.run(0.7);
	}

	/** Runs app time until the billing check starts, then lets its thread (not a download it starts) finish. */
	private static void check(LevelBuyScene scene) throws InterruptedException {
		// This allows at most 300 steps of 0.02, that is 6 units of app time, for the check to
		// begin before the test fails.
		for (int step = 0; step < 300 && !scene.isChecking; step++) {
			Screen.run(0.02);
		}
		assertTrue("no billing check", scene.isChecking);
		// After the check begins, this waits up to 10 seconds of real time for its thread to clear
		// isChecking.
		waitFor(() -> !scene.isChecking);
	}

	/** Waits (real time, the looper still) for work on other threads. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// On timeout this returns without failing, so the callers' own assertions report the
		// problem.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(5);
		}
	}

	/** Lets a SkyCash screen's request and its answer on the main looper run, up to the dialog with that title. */
	private static AlertDialog dialog(int title) throws InterruptedException {
		String text = RuntimeEnvironment.getApplication().getString(title);
		// Each pass advances the looper by 0.02 and sleeps 10 ms. A dialog counts only when it is
		// showing and its title equals the resolved string, and after 10 seconds the loop throws.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			Screen.run(0.02);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing() && text.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
				return dialog;
			}
		}
		throw new AssertionError("no dialog " + text);
	}

	private static Intent started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// activity started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Activity next(Activity activity) {
		return Screen.launch(started(activity));
	}

	private static void type(Activity form, String login, String password) {
		((EditText) form.findViewById(R.id.IdInput)).setText(login);
		((EditText) form.findViewById(R.id.passwordInput)).setText(password);
	}

	private static void assertBackToLevels(Intent main, String gameType) {
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertEquals("LevelsMenu", main.getStringExtra("Menu"));
		assertEquals(gameType, main.getStringExtra("GameType"));
		assertTrue(main.getBooleanExtra("isBack", false));
	}

	/** By SMS: the check answers unpaid, the composer gets the payment SMS, the waiting polls stay unpaid. */
	@Test
	public void smsPurchaseStaysUnpaidAndBackOpensTheLevelsMenu() throws Exception {
		phone();
		prefs("CAP_DECORATION").edit().putInt("CAP1", 1).putInt("CAP2", 2).putInt("CAP3", 3).commit();
		LevelBuyActivity shop = shop(2, "OneVsOne");
		LevelBuyScene scene = scene(shop);
		assertTrue(scene.information.isShown);

		tap(shop, scene.smsMethod);
		assertTrue(scene.checkingIsAnyToDownload.isShown);
		check(scene);
		assertEquals(scene.SEND_SMS, scene.dialogShowingID);
		assertTrue(scene.sendingSms.isShown);

		tap(shop, scene.nextItem);
		Intent sms = started(shop);
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("sms:71555", sms.getDataString());
		// The SMS body is "CapWarsAndroid#" followed by the device id.
		assertEquals("CapWarsAndroid#" + DEVICE, sms.getStringExtra("sms_body"));
		assertTrue(scene.waintingForSmsBilled.isShown);
		// There are thirteen unpaid answers, and the six further units of app time with checkTray
		// still at 13 show that polling stops after the thirteenth.
		for (int poll = 0; poll < 13; poll++) {
			check(scene);
		}
		Screen.run(6);
		assertFalse(scene.isChecking);
		assertEquals(13, scene.checkTray);
		assertEquals(scene.WAIT_BILL, scene.dialogShowingID);
		assertFalse(scene.downloading.isShown);

		tap(shop, scene.returnItem);
		Intent back = started(shop);
		assertBackToLevels(back, "OneVsOne");
		Main main = (Main) Screen.launch(back);
		Screen.run(8);
		LevelsMenu levels = (LevelsMenu) main.menuScene.getChildScene();
		assertEquals(GameType.GAME_ONE_VS_ONE, levels.menuType);
	}

	/** Paid, only through a billing route the test replaces: the table is downloaded and unblocked. */
	@Test
	public void paidCheckDownloadsTheTableAndUnblocksIt() throws Exception {
		phone();
		SharedPreferences.Editor levels = prefs("LEVELS").edit();
		// Every level of tables 3 and 4 starts blocked, so the assertions can tell which entry the
		// purchase unblocks.
		for (int level = 1; level <= 6; level++) {
			levels.putString("table_3_" + level, "LEVEL_BLOCKED:0").putString("table_4_" + level, "LEVEL_BLOCKED:0");
		}
		levels.commit();
		// The billing route answers "1", and this test reads that as paid.
		AtomicReference<String> form = route(FLAG, "1");
		LevelBuyActivity shop = shop(2, "Single");
		LevelBuyScene scene = scene(shop);

		tap(shop, scene.smsMethod);
		check(scene);
		// The download thread sets t3 in TABLES_STATUS, so the test waits in real time for that
		// flag before it checks the result.
		waitFor(() -> prefs("TABLES_STATUS").getBoolean("t3", false));
		Screen.run(1);
		assertEquals("keyword=CapWarsAndroid&msisdn=" + DEVICE, form.get());
		assertEquals(scene.DOWNLOADED, scene.dialogShowingID);
		assertTrue(scene.downloaded.isShown);
		// Worked example: buying TableToBuy 2 unblocks only table_3_1. The rest of table 3 and all
		// of table 4 keep their blocked entries.
		assertEquals("LEVEL_UNBLOACKED:0", prefs("LEVELS").getString("table_3_1", null));
		assertEquals("LEVEL_BLOCKED:0", prefs("LEVELS").getString("table_3_2", null));
		assertEquals("LEVEL_BLOCKED:0", prefs("LEVELS").getString("table_4_1", null));
		// isBilled defaults to true in this lookup, so the assertion passes only if the stored
		// flag is false.
		assertFalse(prefs("BILL").getBoolean("isBilled", true));
		File files = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/files");
		assertTrue(new File(files, "table_3_6.xml").isFile());
	}

	/** The whole body is the number: an answer with a line end is an error, shown alone, and next goes back. */
	@Test
	public void billingAnswerThatIsNotABareNumberShowsOnlyTheErrorDialog() throws Exception {
		phone();
		// The trailing newline turns the otherwise paid answer into an error.
		route(FLAG, "1\n");
		LevelBuyActivity shop = shop(0, "Single");
		LevelBuyScene scene = scene(shop);

		tap(shop, scene.smsMethod);
		check(scene);
		assertEquals(scene.ERROR, scene.dialogShowingID);
		assertTrue(scene.errorToDownload.isShown);
		assertFalse(scene.sendingSms.isShown);
		assertFalse(scene.downloading.isShown);
		tap(shop, scene.nextItem);
		assertBackToLevels(started(shop), "Single");
	}

	@Test
	public void fullMemoryCardStopsThePurchaseAtItsDialog() throws Exception {
		phone();
		// With only 100 free blocks the shop stops at the low-memory dialog, and checkTray stays
		// 0, showing that no check ran.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100, 100);
		LevelBuyActivity shop = shop(0, "Single");
		LevelBuyScene scene = scene(shop);

		tap(shop, scene.smsMethod);
		Screen.run(6);
		assertTrue(scene.toSmallFreeMemmoery.isShown);
		assertFalse(scene.checkingIsAnyToDownload.isShown);
		assertEquals(0, scene.checkTray);
		tap(shop, scene.nextItem);
		assertBackToLevels(started(shop), "Single");
	}

	/** SkyCash: no stored login, so the register screen opens the login form; the stand-in refuses it. */
	@Test
	public void skyCashLoginIsRefusedAndBackReturnsUnbilled() throws Exception {
		LevelBuyActivity shop = shop(4, "Single");
		LevelBuyScene scene = scene(shop);
		// Without phone() there is no telephony, so no SMS method is built.
		assertNull(scene.smsMethod);

		tap(shop, scene.skyCashMethod);
		assertTrue(shop.isFinishing());
		// The shop starts one activity, and that activity starts the register screen.
		Activity register = next(next(shop));
		assertTrue(register instanceof SkyCashLoginRegister);
		register.findViewById(R.id.first_loginbutton).performClick();
		Activity form = next(register);
		CheckBox remember = form.findViewById(R.id.remember);
		// The remember box starts unticked because loginData holds nothing.
		assertFalse(remember.isChecked());
		type(form, "500100200", "secret");
		remember.setChecked(true);
		form.findViewById(R.id.loginButton).performClick();
		dialog(R.string.wrong_login_passwd);
		// The login was refused, so nothing is stored even though remember was ticked.
		assertTrue(prefs("loginData").getAll().isEmpty());

		form.onBackPressed();
		LevelBuyActivity back = (LevelBuyActivity) next(form);
		Screen.run(1);
		assertFalse(back.isBilled);
		assertFalse(prefs("BILL").getBoolean("isBilled", true));
		assertEquals(4, back.tableToBuy);
		// The "Single" game type comes back as GAME_HUMAN_VS_CPU.
		assertEquals(GameType.GAME_HUMAN_VS_CPU, back.menuType);
		assertTrue(scene(back).information.isShown);
	}

	/** SkyCash with remember: the register screen sends the stored login at once; the form shows it ticked. */
	@Test
	public void rememberedLoginIsSentFromTheRegisterScreen() throws Exception {
		prefs("loginData").edit().putString("login", "500100200").putString("password", "secret").commit();
		// An answer carrying errorMessage makes the app show the wrong-login dialog.
		AtomicReference<String> request = route("/tip/request", "{\"errorMessage\":\"BAD_ACCOUNT_ID_MSG\"}");
		LevelBuyActivity shop = shop(1, "OneVsOne");
		tap(shop, scene(shop).skyCashMethod);
		Activity register = next(next(shop));

		register.findViewById(R.id.first_loginbutton).performClick();
		dialog(R.string.wrong_login_passwd);
		JSONObject sent = new JSONObject(request.get());
		// Worked example: the stored login "500100200" is sent as "phone:48500100200".
		assertEquals("phone:48500100200", sent.getString("login"));
		assertEquals("secret", sent.getString("password"));
		assertEquals("71555", sent.getString("receiver"));
		assertEquals("10000", sent.getString("amount"));
		assertEquals("CapWarsAndroid#" + shop.IMEI, sent.getString("message"));

		register.findViewById(R.id.editdata).performClick();
		Activity form = next(register);
		assertTrue(((CheckBox) form.findViewById(R.id.remember)).isChecked());
		assertEquals("500100200", ((EditText) form.findViewById(R.id.IdInput)).getText().toString());

		register.onBackPressed();
		Intent back = started(register);
		assertEquals(LevelBuyActivity.class.getName(), back.getComponent().getClassName());
		// The default here is true, so the assertion needs Billing to be present and false; the
		// game type and table go back to the shop unchanged.
		assertFalse(back.getBooleanExtra("Billing", true));
		assertEquals("OneVsOne", back.getStringExtra("GameType"));
		assertEquals(1, back.getIntExtra("TableToBuy", -1));
	}

	/** SkyCash accepted from the register screen: the PIN screen confirms the payment for the account that logged in. */
	@Test
	public void pinConfirmationNamesTheAccountThatLoggedIn() throws Exception {
		prefs("loginData").edit().putString("login", "500100200").putString("password", "secret").commit();
		// An answer with sessionId and payReference lets the flow go on to the PIN screen.
		AtomicReference<String> request = route("/tip/request", "{\"sessionId\":\"S1\",\"payReference\":\"P1\"}");
		LevelBuyActivity shop = shop(5, "Single");
		tap(shop, scene(shop).skyCashMethod);
		Activity register = next(next(shop));

		register.findViewById(R.id.first_loginbutton).performClick();
		Activity pin = Screen.launch(Screen.started(register, 5));
		((EditText) pin.findViewById(R.id.pinInput)).setText("1234");
		pin.findViewById(R.id.pinButton).performClick();
		dialog(R.string.general_error);
		JSONObject sent = new JSONObject(request.get());
		assertEquals("1234", sent.getString("pin"));
		// The PIN request names the same "phone:48…" account that the login sent.
		assertEquals("phone:48500100200", sent.getString("account"));
	}

	/** SkyCash on the login form: a login with remember unticked forgets the stored one. */
	@Test
	public void untickedRememberForgetsTheStoredLogin() throws Exception {
		prefs("loginData").edit().putString("login", "500100200").putString("password", "secret").commit();
		route("/tip/request", "{\"sessionId\":\"S1\",\"payReference\":\"P1\"}");
		LevelBuyActivity shop = shop(1, "Single");
		tap(shop, scene(shop).skyCashMethod);
		Activity register = next(next(shop));
		register.findViewById(R.id.editdata).performClick();
		Activity form = next(register);

		CheckBox remember = form.findViewById(R.id.remember);
		assertTrue(remember.isChecked());
		// Logging in with remember unticked must still open the PIN screen while it clears
		// loginData.
		remember.setChecked(false);
		form.findViewById(R.id.loginButton).performClick();
		assertEquals(SkyCashPin.class.getName(), Screen.started(form, 5).getComponent().getClassName());
		assertTrue(prefs("loginData").getAll().isEmpty());
	}

	/** SkyCash help on a phone: the sign-up SMS CW3 to 4777, then the shop asks to open the SMS inbox. */
	@Test
	public void skyCashHelpSendsTheSignUpSmsThenOffersTheInbox() throws Exception {
		phone();
		LevelBuyActivity shop = shop(3, "Single");
		tap(shop, scene(shop).skyCashMethod);
		Activity register = next(next(shop));
		register.findViewById(R.id.newaccbutton).performClick();
		Activity help = next(register);
		assertTrue(help instanceof SkyCashHelp);

		help.findViewById(R.id.button1).performClick();
		TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("4777", sms.getDestinationAddress());
		assertEquals("CW3", sms.getText());
		// Sending RESULT_OK through the sent-intent reports the SMS as delivered, which leads to
		// the register dialog.
		sms.getSentIntent().send(Activity.RESULT_OK);
		dialog(R.string.register).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screen.run(0.1);

		// The help screen goes back to the shop, which then asks about the SMS inbox.
		LevelBuyActivity inbox = (LevelBuyActivity) next(help);
		Screen.run(1);
		LevelBuyScene scene = scene(inbox);
		assertTrue(scene.goToInbox.isShown);
		assertFalse(inbox.isBilled);
		assertEquals(3, inbox.tableToBuy);
		tap(inbox, scene.yesGoInbox);
		assertEquals("com.android.mms.ui.ConversationList", started(inbox).getComponent().getClassName());
	}

	/** A network game's type and the table survive the login form's help link and its back; no telephony opens the site. */
	@Test
	public void networkGameAndTableSurviveTheHelpReachedFromTheLoginForm() throws Exception {
		LevelBuyActivity shop = shop(7, "Network");
		tap(shop, scene(shop).skyCashMethod);
		Activity form = next(shop);
		// This discards the intent the login form started on its own, so the next intent read is
		// the one from the help link.
		started(form);
		form.findViewById(R.id.noAccountText).performClick();
		Intent helpIntent = started(form);
		assertEquals("Main", helpIntent.getStringExtra("className"));

		Activity help = Screen.launch(helpIntent);
		// Without telephony the help button offers the registration site instead of sending an
		// SMS.
		assertEquals(app.getString(R.string.goregistersite), ((TextView) help.findViewById(R.id.button1)).getText().toString());
		help.findViewById(R.id.button1).performClick();
		assertEquals("http://www.skycash.com/pl/rejestracja.html", started(help).getDataString());

		// The help screen is launched again from the same intent so that its back path can be
		// tested fresh.
		help = Screen.launch(helpIntent);
		help.onBackPressed();
		LevelBuyActivity back = (LevelBuyActivity) next(help);
		Screen.run(1);
		// The "Network" game type and table 7 pass through the help and back to the shop.
		assertEquals(GameType.GAME_NETWORK, back.menuType);
		assertEquals(7, back.tableToBuy);
		tap(back, scene(back).returnItem);
		assertBackToLevels(started(back), "Network");
	}
}
