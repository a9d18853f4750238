package pl.dalmevia.skycash.json;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import pl.dalmevia.skycash.SkyCashLogin;

/**
 * Logs the user in to SkyCash and opens a payment: posts the login, the password, the receiver,
 * the amount and the payment message as one JSON object to SkyCashLogin.urls[0]. The answer is a
 * JSON object holding "sessionId" and "payReference", or "errorMessage" with one of the
 * ErrorMessegJSON values. The request goes out as soon as the object is made; sendJson sends it
 * again.
 */
public class loginUserJSON {

	String login;
	String password;
	SkyCashDialogsMethod dialogs;
	Handler uiHandler = new Handler(Looper.getMainLooper());

	public loginUserJSON(String login, String password, SkyCashDialogsMethod dialogs) {
		this.login = login;
		this.password = password;
		this.dialogs = dialogs;
		sendJson();
	}

	/**
	 * Must be called on the UI thread, which shows the progress dialog; the exchange runs on its
	 * own thread and the answer comes back on the UI thread.
	 */
	public void sendJson() {
		if (!dialogs.checkInternetConnection()) {
			dialogs.showNoInternertConnection();
			return;
		}
		dialogs.showLoginProgress();

		final String request;
		try {
			JSONObject json = new JSONObject();
			json.put("login", login);
			json.put("password", password);
			json.put("receiver", dialogs.ToSkyCashIDValue());
			json.put("amount", dialogs.getTicks());
			json.put("message", dialogs.getMessage());
			request = json.toString();
		} catch (JSONException e) {
			dialogs.hideLoginProgress();
			dialogs.showCommunicationProblem();
			return;
		}

		new Thread(new Runnable() {
			public void run() {
				JSONObject answer = null;
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(SkyCashLogin.urls[0]);
					StringEntity entity = new StringEntity(request, "UTF-8");
					entity.setContentType("application/json; charset=UTF-8");
					httppost.setEntity(entity);
					HttpResponse response = httpclient.execute(httppost);
					answer = new JSONObject(dialogs._getResponseBody(response.getEntity()));
				} catch (Exception e) {
					Log.v("loginUserJSON", "SkyCash login failed: " + e);
				}
				final JSONObject result = answer;
				uiHandler.post(new Runnable() {
					public void run() {
						onAnswer(result);
					}
				});
			}
		}).start();
	}

	private void onAnswer(JSONObject answer) {
		dialogs.hideLoginProgress();
		if (answer == null) {
			dialogs.showCommunicationProblem();
			return;
		}
		String error = answer.optString(ErrorMessegJSON.errorMessage, "");
		if (error.length() > 0) {
			showError(error);
			return;
		}
		String sessionId = answer.optString("sessionId", "");
		String payReference = answer.optString("payReference", "");
		if (sessionId.length() == 0 || payReference.length() == 0) {
			dialogs.showCommunicationProblem();
			return;
		}
		dialogs.setSessionID(sessionId);
		dialogs.setPayReference(payReference);
		dialogs.doLoginOK();
		dialogs.startInputPinActivity();
	}

	/**
	 * Account and password faults show the login error, money and limit faults the lack of money,
	 * a bad receiver the unknown receiver; the rest are communication problems.
	 */
	private void showError(String error) {
		if (error.equals(ErrorMessegJSON.BAD_ACCOUNT_ID_MSG)
				|| error.equals(ErrorMessegJSON.NOT_AUTHORIZED_MSG)
				|| error.equals(ErrorMessegJSON.ACCOUNT_LOCKED_MSG)
				|| error.equals(ErrorMessegJSON.ACCOUNT_FROZEN_MSG)
				|| error.equals(ErrorMessegJSON.BAD_PAYER_ACCOUNT_MSG)
				|| error.equals(ErrorMessegJSON.INSECURE_CREDENTIALS)
				|| error.equals(ErrorMessegJSON.CAPTCHA_REQUIRED_MSG)) {
			dialogs.showLoginError();
		} else if (error.equals(ErrorMessegJSON.NOT_ENOUGH_MONEY_MSG)
				|| error.equals(ErrorMessegJSON.DAILY_LIMIT_EXCEEDED_MS)
				|| error.equals(ErrorMessegJSON.MONTHLY_LIMIT_EXCEEDED_MSG)
				|| error.equals(ErrorMessegJSON.CANT_PAY_FEE_MSG)) {
			dialogs.showNotEnoughMoney();
		} else if (error.equals(ErrorMessegJSON.UNKNOWN_RECEIVER_MSG)
				|| error.equals(ErrorMessegJSON.BAD_RECEIVER_ACCOUNT_MSG)) {
			dialogs.showUnknowReciever();
		} else if (error.equals(ErrorMessegJSON.NO_INTERNET_CONNECTION)) {
			dialogs.showNoInternertConnection();
		} else {
			dialogs.showCommunicationProblem();
		}
	}

}
