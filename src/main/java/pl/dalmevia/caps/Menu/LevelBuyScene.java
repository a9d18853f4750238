/*
 * Runs the level-purchase screen: a menu scene that walks the user through paying for a locked
 * table by SMS or through a separate payment app, confirming billing with a server, downloading
 * the level and unlocking it. Every dialog has an integer ID, and dialogShowingID records which
 * one the Next button answers. Button clicks pass that ID to dialogCliced. A repeating timer polls
 * the billing server through checkIsAnyToDownload while a checking or waiting dialog is up.
 * LevelDownloader reports back through setPercentOfDownload, doDownloadOK and doDownloadFailure,
 * which save the billed flag and the table's unlocked state in shared preferences.
 */
package pl.dalmevia.caps.Menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import pl.dalmevia.caps.GameLogics.GameType;
import pl.dalmevia.caps.LevelDownloader;
import pl.dalmevia.caps.admob.R;
import pl.dalmevia.caps.levelLoader.ListDescriptors;
import pl.dalmevia.skycash.SkyCashLogin;

public class LevelBuyScene extends MenuScene implements MenuScene.IOnMenuItemClickListener, BuyInterface 
{	
	/** 
	 * Activity element and decorator
	 */
	public LevelBuyActivity buyActivity;
	/**
	 * Full-screen background sprite. It also owns the bottom decorator and is detached in
	 * unloadResources.
	 */
	Sprite back;
	Sprite downDecorator;
	GradualScaleMenuItemDecorator returnItem;
	GradualScaleMenuItemDecorator nextItem;
	Sprite bigGreenCap;
	Sprite bigGreenCapDecorator;
	/**
	 * Slides the big green cap in from x -300 to -120 over half a second, with a bounce ease.
	 */
	MoveXModifier moveDeco;
	Sprite greenTab;
	Sprite skyCashMethod;
	Sprite smsMethod;
	Text yesGoInbox;
	Text noGoToInbox;
	
	//Reference to levels list
	public ListDescriptors list;
	
	/**
	 * Dialogs and answer that dialog can return 
	 */
	int BACK = 21;
	int NEXT = 22;
	/**
	 * Sentinel compared against menu item IDs in onMenuItemClicked. Items carrying it are ignored.
	 */
	int NULL = -99;
	
	int INFORMATION = 23;
	AskDialog information;
	
	int IS_ANY = 24;
	AskDialog checkingIsAnyToDownload;
	
	int SEND_SMS = 25;
	AskDialog sendingSms;
	
	int WAIT_BILL = 26;
	AskDialog waintingForSmsBilled;
	
	int FREE_MEM = 27;
	AskDialog toSmallFreeMemmoery;
	
	int NO_INTERNET = 28;
	AskDialog noInternetConnection;
	
	int ERROR = 29;
	public AskDialog errorToDownload;
	
	int DOWNLOADING = 30;
	public AskDialog downloading;
	
	public int DOWNLOADED = 31;
	public AskDialog downloaded;
	
	//dialog for SKYCASH ERROR
	int SMS_ERROR = 33;
	AskDialog errorSms;
	
	//dialog that asks if user wants to go to the SMS inbox
	int GO_TO_INBOX = 34;
	AskDialog goToInbox;
	
	/**
	 * Shared by touch handlers, the repeating timer and the background check thread. It decides
	 * what Next does and which timer poll runs.
	 */
	public int dialogShowingID = INFORMATION;
	
	//Green caps
	Sprite[] grayCaps = new Sprite[10];
	/**
	 * Ten progress caps, one per 10 % of download. Each colour cap sits over the faded gray cap at
	 * the same position.
	 */
	Sprite[] colorCaps = new Sprite[10];
	ChangeableText precentOfDownload;
	
	/**
	 * Last server answer; true when the billing check returned 1.
	 */
	boolean isAnyToDownload = false;
	/**
	 * Set while a background billing check runs, so the timer does not start another one on top of
	 * it.
	 */
	boolean isChecking = false;
	/**
	 * Number of timer polls since the last reset. It caps one poll in the IS_ANY state and 13
	 * polls in the WAIT_BILL state.
	 */
	int checkTray = 0;

