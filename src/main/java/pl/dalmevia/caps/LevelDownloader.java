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
		
		Decompress d;
		BuyInterface buy;
		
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
				levevelToDownload++;
				
				fileName="updatenew";
				fileURL="http://downloads.example/";
				fileNameZiped="/Android/data/"+game.getApplicationInfo().packageName+"/cache/";
				fileNameUnziped="/Android/data/"+game.getApplicationInfo().packageName+"/files/";
				downloadFileName="updatenew";
					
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
		
		
		public boolean isAvilable(){
				boolean is;	
				
				try {
						URL url = new URL(fileURL+fileName+levevelToDownload+".zip");
						HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
						urlc.setRequestProperty("Connection", "close");
						urlc.setConnectTimeout(5000); 
						urlc.connect();
						if (urlc.getResponseCode() == 200) { 
								is=true;
						} else {
								is=false;
						}
						urlc.disconnect();
				} catch (Exception e1) {
						is=false;
						e1.printStackTrace();
				}
				return is;
		}
		
		public boolean isSdCard(){
			
				boolean back=false;
				String state=Environment.getExternalStorageState();
				if(Environment.MEDIA_MOUNTED.equals(state)){
						back=true;
				}
				else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
						
				}
				else{
						back=false;
				}
				return back;
		}
		
		public boolean isFreeMemory(){
				boolean is=false;
				double sdAvailSize;
				
				StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
				sdAvailSize = (double)stat.getAvailableBlocks()
									* (double)stat.getBlockSize();

				
				double megAvailable = sdAvailSize / 1073741824.0;
								
				megAvailable = sdAvailSize / 1048576;
				
				if(megAvailable>15){
					is=true;
				}
				return is;
		}
		
		
		
		@Override
		public void run() {
				
				try {
						
						isDownloadDone=false;
						URL u = new URL(fileURL+fileName+levevelToDownload+".zip");
						HttpURLConnection c = (HttpURLConnection) u.openConnection();
						c.setRequestMethod("GET");
						c.setDoOutput(false);
						c.connect();
						if(c.getContentLength()>0)
								fullSize=c.getContentLength();	
						FileOutputStream f = new FileOutputStream(new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+levevelToDownload+".zip"));

						InputStream in = c.getInputStream();

						byte[] buffer = new byte[8192];
						int len1 = 0;
						
						while ((len1 = in.read(buffer)) > 0) {
								f.write(buffer,0, len1);
								downladedSize+=len1;
								buy.setPercentOfDownload((int)(((float)downladedSize/(float)fullSize)*100));
								try{Thread.sleep(10);}catch(Exception e){};
						}
						f.close();
						in.close();
						
						d=new Decompress(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+levevelToDownload+".zip",Environment.getExternalStorageDirectory()+fileNameUnziped);
						d.unzip();
						if(new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+levevelToDownload+".zip").exists())
						new File(Environment.getExternalStorageDirectory()+fileNameZiped+fileName+levevelToDownload+".zip").delete();
						
						isDownloadDone=true;
						buy.doDownloadOK();
						
				} catch (IOException e) {
						isDownloadDone=false;
						buy.doDownloadFailure();
						Log.d("Downloader", "Error: " + e);
				}
					
		}
		
		

	
}
