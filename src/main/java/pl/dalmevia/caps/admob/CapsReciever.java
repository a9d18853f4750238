/*
 * Turns a push broadcast into a custom notification built from a downloaded text file. onReceive
 * may take a replacement file URL from the broadcast's JSON payload, then starts downloadContent
 * on a background thread. A one-second timer polls the shared completion flags, starts
 * downloadBitmap for the image URL in the content, and finally calls showNotyfication.
 * showNotyfication builds the notification's view and its click target from the stored lines
 * according to the broadcast action, and rate-limits posting through a timestamp kept in shared
 * preferences.
 */
package pl.dalmevia.caps.admob;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

import pl.dalmevia.caps.Menu.Main;

public class CapsReciever extends BroadcastReceiver {

	   private static final String TAG = "BabyBoxReciever";
	   /**
	    * Only this key in the pushed JSON is read; its value replaces data_url for this download
	    * and for later ones on the same receiver instance.
	    */
	   String data_key = "data_url";
	   String data_url = "http://content.example/caps_notyfication/0.txt";
	   
	   /**
	    * These three strings are compared with equals against the broadcast action to choose the
	    * notification's click target.
	    */
	   String action_show_url = "pl.dalmevia.SHOW_URL";
	   String action_sms_form = "pl.dalmevia.SMS_FORM";
	   String action_run_activity = "pl.dalmevia.OPEN_ACT";
	   
	   String currentAction = action_run_activity;
	   
	   /**
	    * Written by the image download thread and read by showNotyfication, which the timer calls
	    * only after downloadBitmapComplete is true.
	    */
	   Bitmap bitmap;
	   Context receivedContext;
	   
	   ArrayList<String> contentData = new ArrayList<String>();
	   
	   
	   
	   /**
	    * Set to true by the download threads and polled by the timer task; onReceive resets all
	    * three before each run.
	    */
	   boolean downloadContentComplete = false;
	   boolean downloadBitmapComplete = false;
	   boolean downloadBitmapStarted = false;
	   
	    private Timer timer = new Timer();
	    
	    /**
	     * Loaded from and saved to preferences inside showNotyfication, so this field only mirrors
	     * the last value read or written.
	     */
	    long lastTimeNotyficationShown = 0;
	    
	   @Override
	   public void onReceive(Context context, Intent intent) {
	    Log.v(TAG, "received action");
	    receivedContext = context;
	    downloadContentComplete = false;
	    downloadBitmapComplete = false;
	    downloadBitmapStarted = false;
	    currentAction = intent.getAction();
	    String channel = intent.getExtras().getString("com.parse.Channel");
	    
	    JSONObject json;
	    try {
	     json = new JSONObject(intent.getExtras().getString("com.parse.Data"));
	     Log.v(TAG, "received action "+currentAction+" on channel " + channel);
	     // If the payload isn't valid JSON, the JSONException is logged, data_url keeps its
	     // earlier value, and the download still runs.
	     Iterator<String> itr = json.keys();
	     while (itr.hasNext()) {
	      String key = itr.next();
	      if(key.equals(data_key)){
	    	   data_url = json.getString(key);
	    	   Log.v(TAG, "data_url: " + data_url);
	      }
	     }
	    } catch (JSONException e) {
	     Log.v(TAG, "JSONException: " + e.getMessage());
	    }
	    
	    downloadContent(data_url,context);
	   
	    // poll every second: fetch the bitmap once the content is in, then show the notification;
	    // content without the image line (a failed download among them) shows nothing
	    timer.scheduleAtFixedRate( new TimerTask() {
		    public void run() {
		    if(downloadContentComplete && contentData.size() < 5) {
		    	timer.cancel();
		    } else if(downloadContentComplete && !downloadBitmapStarted) {
		    	Log.v("In TIMER","Download Bitmap");
		    	downloadBitmapStarted = true;
		    	downloadBitmap(contentData.get(4),receivedContext);
		    } else if(downloadContentComplete && downloadBitmapComplete) {
		    	timer.cancel();
		    	showNotyfication(receivedContext);
		    	Log.v("In TIMER","Show Notyfication");
		    }
		    }
		   }, 0, 1000);
	   }
	    
