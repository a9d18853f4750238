/*
 * Shows a help screen for users without an account and, when its button is pressed, either sends a
 * fixed SMS and reports the result or opens a web registration page. onCreate reads the launch
 * extras and the phone's network type, and the button's branch depends on that stored type.
 * sendSMS registers a receiver for the send status. The receiver fills the title and message
 * fields, hides the progress dialog, builds the result dialog through showInfo and shows it.
 * Leaving through back or through the dialog's OK both start LevelBuyActivity with isBack true and
 * TableToBuy passed through.
 */
package pl.dalmevia.skycash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import pl.dalmevia.caps.admob.R;

import pl.dalmevia.caps.Menu.LevelBuyActivity;

public class SkyCashHelp extends Activity {
	/**
	 * These defaults are overwritten in onCreate from the launching intent; any missing extra
	 * leaves null.
	 */
	public String toSkyCashIDValue = "48500100200";
	public String payReference;
	public String sessionId;
	public String ticks = "1000";
	public String className = "";
	public String messageToSend = "";
	public String skayCashName;
	public String packageName;
	public String gameType;
	public String login;
	public String passwd;
	TextView promoText;
	Button register;
	String dialog_tille = "";
	String dialog_info = "";
	ProgressDialog sendingProgress;
	AlertDialog smsDialog;
	/**
	 * Network type read from TelephonyManager in onCreate; NETWORK_TYPE_UNKNOWN selects the
	 * browser path instead of the SMS one.
	 */
	public int phoneState;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skycash_help);
		
		toSkyCashIDValue = getIntent().getStringExtra("ToSkyCashID");
		className = getIntent().getStringExtra("className");
		messageToSend = getIntent().getStringExtra("MessageToSend");
		packageName = getIntent().getStringExtra("packageName");
		gameType = getIntent().getStringExtra("GameType");
		promoText = (TextView)findViewById(pl.dalmevia.caps.admob.R.id.helptext2);
		
		register = (Button)findViewById(pl.dalmevia.caps.admob.R.id.button1);
		register.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// phoneState is assigned further down in onCreate, but clicks only arrive after
				// onCreate returns, so this check sees the value read there.
				if(phoneState!=TelephonyManager.NETWORK_TYPE_UNKNOWN){
					sendSMS("4777", "CW3");
					// The progress dialog opens after sendSMS. The send-status broadcast is
					// delivered on the main thread after this handler returns, so sendingProgress
					// is already set when the receiver hides it.
					sendingProgressShow();
				}else{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.skycash.com/pl/rejestracja.html")));
					// finish removes this screen from the back stack once the browser has been
					// launched.
					finish();
				}
			}
			
		});
		
		TelephonyManager tman = (TelephonyManager)this.getSystemService(
				Context.TELEPHONY_SERVICE);
		phoneState = tman.getNetworkType();
		// With an unknown network type, the explanatory text and the button label are replaced to
		// match the click handler's browser branch.
		if(phoneState==TelephonyManager.NETWORK_TYPE_UNKNOWN){
			promoText.setText(pl.dalmevia.caps.admob.R.string.textmustbetablet);
			register.setText(pl.dalmevia.caps.admob.R.string.goregistersite);
			
		}
	}
	@Override
	public void onBackPressed() {
		// Uses the same extras as the OK button in showInfo except GoToInbox; TableToBuy is passed
		// through as -1 when the launching intent lacked it.
		Intent it = new Intent(SkyCashHelp.this, LevelBuyActivity.class);
		it.putExtra("Billing", false);
		it.putExtra("GameType", gameType);
		it.putExtra("isBack", true);
		it.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
		finish();
		startActivity(it);
		overridePendingTransition(pl.dalmevia.caps.admob.R.anim.push_left_in, pl.dalmevia.caps.admob.R.anim.push_up_out);
		super.onBackPressed();
	}
	private void sendSMS(String phoneNumber, String message)
    {        
        // The same action string is used for the PendingIntent and the IntentFilter, so the
        // receiver registered below gets the sent-status broadcast.
        String SENT = "SMS_SENT";
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
            new Intent(SENT), 0);
        
        registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only RESULT_OK gets the success text, and the four listed error codes share the
                // error text. Any other result code leaves the progress dialog showing and opens
                // no dialog.
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        dialog_info = getResources().getString(pl.dalmevia.caps.admob.R.string.sended_sms_tille);
                        dialog_tille = getResources().getString(pl.dalmevia.caps.admob.R.string.register);
                        sendingProgressHide();
                        // showInfo must run before smsDialog.show, because it creates smsDialog
                        // from the dialog_tille and dialog_info values just set.
                        showInfo();
                        smsDialog.show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                    	dialog_tille = getResources().getString(pl.dalmevia.caps.admob.R.string.register);
                    	dialog_info = getResources().getString(pl.dalmevia.caps.admob.R.string.sended_sms_error);
                    	sendingProgressHide();
                    	showInfo();
                        smsDialog.show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                    	dialog_tille = getResources().getString(pl.dalmevia.caps.admob.R.string.register);
                    	dialog_info = getResources().getString(pl.dalmevia.caps.admob.R.string.sended_sms_error);
                    	sendingProgressHide();
                    	showInfo();
                        smsDialog.show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                    	dialog_tille = getResources().getString(pl.dalmevia.caps.admob.R.string.register);
                    	dialog_info = getResources().getString(pl.dalmevia.caps.admob.R.string.sended_sms_error);
                    	sendingProgressHide();
                    	showInfo();
                        smsDialog.show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                    	dialog_tille = getResources().getString(pl.dalmevia.caps.admob.R.string.register);
                    	dialog_info = getResources().getString(pl.dalmevia.caps.admob.R.string.sended_sms_error);
                    	sendingProgressHide();
                    	showInfo();
                        smsDialog.show();
                        break;
                }
            }            
        }, new IntentFilter(SENT));        
        
        SmsManager sms = SmsManager.getDefault();
        // No delivery intent is given, so only the sent status reaches the receiver.
        sms.sendTextMessage(phoneNumber, null, message, sentPI, null);        
    }
	/**
	 * Builds a non-cancelable dialog from the current title and message fields and stores it in
	 * smsDialog without showing it. Its OK button returns to LevelBuyActivity with GoToInbox set.
	 */
	public void showInfo() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SkyCashHelp.this);
		builder.setTitle(dialog_tille);
		builder.setMessage(dialog_info)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						smsDialog.cancel();
						Intent it = new Intent(SkyCashHelp.this, LevelBuyActivity.class);
						it.putExtra("Billing", false);
						it.putExtra("GameType", gameType);
						it.putExtra("isBack", true);
						it.putExtra("GoToInbox", true);
						it.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
						finish();
						startActivity(it);
						overridePendingTransition(pl.dalmevia.caps.admob.R.anim.push_left_in, pl.dalmevia.caps.admob.R.anim.push_up_out);
					}
				});
		smsDialog = builder.create();
	}
	public void sendingProgressShow(){
		// Indeterminate dialog with an empty title; the reference is kept so sendingProgressHide
		// can hide it later.
		sendingProgress = ProgressDialog.show(this, "", 
                getResources().getString(pl.dalmevia.caps.admob.R.string.sending_sms), true);
	}
	public void sendingProgressHide(){
		// Relies on sendingProgressShow having run first, otherwise sendingProgress is null.
		sendingProgress.hide();
	}
}