	/**
	 * Constructor for scene
	 * 
	 * @param camera
	 */
	public LevelBuyScene(Camera camera, ListDescriptors _list, LevelBuyActivity _buyActivity) 
	{
		// Text strings are loaded before any AskDialog is built, because each dialog takes its
		// title and description at construction.
		super(camera);
		this.list = _list;
		this.buyActivity = _buyActivity;
		
		//initialize dialog table
		informationTitlle = buyActivity.getResources().getString(R.string.information_titlle);
		
		// Picks the information text by billing mode. If the mode is neither SMS-only nor both,
		// informationDescription stays null.
		if(LevelBuyActivity.BILLING_TYPE == LevelBuyActivity.BILL_SMS)
			informationDescription = buyActivity.getResources().getString(R.string.information_description);
				
		else if(LevelBuyActivity.BILLING_TYPE == LevelBuyActivity.BILL_BOTH)
			informationDescription = buyActivity.getResources().getString(R.string.information_description_sky_cash);
		
		// Overrides the text chosen above when both methods are offered but phoneState is 0.
		// informationShow then shows only the payment-app button.
		if(LevelBuyActivity.BILLING_TYPE == LevelBuyActivity.BILL_BOTH && buyActivity.phoneState==0)
			informationDescription = buyActivity.getResources().getString(R.string.information_description_sky_cash_no_phone);
	
		
		isAnyToDownloadTitlle = buyActivity.getResources().getString(R.string.isanytodownload_titlle);
		isAnyToDownloadDescription = buyActivity.getResources().getString(R.string.isanytodownload_description);
		sendingSmsTitlle = buyActivity.getResources().getString(R.string.sendingsms_titlle);
		sendingSmsDescription = buyActivity.getResources().getString(R.string.sendingsms_description);
		waintingForSmsBilledTitlle = buyActivity.getResources().getString(R.string.waintingforsmsbilled_titlle);
		waintingForSmsBilleDescription = buyActivity.getResources().getString(R.string.waintingforfmsbille_description);
		toSmallFreeMemmoeryTitlle = buyActivity.getResources().getString(R.string.tosmallfreememmoery_titlle);
		toSmallFreeMemmoeryDescription = buyActivity.getResources().getString(R.string.tosmallfreeMemmoery_description);
		noInternetConnectionTitlle = buyActivity.getResources().getString(R.string.nointernetconnection_titlle);
		noInternetConnectionDescription = buyActivity.getResources().getString(R.string.nointernetconnection_description);
		errorToDownloadTitlle = buyActivity.getResources().getString(R.string.errortodownload_titlle);
		errorToDownloadDescription = buyActivity.getResources().getString(R.string.errortodownload_description);
		downloadingTitlle = buyActivity.getResources().getString(R.string.downloading_titlle);
		downloadingDescription = buyActivity.getResources().getString(R.string.downloading_description);
		downloadedTitlle = buyActivity.getResources().getString(R.string.downloaded_titlle);
		downloadedDescription = buyActivity.getResources().getString(R.string.downloaded_description);
		
		//for sky cash error
		smserrorTitlle = buyActivity.getResources().getString(R.string.sendingsms_titlle);
		smserrorDescription = buyActivity.getResources().getString(R.string.sendingsms_description);
		
		//for dialog that question about going to inbox at the starup
		goToTille = buyActivity.getResources().getString(R.string.goto_tille);
		goToDescription = buyActivity.getResources().getString(R.string.goto_description);
		
		//initialize informationDialog
		information = new AskDialog(INFORMATION, this, informationTitlle , informationDescription);
		
		
		//Init for back sprite
		back = new Sprite(0, 0, buyActivity.backRegion);
		// Placed at (50, 365) relative to the background sprite it is attached to.
		downDecorator = new Sprite(50, 365, buyActivity.bottomBackRegion);
		back.attachChild(downDecorator);
		setBackground(new SpriteBackground(back));
		
		//Blending
		back.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		//Bulding buttons
		
		returnItem = buyActivity.creteBackItem(BACK);
		// Both buttons get alpha blending again below, after creation, so the item added later by
		// the SMS button renders the same way.
		returnItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		nextItem = buyActivity.creteNextItem(NEXT);
		
			// In SMS-only mode Next is a menu item from the start. In the both-methods mode it is
			// added only after the SMS method is chosen, in doDownloadOK or in doDownloadFailure.
			addMenuItem(returnItem);
			if(LevelBuyActivity.BILLING_TYPE == LevelBuyActivity.BILL_SMS)
			addMenuItem(nextItem);
			
		returnItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		nextItem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		

		
		///Creating green cap decorator
		bigGreenCap = new Sprite(-120, -120, buyActivity.bigCapRegion);
		// Child of the big cap, so it moves with the cap's slide-in animation.
		bigGreenCapDecorator = new Sprite(150, 150, buyActivity.downloadRegion);
		
		//Registrating click events
		setOnMenuItemClickListener(this);
		
		//create animations
		buildAnimations();

		// Positions are set after buildAnimations, so they are the values in effect when the scene
		// first draws.
		returnItem.setPosition(26, 400);
		nextItem.setPosition(702, 400);
		
		bigGreenCap.attachChild(bigGreenCapDecorator);
		attachChild(bigGreenCap);
		// Removed from the entity after it finishes, so the slide plays once per scene.
		moveDeco = new MoveXModifier(0.5f, -300, -120, EaseBounceOut.getInstance());
		moveDeco.setRemoveWhenFinished(true);
		bigGreenCap.registerEntityModifier(moveDeco);
		
		//Periodic check of the billing state while waiting dialogs are shown
			registerUpdateHandler(new TimerHandler(5f, true, new ITimerCallback() 
			{ 
			          // Fires every 5 seconds. With checkTray < 1 the IS_ANY state gets a single
			          // server check. With checkTray < 13 the WAIT_BILL state gets up to 13
			          // checks, about 65 seconds. Polling is skipped while a check thread is
			          // running.
			          public void onTimePassed(final TimerHandler pTimerHandler) 
			          {
			        	  //check when is the ss any in inbox
			              if(dialogShowingID == IS_ANY && isChecking == false && checkTray<1)
			            	{
			            		// The counter rises right after the thread starts, so the thread
			            		// may read either the old or the new value.
			            		checkIsAnyToDownload();
			            		checkTray++;
			            	}
			            	
			            	///Check is sms bill avilable
			            	else if(dialogShowingID == WAIT_BILL
			            			&& isChecking == false && checkTray<13)
			            	{
			            		checkIsAnyToDownload();
			            		checkTray++;
			            	}
			          }
			}));
		//Initalize dialogs


		sendingSms = new AskDialog(SEND_SMS, this, sendingSmsTitlle, sendingSmsDescription);
		// Every dialog except information is attached here. information is attached in
		// informationShow, after its payment buttons are added.
		attachChild(sendingSms);
		
		waintingForSmsBilled = new AskDialog(WAIT_BILL, this, waintingForSmsBilledTitlle, waintingForSmsBilleDescription);
		attachChild(waintingForSmsBilled);
		
		toSmallFreeMemmoery = new AskDialog(FREE_MEM, this, toSmallFreeMemmoeryTitlle, toSmallFreeMemmoeryDescription);
		attachChild(toSmallFreeMemmoery);
		
		noInternetConnection = new AskDialog(NO_INTERNET, this, noInternetConnectionTitlle, noInternetConnectionDescription);
		attachChild(noInternetConnection);
		
		errorToDownload = new AskDialog(ERROR, this, errorToDownloadTitlle, errorToDownloadDescription);
		attachChild(errorToDownload);
		
		downloading = new AskDialog(DOWNLOADING, this, downloadingTitlle, downloadingDescription);
		attachChild(downloading);

		downloaded = new AskDialog(DOWNLOADED, this, downloadedTitlle, downloadedDescription);
		attachChild(downloaded);
		
		errorSms = new AskDialog(SMS_ERROR, this, downloadedTitlle, downloadedDescription);
		attachChild(errorSms);
		
		checkingIsAnyToDownload = new AskDialog(IS_ANY, this, isAnyToDownloadTitlle, isAnyToDownloadDescription);
		attachChild(checkingIsAnyToDownload);

		// Must run after downloading is created, because the percentage text and the caps are
		// attached to that dialog.
		buildDownloadProgressBar();
		
		//Read stored isBilled value
		buyActivity.isBilled = buyActivity.getSharedPreferences("BILL", 0).getBoolean("isBilled", false);
		
		// With no billed flag saved and no "Download" request, the user must pay first: either the
		// inbox prompt or the payment information dialog. Otherwise a billed but failed purchase,
		// recorded by doDownloadFailure, or an explicit download request goes straight to
		// downloading.
		if(!buyActivity.MuenuBackName.equals("Download") && buyActivity.isBilled == false  )
		{
			if(buyActivity.MuenuBackName.equals("GoToInbox"))
				showGoToInbox();
			else
				informationShow();
		}
		else
		{
			downloadingShow();
		}
		
	}