	    /**
	     * Fetches the image on a new thread. A non-200 status or any exception sets bitmap to the
	     * bundled icon drawable. downloadBitmapComplete is set after the client is closed,
	     * whatever the outcome, so the timer always proceeds to showNotyfication.
	     */
	    public void downloadBitmap(final String url, final Context context) {
	      Log.v("ImageDownloader", "URL: " + url);
	      Thread thread = new Thread(new Runnable() {
	       public void run() {
	        final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
	        final HttpGet getRequest = new HttpGet(url);
	        try {
	         HttpResponse response = client.execute(getRequest);
	         final int statusCode = response.getStatusLine().getStatusCode();
	         if (statusCode != HttpStatus.SC_OK) {
	          Log.v("ImageDownloader", "Error " + statusCode + " while retrieving bitmap from " + url);
	          bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
	         }
	         final HttpEntity entity = response.getEntity();
	         // The stream is closed and the entity consumed in the finally block, even if decoding
	         // throws; the exception then falls to the outer catch.
	         if (entity != null && statusCode == HttpStatus.SC_OK) {
	          InputStream inputStream = null;
	          try {
	           inputStream = entity.getContent();
	           bitmap = BitmapFactory.decodeStream(inputStream);
	           Log.v("ImageDownloader", "Download OK");
	          } finally {
	           if (inputStream != null) {
	            inputStream.close();  
	           }
	           entity.consumeContent();
	          }
	         }
	        } catch (Exception e) {
	         getRequest.abort();
	         bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
	         Log.v("ImageDownloader", "Error while retrieving bitmap from " + url+ " Ex: "+e);
	        } finally {
	         if (client != null) {
	          client.close();
	         }
	        }
	        downloadBitmapComplete = true;
	       }
	      });
	      thread.start();
	     }
	    
	    /**
	     * Empties contentData on the calling thread, then reads the response body line by line on
	     * a new thread. A non-200 status or any exception leaves the list empty.
	     * downloadContentComplete is set at the end in every case, so the timer's size check can
	     * end polling.
	     */
	    public void downloadContent(final String url, final Context context) {
		      
	      contentData.clear();
	      contentData.trimToSize();
	    	
		      Thread thread = new Thread(new Runnable() {
		       public void run() {
		        final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		        final HttpGet getRequest = new HttpGet(url);
		        try {
		         HttpResponse response = client.execute(getRequest);
		         final int statusCode = response.getStatusLine().getStatusCode();
		         if (statusCode != HttpStatus.SC_OK) {
                  Log.v("DownloadContent", "Error " + statusCode + " while retrieving bitmap from " + url);
                  contentData.clear();
                  contentData.trimToSize();
		         }
		         final HttpEntity entity = response.getEntity();
		         DataInputStream inputStream = null;
		         if (entity != null && statusCode == HttpStatus.SC_OK) {
                String str;
                int i = 0;
		          try {
		        	  inputStream = new DataInputStream(entity.getContent());
		        	  BufferedReader input =  new BufferedReader(new InputStreamReader(inputStream),8192);
		        	  
		        	  
		        	     // the first line and lines starting with '#' are skipped
		        	     while ((str = input.readLine()) != null) {
		        	        // i counts every line read, '#' lines included, so by position only
		        	        // the very first line is dropped; for example "v1", "#note", "A", "B"
		        	        // yields [A, B].
		        	        if(!str.trim().startsWith("#") && i!=0) {
		        	        	contentData.add(str);
			        	       Log.v("DownloadContent", "string: " + str);
		        	        }
		        	    	i++;
		        	     }
		           
		          } finally {
		           if (inputStream != null) {
		            inputStream.close();  
		           }
		           entity.consumeContent();
		          }
		         } 
		        } catch (Exception e) {
		         contentData.clear();
		         contentData.trimToSize();
		         getRequest.abort();
		         Log.v("DownloadContent", "Error while retrieving bitmap from " + url+ " Ex: "+e);
		        } finally {
		         if (client != null) {
		          client.close();
		         }
		        }
		        
		        downloadContentComplete = true;
		       }
		      });
		      thread.start();
		     }
	    
