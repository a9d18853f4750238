package pl.dalmevia.skycash.json;

import android.net.ParseException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * Interfejs metod, potrzebnych do uruchamiania poszczególnych okien oraz
 * komunikatów informacyjnych o błędach i konieczności wykonania dodatkowych
 * akcji w procesie logowania do systemu SkyCash.
 */
public interface SkyCashDialogsMethod {

	String ToSkyCashIDValue();

	String getMessage();

	String getSessionID();

	String getTicks();

	boolean checkInternetConnection();

	void startInputPinActivity();

	void setSessionID(String sessionID);
	void showLoginProgress();
	void hideLoginProgress();
	void showLoginError();
	void doLoginOK();
	void setPayReference(String payReference);
	void showNoInternertConnection();
	void showCommunicationProblem();
	void showNotEnoughMoney();
	void showUnknowReciever();

	String convertStreamToString(InputStream is) throws IOException;

	/**
	 * ParseException here is android.net's unchecked one, not java.text's, so a catch for the
	 * java.text type will not catch it.
	 */
	String _getResponseBody(HttpEntity entity) throws IOException,
			ParseException;

	String getContentCharSet(HttpEntity entity);
}
