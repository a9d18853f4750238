/*
 * Drives the PIN screen. A tap with a non-blank PIN first checks the network, then locks the
 * button and shows a progress dialog. It then builds the confirmation request from the intent
 * extras and posts it on a background task through loginUserJSON.post. The answer goes to
 * onAnswer, which closes the progress dialog and either returns to the shop billed or shows an
 * error dialog whose OK returns unbilled. Nothing re-enables the button, and every path leaves
 * through SkyCashLogin.backToShop with the GameType extra.
 */
package pl.dalmevia.skycash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import pl.dalmevia.caps.Menu.AsyncTaskLoader;
import pl.dalmevia.caps.Menu.IAsyncCallback;
import pl.dalmevia.caps.Menu.Main;
import pl.dalmevia.caps.admob.R;
import pl.dalmevia.skycash.json.ErrorMessegJSON;
import pl.dalmevia.skycash.json.loginUserJSON;

/**
 * Last step of a SkyCash payment: asks for the PIN and confirms the payment opened at login
 * (session id and pay reference, from the extras) by posting them with the PIN as JSON to
 * SkyCashLogin.urls[0]. The service answers {"status":"OK"} or {"errorMessage":...}. Either way
 * the user goes back to the table shop, with Billing true only after a confirmed payment.
 */
public class SkyCashPin extends Activity {
	EditText pinInput;
	Button pinButton;
	ProgressDialog paymentProgress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skycash_pin);
		pinInput = (EditText) findViewById(R.id.pinInput);
		pinButton = (Button) findViewById(R.id.pinButton);
		pinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding whitespace is dropped, and a blank PIN does nothing, with no
				// message.
				String pin = pinInput.getText().toString().trim();
				if (pin.length() > 0) {
					confirmPayment(pin);
				}
			}
		});
	}

	private void confirmPayment(String pin) {
		// Offline, the error dialog appears before the button is locked or any progress is shown,
		// and its OK leaves the screen unpaid.
		if (!Main.isOnline(this)) {
			showPaymentError(getResources().getString(R.string.no_net));
			return;
		}
		pinButton.setEnabled(false);
		// Indeterminate dialog (last argument true); onAnswer cancels it on every path, the JSON
		// failure below included.
		paymentProgress = ProgressDialog.show(this, getResources().getString(R.string.payment_titlle),
				getResources().getString(R.string.payment_description), true);

		Intent extras = getIntent();
		// Final so the background callback can read it. An extra that is missing is put as null,
		// and org.json's put with a null value removes the key, so that field is absent from the
		// request.
		final JSONObject request = new JSONObject();
		try {
			request.put("sessionId", extras.getStringExtra("sessionId"));
			request.put("payReference", extras.getStringExtra("payReference"));
			request.put("pin", pin);
			request.put("account", extras.getStringExtra("skyCashId"));
			request.put("receiver", extras.getStringExtra("ToSkyCashID"));
			request.put("amount", extras.getStringExtra("SkyCashTicks"));
			request.put("message", extras.getStringExtra("MessageToSend"));
		} catch (JSONException e) {
			// Handled like a failed exchange: the connection error is shown.
			onAnswer(null);
			return;
		}

		new AsyncTaskLoader().execute(new IAsyncCallback() {
			JSONObject answer;

			@Override
			public void workToDo() {
				// Blocking post off the UI thread; the result is null when the exchange fails or
				// the reply is no JSON object.
				answer = loginUserJSON.post(request);
			}

			@Override
			public void onComplete() {
				onAnswer(answer);
			}
		});
	}

	private void onAnswer(JSONObject answer) {
		if (paymentProgress != null && paymentProgress.isShowing()) {
			paymentProgress.cancel();
		}
		if (answer == null) {
			showPaymentError(getResources().getString(R.string.connection_error));
			return;
		}
		// Success needs no errorMessage and a status of OK in any case: {"status":"ok"} is billed.
		// {"status":"OK","errorMessage":"x"} and {} both go to errorText, where an unknown or
		// empty error gives the connection error.
		String error = answer.optString(ErrorMessegJSON.errorMessage, "");
		if (error.length() == 0 && answer.optString("status", "").equalsIgnoreCase("OK")) {
			backToShop(true);
			return;
		}
		showPaymentError(getResources().getString(loginUserJSON.errorText(error)));
	}

	/**
	 * The payment failed: tell the user, then go back to the shop unpaid.
	 */
	private void showPaymentError(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.general_error));
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						backToShop(false);
					}
				});
		builder.create().show();
	}

	private void backToShop(boolean billed) {
		SkyCashLogin.backToShop(this, getIntent().getStringExtra("GameType"), billed);
	}

	@Override
	public void onBackPressed() {
		// Leaving with Back counts as unpaid.
		backToShop(false);
		super.onBackPressed();
	}

}