	String goToTille;
	String goToDescription;
	
	String informationTitlle;
	String informationDescription;
	
	String isAnyToDownloadTitlle;
	String isAnyToDownloadDescription;
	
	String sendingSmsTitlle;
	String sendingSmsDescription;
	
	String waintingForSmsBilledTitlle;
	String waintingForSmsBilleDescription;
	
	String toSmallFreeMemmoeryTitlle;
	String toSmallFreeMemmoeryDescription;
	
	String noInternetConnectionTitlle;
	String noInternetConnectionDescription;
	
	String errorToDownloadTitlle;
	String errorToDownloadDescription;
	
	String downloadingTitlle;
	String downloadingDescription;
	
	String downloadedTitlle;
	String downloadedDescription;
	
	String smserrorTitlle;
	String smserrorDescription;
	
	
	/**
	 * Builds the information dialog's payment buttons by billing mode and then shows it. With a
	 * phone available there are two buttons: payment app at x 20 and SMS at x 170. With phoneState
	 * 0 only the payment-app button is added, centred at x 95. In SMS-only mode no buttons are
	 * added and Next drives the flow. The dialog is raised 70 px to make room for the button tab.
	 */
	public void informationShow()
	{
		if(LevelBuyActivity.BILLING_TYPE == LevelBuyActivity.BILL_BOTH && buyActivity.phoneState!=0)
		{
			greenTab = new Sprite(40, 200, buyActivity.bigButtonRegion);
			skyCashMethod = new Sprite(20, 5, buyActivity.sky_cashRegion)
			{
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{

						
						// The payment-app button acts on finger release.
						buyActivity.playPressSound();
						
						buySkyCash();
						
						buyActivity.runOnUiThread(new Runnable()
						{
						     public void run()
						     {
						    	 // Detaching Next is posted to the UI thread, since this runs from
						    	 // the touch handler.
						    	 LevelBuyScene.this.detachChild(nextItem);
						    	 
						     }
						});
						


						
					}
					else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						
					}
					return true;
				}
			};
			
