package pl.dalmevia.skycash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import pl.dalmevia.caps.Menu.LevelBuyActivity;
import pl.dalmevia.caps.admob.R;
import pl.dalmevia.skycash.json.ErrorMessegJSON;

/**
 * Last step of a SkyCash payment: asks for the PIN and confirms the payment opened at login
 * (session id and pay reference) by posting them with the PIN as JSON to SkyCashLogin.urls[0].
 * The service answers {"status":"OK"} or {"errorMessage":...}. Either way the user goes back to
 * the table shop, with Billing true only after a confirmed payment.
 */
public class SkyCashPin extends Activity {
	public String payReference;
	public String sessionId;
	public String messageToSend;
	public String className;
	public String packageName;
	public String ticks;
	public String skyCashId;
	public String gameType;
	public String toSkyCashIDValue;
	EditText pinInput;
	Button pinButton;
	ProgressDialog paymentProgress;
	AlertDialog paymentError;
	Handler uiHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skycash_pin);
		payReference = getIntent().getStringExtra("payReference");
		sessionId = getIntent().getStringExtra("sessionId");
		messageToSend = getIntent().getStringExtra("MessageToSend");
		className = getIntent().getStringExtra("className");
		packageName = getIntent().getStringExtra("packageName");
		ticks = getIntent().getStringExtra("SkyCashTicks");
		skyCashId = getIntent().getStringExtra("skyCashId");
		gameType = getIntent().getStringExtra("GameType");
		toSkyCashIDValue = getIntent().getStringExtra("ToSkyCashID");

		pinInput = (EditText) findViewById(R.id.pinInput);
		pinButton = (Button) findViewById(R.id.pinButton);
		pinButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pin = pinInput.getText().toString().trim();
				if (pin.length() > 0) {
					confirmPayment(pin);
				}
			}
		});
	}

	public void confirmPayment(String pin) {
		if (!checkInternetConnection()) {
			showPaymentError(getResources().getString(R.string.no_net));
			return;
		}
		pinButton.setEnabled(false);
		paymentProgress = ProgressDialog.show(this, getResources().getString(R.string.payment_titlle),
				getResources().getString(R.string.payment_description), true);

		final JSONObject json = new JSONObject();
		try {
			json.put("sessionId", sessionId);
			json.put("payReference", payReference);
			json.put("pin", pin);
			json.put("account", skyCashId);
			json.put("receiver", toSkyCashIDValue);
			json.put("amount", ticks);
			json.put("message", messageToSend);
		} catch (Exception e) {
			onAnswer(null);
			return;
		}

		new Thread(new Runnable() {
			public void run() {
				JSONObject answer = null;
				try {
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(SkyCashLogin.urls[0]);
					StringEntity entity = new StringEntity(json.toString(), "UTF-8");
					entity.setContentType("application/json; charset=UTF-8");
					httppost.setEntity(entity);
					HttpResponse response = httpclient.execute(httppost);
					answer = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
				} catch (Exception e) {
					Log.v("SkyCashPin", "Payment confirmation failed: " + e);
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
		if (paymentProgress != null && paymentProgress.isShowing()) {
			paymentProgress.cancel();
		}
		if (answer == null) {
			showPaymentError(getResources().getString(R.string.connection_error));
			return;
		}
		String error = answer.optString(ErrorMessegJSON.errorMessage, "");
		if (error.length() == 0 && answer.optString("status", "").equalsIgnoreCase("OK")) {
			backToShop(true);
			return;
		}
		showPaymentError(getResources().getString(errorText(error)));
	}

	private int errorText(String error) {
		if (error.equals(ErrorMessegJSON.NOT_ENOUGH_MONEY_MSG)
				|| error.equals(ErrorMessegJSON.DAILY_LIMIT_EXCEEDED_MS)
				|| error.equals(ErrorMessegJSON.MONTHLY_LIMIT_EXCEEDED_MSG)
				|| error.equals(ErrorMessegJSON.CANT_PAY_FEE_MSG)) {
			return R.string.not_enough_money;
		} else if (error.equals(ErrorMessegJSON.NOT_AUTHORIZED_MSG)
				|| error.equals(ErrorMessegJSON.BAD_ACCOUNT_ID_MSG)
				|| error.equals(ErrorMessegJSON.BAD_PAYER_ACCOUNT_MSG)
				|| error.equals(ErrorMessegJSON.ACCOUNT_LOCKED_MSG)
				|| error.equals(ErrorMessegJSON.ACCOUNT_FROZEN_MSG)) {
			return R.string.wrong_login_passwd;
		} else if (error.equals(ErrorMessegJSON.UNKNOWN_RECEIVER_MSG)
				|| error.equals(ErrorMessegJSON.BAD_RECEIVER_ACCOUNT_MSG)) {
			return R.string.wrong_reciever;
		}
		return R.string.connection_error;
	}

	/**
	 * The payment failed: tell the user, then go back to the shop unpaid.
	 */
	public void showPaymentError(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.general_error));
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						paymentError.cancel();
						backToShop(false);
					}
				});
		paymentError = builder.create();
		paymentError.show();
	}

	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * LevelBuyActivity reads Billing only together with isBack; Billing true makes it go on to the
	 * download of the bought table.
	 */
	public void backToShop(boolean billed) {
		Intent it = new Intent(SkyCashPin.this, LevelBuyActivity.class);
		it.putExtra("Billing", billed);
		it.putExtra("GameType", gameType);
		it.putExtra("isBack", true);
		it.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
		finish();
		startActivity(it);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_up_out);
	}

	@Override
	public void onBackPressed() {
		backToShop(false);
		super.onBackPressed();
	}

}
