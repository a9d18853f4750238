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
		fileNameZiped = "/Android/data/" + game.getApplicationInfo().packageName+ "/cache/";
		fileNameUnziped =  "/Android/data/" + game.getApplicationInfo().packageName+ "/files/";
		downloadFileName = "updateallnew";
		
		fileZiped = new File(Environment.getExternalStorageDirectory()+fileNameZiped);
		fileUnziped = new File(Environment.getExternalStorageDirectory()+fileNameUnziped);
		
		if (!fileZiped.exists())
			fileZiped.mkdirs();
		if (!fileUnziped.exists())
			fileUnziped.mkdirs();

		fileZiped = new File(Environment.getExternalStorageDirectory()+
				fileNameZiped+ fileName);
		if(fileZiped.exists())
		{
			fileZiped.delete();				
		}
		fileUnziped = new File(Environment.getExternalStorageDirectory()+fileNameUnziped);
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
		boolean is=false;
    	try
    	{
	        URL url = new URL(fileURL+fileName+".zip"); 
	    	
          
	        urlc = (HttpURLConnection) url.openConnection();
	        HttpURLConnection.setFollowRedirects(false);		       
	        urlc.setRequestMethod("HEAD"); 
	        urlc.setReadTimeout(2000);
			urlc.setConnectTimeout(3000);
			urlc.setRequestProperty("Connection","close");
	        if(urlc.getResponseCode() == 200)
	        {
	        	is = true;
	        }else
	        {
	        	is = false;
	        }
    	}
    	catch(Exception e)
    	{
    		is = false;
    		e.printStackTrace();	  		
    	}    	
        finally {
        	if(urlc != null)
        	{
	        	urlc.disconnect(); 
        	}
        }	               
		return is;		
	}
	public boolean isSdCard()
	{
		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();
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
	        URL u = new URL (fileURL+fileName+".zip");
	        HttpURLConnection c = (HttpURLConnection) u.openConnection();
	        c.setRequestMethod("GET");
	        c.setReadTimeout(1000);
	        c.setConnectTimeout(3000);
	        c.connect();
	        if (c.getContentLength() > 0)
	        	fullSize = c.getContentLength();
	        Log.d("Level Downloader", "file size :"+fullSize);
	        FileOutputStream f = new FileOutputStream(new File(Environment.getExternalStorageDirectory()+
	        		fileNameZiped+fileName+".zip"));
	      
	        InputStream in = c.getInputStream();
	        byte[] buffer = new byte[8192];
	        int len1 = 0;
	        while ((len1 = in.read(buffer)) > 0 ) {
	        	f.write(buffer,0, len1);
	        	downladedSize +=len1;
	        	buy.setPercentOfDownload((int) (downladedSize/fullSize*100));
	 	        try {
					Thread.sleep(10);
				} catch (Exception e)
				{
					isDownloadDone = false;
					buy.doDownloadFailure();
					Log.d("Downloader1", "Error: " + e); 				
				}
	        }
	        f.close();
	        in.close();
	        decompressor = new Decompress(Environment.getExternalStorageDirectory()+
	        		fileNameZiped+fileName+".zip", Environment.getExternalStorageDirectory()+fileNameUnziped);
	        decompressor.unzip();
	        
	        if(new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+".zip").exists() == true )
			{
	        	new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+".zip").delete();
			}
	        isDownloadDone = true;  
	        
	        URL all = new URL ("http://downloads.example/zipversionnew.txt");
	        HttpURLConnection cs = (HttpURLConnection) all.openConnection();
	        cs.setRequestMethod("GET");
	        cs.setDoOutput(false);
	        cs.connect();
	        BufferedReader ini;
			ini = new BufferedReader(new InputStreamReader(all.openStream()));
			String str;
			str = ini.readLine();
			if(str != null)
			{
				str = str.trim();
			    SharedPreferences settings = game.getSharedPreferences("OPTIONS",0);
			    settings.edit().putString("UpdateVersion", str).commit();			
			    
			}
			ini.close();	       
			cs.disconnect();
	        buy.doDownloadOK();
	    } catch (IOException e) {
	    	isDownloadDone = false;
			buy.doDownloadFailure();
	        Log.d("Downloader", "Error: " + e); 
	    }
	}
}
