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
			URL u = new URL(fileURL);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setDoOutput(false);
			c.connect();
			BufferedReader in;
			in = new BufferedReader(new InputStreamReader(u.openStream()));
			String str;
			str = in.readLine();
			main.preprocessUpdate(str);

			in.close();
			c.disconnect();

		} catch (Exception e) {
			main.preprocessUpdate(null);
		}

	}
}
