/*
 * Robolectric tests of the first-start level download and the update check, run against an
 * HttpStandIn server that is started before and stopped after each test. The launcher starts from
 * the package's launch intent and is followed one step by Screen.follow. Taps hit a text or a
 * point on the engine's scene, and Screen.until polls with a limit while the download thread
 * works. Server behaviour changes per test by swapping a context on the HttpStandIn's server. Two
 * tests drive Decompress directly on zips built by the zip helper in a temporary folder.
 */
package pl.dalmevia.caps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import pl.dalmevia.caps.Menu.Decompress;
import pl.dalmevia.caps.Menu.DownloadAllActivity;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.admob.R;
import servers.HttpStandIn;

/** The full level download from the launcher and the update check, against the HTTP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

	/**
	 * Gives each test a fresh folder that is deleted afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private HttpStandIn http;

	@Before
	public void setUp() throws IOException {
		// The download writes under external storage (see the data path in the first test), so
		// storage is reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		http = new HttpStandIn().start();
	}

	@After
	public void tearDown() {
		http.stop();
	}

	/**
	 * Yes downloads the archive, unzips it into the app's external files, records the flag and
	 * version, and opens Main.
	 */
	@Test
	public void yesDownloadsAndUnzipsTheLevelsThenOpensMain() throws Exception {
		Activity launcher = launch();
		assertTrue(Screen.tap(Screen.engine(launcher), app.getString(R.string.yes)));
		// Polled until the launcher finishes, giving up after 300.
		assertTrue("timed out", Screen.until(launcher::isFinishing, 300));

		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		// A fresh download opens Main without shouldCheck, so no update check follows.
		assertFalse(next.hasExtra("shouldCheck"));
		assertTrue(app.getSharedPreferences("IS_DOWNLOADED", 0).getBoolean("IS_DOWNLOADED", false));
		assertEquals(HttpStandIn.VERSION, app.getSharedPreferences("OPTIONS", 0).getString("UpdateVersion", null));
		File data = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName());
		// The unzipped level must match the asset of the same name byte for byte.
		assertArrayEquals(app.getAssets().open("table_12_6.xml").readAllBytes(),
				Files.readAllBytes(new File(data, "files/table_12_6.xml").toPath()));
		// The archive is removed from the cache once it is unpacked.
		assertFalse(new File(data, "cache/updateallnew.zip").exists());
		// The progress sprites are read by reflection; more than one visible shows that progress
		// advanced.
		long shownCaps = Arrays.stream((Sprite[]) Screen.field(launcher, "colorCaps")).filter(Sprite::isVisible).count();
		assertTrue("progress caps shown: " + shownCaps, shownCaps > 1);
	}

	@Test
	public void mainOpensTheUpdateWhenTheServerPublishesANewerVersion() throws Exception {
		Activity first = launch();
		assertTrue(Screen.tap(Screen.engine(first), app.getString(R.string.yes)));
		assertTrue("timed out", Screen.until(first::isFinishing, 300));
		// Takes the first run's Main intent off the queue, so later reads see only the second
		// launch.
		shadowOf(first).getNextStartedActivity();
		// The trailing newline has to be trimmed, since the UpdateVersion extra checked below is
		// "2".
		byte[] newer = "2\n".getBytes(StandardCharsets.US_ASCII);
		// HttpServer.createContext throws for a path that is already registered, so the old
		// handler is removed first.
		http.getServer().removeContext("/zipversionnew.txt");
		http.getServer().createContext("/zipversionnew.txt", ex -> {
			ex.sendResponseHeaders(200, newer.length);
			ex.getResponseBody().write(newer);
			ex.close();
		});

		// Already downloaded, so this launch goes straight to Main with shouldCheck set.
		Activity launcher = Screen.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		Intent toMain = shadowOf(launcher).getNextStartedActivity();
		assertTrue(toMain.getBooleanExtra("shouldCheck", false));

		Activity main = Screen.launch(toMain);
		assertTrue("timed out", Screen.until(main::isFinishing, 300));
		Intent update = shadowOf(main).getNextStartedActivity();
		assertEquals(DownloadAllActivity.class.getName(), update.getComponent().getClassName());
		assertTrue(update.getBooleanExtra("isUpdate", false));
		assertEquals("2", update.getStringExtra("UpdateVersion"));
		Activity updating = Screen.follow(Screen.launch(update), 1);
		assertTrue(Screen.shows(Screen.engine(updating), app.getString(R.string.information_upgrade_titlle)));
	}

	@Test
	public void noNetworkShowsItsDialogAndReturnOpensMain() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means the device is offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity launcher = launch();
		Engine engine = Screen.engine(launcher);
		assertTrue(Screen.shows(engine, app.getString(R.string.nointernetconnection_titlle)));
		assertFalse(Screen.shows(engine, app.getString(R.string.yes)));

		// The return button's position on the dialog.
		Screen.tap(engine, 66, 440);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		assertFalse(next.hasExtra("shouldCheck"));
	}

	@Test
	public void unreachableServerShowsTheErrorInsteadOfTheQuestion() {
		// Stopping the server before launch makes the launcher's first request fail.
		http.stop();
		Engine engine = Screen.engine(launch());
		assertTrue(Screen.shows(engine, app.getString(R.string.errortodownload_titlle)));
		assertFalse(Screen.shows(engine, app.getString(R.string.yes)));
	}

	@Test
	public void serverErrorDuringTheDownloadShowsTheErrorAndTheReturnButton() throws Exception {
		http.getServer().removeContext("/updateallnew.zip");
		http.getServer().createContext("/updateallnew.zip", ex -> {
			// HEAD answers 200 so the availability check passes, but GET answers 500, so the
			// download itself fails; -1 sends no body.
			ex.sendResponseHeaders(ex.getRequestMethod().equals("HEAD") ? 200 : 500, -1);
			ex.close();
		});
		Activity launcher = launch();
		Engine engine = Screen.engine(launcher);
		assertTrue(Screen.tap(engine, app.getString(R.string.yes)));
		((LevelAllDownloader) Screen.field(launcher, "downloader")).downloadThread.join(60000);
		Screen.run(1);

		assertTrue(Screen.shows(engine, app.getString(R.string.errortodownload_titlle)));
		// Default true, so this passes only if false was actually stored.
		assertFalse(app.getSharedPreferences("IS_DOWNLOADED", 0).getBoolean("IS_DOWNLOADED", true));
		Screen.tap(engine, 66, 440);
		assertEquals(Main.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void decompressKeepsFoldersAndOverwritesFiles() throws IOException {
		// A folder entry, a file inside it and a top-level file, as name and content pairs.
		File zip = zip("levels/", null, "levels/table_1_1.xml", "one", "table_2_1.xml", "two");
		File target = tmp.newFolder("files");
		// An existing file with "old" content, to show the unzip overwrites it.
		Files.write(new File(target, "table_2_1.xml").toPath(), "old".getBytes(StandardCharsets.UTF_8));

		new Decompress(zip.getPath(), target.getPath() + "/").unzip();

		assertEquals("one", read(new File(target, "levels/table_1_1.xml")));
		assertEquals("two", read(new File(target, "table_2_1.xml")));
	}

	@Test
	public void decompressRefusesBrokenAndEscapingArchives() throws IOException {
		File target = tmp.newFolder("files");
		// 5000 random letters from seed 1 compress poorly, so the zip is well over 1000 bytes.
		// Cutting it to 1000 bytes breaks the entry and drops the central directory.
		File whole = zip("table_1_1.xml", new Random(1).ints(5000, 'A', 'z').collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString());
		File cut = tmp.newFile("cut.zip");
		Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(whole.toPath()), 1000));
		// Both the truncated zip and the entry that climbs out with "../" must throw IOException.
		for (File bad : new File[] { cut, zip("../outside.xml", "x") }) {
			try {
				new Decompress(bad.getPath(), target.getPath() + "/").unzip();
				fail(bad + " unzipped");
			} catch (IOException expected) {
			}
		}
		// The target is tmp/files, so "../outside.xml" would have landed at the temporary root.
		assertFalse(new File(tmp.getRoot(), "outside.xml").exists());
	}

	private Activity launch() {
		return Screen.follow(Screen.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), 1);
	}

	/** A zip of name and content pairs; a null content makes a folder entry. */
	private File zip(String... entries) throws IOException {
		File file = tmp.newFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			// Reads pairs; an odd number of arguments runs past the end of the array.
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry(entries[i]));
				// A null content leaves the entry empty; with a name ending in "/", that makes a
				// folder entry.
				if (entries[i + 1] != null) {
					out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
				}
				out.closeEntry();
			}
		}
		return file;
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
