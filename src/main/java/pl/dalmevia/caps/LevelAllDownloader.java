/*
 * Downloads one large level archive on a background thread, unpacks it into the app's external
 * files directory, and then saves the remote version string in preferences. Progress and the final
 * result go out through the BuyInterface callbacks, and the activity supplies the package name and
 * the preferences. Call start once after construction. isAvilable and isSdCard are separate checks
 * a caller can run beforehand, and isDownloadDone turns true once unpacking has finished.
 */
package pl.dalmevia.caps;

import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.dalmevia.caps.Menu.BuyInterface;
import pl.dalmevia.caps.Menu.Decompress;
import pl.dalmevia.caps.Menu.DownloadAllActivity;

public class LevelAllDownloader implements Runnable {
	String fileURL;
	String fileName;
	/**
	 * Fallback total in bytes, used for the progress percentage when the server reports no content
	 * length.
	 */
	float fullSize = 54761036;
	float downladedSize = 0;
	DownloadAllActivity game;
	Thread downloadThread;
	File fileZiped;
	File fileUnziped;
	Decompress decompressor;
	boolean isDownloadDone = false;
	BuyInterface buy;
	String downloadFileName;
	String fileNameZiped;
	String fileNameUnziped;
	
	public LevelAllDownloader(DownloadAllActivity game, BuyInterface buy) {
		this.game = game;
		this.buy = buy;
		fileName = "updateallnew";
		fileURL = "http://downloads.example/";
		// The archive is written to the cache directory and unpacked into the files directory,
		// both under the package's folder on external storage.
		fileNameZiped = "/Android/data/" + game.getApplicationInfo().packageName+ "/cache/";
		fileNameUnziped =  "/Android/data/" + game.getApplicationInfo().packageName+ "/files/";
		downloadFileName = "updateallnew";
		
		fileZiped = new File(Environment.getExternalStorageDirectory()+fileNameZiped);
		fileUnziped = new File(Environment.getExternalStorageDirectory()+fileNameUnziped);
		
		// Both directories are created up front, so later writes do not hit a missing parent.
		if (!fileZiped.exists())
			fileZiped.mkdirs();
		if (!fileUnziped.exists())
			fileUnziped.mkdirs();

		fileZiped = new File(Environment.getExternalStorageDirectory()+
				fileNameZiped+ fileName);
		// Removes any leftover file at the cache path named by fileName before a new run.
		if(fileZiped.exists())
		{
			fileZiped.delete();				
		}
		fileUnziped = new File(Environment.getExternalStorageDirectory()+fileNameUnziped);
		// The thread is only created here and runs once start() is called. A Thread can be started
		// only once, so each instance downloads at most once.
		downloadThread = new Thread(this);
	}

	public void start() {
		downloadThread.start();
	}

	public boolean isFileExists() {
		return fileZiped.exists();
	}

	public void createPats() {
		fileZiped.mkdirs();
	}

	public boolean isDownloadDone() {
		return isDownloadDone;
		
	}
	public boolean isAvilable() {

		HttpURLConnection urlc =null;
		boolean available=false;
    	try
    	{
	        URL url = new URL(fileURL+fileName+".zip"); 
	    	
          
	        urlc = (HttpURLConnection) url.openConnection();
	        // This setter is static: it changes the default for every HttpURLConnection created
	        // afterwards in the process, not just this one.
	        HttpURLConnection.setFollowRedirects(false);		       
	        // A HEAD request checks for the archive without downloading it. Only status 200
	        // counts, so a redirect, an error status or any exception (such as a 3 s connect or 2
	        // s read timeout) reports unavailable.
	        urlc.setRequestMethod("HEAD"); 
	        urlc.setReadTimeout(2000);
			urlc.setConnectTimeout(3000);
			urlc.setRequestProperty("Connection","close");
	        if(urlc.getResponseCode() == 200)
	        {
	        	available = true;
	        }else
	        {
	        	available = false;
	        }
    	}
    	catch(Exception e)
    	{
    		available = false;
    		e.printStackTrace();	  		
    	}    	
        finally {
        	if(urlc != null)
        	{
	        	urlc.disconnect(); 
        	}
        }	               
		return available;		
	}
	public boolean isSdCard()
	{
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
		// Only a writable mount counts; read-only storage gives false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mExternalStorageAvailable = true;
		} 
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			
		}		
		return mExternalStorageAvailable;
	}

	public void run() 
	{
	    try {
	    	isDownloadDone = false;
	        URL url = new URL (fileURL+fileName+".zip");
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setRequestMethod("GET");
	        connection.setReadTimeout(1000);
	        connection.setConnectTimeout(3000);
	        connection.connect();
	        // The content length is -1 when unknown, and then the fallback total stays in place.
	        if (connection.getContentLength() > 0)
	        	fullSize = connection.getContentLength();
	        Log.d("Level Downloader", "file size :"+fullSize);
	        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory()+
	        		fileNameZiped+fileName+".zip"));
	      
	        InputStream in = connection.getInputStream();
	        byte[] buffer = new byte[8192];
	        int count = 0;
	        // Copies in chunks of up to 8192 bytes and reports progress as a whole percent:
	        // 27380518 of 54761036 bytes gives 50.
	        while ((count = in.read(buffer)) > 0 ) {
	        	out.write(buffer,0, count);
	        	downladedSize +=count;
	        	buy.setPercentOfDownload((int) (downladedSize/fullSize*100));
	 	        // The 10 ms pause after each chunk keeps throughput at or below about 819,200
	 	        // bytes per second.
	 	        try {
					Thread.sleep(10);
				} catch (Exception e)
				{
					isDownloadDone = false;
					buy.doDownloadFailure();
					Log.d("Downloader1", "Error: " + e); 				
				}
	        }
	        out.close();
	        in.close();
	        // Unpacks only after both streams are closed, then deletes the archive to free the
	        // cache space.
	        decompressor = new Decompress(Environment.getExternalStorageDirectory()+
	        		fileNameZiped+fileName+".zip", Environment.getExternalStorageDirectory()+fileNameUnziped);
	        decompressor.unzip();
	        
	        if(new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+".zip").exists() == true )
			{
	        	new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+".zip").delete();
			}
	        // The download is marked done as soon as the files are unpacked, before the version
	        // fetch. An IOException in that fetch still resets the flag and calls
	        // doDownloadFailure.
	        isDownloadDone = true;  
	        
	        URL versionUrl = new URL ("http://downloads.example/zipversionnew.txt");
	        HttpURLConnection versionConnection = (HttpURLConnection) versionUrl.openConnection();
	        versionConnection.setRequestMethod("GET");
	        versionConnection.setDoOutput(false);
	        versionConnection.connect();
	        BufferedReader reader;
			reader = new BufferedReader(new InputStreamReader(versionUrl.openStream()));
			String version;
			// The trimmed first line of the version file is stored as UpdateVersion in the OPTIONS
			// preferences. An empty response stores nothing.
			version = reader.readLine();
			if(version != null)
			{
				version = version.trim();
			    SharedPreferences settings = game.getSharedPreferences("OPTIONS",0);
			    settings.edit().putString("UpdateVersion", version).commit();			
			    
			}
			reader.close();	       
			versionConnection.disconnect();
	        buy.doDownloadOK();
	    } catch (IOException e) {
	    	isDownloadDone = false;
			buy.doDownloadFailure();
	        Log.d("Downloader", "Error: " + e); 
	    }
	}
}
