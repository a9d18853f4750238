/*
 * An Android screen in a payment flow that reads account, amount, recipient and return data from
 * its launching intent and then lets the user log in, open help or edit their data. It implements
 * the SkyCashDialogsMethod callbacks: a login progress dialog, error dialogs, helpers that read
 * HTTP response bodies, a network check, and storage for the session id and payment reference. All
 * dialogs are built once in onCreate so the show methods can display them later from any thread
 * through runOnUiThread. Retry buttons resend through the loginUserJSON object created by the most
 * recent login tap. The navigation methods pass the intent data, the session id and the payment
 * reference on to the next screen.
 */
package pl.dalmevia.skycash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import pl.dalmevia.caps.admob.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.protocol.HTTP;

import pl.dalmevia.caps.Menu.LevelBuyActivity;
import pl.dalmevia.skycash.json.SkyCashDialogsMethod;
import pl.dalmevia.skycash.json.loginUserJSON;

public class SkyCashLoginRegister extends Activity implements SkyCashDialogsMethod{

	public String login;
	public String passwd;
	public String sessionId;
	/**
	 * This default and the one for ticks are replaced in onCreate by intent extras, which become
	 * null when the extra is absent.
	 */
	public String toSkyCashIDValue = "48500000000";
	public String ticks = "1000";
	public String payReference;
	public String packageName;
	public String className = "";
	public String skayCashName;
	public String gameType;
	public String messageToSend = "";
	