			skyCashMethod.setScale(0.8f);
			registerTouchArea(skyCashMethod);
			smsMethod = new Sprite(170, 5, buyActivity.smsRegion)
			{
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						// Unlike the payment-app button, this one acts on finger press.
						buyActivity.playPressSound();
						
						buySMS();
						// Next must exist for the later SMS steps, which in this mode are driven
						// by clicks on it.
						addMenuItem(nextItem);
					}
					else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						
					}
					return true;
				}
			};
			
			smsMethod.setScale(0.8f);
			registerTouchArea(smsMethod);
			
			greenTab.attachChild(skyCashMethod);
			greenTab.attachChild(smsMethod);
			information.attachChild(greenTab);
			information.setPosition(information.getX(), information.getY()-70);
		}
		else if(LevelBuyActivity.BILLING_TYPE == LevelBuyActivity.BILL_BOTH && buyActivity.phoneState==0)
		{
			greenTab = new Sprite(40, 200, buyActivity.bigButtonRegion);
			skyCashMethod = new Sprite(95, 5, buyActivity.sky_cashRegion)
			{
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
						buyActivity.playPressSound();
						
						buySkyCash();
						
						buyActivity.runOnUiThread(new Runnable()
						{
						     public void run()
						     {
						    	 LevelBuyScene.this.detachChild(nextItem);
						    	 
						     }
						 });
						
						
					}
					else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						
					}
					return true;
				}
			};
			
			skyCashMethod.setScale(0.8f);
			registerTouchArea(skyCashMethod);
			greenTab.attachChild(skyCashMethod);
			information.attachChild(greenTab);
			information.setPosition(information.getX(), information.getY()-70);
		}
		attachChild(information);
		information.show();

	}
	
	/**
	 * Back always leaves. Next forwards the ID of the dialog currently shown, so one button drives
	 * every step. Returning false leaves the click unconsumed.
	 */
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem,	float pMenuItemLocalX, float pMenuItemLocalY) 
	{
		if(pMenuItem.getID() == BACK)
		{
			buyActivity.playBackSound();
			
			buyActivity.back();
		}
		else if(pMenuItem.getID() != NULL)
		{
			if(pMenuItem.getID() == NEXT)
			{
				buyActivity.playPressSound();
				
				dialogCliced(dialogShowingID);
			}
		}
		
		return false;
	}

	/**
	 * Advances the flow for the dialog whose Next was pressed. INFORMATION starts the server
	 * check, SEND_SMS opens the SMS composer, and the error or finished dialogs leave the screen.
	 * IS_ANY, WAIT_BILL and DOWNLOADING do nothing, since the timer or the downloader moves those
	 * states on.
	 */
	public void dialogCliced(int ID) 
	{
		if(ID == INFORMATION)
		{
			information.hide();
			
			// Offline and low-storage each show their own dialog, but neither changes
			// dialogShowingID.
			if(!isOnline())
			{
				noInternetConnection.show();
				nextItem.setVisible(true);
			}
			
			if(!isFreeMemory())
			{
				toSmallFreeMemmoery.show();
				nextItem.setVisible(true);
			}
			
			// The check starts only while the ID is still INFORMATION and the device is online.
			// Resetting isChecking and checkTray lets the timer make its one IS_ANY poll.
			if(INFORMATION == dialogShowingID && isOnline())
			{
				checkingIsAnyToDownload.show();
				nextItem.setVisible(false);
				dialogShowingID = IS_ANY;
				isChecking = false;
				checkTray = 0;
			}
		}
		else if(ID == IS_ANY)
		{
		}
		else if(ID == SEND_SMS)
		{
			sendingSms.hide();
			nextItem.setVisible(false);
			
			//Send Message
			Intent int2 = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:71555"));
			int2.putExtra("sms_body", "CapWarsAndroid#" + buyActivity.IMEI);
			buyActivity.startActivity(int2);
			
			waintingForSmsBilled.show();
			isChecking = false;
			// A reset counter gives the timer its full 13 polls to wait for billing.
			checkTray = 0;
			dialogShowingID = WAIT_BILL;
		}
		else if(ID == WAIT_BILL)
		{
		}
		else if(ID == FREE_MEM)
		{
			buyActivity.back();
		}
		else if(ID == NO_INTERNET)
		{
			buyActivity.back();
		}
		else if(ID == ERROR)
		{
			buyActivity.back();
		}
		else if(ID == DOWNLOADING)
		{
			
		}
		else if(ID == DOWNLOADED)
		{
			buyActivity.back();
		}
		else if(ID == SEND_SMS)
		{
			///Return if Sms error
			buyActivity.back();
		}
		
	}
	
	/**
	 * Asks the billing server, on a new thread, whether a payment for this device is recorded,
	 * then moves the dialogs on. In IS_ANY, a paid answer starts the download if LevelDownloader
	 * reports it available, and an unpaid answer moves to the SEND_SMS step. In WAIT_BILL, an
	 * unpaid answer does nothing and waits for the next timer poll. isChecking is cleared at the
	 * end so the timer can poll again.
	 */
	public void checkIsAnyToDownload()
	{
		isChecking = true;

		new Thread(new Runnable() 
		{
		    public void run() 
		    {
		    	//INIT LOCATION AND HTTP Post Method
		try 
		{	
            String url = "http://billing.example/gryphoneRunes/flagmessage";
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
                  
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            // Only two fields are sent: the keyword and the IMEI field, under the name msisdn.
            nameValuePairs.add(new BasicNameValuePair("keyword", "CapWarsAndroid"));
            nameValuePairs.add(new BasicNameValuePair("msisdn", buyActivity.IMEI));
            
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            
            // The body must be a bare integer. A null or non-numeric body throws
            // NumberFormatException, which lands in the catch below like a network failure.
            int ret = Integer.parseInt(getResponseBody(response));
          
            if(ret == 1)isAnyToDownload = true;
            else isAnyToDownload = false;
     		
		}
     	  catch (Exception e) 
		{
        	  // After a failure dialogShowingID becomes ERROR, so neither branch below runs for
        	  // this attempt and the timer stops polling.
        	  hideByID(dialogShowingID);
        	  errorToDownload.show();
        	  dialogShowingID = ERROR;
        	  nextItem.setVisible(true);
        	  
        	  e.printStackTrace();
          }
		
		
		if(dialogShowingID == IS_ANY)
		{
			if(isAnyToDownload)
			{	
				checkingIsAnyToDownload.hide();
				
				final LevelDownloader d = new LevelDownloader(buyActivity, LevelBuyScene.this, buyActivity.tableToBuy);
				
					// Even when payment is confirmed, the download starts only if the downloader
					// reports the level available. Otherwise the error dialog appears.
					boolean b = d.isAvilable();
					
				if(b)
				{
					checkingIsAnyToDownload.hide();
					d.start();
					downloading.show();
					nextItem.setVisible(false);
				}
				else if(!b)
				{
					checkingIsAnyToDownload.hide();
					errorToDownload.show();
					dialogShowingID = ERROR;
					nextItem.setVisible(true);
				}
			}
			else if(isAnyToDownload ==false)
			{
				checkingIsAnyToDownload.hide();
				sendingSms.show();
				nextItem.setVisible(true);
				dialogShowingID = SEND_SMS;
			}
		}
		else if(dialogShowingID == WAIT_BILL)
		{
			///free cpu
			if((checkTray == 12 && isAnyToDownload == false) || (checkTray<12 && isAnyToDownload == false)){}
			else if(checkTray<12 && isAnyToDownload)
			{
				waintingForSmsBilled.hide();
				
				final LevelDownloader d = new LevelDownloader(buyActivity, LevelBuyScene.this, buyActivity.tableToBuy);
				
					boolean b = d.isAvilable();
				
				if(b)
				{
					d.start();
					downloading.show();
					nextItem.setVisible(false);
				}
				else if(!b)
				{
					errorToDownload.show();
					nextItem.setVisible(true);
				}
			}
		}
		
		isChecking = false;
		}
		}).start();
	
	}
	
	/**
	 * Wraps the body read. It returns null after a parse or I/O failure, and after an I/O failure
	 * it also tries to consume the entity so the connection's content is released.
	 */
	public static String getResponseBody(HttpResponse response) 
	{
		String response_text = null;
		HttpEntity entity = null;
		try 
		{
			entity = response.getEntity();
			response_text = _getResponseBody(entity);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			if (entity != null) 
			{
				try 
				{
					entity.consumeContent();
				} 
				catch (IOException e1) 
				{
				}
			}
		}
		return response_text;
	}
	
	
	/**
	 * Reads the whole entity into a String. It returns "" when there is no content stream and
	 * rejects a declared length above Integer.MAX_VALUE. The charset comes from the Content-Type
	 * header, falling back to ISO-8859-1, and the text is read in 1024-character chunks.
	 */
	public static String _getResponseBody(final HttpEntity entity)
		throws IOException, ParseException {

		if (entity == null) {
		    throw new IllegalArgumentException("HTTP entity may not be null");
		}

		InputStream instream = entity.getContent();
		String charset;
		if (instream == null) {
		    return "";
		}
		if (entity.getContentLength() > Integer.MAX_VALUE) {
		    throw new IllegalArgumentException(
		            "HTTP entity too large to be buffered in memory");
		}
		
		charset = getContentCharSet(entity);
		
		if (charset == null) {
		    charset = "ISO-8859-1";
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
			// Closing in finally releases the stream even if a read throws.
			reader.close();
		}
		return buffer.toString();
	}
	
	
	/**
	 * Takes the charset parameter of the first Content-Type element. For example "text/plain;
	 * charset=UTF-8" gives "UTF-8". It returns null when the header or the parameter is absent.
	 */
	public static String getContentCharSet(final HttpEntity entity) throws ParseException {
	    if (entity == null) {
	        throw new IllegalArgumentException("HTTP entity may not be null");
	    }

	    String charset = null;
	    if (entity.getContentType() != null) {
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
	
	public boolean isOnline() 
	{
	    ConnectivityManager cm =
	        (ConnectivityManager) buyActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A connection that is still being set up already counts as online.
	    if (netInfo != null && netInfo.isConnectedOrConnecting()) 
	    {
	        return true;
	    }
	    return false;
	}
	
	public boolean isFreeMemory()
	{
	    // Measures free space on external storage as available blocks × block size.
	    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
	    double sdAvailSize = (double)stat.getAvailableBlocks()
	                       * (double)stat.getBlockSize();
	    //One binary gigabyte equals 1,073,741,824 bytes.
	    double GigaAvailable = sdAvailSize / 1073741824;
	    // Divides by 1,048,576, so the 15.0 threshold below is in mebibytes. With 20,971,520 bytes
	    // free this gives 20.0 and returns true, while exactly 15.0 returns false. GigaAvailable
	    // is not used.
	    double GigaFree = sdAvailSize / 1048576;
 
	    if(15.0 < GigaFree)
	    	return true;
	    else
	    	return false;
	}
	/**
	 * Hides the dialog matching an ID, so a failure can close whichever dialog was current without
	 * knowing which one it was.
	 */
	public void hideByID(int ID)
	{
		if(ID == INFORMATION)
		{
			information.hide();
		}
		else if(ID == IS_ANY)
		{
			checkingIsAnyToDownload.hide();
		}
		else if(ID == SEND_SMS)
		{
			sendingSms.hide();
		}
		else if(ID == WAIT_BILL)
		{
			waintingForSmsBilled.hide();
		}
		else if(ID == FREE_MEM)
		{
			toSmallFreeMemmoery.hide();
		}
		else if(ID == NO_INTERNET)
		{
			noInternetConnection.hide();
		}
		else if(ID == ERROR)
		{
			errorToDownload.hide();
		}
		else if(ID == DOWNLOADING)
		{
			downloading.hide();
		}
		else if(ID == DOWNLOADED)
		{
			downloaded.hide();
		}
		else if(ID == SEND_SMS)
		{
			errorSms.hide();
		}
	}
	
	/**
	 * Shows the percentage and reveals only the cap for the current tens digit. For example 45
	 * shows "45 %" and cap 4. Earlier caps stay visible from earlier calls. At 100, 100/10 is 10
	 * and fails the guard, so the array is never indexed past 9.
	 */
	public void setPercentOfDownload(int procent)
	{
		precentOfDownload.setText(procent + " %");
		if(procent/10 <=9)
		colorCaps[procent/10].setVisible(true);
	}
	
	public void buildDownloadProgressBar()
	{
		 // ChangeableText is limited to 8 characters, enough for "100 %".
		 precentOfDownload = new ChangeableText(85, 4, buyActivity.fontWhite, "0 %", 8);
		 precentOfDownload.setColor(0, 1, 0);
		 downloading.attachChild(precentOfDownload);
		
		for(int i=0; i<10;i++)
		{
			// Caps are spaced 37 px apart starting at x -5, so cap 9 sits at x 328, all on row y
			// 140 inside the downloading dialog.
			grayCaps[i] = new Sprite(i*37 -5 , 140, buyActivity.grayCapsRegion);
			grayCaps[i].setScale(0.5f);
			grayCaps[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			// Gray caps stay faint at 0.25 alpha as empty slots. The colour caps start hidden and
			// appear as progress reaches them.
			grayCaps[i].setAlpha(0.25f);
			
			colorCaps[i] = new Sprite(i*37 -5 , 140, buyActivity.colorCapsRegion);
			colorCaps[i].setScale(0.5f);
			colorCaps[i].setVisible(false);
			
			downloading.attachChild(grayCaps[i]);
			downloading.attachChild(colorCaps[i]);
		}
	}
	/**
	 * Called when the downloader finishes. For both payment methods it shows the finished dialog,
	 * unlocks the table in the level list and clears the saved billed flag so the next visit asks
	 * for payment again. The payment-app path also notifies the billing server first.
	 */
	public void doDownloadOK() 
	{
		if(buyActivity.currentPayMethod == buyActivity.payMethodSMS)
		{
			dialogShowingID = DOWNLOADED;
			downloading.hide();
			downloaded.show();
			
			//Unblock tab
			list.unbloackTable(buyActivity.tableToBuy);
			
			// The hasParent check stops Next from being added as a menu item a second time when it
			// is already attached.
			if(nextItem.hasParent() == false)
			addMenuItem(nextItem);
		nextItem.setVisible(true);
		

		buyActivity.isBilled = false;
		SharedPreferences bill = buyActivity.getSharedPreferences("BILL", 0);
    	SharedPreferences.Editor editor = bill.edit();
    	editor.putBoolean("isBilled", buyActivity.isBilled).commit();
    	
		}
		else if(buyActivity.currentPayMethod == buyActivity.payMethodSkyCash)
		{
			knockBillApp();
			dialogShowingID = DOWNLOADED;
			downloading.hide();
			downloaded.show();

			//Unblock tab
			list.unbloackTable(buyActivity.tableToBuy);
			
			buyActivity.isBilled = false;
			if(nextItem.hasParent() == false)
				addMenuItem(nextItem);
			nextItem.setVisible(true);
			
			
			SharedPreferences bill = buyActivity.getSharedPreferences("BILL", 0);
        	SharedPreferences.Editor editor = bill.edit();
        	editor.putBoolean("isBilled", buyActivity.isBilled).commit();
        	
        	nextItem.setVisible(true);
		}
		
		SharedPreferences settings = buyActivity.getSharedPreferences("TABLES_STATUS", 0);
    	SharedPreferences.Editor editor = settings.edit();
    	// Table status keys are 1-based, so tableToBuy 2 is stored as "t3".
    	editor.putBoolean("t" + (buyActivity.tableToBuy+1), true).commit();
	}

	/**
	 * Called when the download fails after payment. It sets the saved billed flag to true, so the
	 * constructor goes straight to downloading next time instead of charging again. The Back
	 * button is shown again, since downloadingShow hid it.
	 */
	public void doDownloadFailure() 
	{
		returnItem.setVisible(true);
		
		if(buyActivity.currentPayMethod == buyActivity.payMethodSMS)
		{
		
			downloading.hide();
			errorToDownload.show();
			
			nextItem.setVisible(true);
			
			buyActivity.isBilled = true;
			if(nextItem.hasParent() == false)
				addMenuItem(nextItem);
			
			SharedPreferences bill = buyActivity.getSharedPreferences("BILL", 0);
        	SharedPreferences.Editor editor = bill.edit();
        	editor.putBoolean("isBilled", buyActivity.isBilled).commit();
		}
		else if(buyActivity.currentPayMethod == buyActivity.payMethodSkyCash)
		{
			information.hide();
			downloading.hide();
			errorToDownload.show();
			
			nextItem.setVisible(true);
			
			if(nextItem.hasParent() == false)
				addMenuItem(nextItem);
			
			buyActivity.isBilled = true;
			SharedPreferences bill = buyActivity.getSharedPreferences("BILL", 0);
        	SharedPreferences.Editor editor = bill.edit();
        	editor.putBoolean("isBilled", buyActivity.isBilled).commit();
			
			dialogShowingID = ERROR;
		}
	}
	
	/**
	 * Starts the downloader if it reports the level available. Both buttons are hidden while
	 * downloading so the user cannot leave mid-download, and both are shown again with the error
	 * dialog otherwise.
	 */
	public void downloadingShow()
	{
		final LevelDownloader d = new LevelDownloader(buyActivity, this, buyActivity.tableToBuy);
		
			boolean b = d.isAvilable();
		
		if(b)
		{
			d.start();
			downloading.show();
			nextItem.setVisible(false);
			returnItem.setVisible(false);
		}
		else if(!b)
		{
			errorToDownload.show();
			nextItem.setVisible(true);
			returnItem.setVisible(true);
		}
	}
	
	/**
	 * Chooses the payment-app method. When online and no earlier check changed the dialog ID, it
	 * launches the payment login screen with the game type, table, message and return package. It
	 * then finishes this activity and releases this scene's textures.
	 */
	public void buySkyCash()
	{
		information.hide();
		nextItem.setVisible(false);
		
		buyActivity.currentPayMethod = buyActivity.payMethodSkyCash;
		
		if(!isOnline())
		{
			noInternetConnection.show();
			nextItem.setVisible(true);
		}
		
		if(!isFreeMemory())
		{
			toSmallFreeMemmoery.show();
			dialogShowingID = FREE_MEM;
			nextItem.setVisible(true);
		}
		
		if(INFORMATION == dialogShowingID && isOnline())
		{
			Intent nextScreen = new Intent(buyActivity, SkyCashLogin.class);
			// Any other menuType sends no GameType extra.
			if(buyActivity.menuType == GameType.GAME_HUMAN_VS_CPU)
				nextScreen.putExtra("GameType", "Single");
			else if(buyActivity.menuType == GameType.GAME_ONE_VS_ONE)
				nextScreen.putExtra("GameType", "OneVsOne");
			else if(buyActivity.menuType == GameType.GAME_NETWORK)
				nextScreen.putExtra("GameType", "Network");
			
			nextScreen.putExtra("ToSkyCashID", "71555");
			nextScreen.putExtra("className", "Main");
			nextScreen.putExtra("TableToBuy", buyActivity.tableToBuy);
			nextScreen.putExtra("packageName", "pl.dalmevia.CapGame");
			nextScreen.putExtra("MessageToSend", "CapWarsAndroid#" + buyActivity.IMEI);
			nextScreen.putExtra("SkyCashTicks", "10000");
			nextScreen.putExtra("fromLoginRegister", true);
				buyActivity.startActivity(nextScreen);
				// finish and unloadResources follow startActivity, so this screen is torn down
				// only once the payment screen has been requested.
				buyActivity.finish();
				unloadResources();
		}
			
	}
	
	/**
	 * SMS counterpart of buySkyCash. It records the pay method and, under the same online and
	 * dialog-ID conditions, starts the server check that the timer polls once.
	 */
	public void buySMS()
	{
			information.hide();
			
			buyActivity.currentPayMethod = buyActivity.payMethodSMS;
			
			if(!isOnline())
			{
				noInternetConnection.show();
				nextItem.setVisible(true);
			}
			
			if(!isFreeMemory())
			{
				toSmallFreeMemmoery.show();
				dialogShowingID = FREE_MEM;
				nextItem.setVisible(true);
			}
			
			if(INFORMATION == dialogShowingID && isOnline())
			{
				checkingIsAnyToDownload.show();
				dialogShowingID = IS_ANY;
				nextItem.setVisible(false);
				isChecking = false;
				checkTray = 0;
			}
		}
	
	/*
	 * 
	 * KNOCK API FRO SKY CASH APP
	 */
	
	public void knockBillApp()
	{
		// Sends the same billing request as checkIsAnyToDownload on a new thread. The parsed
		// result is not used, and any failure is only printed.
		new Thread(new Runnable() 
		{
		    public void run() 
		    {
		    	//INIT LOCATION AND HTTP Post Method
		try 
		{	
            String url = "http://billing.example/gryphoneRunes/flagmessage";
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
                  
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("keyword", "CapWarsAndroid"));
            nameValuePairs.add(new BasicNameValuePair("msisdn", buyActivity.IMEI));
            
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            
            int ret = Integer.parseInt(getResponseBody(response));
		}
     	 catch (Exception e) 
		{
     		 e.printStackTrace();
		}
		}
		}).start();
	
	}
	
	/**
	 * Asks whether to open the SMS inbox. In both-methods mode it adds Yes and No text buttons and
	 * places the dialog at the information dialog's raised position. In SMS-only mode the dialog
	 * is shown with no buttons of its own.
	 */
	public void showGoToInbox()
	{
		
		//Init for dialog
		goToInbox = new AskDialog(GO_TO_INBOX, this, goToTille, goToDescription);
		if(LevelBuyActivity.BILLING_TYPE == LevelBuyActivity.BILL_BOTH)
		{
		greenTab = new Sprite(40, 200, buyActivity.bigButtonRegion);
		
		/**
		 * YES BUTTON
		 */
		yesGoInbox = new Text(60, 35,  buyActivity.fontWhite, buyActivity.getResources().getString(R.string.yesgoinbox))
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Sound plays on press, and the action runs on release.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					goToInbox();
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					buyActivity.playPressSound();
				}
				
				return true;
			}
		};
		yesGoInbox.setScale(2.2f);
		this.registerTouchArea(yesGoInbox);
		
		noGoToInbox = new Text(220, 35, buyActivity.fontWhite, buyActivity.getResources().getString(R.string.nogoinbox))
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// No leaves the purchase screen through the same path as the Back button.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					buyActivity.back();
				}
				else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					buyActivity.playBackSound();
				}
				
				return true;
			}
		};
		noGoToInbox.setScale(2.2f);
		this.registerTouchArea(noGoToInbox);
		
		greenTab.attachChild(noGoToInbox);
		greenTab.attachChild(yesGoInbox);
		goToInbox.attachChild(greenTab);
		goToInbox.setPosition(information.getX(), information.getY()-70);
		}
		

		attachChild(goToInbox);
		goToInbox.show();
	}
	
	/**
	 * Opens the stock messaging app's conversation list by explicit class name, then finishes this
	 * activity.
	 */
	public void goToInbox()
	{
		Intent smsIntent = new Intent();
		smsIntent.setAction(Intent.ACTION_MAIN);
		smsIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		smsIntent.setClassName("com.android.mms", "com.android.mms.ui.ConversationList");
		
        buyActivity.startActivity(smsIntent);
        buyActivity.finish();
        
	}
	
	public void unloadResources()
	{
		// Frees the background's vertex buffer, its texture buffer and the activity's texture, and
		// then detaches the background on the UI thread.
		BufferObjectManager.getActiveInstance().unloadBufferObject(back.getVertexBuffer());
		BufferObjectManager.getActiveInstance().unloadBufferObject(buyActivity.backRegion.getTextureBuffer());
		buyActivity.getEngine().getTextureManager().unloadTexture(buyActivity.texture);
		
		buyActivity.runOnUiThread(new Runnable()
		{
		     public void run()
		     {
		    	 	 detachChild(back);

		     }
		});
	}
	
	
}
