/*
 * Shows up to four images in zoomable views, each with the text of its companion ".txt" file drawn
 * over it in red. Any unused slots are filled with a placeholder JPEG written from a bundled
 * drawable. The caller supplies the paths, the count to show and a "who" value as intent extras.
 * When who is 0, a background thread also listens on TcpSender.KEY_PORT, and a matching key
 * message is posted through the Handler to the UI thread. There, like the back button and back
 * key, it closes the listener, starts Video and finishes. The UI and listener threads share
 * exitcapture and server, and closing server is what releases the blocked accept.
 */
package com.mr.sthealth;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.mr.tools.TcpSender;
import com.mr.tools.TintStateImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class Compare4pic extends AppCompatActivity {

    public Button btn_import,btn_bak;
    public PhotoView large_image1,large_image2,large_image3,large_image4;
    public TintStateImage BtnBack;
    private Handler handler;
    private String sname1 = "";
    private String sname2 = "";
    private String sname3 = "";
    private String sname4 = "";
    int num;
    Thread capturethread;
    /**
     * Written by the UI thread and read by the listener thread; volatile lets each thread see the
     * other's writes.
     */
    volatile boolean exitcapture=false;
    volatile ServerSocket server =null;
    int g_who=0;
    int screen_width=0,screen_height=0;
    int tmpsize=0;

    /***
     * 加载图片并在图片上绘制文本（支持多行文本）
     */
    private void loadImageWithText(PhotoView imageView, String imagePath) {
        try {
            // A missing or undecodable file gives null, which leaves the view unchanged.
            Bitmap originalBitmap = BitmapFactory.decodeFile(imagePath);
            if (originalBitmap == null) {
                Log.e("Compare4pic", "Failed to load image: " + imagePath);
                return;
            }

            // Canvas needs a mutable bitmap, and decodeFile returns an immutable one by default,
            // so the image is copied. The original is recycled because only the copy is used from
            // here on.
            Bitmap mutableBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            originalBitmap.recycle();

            // The note sits next to the image, so "/x/a.jpg" reads "/x/a.jpg.txt". A read failure
            // leaves note null, and the image is shown without text.
            String txtFilePath = imagePath + ".txt";
            File txtFile = new File(txtFilePath);
            String note = null; // 保持多行格式

            if (txtFile.exists()) {
                try {
                    FileInputStream fis = new FileInputStream(txtFile);
                    byte[] buffer = new byte[(int) txtFile.length()];
                    fis.read(buffer);
                    fis.close();
                    note = new String(buffer, "UTF-8");

                } catch (Exception e) {
                    Log.e("Compare4pic", "读取文本失败: " + e.getMessage());
                }
            }

            if (note != null && !note.isEmpty()) {
                Canvas canvas = new Canvas(mutableBitmap);
                Paint paint = new Paint();
                paint.setColor(Color.RED);
                // Sizes scale with the bitmap width. For a width of 1920, the text is 64 px, x is
                // 38.4, the first baseline is at 102.4 and the next at 198.4.
                paint.setTextSize(mutableBitmap.getWidth() / 30f);
                paint.setAntiAlias(true);
                paint.setShadowLayer(3f, 0f, 0f, Color.BLACK);

                // 多行文本绘制
                float x = mutableBitmap.getWidth() / 50f;
                float y = paint.getTextSize() + x; // 初始Y位置
                // A trailing newline adds no empty line, because split drops trailing empty
                // strings.
                String[] lines = note.split("\n"); // 按换行符分割
                for (String line : lines) {
                    canvas.drawText(line, x, y, paint);
                    y += paint.getTextSize() * 1.5f; // 行间距
                }
            }

            imageView.setImageBitmap(mutableBitmap);
        } catch (Exception e) {
            Log.e("Compare4pic", "处理图片失败: " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fourpics);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        // Swaps the values so that screen_width always holds the longer side, whatever orientation
        // the metrics report.
        if (screen_width <screen_height){
            tmpsize=screen_width;
            screen_width=screen_height;
            screen_height=tmpsize;
        }
        large_image1 = (PhotoView) findViewById(R.id.large_image1);
        large_image2 = (PhotoView) findViewById(R.id.large_image2);
        large_image3 = (PhotoView) findViewById(R.id.large_image3);
        large_image4 = (PhotoView) findViewById(R.id.large_image4);
        large_image1.setMaximumScale(50.0f);
        large_image2.setMaximumScale(50.0f);
        large_image3.setMaximumScale(50.0f);
        large_image4.setMaximumScale(50.0f);
        large_image1.setMinimumScale(0.5f);
        large_image2.setMinimumScale(0.5f);
        large_image3.setMinimumScale(0.5f);
        large_image4.setMinimumScale(0.5f);

        BtnBack= (TintStateImage) findViewById(R.id.BtnBack);
        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "BtnBack");
                // Only the who == 0 caller gets the listener shutdown and the return to Video; any
                // other caller just finishes.
                if (g_who==0) {
                    exitcapture = true;
                    try {
                        if (server != null) {
                            server.close();
                            server = null;
                            Thread.sleep(100);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.setClass(Compare4pic.this, Video.class);
                    Compare4pic.this.startActivity(intent);

                }
                Compare4pic.this.finish();

            }});

        // Expects the extras file1 to file4, filenum and who. Unused file slots may be absent,
        // because they are never loaded.
        Bundle b = this.getIntent().getExtras();
        sname1 = b.getString("file1");
        sname2 = b.getString("file2");
        sname3 = b.getString("file3");
        sname4 = b.getString("file4");
        num = b.getInt("filenum" );
        g_who = b.getInt("who" );
        Log.e("iMVR", "sname-4:" + sname4);
        Log.e("iMVR", "sname-3:" + sname3);
        Log.e("iMVR", "sname-2:" + sname2);
        Log.e("iMVR", "sname-1:" + sname1);
        Log.e("iMVR", "num-1:" + num);
        Log.e("iMVR", "who:" + g_who);


        // Rewrites the placeholder file on every creation, before any slot needs it.
        String placeholderPath=convertPngToJpg();




        // Loads filenum real images, counted from the first view, and fills the remaining views
        // with the placeholder, which has no text overlay. A count outside 1 to 4 leaves all four
        // views empty.
        if (num==4) {
            loadImageWithText(large_image1, sname1);
            loadImageWithText(large_image2, sname2);
            loadImageWithText(large_image3, sname3);
            loadImageWithText(large_image4, sname4);
        }else  if (num==3) {
            loadImageWithText(large_image1, sname1);
            loadImageWithText(large_image2, sname2);
            loadImageWithText(large_image3, sname3);
            large_image4.setImageURI(Uri.fromFile(new File(placeholderPath)));

        }else  if (num==2) {
            loadImageWithText(large_image1, sname1);
            loadImageWithText(large_image2, sname2);
            large_image3.setImageURI(Uri.fromFile(new File(placeholderPath)));
            large_image4.setImageURI(Uri.fromFile(new File(placeholderPath)));
        }else  if (num==1) {
            loadImageWithText(large_image1, sname1);
            large_image2.setImageURI(Uri.fromFile(new File(placeholderPath)));
            large_image3.setImageURI(Uri.fromFile(new File(placeholderPath)));
            large_image4.setImageURI(Uri.fromFile(new File(placeholderPath)));
        }


        // The key listener exists only for the who == 0 caller.
        if (g_who==0) {
            MyCapture mycapture = new MyCapture();
            capturethread = new Thread(mycapture);
            capturethread.setPriority(Thread.MAX_PRIORITY);
            capturethread.start();
        }
    }



    /* Converting android png image to jpg by removing alpha channel */
    public String convertPngToJpg(){
        // The image is scaled to exactly 1920×1080 whatever the drawable's proportions, then saved
        // as a JPEG at quality 50. The same path is returned whether or not the write succeeded.
        String jpgPath=getSDPath()+"/A123.jpg";
        try
        {
            Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.c4);

            Bitmap scaled = Bitmap.createScaledBitmap(source,1920,1080,true);
            FileOutputStream fos = new FileOutputStream(jpgPath);
            scaled.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
            source.recycle();
            scaled.recycle();
            return jpgPath;


        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return jpgPath;
    }


    public String getSDPath() {
        File sdcardDir = null;
        // Storage counts only when it reports MEDIA_MOUNTED.
        boolean sdcardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdcardExist)
        {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        // Without storage the path cannot be written, and the empty slots stay blank.
        return (sdcardDir == null ? "" : sdcardDir.toString()) + "/Download";
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left without back or a key (the listener still open): the port is released here.
        exitcapture = true;
        // Unlike the back paths, this one does not pause after closing.
        try {
            if (server != null) {
                server.close();
                server = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override

    public void onBackPressed() {
        // Follows the same steps as BtnBack, so the back key and the button behave alike.
        if (g_who==0) {
            exitcapture = true;
            try {
                if (server != null) {
                    server.close();
                    server = null;
                    Thread.sleep(100);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            intent.setClass(Compare4pic.this, Video.class);
            Compare4pic.this.startActivity(intent);

        }

        finish();
    }
    /**
     * Serves one connection at a time and reads it once, up to 22 bytes. Only a 10-byte read from
     * the device with byte 8 equal to 0x0e posts message 14. Anything else is ignored, and the connection is
     * closed either way.
     */
    class MyCapture implements Runnable  {
        /**
         * One buffer is reused for every connection; a single read takes at most 22 bytes.
         */
        byte[] SockBuf=new byte[22];
        // 覆盖了Runnable 的run()
        @Override
        public void run() {

            try {
                // If the port cannot be bound, the constructor throws. The outer catch then logs
                // the error, and the thread ends without handling keys.
                ServerSocket listener = new ServerSocket(TcpSender.KEY_PORT);
                // Stored in the shared field so the UI thread can close it and end the loop.
                server = listener;
                if (exitcapture) {
                    listener.close(); // closed before it was bound: back found no server
                }
                // The loop ends either when exitcapture is seen at the top or when closing the
                // socket makes accept throw, which jumps to the outer catch.
                while (!exitcapture) {
                    Log.e("iMVR", "Compare4pic waiting for connection...");
                    Socket socket= listener.accept();
                    Log.e("iMVR", "Compare4pic got connection from: " + socket.getInetAddress());
                    if (!TcpSender.FromDevice(socket)) {
                        socket.close(); // keys come only from the device
                        continue;
                    }

                    InputStream myreader = socket.getInputStream();
                    int cnt;
                    try {
                        // Only this one read is checked, so a message must arrive as exactly 10
                        // bytes in a single read. End of stream gives -1 and is ignored like a
                        // failure.
                        cnt=myreader.read(SockBuf,0,SockBuf.length);
                    } catch (IOException e) {
                        cnt=-1; // a failed connection is closed below; the listener goes on
                    }
                    // For example, a 10-byte read with 0x0e at index 8 posts 14, while a 12-byte
                    // read with the same byte does nothing.
                    if(cnt==10 && SockBuf[8]==0x0e){
                        readytoshow(14);
                        Log.e("iMVR", "Compare4pic command 14 processed");
                    }
                    myreader.close();
                    socket.close();
                }

            } catch (IOException e) {
                Log.e("iMVR", "Compare4pic error: " + e.getMessage());
                e.printStackTrace();
            }
            Log.e("iMVR", "[exit Compare4pic 40004]");


        }
    }
    /**
     * Safe to call from the listener thread, because the Handler delivers the message to the
     * thread it is bound to.
     */
    public void readytoshow(int what){
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg); /* 向Handler发送消息,更新UI */
    }
    {


        // Built in the instance initializer, so the no-argument Handler binds to the Looper of the
        // thread constructing the activity, the main thread. handleMessage therefore runs on the
        // UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Repeats the back-button shutdown. The 100 ms pause happens only when a
                    // server was still open.
                    case 14:
                        if (g_who==0) {
                            exitcapture = true;
                            try {
                                if (server != null) {
                                    server.close();
                                    server = null;
                                    Thread.sleep(100);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }


                            Intent intent = new Intent();
                            intent.setClass(Compare4pic.this, Video.class);
                            Compare4pic.this.startActivity(intent);

                        }
                        finish();

                                break;

                }
            }
        };
    }


}
