/*
 * Downloads one level archive over HTTP into a cache folder on external storage, unpacks it into
 * the app's files folder with Decompress, then deletes the archive. The constructor builds the
 * paths, creates both folders and a Thread over this object. start() runs run() on that thread,
 * which reports progress, success or failure through the BuyInterface callbacks. isAvilable,
 * isSdCard and isFreeMemory are separate checks a caller can make before start, and isDownloadDone
 * can be polled from another thread.
 */
package pl.dalmevia.caps;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.dalmevia.caps.Menu.BuyInterface;
import pl.dalmevia.caps.Menu.Decompress;
import pl.dalmevia.caps.Menu.LevelBuyActivity;

public class LevelDownloader implements Runnable  
{

		String fileName;
		String fileURL;
		String fileNameZiped;
		String fileNameUnziped;
		String downloadFileName;
		
		Decompress decompressor;
		BuyInterface buy;
		
		/**
		 * Divisor for the progress percentage; run() replaces it with the server's Content-Length
		 * when that is positive, so with the default a 500000-byte download reports 50.
		 */
		float fullSize=1000000;
		float downladedSize=0;
		int levevelToDownload=1;
		
		
		
		File fileZiped;
		File fileUnziped;
		boolean isDownloadDone=false; //true jako ostatni watek tej klasy 
		Thread downloadThread;
		LevelBuyActivity game;
		
	
		
		public LevelDownloader(LevelBuyActivity game,BuyInterface buy,int levelToDownload){
				
				this.game=game;
				this.buy=buy;
				this.levevelToDownload=levelToDownload;
				// The archive number is one above the level passed in: levelToDownload 2 makes
				// run() and isAvilable() request updatenew3.zip.
				levevelToDownload++;
				
				fileName="updatenew";
				fileURL="http://downloads.example/";
				fileNameZiped="/Android/data/"+game.getApplicationInfo().packageName+"/cache/";
				fileNameUnziped="/Android/data/"+game.getApplicationInfo().packageName+"/files/";
				downloadFileName="updatenew";
					
				// These are only folder paths, so mkdirs below creates the cache and files
				// folders; fileZiped is then repointed at a leftover file named fileName, which is
				// deleted if present.
				fileZiped=new File(Environment.getExternalStorageDirectory()+fileNameZiped);
				fileUnziped=new File(Environment.getExternalStorageDirectory()+fileNameUnziped);
				if(!fileZiped.exists()){
					fileZiped.mkdirs();
				}
				if(!fileUnziped.exists()){
					fileUnziped.mkdirs();
				}
				
				fileZiped=new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName);
				if(fileZiped.exists()){
						fileZiped.delete();
				}
				
				fileUnziped=new File(Environment.getExternalStorageDirectory()+fileNameUnziped);
		
				
				// The thread is created once here, so start() can be called once per instance; a
				// second Thread.start throws IllegalThreadStateException.
				downloadThread=new Thread(this);	
		}
		
		public void start(){
				downloadThread.start();
		}

		public boolean isFileExists(){
				return fileZiped.exists();	
		}
		
		public void createPats(){
				fileZiped.mkdirs();	
		}


		public boolean isDownloadDone(){
				return isDownloadDone;	
		}
		
		
		/**
		 * Opens a connection on the calling thread with a 5-second connect timeout and returns
		 * true only for HTTP 200; any exception, a timeout included, yields false.
		 */
		public boolean isAvilable(){
				boolean available;	
				
				try {
						URL url = new URL(fileURL+fileName+levevelToDownload+".zip");
						HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
						urlc.setRequestProperty("Connection", "close");
						urlc.setConnectTimeout(5000); 
						urlc.connect();
						if (urlc.getResponseCode() == 200) { 
								available=true;
						} else {
								available=false;
						}
						urlc.disconnect();
				} catch (Exception e) {
						available=false;
						e.printStackTrace();
				}
				return available;
		}
		
		public boolean isSdCard(){
			
				boolean mounted=false;
				String state=Environment.getExternalStorageState();
				// A read-only mount leaves mounted false, so only a writable card counts.
				if(Environment.MEDIA_MOUNTED.equals(state)){
						mounted=true;
				}
				else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
						
				}
				else{
						mounted=false;
				}
				return mounted;
		}
		
		public boolean isFreeMemory(){
				boolean enough=false;
				double sdAvailSize;
				
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				sdAvailSize = (double)stat.getAvailableBlocks()
									* (double)stat.getBlockSize();

				
				// There are 1048576 bytes per MiB: 20971520 free bytes gives 20, which passes the
				// strictly-greater-than-15 test.
				double megAvailable = sdAvailSize / 1048576;
				
				if(megAvailable>15){
					enough=true;
				}
				return enough;
		}
		
		
		
		@Override
		public void run() {
				
				try {
						
						isDownloadDone=false;
						URL url = new URL(fileURL+fileName+levevelToDownload+".zip");
						HttpURLConnection connection = (HttpURLConnection) url.openConnection();
						connection.setRequestMethod("GET");
						connection.setDoOutput(false);
						connection.connect();
						if(connection.getContentLength()>0)
								fullSize=connection.getContentLength();	
						FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+levevelToDownload+".zip"));

						InputStream in = connection.getInputStream();

						byte[] buffer = new byte[8192];
						int count = 0;
						
						// Loops until read returns -1 at end of stream; each chunk updates the
						// percentage through buy before the next read.
						while ((count = in.read(buffer)) > 0) {
								out.write(buffer,0, count);
								downladedSize+=count;
								buy.setPercentOfDownload((int)(downladedSize/fullSize*100));
								// The 10 ms pause per chunk caps throughput at about 8192 bytes x
								// 100 = 819200 bytes per second.
								try{Thread.sleep(10);}catch(Exception e){};
						}
						out.close();
						in.close();
						
						// Unpacks only after both streams are closed, so the archive is complete
						// on disk; it is then deleted, leaving only the unpacked files.
						decompressor=new Decompress(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+levevelToDownload+".zip",Environment.getExternalStorageDirectory()+fileNameUnziped);
						decompressor.unzip();
						if(new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+levevelToDownload+".zip").exists())
						new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+levevelToDownload+".zip").delete();
						
						// Set before doDownloadOK so a callback that polls isDownloadDone already
						// sees true.
						isDownloadDone=true;
						buy.doDownloadOK();
						
				} catch (IOException e) {
						// Only IOException reaches this handler; it clears the done flag and
						// reports failure through buy.
						isDownloadDone=false;
						buy.doDownloadFailure();
						Log.d("Downloader", "Error: " + e);
				}
					
		}
		
		

	
}
