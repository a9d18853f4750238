/*
 * Runs a login screen for a payment service. It collects a login and password and passes them,
 * with this activity, to a new loginUserJSON. The class implements SkyCashDialogsMethod, whose
 * callbacks show progress and error dialogs and get or set session values here. onCreate reads
 * launch extras, builds all five alert dialogs up front, loads stored credentials into the inputs
 * and may open SkyCashLoginRegister at once. Three error dialogs retry through loginJSON.sendJson,
 * so a login click must have created loginJSON first. doLoginOK saves or clears the credentials
 * according to the checkbox, and startInputPinActivity forwards session and order data to
 * SkyCashPin.
 */
package pl.dalmevia.skycash;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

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

public class SkyCashLogin extends Activity implements SkyCashDialogsMethod{
	/**
	 * These defaults are replaced in onCreate from intent extras, which gives null for any missing
	 * extra.
	 */
	public String toSkyCashIDValue = "48500100200";
	public String payReference;
	public String sessionId;
	public String ticks = "1000";
	public String className = "";
	public String messageToSend = "Hallo";
	public String skayCashName;
	public String packageName;
	public String gameType;
	/**
	 * Built once in onCreate and reused. The show methods only display a dialog that exists and is
	 * not already showing.
	 */
	AlertDialog communicationProblem,noInternertConnection,loginError,unknowReciever,notEnoughMoney;
	Button loginButton;
	TextView noAccount;
	EditText loginInput,passwordInput;
	String login,password;
	/**
	 * Null until the first login click. The retry buttons of three dialogs resend through it.
	 */
	loginUserJSON loginJSON;
	ProgressDialog loginProgress;
	CheckBox remember;
	public static final String urls[] = {
		"https://mars.skycash.com/tip/request",
		"https://mars1.skycash.com",
		"https://mars2.skycash.com"
	};
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skycash_login);
		toSkyCashIDValue = getIntent().getStringExtra("ToSkyCashID");
		className = getIntent().getStringExtra("className");
		messageToSend = getIntent().getStringExtra("MessageToSend");
		packageName = getIntent().getStringExtra("packageName");
		gameType = getIntent().getStringExtra("GameType");
		ticks = getIntent().getStringExtra("SkyCashTicks");
		login = getIntent().getStringExtra("skyCashId");
		password = getIntent().getStringExtra("Password");
		// Dialogs are built before any callback can ask for them; a show method called earlier
		// would find null and show nothing.
		buildCommunicationProblem();
		buildNoInternertConnection();
		buildLoginError();
		buildUnknowReciever();
		buildNotEnoughMoney();
		remember = (CheckBox)findViewById(pl.dalmevia.caps.admob.R.id.remember);
		
		remember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
			}			
		});
		
		loginButton = (Button)findViewById(pl.dalmevia.caps.admob.R.id.loginButton);
		loginButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				login = loginInput.getText().toString();
				password = passwordInput.getText().toString();
				// Each click replaces loginJSON with a new one built from the current input text
				// and this activity.
				loginJSON = new loginUserJSON(login,password,SkyCashLogin.this);				
			}
		});
		// The inputs are looked up after the click listener is set, which works because clicks
		// only arrive after onCreate returns.
		loginInput = (EditText)findViewById(pl.dalmevia.caps.admob.R.id.IdInput);
		passwordInput = (EditText)findViewById(pl.dalmevia.caps.admob.R.id.passwordInput);
		noAccount = (TextView)findViewById(pl.dalmevia.caps.admob.R.id.noAccountText);
		noAccount.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opens the help screen on top of this one without finishing it, passing
				// className, GameType and TableToBuy.
				Intent it = new Intent(SkyCashLogin.this,SkyCashHelp.class);
				it.putExtra("className", className);
				it.putExtra("GameType", gameType);
				it.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
				startActivity(it);
			}			
		});
		// loadData overwrites the login and password just read from the intent with the stored
		// values or their defaults.
		loadData();
		boolean fromLoginRegister = getIntent().getBooleanExtra("fromLoginRegister", false);
		// The defaults no_login and no_password both match these prefixes, so a first run leaves
		// the box unchecked and the inputs empty. Stored values that start with these prefixes are
		// treated the same way.
		if(login.startsWith("no") && password.startsWith("no_pass")){
			remember.setChecked(false);
		}else{
			remember.setChecked(true);
			loginInput.setText(login);
			passwordInput.setText(password);
		}
		// Opening SkyCashLoginRegister here uses the login and password after loadData, not the
		// intent values.
		if(fromLoginRegister){
			startLoginRegister();
		}
	}
	private void loadData(){
		// Both keys live in the private loginData preferences file, which doLoginOK writes or
		// clears.
		SharedPreferences opt = getSharedPreferences("loginData", MODE_PRIVATE);
		login = opt.getString("login", "no_login");
		password = opt.getString("password", "no_password");
	}
	private void saveData(){
		SharedPreferences opt = getSharedPreferences("loginData", MODE_PRIVATE);
		SharedPreferences.Editor editor = opt.edit();
		editor.putString("login", login);
		editor.putString("password", password);
		// commit writes synchronously and returns only after the file is updated.
		editor.commit();
	}
	@Override
	public void showLoginProgress() {
		// Unlike the other callbacks, this does not post to the UI thread, so it must be called
		// from it.
		loginProgress = ProgressDialog.show(this, "", 
                getResources().getString(pl.dalmevia.caps.admob.R.string.user_login), true);		
	}
	@Override
	public void hideLoginProgress() {
		// Posted to the UI thread so it can be called from a background thread. It only cancels a
		// dialog that exists and is showing.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(loginProgress!=null){
					if(loginProgress.isShowing()){
						loginProgress.cancel();
					}					
				}
			}			
		});
	}
	/**
	 * Build communication problem dialog
	 */
	public void buildCommunicationProblem() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SkyCashLogin.this);
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.connection_error));
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.one_more))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(pl.dalmevia.caps.admob.R.string.yes),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						communicationProblem.cancel();
						// The retry resends through the same loginJSON, so it uses the credentials
						// from the last click.
						loginJSON.sendJson();
						
					}
				}).setNegativeButton(getResources().getString(pl.dalmevia.caps.admob.R.string.no),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						communicationProblem.cancel();
					}
					
					
					
				});
		communicationProblem = builder.create();
	}
	public void buildNoInternertConnection() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SkyCashLogin.this);
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.no_net));
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.go_to_wirles_prefs))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(pl.dalmevia.caps.admob.R.string.yes),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						noInternertConnection.cancel();
						// Opens the system wireless settings while this screen stays open
						// underneath.
						startActivity(new Intent(
								android.provider.Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton(getResources().getString(pl.dalmevia.caps.admob.R.string.no),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						noInternertConnection.cancel();
					}
					
					
					
				});
		noInternertConnection = builder.create();
	}
	public void buildLoginError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SkyCashLogin.this);
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.wrong_login_passwd));
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.one_more))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(pl.dalmevia.caps.admob.R.string.yes),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						loginError.cancel();
						loginJSON.sendJson();
						
					}
				}).setNegativeButton(getResources().getString(pl.dalmevia.caps.admob.R.string.no),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						loginError.cancel();
					}
					
					
					
				});
		loginError = builder.create();
	}
	public void buildUnknowReciever() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SkyCashLogin.this);
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.wrong_reciever));
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.one_more))
				.setCancelable(false)
				.setPositiveButton(getResources().getString(pl.dalmevia.caps.admob.R.string.yes),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						unknowReciever.cancel();
						// Same retry path as the communication dialog.
						loginJSON.sendJson();
						
					}
				}).setNegativeButton(getResources().getString(pl.dalmevia.caps.admob.R.string.no),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						unknowReciever.cancel();
					}
					
					
					
				});
		unknowReciever = builder.create();
	}

	@Override
	public void showCommunicationProblem() {
		// Each show method posts to the UI thread and skips showing when the dialog is already
		// visible, so repeated calls open it only once.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(communicationProblem!=null){
					if(!communicationProblem.isShowing()){
						communicationProblem.show();
					}					
				}
			}			
		});
	}

	@Override
	public void showNoInternertConnection() {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(noInternertConnection!=null){
					if(!noInternertConnection.isShowing()){
						noInternertConnection.show();
					}					
				}
			}			
		});
	}

	@Override
	public void showLoginError() {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(loginError!=null){
					if(!loginError.isShowing()){
						loginError.show();
					}					
				}
			}			
		});
	}

	@Override
	public void showUnknowReciever() {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(unknowReciever!=null){
					if(!unknowReciever.isShowing()){
						unknowReciever.show();
					}					
				}
			}			
		});
	}
	public void buildNotEnoughMoney() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SkyCashLogin.this);
		// The only dialog with a single button; it closes without retrying.
		builder.setTitle(getResources().getString(pl.dalmevia.caps.admob.R.string.general_error));
		builder.setMessage(getResources().getString(pl.dalmevia.caps.admob.R.string.not_enough_money))
				.setCancelable(false)
				.setPositiveButton("OK",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						notEnoughMoney.cancel();
					}
				});
		notEnoughMoney = builder.create();
	}
	@Override
	public void showNotEnoughMoney() {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(notEnoughMoney!=null){
					if(!notEnoughMoney.isShowing()){
						notEnoughMoney.show();
					}					
				}
			}			
		});
	}
	@Override
	public String convertStreamToString(InputStream is) throws IOException {
	    // Reads to the end of the stream in 4096-byte chunks. toString decodes the bytes with the
	    // platform default charset, and the stream is not closed here.
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    byte[] b = new byte[4096];
	    int n;
	   
	    while ((n = is.read(b)) != -1) {
	       out.write(b, 0, n);
	    }

	    return out.toString();
	}
	@Override
	public String _getResponseBody(final HttpEntity entity) throws IOException, ParseException {

	     // A null entity is an error, while an entity without content yields an empty string.
	     if (entity == null) throw new IllegalArgumentException("HTTP entity may not be null");

	     InputStream instream = entity.getContent();
	     if (instream == null) {
	         return "";
	     }
	     // getContentLength returns -1 when the length is unknown, which passes this check; only a
	     // declared length above Integer.MAX_VALUE is rejected.
	     if (entity.getContentLength() > Integer.MAX_VALUE) {
	         throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
	     }

	     // The charset comes from the Content-Type header, for example UTF-8 from "text/html;
	     // charset=UTF-8". When there is none, it falls back to HTTP.DEFAULT_CONTENT_CHARSET,
	     // which is ISO-8859-1.
	     String charset = getContentCharSet( entity );
	     if (charset == null){
	          charset = HTTP.DEFAULT_CONTENT_CHARSET; 
	     }

	     Reader reader = new InputStreamReader(instream, charset);
	     StringBuilder buffer = new StringBuilder();

	     try {
	         char[] tmp = new char[1024];
	         int l;
	         while ( (l = reader.read(tmp)) != -1) {
	             buffer.append(tmp, 0, l);
	         }
	     } finally {
	         // The reader is closed even when reading throws, and closing it also closes the
	         // entity stream.
	         reader.close();
	     }

	     return buffer.toString();
	}
	@Override
	public String getContentCharSet(final HttpEntity entity) throws ParseException {

	     if (entity == null){
	          throw new IllegalArgumentException("HTTP entity may not be null");
	     }
	      
	     String charset = null;
	     if (entity.getContentType() != null){
	          // Only the first header element is checked for a charset parameter. A missing
	          // header, an empty element list or a missing parameter all give null.
	          HeaderElement values[] = entity.getContentType().getElements();
	          if (values.length > 0){
	              NameValuePair param = values[0].getParameterByName("charset");
	              if(param != null){
	                  charset = param.getValue();
	              }
	          }
	    }
	    return charset;
	}
	@Override
	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		// Returns false when there is no active network, where getActiveNetworkInfo gives null.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	@Override
	public void startInputPinActivity() {
		Intent it = new Intent(SkyCashLogin.this,SkyCashPin.class);
		it.putExtra("payReference", payReference);
		it.putExtra("sessionId", sessionId);
		it.putExtra("MessageToSend", messageToSend);
		it.putExtra("className", className);
		it.putExtra("packageName", packageName);
		it.putExtra("SkyCashTicks", ticks);
		// The login is prefixed with phone:48, so a login of 123 is sent as phone:48123; this
		// screen stays open underneath.
		it.putExtra("skyCashId", "phone:48" + login);
		it.putExtra("GameType", gameType);
		it.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
		startActivity(it);
		overridePendingTransition(pl.dalmevia.caps.admob.R.anim.push_left_in, pl.dalmevia.caps.admob.R.anim.push_up_out);
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// backToShop finishes this screen and starts LevelBuyActivity with Billing false before
		// the default back handling runs.
		backToShop(this, gameType, false);
		super.onBackPressed();
	}
	/**
	 * Closes a SkyCash screen and goes back to the table shop; LevelBuyActivity reads Billing
	 * only together with isBack, and Billing true makes it go on to the download.
	 */
	public static void backToShop(Activity from, String gameType, boolean billed) {
		Intent it = new Intent(from, LevelBuyActivity.class);
		it.putExtra("Billing", billed);
		it.putExtra("GameType", gameType);
		it.putExtra("isBack", true);
		// Read from the closing activity's own intent, with -1 when it carried no TableToBuy.
		it.putExtra("TableToBuy", from.getIntent().getIntExtra("TableToBuy", -1));
		from.finish();
		from.startActivity(it);
		// The transition must follow startActivity to apply to the launch just made.
		from.overridePendingTransition(pl.dalmevia.caps.admob.R.anim.push_left_in, pl.dalmevia.caps.admob.R.anim.push_up_out);
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}
	public void startLoginRegister(){
		// Unlike startInputPinActivity, this also passes the password and the recipient id; the
		// login gets the same phone:48 prefix.
		Intent it = new Intent(SkyCashLogin.this,SkyCashLoginRegister.class);
		it.putExtra("payReference", payReference);
		it.putExtra("sessionId", sessionId);
		it.putExtra("MessageToSend", messageToSend);
		it.putExtra("className", className);
		it.putExtra("packageName", packageName);
		it.putExtra("SkyCashTicks", ticks);
		it.putExtra("skyCashId", "phone:48" + login);
		it.putExtra("GameType", gameType);
		it.putExtra("Password", password);
		it.putExtra("ToSkyCashID", toSkyCashIDValue);
		it.putExtra("TableToBuy", getIntent().getIntExtra("TableToBuy", -1));
		startActivity(it);
	}
	@Override
	public String getSessionID() {
		// sessionId and payReference are stored through these setters and forwarded to SkyCashPin
		// by startInputPinActivity.
		return sessionId;
	}
	@Override
	public void setSessionID(String id) {
		sessionId = id;
		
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
	public void setPayReference(String payReference) {
		this.payReference = payReference;
	}
	@Override
	public void doLoginOK() {
		// An unchecked box clears the whole loginData file, so the next loadData returns the
		// defaults and the box starts unchecked.
		if(remember.isChecked()){
			saveData();
		}else{
			getSharedPreferences("loginData", MODE_PRIVATE).edit().clear().commit();
		}
		
	}
	@Override
	public String getMessage() {
		return messageToSend;
	}
}
