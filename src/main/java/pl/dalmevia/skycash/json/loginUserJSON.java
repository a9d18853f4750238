package pl.dalmevia.skycash.json;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import pl.dalmevia.caps.Menu.AsyncTaskLoader;
import pl.dalmevia.caps.Menu.IAsyncCallback;
import pl.dalmevia.caps.Menu.LevelBuyScene;
import pl.dalmevia.caps.admob.R;
import pl.dalmevia.skycash.SkyCashLogin;

/**
 * Logs the user in to SkyCash and opens a payment: posts the login, the password, the receiver,
 * the amount and the payment message as one JSON object to SkyCashLogin.urls[0]. The answer is a
 * JSON object holding "sessionId" and "payReference", or "errorMessage" with one of the
 * ErrorMessegJSON values. The request goes out as soon as the object is made; sendJson sends it
 * again. SkyCashPin confirms the payment through post and errorText.
 */
public class loginUserJSON {

	String login;
	String password;
	SkyCashDialogsMethod dialogs;

	public loginUserJSON(String login, String password, SkyCashDialogsMethod dialogs) {
		this.login = login;
		this.password = password;
		this.dialogs = dialogs;
		sendJson();
	}

	/**
	 * Must be called on the UI thread, which shows the progress dialog; the exchange runs in the
	 * background and the answer comes back on the UI thread.
	 */
	public void sendJson() {
		if (!dialogs.checkInternetConnection()) {
			dialogs.showNoInternertConnection();
			return;
		}
		dialogs.showLoginProgress();

		final JSONObject request = new JSONObject();
		try {
			request.put("login", login);
			request.put("password", password);
			request.put("receiver", dialogs.ToSkyCashIDValue());
			request.put("amount", dialogs.getTicks());
			request.put("message", dialogs.getMessage());
		} catch (JSONException e) {
			dialogs.hideLoginProgress();
			dialogs.showCommunicationProblem();
			return;
		}

		new AsyncTaskLoader().execute(new IAsyncCallback() {
			JSONObject answer;

			@Override
			public void workToDo() {
				answer = post(request);
			}

			@Override
			public void onComplete() {
				onAnswer(answer);
			}
		});
	}

	/**
	 * Posts the request to SkyCashLogin.urls[0] and returns the JSON answer, or null when the
	 * exchange fails or the answer is no JSON object. It blocks, so it runs off the UI thread.
	 */
	public static JSONObject post(JSONObject request) {
		try {
			HttpPost httppost = new HttpPost(SkyCashLogin.urls[0]);
			StringEntity entity = new StringEntity(request.toString(), "UTF-8");
			entity.setContentType("application/json; charset=UTF-8");
			httppost.setEntity(entity);
			HttpResponse response = new DefaultHttpClient().execute(httppost);
			return new JSONObject(LevelBuyScene._getResponseBody(response.getEntity()));
		} catch (Exception e) {
			Log.v("loginUserJSON", "SkyCash request failed: " + e);
			return null;
		}
	}

	private void onAnswer(JSONObject answer) {
		dialogs.hideLoginProgress();
		if (answer == null) {
			dialogs.showCommunicationProblem();
			return;
		}
		String error = answer.optString(ErrorMessegJSON.errorMessage, "");
		if (error.length() > 0) {
			showError(errorText(error));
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
	 * The message for a SkyCash error: account and password faults give the login error, money
	 * and limit faults the lack of money, a bad receiver the unknown receiver, a missing network
	 * the lack of connection; the rest are connection errors.
	 */
	public static int errorText(String error) {
		if (error.equals(ErrorMessegJSON.BAD_ACCOUNT_ID_MSG)
				|| error.equals(ErrorMessegJSON.NOT_AUTHORIZED_MSG)
				|| error.equals(ErrorMessegJSON.ACCOUNT_LOCKED_MSG)
				|| error.equals(ErrorMessegJSON.ACCOUNT_FROZEN_MSG)
				|| error.equals(ErrorMessegJSON.BAD_PAYER_ACCOUNT_MSG)
				|| error.equals(ErrorMessegJSON.INSECURE_CREDENTIALS)
				|| error.equals(ErrorMessegJSON.CAPTCHA_REQUIRED_MSG)) {
			return R.string.wrong_login_passwd;
		} else if (error.equals(ErrorMessegJSON.NOT_ENOUGH_MONEY_MSG)
				|| error.equals(ErrorMessegJSON.DAILY_LIMIT_EXCEEDED_MS)
				|| error.equals(ErrorMessegJSON.MONTHLY_LIMIT_EXCEEDED_MSG)
				|| error.equals(ErrorMessegJSON.CANT_PAY_FEE_MSG)) {
			return R.string.not_enough_money;
		} else if (error.equals(ErrorMessegJSON.UNKNOWN_RECEIVER_MSG)
				|| error.equals(ErrorMessegJSON.BAD_RECEIVER_ACCOUNT_MSG)) {
			return R.string.wrong_reciever;
		} else if (error.equals(ErrorMessegJSON.NO_INTERNET_CONNECTION)) {
			return R.string.no_net;
		}
		return R.string.connection_error;
	}

	/**
	 * Shows the login screen's dialog for that message.
	 */
	private void showError(int text) {
		if (text == R.string.wrong_login_passwd) {
			dialogs.showLoginError();
		} else if (text == R.string.not_enough_money) {
			dialogs.showNotEnoughMoney();
		} else if (text == R.string.wrong_reciever) {
			dialogs.showUnknowReciever();
		} else if (text == R.string.no_net) {
			dialogs.showNoInternertConnection();
		} else {
			dialogs.showCommunicationProblem();
		}
	}

}
