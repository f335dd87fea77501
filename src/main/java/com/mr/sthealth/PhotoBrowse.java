/*
 * Shows the JPEG files of one folder full screen in landscape, newest first, one image per
 * ViewPager page, with a "current/total" counter and an optional caption read from a text file
 * beside each image. onCreate picks the folder, fills the shared imagePaths list through Loadjpg,
 * builds the pager on that list, and then starts a MyCapture thread. That thread notifies the
 * device through TcpSender, listens on TcpSender.KEY_PORT, and turns each valid device command
 * into a Handler message (14 back, 17 next page, 18 previous page) that runs on the UI thread.
 * CloseSocket40004, called on back and on destroy, sets exitcapture and closes the listener so the
 * thread ends. Back either just finishes or opens PlayPicture, depending on fromPage and a flag
 * stored in the "usrmanager" preferences.
 */
package com.mr.sthealth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mr.tools.FileHelper;
import com.mr.tools.TcpSender;
import com.mr.tools.TintStateImage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PhotoBrowse extends AppCompatActivity {
	/**
	 * Shows the 1-based "current/total" page counter.
	 */
	TextView tv_photo_size;

	/**
	 * Shows the text of the current image's ".txt" file; it is hidden when that file does not
	 * exist.
	 */
	TextView tv_photo_name;
	
	// Usual return
	TintStateImage BtnBack;

	/**
	 * Number of images found by the last Loadjpg; it bounds the next-page step, the start index
	 * and the counter.
	 */
	private int totalfile = 0;

	/**
	 * Folder that is actually scanned: the "folderPath" extra when it is non-empty, otherwise the
	 * folder from getSDPath.
	 */
	private String g_jpgpath = null;
	private String g_folderPath = null;
	/**
	 * The value "UsrFoldInfo" makes back only finish this screen; any other value, or none, goes
	 * through the preference check in onBackPressed.
	 */
	private String g_fromPage = null;

	/**
	 * Static, so every instance shares it; each Loadjpg replaces it, and the adapter holds the
	 * same list object.
	 */
	private static List<String> imagePaths;
	/**
	 * Written by the UI thread in CloseSocket40004 and read by the capture thread, so it is
	 * volatile.
	 */
	volatile boolean exitcapture = false;
	/**
	 * Set by the capture thread once the listener exists, so that CloseSocket40004 on the UI
	 * thread can close it and end a blocked accept.
	 */
	volatile ServerSocket server = null;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * messages from MyCapture move the pager on the UI thread, never on the socket thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			
			if (msg.what == 14) 
			{
				onBackPressed();
			} 
			
			if (msg.what == 17)
			{
				int curindex=viewPager.getCurrentItem();
				// Next page stops at the last page: with 5 files, page index 4 stays at 4.
				if(curindex<(totalfile-1))
				{
					viewPager.setCurrentItem(curindex+1);
				}
				Log.e("iMVR", "PhotoBrowse next page: "+curindex);	
			}
			
			if (msg.what == 18)
			{
				int curindex=viewPager.getCurrentItem();
				// Previous page stops at page 0.
				if(curindex>0)
				{
					viewPager.setCurrentItem(curindex-1);
				}	
			}
			
		}
	};
	
	Thread capturethread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//set it to be no title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//set it to be full screen
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//Horizontal
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_photobrowse);
		
		Intent localintent = getIntent();
		Bundle localbundle = localintent.getExtras();
		// Without extras the start page is 0; a missing "index" key also gives 0.
		int index = localbundle != null ? localbundle.getInt("index") : 0;
		// extras sent from the calling Activity
		if (localbundle != null) {
			g_folderPath = localbundle.getString("folderPath");
			g_fromPage = localbundle.getString("fromPage");
			Log.e("iMVR", "PhotoBrowse - folderPath: " + g_folderPath + ", fromPage: " + g_fromPage);

		}

		Log.e("iMVR","currentindex:"+index);

		tv_photo_size = (TextView) findViewById(R.id.tv_photo_size);
		
		tv_photo_name = (TextView) findViewById(R.id.tv_photo_name);

		// Usual return.
		BtnBack = (TintStateImage) this.findViewById(R.id.BtnBack);
		BtnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				PhotoBrowse.this.onBackPressed();
			}
		});

		viewPager = findViewById(R.id.pager);		
		
		// Choose the picture folder
        if(g_folderPath != null && !g_folderPath.isEmpty()) {
			g_jpgpath = g_folderPath;
		} else {
			g_jpgpath=getSDPath();
		}

		// Must run before the adapter is built and before the start index is checked, because both
		// use imagePaths and totalfile. Its -1 result for an empty folder is not checked; the
		// pager is simply left empty.
		Loadjpg(0);
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            
            @Override
            public void onPageSelected(int position) {
            	// 1-based page counter
            	String photoString = String.format("%d/%d", position + 1, totalfile);
        		tv_photo_size.setText(photoString);
        		
        		// Hidden first so that a page without a caption file does not keep the previous
        		// page's caption.
        		tv_photo_name.setVisibility(View.INVISIBLE);
        		
        		String absolutePathOfImage=imagePaths.get(position);
        		// The caption file is the image path plus ".txt", e.g. "x.jpg" gives "x.jpg.txt".
        		String txt=absolutePathOfImage+".txt";
        		
        		if(new File(txt).exists())
        		{
        			String txtString=FileHelper.readFromSdCard(txt);
        			tv_photo_name.setVisibility(View.VISIBLE);
        			tv_photo_name.setText(txtString.trim());
        		}
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            	
            }
          };
        viewPager.setOnPageChangeListener(pageListener);
		adapter = new ImagePagerAdapter(getSupportFragmentManager(), imagePaths);
		viewPager.setAdapter(adapter);


		// A start index past the list falls back to page 0: index 7 with 5 files opens page 0.
		if(index<totalfile)
			viewPager.setCurrentItem(index);
		else
			viewPager.setCurrentItem(index=0);
        
		// An empty folder shows 0/0.
		String photoString = String
				.format("%d/%d", Math.min(index + 1, totalfile), totalfile);
		tv_photo_size.setText(photoString);		
		// A new pager already stands on page 0, so setCurrentItem(0) reports no page; any other
		// starting page is reported above. Page 0's caption is shown here.
		if(index==0 && totalfile>0)
			pageListener.onPageSelected(0);

		// Started last, once the pager and adapter exist, because the commands it receives move
		// the pager.
		MyCapture captureRunnable = new MyCapture();
		capturethread = new Thread(captureRunnable);
		capturethread.setPriority(Thread.MAX_PRIORITY);
		capturethread.start();
	}

	private ViewPager viewPager;
	private ImagePagerAdapter adapter;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the listener here ends the capture thread when the activity goes away by any
		// route other than back.
		CloseSocket40004();
	}

	@Override
	public void onBackPressed() {

		// Stops the capture thread before the screen is left or another activity is started.
		CloseSocket40004();
		
		if(g_fromPage != null && g_fromPage.equals("UsrFoldInfo")) {
			finish();

		} else {
			// Reads the stored flags. usrplay 0 opens PlayPicture on the same folder. Any other
			// value is reset to 0 and saved, so the next back from this screen opens PlayPicture.
			// Reading first also makes SaveUsrManagerConfig write the other keys back unchanged.
			ReadUsrManagerConfig();
			if (misUsrplay == 0) {
				Intent i = new Intent();
				i.setClass(PhotoBrowse.this, PlayPicture.class);
				i.putExtra("folderPath", g_folderPath);
				startActivity(i);
				finish();
			} else {
				misUsrplay = 0;
				SaveUsrManagerConfig();
				finish();
			}
		}
	}	
	 
	 /**
	  * Rescans g_jpgpath, replaces imagePaths and totalfile, and returns -1 when no image was
	  * found and 0 otherwise.
	  */
	 private int Loadjpg(int inMode)
	 {
		 	imagePaths = getImagePathFromSD();
			
			totalfile = imagePaths.size();

			if (totalfile == 0) {

				return -1;
			}
			else
				return 0;
	 }
	 
	/**
	 * Returns the external storage root followed by a fixed Download subfolder.
	 */
	public String getSDPath() {
		// SDCard
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); 
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		// Without storage the folder is one that does not exist, so no image is found.
		return (sdDir == null ? "" : sdDir.toString())+"/Download/SunlandsCope";

	}
   
	/**
	 * Takes the text after the last dot, lowercased, and accepts "jpg" or "bmp": "A.JPG" gives
	 * "jpg" and true. A name with no dot is compared whole.
	 */
	private boolean checkIsImageFile(String fName) {
		boolean isImageFile = false;
		// SD
		String FileEnd = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		if (FileEnd.equals("jpg") || FileEnd.equals("bmp") )
		{
			isImageFile = true;
		} else {
			isImageFile = false;
		}
		return isImageFile;
	}

	/**
	 * Sorts newest first by lastModified. The sign of the long difference is returned instead of
	 * casting it to int, so large time gaps cannot overflow. Arrays.sort on objects is stable, so
	 * equal times keep the listFiles order. A path that is missing or is not a directory gives
	 * null from listFiles and is turned into an empty array.
	 */
	public static File[] sortFilesByDate(File path) {
        File[] files = path.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    long diff = f1.lastModified() - f2.lastModified();
                    if (diff > 0)
                        return -1;
                    else if (diff == 0)
                        return 0;
                    else
                        return 1;
                }

            });
        }
		if(files == null)
			files = new File[0];
        return files;
    }

	/**
	 * Keeps names ending in ".jpg" in any case and longer than 17 characters, in the newest-first
	 * order of sortFilesByDate. For example "IMG_0001.jpg" (12 characters) is skipped.
	 */
	private List<String> getImagePathFromSD() {
		// 拿到所有的图片的路径放到list中
		List<String> imagePathList = new ArrayList<String>();
		// 得到储存卡的根路径。
		String filePath = g_jpgpath + "/";

		File[] files = sortFilesByDate(new File(filePath));

		// 进行循环遍历完成任务。
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			// 拿到根文件夹下的所有文件名。

			if (file.getName().toLowerCase().endsWith(".jpg") && file.getName().length() > 17) {
				imagePathList.add(file.getPath());
			}

		}

		Log.e("iMVR", "PhotoBrowse - Loaded " + imagePathList.size() + " image files from: " + filePath);
		return imagePathList;
	}

	/**
	 * Writes all four fields with a synchronous commit; the result is always true.
	 */
	private boolean SaveUsrManagerConfig() {
		
		SharedPreferences share = PhotoBrowse.this.getSharedPreferences("usrmanager",
				Activity.MODE_PRIVATE);
		//save data
		SharedPreferences.Editor editor=share.edit();
		editor.putString("filename" ,mfilename);
		editor.putInt("usr",misUsrmanager);
		editor.putInt("usrplay",misUsrplay);
		editor.putInt("usrplayindex",misplayindex);
		editor.commit();
		
		return true;
	}
	
	/**
	 * These defaults match the ones ReadUsrManagerConfig uses for missing keys.
	 */
	private String mfilename="t5.jpg";
	private int misUsrmanager=0;
	private int misUsrplay=0;
	private int misplayindex=0;
	private boolean ReadUsrManagerConfig() {
		SharedPreferences share = PhotoBrowse.this.getSharedPreferences("usrmanager", Activity.MODE_PRIVATE);
		mfilename=share.getString("filename", "t5.jpg");
		misUsrmanager=share.getInt("usr", 0);
		misUsrplay=share.getInt("usrplay", 0);
		misplayindex=share.getInt("usrplayindex", 0);
		return true;
	}
	
	/**
	 * The path travels in the fragment arguments under "imageResId", so a fragment that
	 * FragmentStatePagerAdapter recreates from saved state still knows its image.
	 */
	public static class ImagePagerFragment extends Fragment 
	{
	    private String imagePath;

	    public static ImagePagerFragment newInstance(String imagePath) 
	    {
	    	ImagePagerFragment fragment = new ImagePagerFragment();
	        Bundle args = new Bundle();
	        args.putString("imageResId", imagePath);
	        fragment.setArguments(args);
	        return fragment;
	    }
	
	    @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        if (getArguments() != null)
	            imagePath = getArguments().getString("imageResId");
	    }
	
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	    {
	        // The page view is a plain ImageView built in code and filled from a file URI of the
	        // stored path.
	        View view = new ImageView(getActivity());
	        ((ImageView) view).setImageURI(Uri.fromFile(new File(imagePath)));
	        return view;
	    }
	}

	 /**
	  * Keeps a reference to the list it was given; getCount reads its size on each call, and
	  * getItem makes a fresh fragment per position on demand.
	  */
	 public static class ImagePagerAdapter extends FragmentStatePagerAdapter {

	        private List<String> imagePaths;

	        public ImagePagerAdapter(FragmentManager fm, List<String> imagePaths) {
	            super(fm);
	            this.imagePaths = imagePaths;
	        }

	        @Override
	        public Fragment getItem(int position) {
	            return ImagePagerFragment.newInstance(imagePaths.get(position));
	        }

	        @Override
	        public int getCount() 
	        {
	            return imagePaths.size();
	        }
	 }

	/**
	 * Sets the exit flag first so that the loop stops at its next check. Closing the server makes
	 * a blocked accept throw, which ends the thread. Nulling server makes a second call, such as
	 * onDestroy after onBackPressed, only set the flag. The calling thread then waits 100 ms after
	 * a close.
	 */
	public void CloseSocket40004()	
	{
		exitcapture = true;
		
		try {
			if(server!=null)
			{
				server.close();
				server = null;
				Thread.sleep(100);
			}							
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * One read per connection, into a 22-byte buffer. A command counts only when it comes from the
	 * device and exactly 10 bytes are read, and its code is byte 8.
	 */
	class MyCapture implements Runnable {
		/**
		 * Result of NotifyDevice; it is only logged.
		 */
		int len = 0;
		/**
		 * Reused for every connection; bytes past the current read count keep older data, but only
		 * a read of exactly 10 bytes is checked.
		 */
		byte SockBuf[] = new byte[22];
		@Override
		public void run() {
			

			try {
				

				// The device is notified before the listener opens.
				len = TcpSender.NotifyDevice();
				Log.e("iMVR", "NotifyDevice len:" + len);
				ServerSocket listener=new ServerSocket(TcpSender.KEY_PORT);  
				server=listener;
				if(exitcapture==true)
					listener.close(); // closed before it was bound: CloseSocket40004 found no server
				while(true)
				{  
					// The flag is seen only between connections; a blocked accept is ended by
					// CloseSocket40004 closing the listener instead.
					if(exitcapture==true)
						break;
			         Socket socket=listener.accept();  
			         if(!TcpSender.FromDevice(socket))
			         {
			        	 socket.close(); // keys come only from the device
			        	 continue;
			         }
			         InputStream is=socket.getInputStream();  
			         int read;
			         try {
			        	 // Only one read per connection: a 10-byte command that arrives as 6 then
			        	 // 4 bytes reads 6 and is ignored.
			        	 read=is.read(SockBuf, 0, SockBuf.length);  
			         } catch (IOException e) {
			        	 read=-1; // a failed connection is closed below; the listener goes on
			         }
			         Log.e("iMVR", "PhotoBrowse received bytes: " + read);

			         // The code in byte 8 is passed on unchanged as msg.what, and other codes are
			         // dropped.
			         if(read==10 && SockBuf[8] == 14)
			         {
			        	 Message msg = new Message();
			        	 msg.what = 14;
			        	 handler.sendMessage(msg);
			        	 Log.e("iMVR", "PhotoBrowse command 14 processed");
			         }
			         
			         if(read==10 && SockBuf[8] == 17)
			         {
			        	 Message msg = new Message();
			        	 msg.what = 17;
			        	 handler.sendMessage(msg);
			        	 Log.e("iMVR", "PhotoBrowse command 17 processed");
			         }
			         
			         if(read==10 && SockBuf[8] == 18)
			         {
			        	 Message msg = new Message();
			        	 msg.what = 18;
			        	 handler.sendMessage(msg);
			        	 Log.e("iMVR", "PhotoBrowse command 18 processed");
			         }

			         // Each connection is closed after its single read, and the loop returns to
			         // accept.
			         is.close();  
			         socket.close();  

			     }  
			} catch (IOException e) {
				// A failed accept or bind ends the loop and the thread. This includes the
				// exception caused by CloseSocket40004 closing the server.
				Log.e("iMVR", "PhotoBrowse 40004 error: " + e.getMessage());
				e.printStackTrace();
			}
			Log.e("iMVR", "[exit PhotoBrowse 40004]");
		}
	}
}