	    /**
	     * Stored line indexes used here and by the timer: 1 ticker text, 2 icon name, 3 title, 4
	     * image URL, 5 body text, 6 URL or SMS address, 7 SMS body or data for Main.
	     */
	    public void showNotyfication(Context context) {
		      SharedPreferences settings = context.getSharedPreferences("DATA_INFO", 0);
		      lastTimeNotyficationShown = settings.getLong("LAST_NOTYFICATION", 0);
		      
		      Log.v("BabyBoxReciever", "Current Time: "+System.currentTimeMillis()+" Last Time: "+lastTimeNotyficationShown+" Diff: "+(System.currentTimeMillis() - lastTimeNotyficationShown)+
		    		  " Data Size: "+contentData.size());
		      
		      // Posts only if more than 60000 ms have passed since the stored time; for example,
		      // last 1,000,000 and now 1,050,000 gives 50,000, so nothing is shown.
		      if ((System.currentTimeMillis() - lastTimeNotyficationShown) > 60000) {
		    
	    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);  

     // The icon name is passed but getNotyficationIconId returns the same drawable for any name.
     int notyficationIconId = getNotyficationIconId(contentData.get(2));
     Notification notif = new Notification(notyficationIconId, contentData.get(1), System.currentTimeMillis());
     RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_caps);
     
     contentView.setImageViewBitmap(R.id.notification_im, bitmap);
    
     // Title and text are set only when index 5 exists; with exactly five lines the layout gets
     // just the image.
     if(contentData.size()>=6) {
	     contentView.setTextViewText(R.id.notification_title, contentData.get(3));
	     contentView.setTextViewText(R.id.notification_text, contentData.get(5));
     }
     notif.contentView = contentView;
     // Each branch saves the timestamp only when it posts, so an unmatched action or too few lines
     // posts nothing and does not restart the 60-second window.
     if (currentAction.equals(action_show_url) && contentData.size()>=7 ) {
    	 lastTimeNotyficationShown = System.currentTimeMillis();
    	 SharedPreferences.Editor editor = settings.edit();
    	 editor.putLong("LAST_NOTYFICATION", lastTimeNotyficationShown).commit();
    	 
	     Intent webIntent = new Intent(context, WebViewActivity.class);
	     webIntent.putExtra("URL", contentData.get(6));
	
	     // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent keeps
	     // its identity but takes these new extras.
	     PendingIntent contentIntent = PendingIntent.getActivity(context, 0, webIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	     notif.contentIntent = contentIntent;
	     notif.defaults = Notification.DEFAULT_ALL;
	     notif.flags |= Notification.FLAG_AUTO_CANCEL;
	     // The fixed id 1 makes each posted notification replace the previous one.
	     nm.notify(1, notif);
     } else if(currentAction.equals(action_sms_form) && contentData.size()>=8) {
		   TelephonyManager telephonyService = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		   int phoneType = telephonyService.getPhoneType();
		   // Only devices reporting a phone type other than NONE get the SMS notification;
		   // otherwise nothing is posted and the timestamp stays unchanged.
		   if (phoneType != TelephonyManager.PHONE_TYPE_NONE){
	    	 lastTimeNotyficationShown = System.currentTimeMillis();
	    	 SharedPreferences.Editor editor = settings.edit();
	    	 editor.putLong("LAST_NOTYFICATION", lastTimeNotyficationShown).commit();

		     Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		     smsIntent.setType("vnd.android-dir/mms-sms");
		     smsIntent.putExtra("address",   contentData.get(6));
		     smsIntent.putExtra("sms_body", contentData.get(7)); 


		     PendingIntent contentIntent = PendingIntent.getActivity(context, 0, smsIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		     notif.contentIntent = contentIntent;
		     notif.defaults = Notification.DEFAULT_ALL;
		     notif.flags |= Notification.FLAG_AUTO_CANCEL;
		     nm.notify(1, notif);
		   }
     } else if(currentAction.equals(action_run_activity) && contentData.size()>=8) {
    	 lastTimeNotyficationShown = System.currentTimeMillis();
    	 SharedPreferences.Editor editor = settings.edit();
    	 editor.putLong("LAST_NOTYFICATION", lastTimeNotyficationShown).commit();

	     Intent gameIntent = new Intent(context, Main.class);
	     gameIntent.putExtra("NOTYFICATION_DATA", contentData.get(7));
	     PendingIntent contentIntent = PendingIntent.getActivity(context, 0, gameIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	     notif.contentIntent = contentIntent;
	     notif.defaults = Notification.DEFAULT_ALL;
	     notif.flags |= Notification.FLAG_AUTO_CANCEL;
	     nm.notify(1, notif);
     }
		      } else {
		    	  Log.v("BabyBoxReciever", "To short period to show notyfication"); 
		      }
	    }
	    
	    /**
	     * Returns the fixed caps_notif_icon resource whatever iconName holds, including null.
	     */
	    public int getNotyficationIconId(String iconName) {
	    	return R.drawable.caps_notif_icon;
	    }

}