	/**
	 * Set only by the login button when credentials are present. The retry buttons of three
	 * dialogs call sendJson on it, so they rely on a login tap having happened first.
	 */
	loginUserJSON loginJSON;
	AlertDialog loginError;
	ProgressDialog loginProgress;
	AlertDialog communicationProblem;
	AlertDialog noInternertConnection;
	AlertDialog unknowReciever;
	AlertDialog notEnoughMoney;
	Button loginButton;	
	Button newaccButton;
	Button editDataButton;
	/**
	 * The extras must be read before the buttons are wired, because the click handlers and the
	 * enabled state of the edit button depend on skayCashName and passwd.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.skycash_login_register);
		
		ticks =  getIntent().getStringExtra("SkyCashTicks");
		className = getIntent().getStringExtra("className");
		packageName = getIntent().getStringExtra("packageName");
		messageToSend = getIntent().getStringExtra("MessageToSend");	
		skayCashName = getIntent().getStringExtra("skyCashId");
		// SkyCashLogin sends its login with the "phone:48" prefix; the login field holds it without.
		login = skayCashName.substring("phone:48".length());
		gameType = getIntent().getStringExtra("GameType");
		passwd = getIntent().getStringExtra("Password");
		toSkyCashIDValue =  getIntent().getStringExtra("ToSkyCashID");
		
		
		// The dialogs are created here, up front, so every show method finds a non-null dialog.
		// The null checks in those methods only matter if they are called before onCreate.
		buildCommunicationProblem();
		buildNoInternertConnection();
		buildLoginError();
		buildUnknowReciever();
		buildNotEnoughMoney();
		loginButton = (Button)findViewById(pl.dalmevia.caps.admob.R.id.first_loginbutton);
		loginButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// If skyCashId starts with "no_" or the password starts with "no_pass", nothing is
				// sent and the login screen opens with fromLoginRegister false. Otherwise the
				// activity hands itself to a new loginUserJSON. For example, skyCashId
				// "phone:48600000000" with password "abc" takes the loginUserJSON path.
				if(skayCashName.startsWith("no_") || passwd.startsWith("no_pass")){
					startLoginActicity(false);
				}else{
					loginJSON = new loginUserJSON(skayCashName,passwd,SkyCashLoginRegister.this);
				}
				
			}
		});
		
		newaccButton = (Button)findViewById(pl.dalmevia.caps.admob.R.id.newaccbutton);
		newaccButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startHelpActivity();
			}
		});
		
		editDataButton = (Button)findViewById(pl.dalmevia.caps.admob.R.id.editdata);
		editDataButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startLoginActicity(false);
			}
		});
		
		// This repeats the credential test from the login handler, so edit data is disabled
		// exactly when login would redirect to the login screen instead.
		if(skayCashName.startsWith("no_") || passwd.startsWith("no_pass")){
			editDataButton.setEnabled(false);
		}else{
			editDataButton.setEnabled(true);
		}
		
	}
	
	@Override
	public void showLoginProgress() {
		loginProgress = ProgressDialog.show(this, "", getResources().getString(pl.dalmevia.caps.admob.R.string.user_login), true);
	}
	
	@Override
	public void hideLoginProgress() {
		// Cancelling is posted to the UI thread so a network worker can call this. The isShowing
		// check makes a second call harmless.
		runOnUiThread(new Runnable() {
            public void run() {
		if(loginProgress != null && loginProgress.isShowing())
		     loginProgress.cancel();
            }
        });
		
	}

	/**
	 * The positive button cancels the dialog before resending the same request with
	 * loginJSON.sendJson(). The negative button only dismisses it. Because setCancelable(false) is
	 * used, the back key cannot close it.
	 */
	public void buildCommunicationProblem(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.connection_error));        
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.one_more))
		       .setCancelable(false)
		       .setPositiveButton(getResources().getString(pl.dalmevia.caps.admob.R.string.yes), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   communicationProblem.cancel();
					loginJSON.sendJson();
		           }
		       })
		       .setNegativeButton(getResources().getString(pl.dalmevia.caps.admob.R.string.no), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   communicationProblem.cancel();
		           }
		       });
		communicationProblem = builder.create();	
	}

	/**
	 * The positive button opens the system wireless settings. Nothing is resent afterwards, so the
	 * user has to tap login again.
	 */
	public void buildNoInternertConnection(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.no_net));        
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.go_to_wirles_prefs))
		       .setCancelable(false)
		       .setPositiveButton(getResources().getString(pl.dalmevia.caps.admob.R.string.yes), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   noInternertConnection.cancel();
		        	   startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		           }
		       })
		       .setNegativeButton(getResources().getString(pl.dalmevia.caps.admob.R.string.no), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   noInternertConnection.cancel();
		           }
		       });
		noInternertConnection = builder.create();	
	}

	public void buildLoginError(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.wrong_login_passwd));        
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.one_more))
		       .setCancelable(false)
		       .setPositiveButton(getResources().getString(pl.dalmevia.caps.admob.R.string.yes), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   loginError.cancel();
					loginJSON.sendJson();
		           }
		       })
		       .setNegativeButton(getResources().getString(pl.dalmevia.caps.admob.R.string.no), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   loginError.cancel();
		           }
		       });
		loginError = builder.create();	
	}
	
	/**
	 * It uses the same retry pattern as buildLoginError, but with the wrong-recipient title.
	 */
	public void buildUnknowReciever(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.wrong_reciever));        
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.one_more))
		       .setCancelable(false)
		       .setPositiveButton(getResources().getString(pl.dalmevia.caps.admob.R.string.yes), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   unknowReciever.cancel();
					loginJSON.sendJson();
		           }
		       })
		       .setNegativeButton(getResources().getString(pl.dalmevia.caps.admob.R.string.no), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   unknowReciever.cancel();
		           }
		       });
		unknowReciever = builder.create();	
	}
	
	@Override
	public void showCommunicationProblem() {
		// The isShowing guard keeps repeated error callbacks from stacking a second copy of the
		// same dialog. The same pattern is used by every show method below.
		runOnUiThread(new Runnable() {
            public void run() {
		        	if(communicationProblem != null && !communicationProblem.isShowing())
				     communicationProblem.show();
            }
        });
	}
	
	@Override
	public void showNoInternertConnection() {
		runOnUiThread(new Runnable() {
            public void run() {
		        	if(noInternertConnection != null && !noInternertConnection.isShowing())
				     noInternertConnection.show();
            }
        });
	}
	
	@Override
	public void showLoginError() {
		runOnUiThread(new Runnable() {
            public void run() {
		        	if(loginError != null && !loginError.isShowing())
				     loginError.show();
            }
        });
	}

	
	
	@Override
	public void showUnknowReciever() {
		runOnUiThread(new Runnable() {
            public void run() {
		        	if(unknowReciever != null && !unknowReciever.isShowing())
				     unknowReciever.show();
            }
        });
	}
	
	
	/**
	 * This dialog has only an OK button and offers no retry, unlike the other error dialogs.
	 */
	public void buildNotEnoughMoney(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.general_error));        
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.not_enough_money))
		       .setCancelable(false)
		       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   notEnoughMoney.cancel();
		           }
		       });
		notEnoughMoney = builder.create();	
	}
	
	@Override
	public void showNotEnoughMoney() {
		runOnUiThread(new Runnable() {
            public void run() {
		        	if(notEnoughMoney != null && !notEnoughMoney.isShowing())
		        		notEnoughMoney.show();
            }
        });
	}
	
	@Override
	public String convertStreamToString(InputStream is) 
			throws IOException {
			// The bytes are read to the end in chunks of up to 4096 and decoded once with the
			// platform charset. The stream is not closed here.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = is.read(b)) != -1;) {
			out.write(b, 0, n);
			}
			return out.toString();
			}

	@Override
	public String _getResponseBody(final HttpEntity entity) throws IOException, ParseException {

		// A null entity is rejected outright, while a null content stream yields an empty string.
		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}

		InputStream instream = entity.getContent();
		if (instream == null) {
			return "";
		}
		// A length of -1, meaning unknown, passes this check, and the body is then read until end
		// of stream.
		if (entity.getContentLength() > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}
		String charset = getContentCharSet(entity);
		// Without a charset parameter in Content-Type, the body is decoded with
		// HTTP.DEFAULT_CONTENT_CHARSET, which is ISO-8859-1 in Apache HttpCore.
		if (charset == null) {
			charset = HTTP.DEFAULT_CONTENT_CHARSET;
		}
		Reader reader = new InputStreamReader(instream, charset);
		StringBuilder buffer = new StringBuilder();
		try {
			char[] tmp = new char[1024];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			// Closing the reader also closes the entity's content stream, even when reading
			// throws.
			reader.close();
		}
		return buffer.toString();
	} 

	@Override
	public String getContentCharSet(final HttpEntity entity) throws ParseException {        

		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}        
		String charset = null;
		if (entity.getContentType() != null) {
			// Only the first element of the Content-Type header is examined. For example,
			// "text/html; charset=UTF-8" gives "UTF-8", while "application/json" has no charset
			// parameter and gives null.
			HeaderElement values[] = entity.getContentType().getElements();
			if (values.length > 0) {
				NameValuePair param = values[0].getParameterByName("charset");
				if (param != null) {
					charset = param.getValue();
				}                
			}
		}
		return charset;
	}
	
	@Override
	public boolean checkInternetConnection(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available. No active network, for instance
		// in airplane mode, gives false. The call requires the ACCESS_NETWORK_STATE permission.
		if (netInfo != null && netInfo.isConnectedOrConnecting())
		    return true;

		return false;
	}
	
	@Override
	public void onBackPressed() {
		
		// Back returns to LevelBuyActivity with isBack true and Billing false, carrying GameType
		// and TableToBuy, which falls back to -1 when the launching intent lacked it.
		Intent intent = new Intent(this, LevelBuyActivity.class);
		intent.putExtra("Billing", false);
		intent.putExtra("GameType",gameType);
		intent.putExtra("isBack", true);
		intent.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
		finish();
		startActivity(intent);	
		// overridePendingTransition has to come after startActivity for the animation to apply to
		// this transition.
		overridePendingTransition(pl.dalmevia.caps.admob.R.anim.push_left_in,pl.dalmevia.caps.admob.R.anim.push_up_out);	
		super.onBackPressed();
	}
	
	@Override
	public String getSessionID() {
		return sessionId;
	}
	
	@Override
	public void setSessionID(String sessionID) {
		sessionId = sessionID;
	}
	
	@Override
	public String ToSkyCashIDValue() {	
		return toSkyCashIDValue;
	}
	
	@Override
	public String getTicks() {
		return ticks;
	}
	
	@Override
	public void setPayReference(String ref) {
		payReference = ref;
	}
	
	@Override
	public String getMessage() {
		return messageToSend;
	}
	
	@Override
	public void startInputPinActivity() {
		Intent intent = new Intent(this, SkyCashPin.class);
		intent.putExtra("payReference", payReference);
		intent.putExtra("sessionId", sessionId);
		intent.putExtra("MessageToSend", messageToSend);
		intent.putExtra("className", className);
		intent.putExtra("packageName", packageName);
		intent.putExtra("SkyCashTicks", ticks);
		// The "phone:48" prefix removed in onCreate is added back, so the next screen receives
		// skyCashId in the same form this one was given.
		intent.putExtra("skyCashId", "phone:48"+login);
		intent.putExtra("GameType",gameType);
		intent.putExtra("ToSkyCashID",toSkyCashIDValue);
		intent.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
		startActivity(intent);
		overridePendingTransition(pl.dalmevia.caps.admob.R.anim.push_left_in,pl.dalmevia.caps.admob.R.anim.push_up_out);
	}
	
	/**
	 * This forwards the same extras as startInputPinActivity. No password is passed, so the
	 * password reaches only the login screen.
	 */
	public void startHelpActivity(){
		Intent intent = new Intent(this, SkyCashHelp.class);
		intent.putExtra("payReference", payReference);
		intent.putExtra("sessionId", sessionId);
		intent.putExtra("MessageToSend", messageToSend);
		intent.putExtra("className", className);
		intent.putExtra("packageName", packageName);
		intent.putExtra("SkyCashTicks", ticks);
		intent.putExtra("skyCashId", "phone:48"+login);
		intent.putExtra("ToSkyCashID",toSkyCashIDValue);
		intent.putExtra("GameType",gameType);
		intent.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
		startActivity(intent);
		overridePendingTransition(pl.dalmevia.caps.admob.R.anim.push_left_in,pl.dalmevia.caps.admob.R.anim.push_up_out);
	}
	
	/**
	 * Unlike the other two navigation methods, this also forwards the password and the
	 * fromLoginRegister flag. Both callers in this class pass false.
	 */
	public void startLoginActicity(boolean fromLoginRegister){
		Intent intent = new Intent(this, SkyCashLogin.class);
		intent.putExtra("payReference", payReference);
		intent.putExtra("sessionId", sessionId);
		intent.putExtra("MessageToSend", messageToSend);
		intent.putExtra("className", className);
		intent.putExtra("packageName", packageName);
		intent.putExtra("SkyCashTicks", ticks);
		intent.putExtra("skyCashId", "phone:48"+login);
		intent.putExtra("Password", passwd);
		intent.putExtra("GameType",gameType);
		intent.putExtra("ToSkyCashID",toSkyCashIDValue);
		intent.putExtra("fromLoginRegister", fromLoginRegister);
		intent.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
		startActivity(intent);
		overridePendingTransition(pl.dalmevia.caps.admob.R.anim.push_left_in,pl.dalmevia.caps.admob.R.anim.push_up_out);
	}
	
	@Override
	public void doLoginOK() {
	}

}
