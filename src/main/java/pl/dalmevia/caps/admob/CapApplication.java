package pl.dalmevia.caps.admob;

import android.app.Application;

import pl.dalmevia.caps.ServerClient.NioClient;

/**
 * The application object: keeps the device id and the one multiplayer connection, which outlives
 * the menu and game activities that share it.
 */
public class CapApplication extends Application {

	/**
	 * Device id, filled by the menu at start.
	 */
	public String IMEI;

	private NioClient nioClient;

	/**
	 * No advertising campaign is run, so no app events are logged.
	 */
	public boolean getShowCampaign() {
		return false;
	}

	/**
	 * The current connection, or null before the first connect. After closeConection, or once the
	 * connection is lost, it stays here closed until connect makes a new one.
	 */
	public NioClient getNioClient() {
		return nioClient;
	}

	/**
	 * Closes the current connection, if any, and opens a new one to the server (the server only
	 * greets a new connection). The new connection starts without receivers.
	 */
	public NioClient connect() {
		closeConection();
		nioClient = new NioClient(this);
		return nioClient;
	}

	/**
	 * Queues one command for the server; without a connection it is dropped.
	 */
	public void sendCommand(String type, String data) {
		if (nioClient != null) {
			nioClient.send(type, data);
		}
	}

	/**
	 * Closes the connection once what is queued has been sent.
	 */
	public void closeConection() {
		if (nioClient != null) {
			nioClient.setToClose();
		}
	}

}
