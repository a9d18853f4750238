/*
 * Fetches the first line of a remote version text on a background thread and hands it to
 * Main.preprocessUpdate. An exception passes null instead, and so does an empty response, so the
 * callback must handle null. The callback runs on this worker thread, and start may be called only
 * once.
 */
package pl.dalmevia.caps;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.dalmevia.caps.Menu.Main;

public class UpdateCheck implements Runnable {
	String fileURL;
	Main main;
	Thread downloadThread;

	public UpdateCheck(Main main) {
		this.main = main;
		fileURL = "http://downloads.example/zipversionnew.txt";
		downloadThread = new Thread(this);
	}

	public void start() {
		downloadThread.start();
	}

	public void run() {
		try {
			URL url = new URL(fileURL);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoOutput(false);
			connection.connect();
			BufferedReader in;
			in = new BufferedReader(new InputStreamReader(url.openStream()));
			String version;
			version = in.readLine();
			main.preprocessUpdate(version);

			in.close();
			connection.disconnect();

		} catch (Exception e) {
			main.preprocessUpdate(null);
		}

	}
}
