/*
 * Drives the live colposcope screen: on resume a DeviceLink starts two background threads, one
 * reading JPEG frames from the device and one accepting key messages, and on pause it closes them.
 * Each frame passes through OnFrame on the stream thread. There it goes to the AviRecorder while
 * recording and, unless frozen, becomes the latest shown frame and is drawn with a center-crop
 * zoom. TakeShot writes that latest frame to a timestamped file in the folder CaptureFolder picks,
 * and ShowPics reloads the four newest captures into the thumbnails. recLock guards the recorder
 * shared by the UI and stream threads, and the threads reach the views only through the
 * main-looper handler.
 */
package com.mr.sthealth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.sthealth.databinding.ActivityVideoBinding;
import com.mr.tools.FileHelper;
import com.mr.tools.TcpSender;
import com.mr.tools.TintStateImage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Live camera of the colposcope: frames, capture, recording, freeze, zoom, the last four captures,
 * comparison, light source, battery and reaction timer. fromPage 0 saves to Download/SunlandsCope,
 * fromPage 1 to the folder of patient "who". Started without extras, it keeps the last mode.
 */
public class Video extends AppCompatActivity {
    /**
     * Zoom steps cycled by BtnZoom; OnFrame crops each frame to 1/zoom of its size around the
     * center, so 2f shows the middle half of each side.
     */
    private static final float[] ZOOMS = {1f, 1.5f, 2f, 3f};
    private static final int REACTION_SECONDS = 60;

    private ActivityVideoBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Also saved, with g_who, to the "video" preferences, so a later start without extras reuses
     * the same mode and patient.
     */
    private int g_fromPage = 0;
    private int g_who = 0;
    /**
     * 0 selects English text and the English button drawables; any other value selects Chinese.
     * setLanguage reads it from the "sthealthconf" preferences.
     */
    private int g_language = 1;
    private String g_savePath;
    /**
     * Paths of up to four captures, newest first; the thumbnails, the fullscreen preview and
     * OpenCompare all index into it.
     */
    private final List<String> pics = new ArrayList<>();
    private TintStateImage[] thumbs;

    private DeviceLink link;
    /**
     * Latest unfrozen frame, written by the stream thread and read by TakeShot on the UI thread;
     * it is null until the first frame arrives, so a shot before then does nothing.
     */
    private volatile byte[] shownJpeg;
    /**
     * Read on the stream thread; while true, frames still go to the recorder but neither replace
     * shownJpeg nor get drawn.
     */
    private volatile boolean paused = false;
    private volatile int zoomIndex = 0;
    /**
     * Guards recorder between the UI thread, which starts and stops it, and the stream thread,
     * which adds frames in OnFrame.
     */
    private final Object recLock = new Object();
    private AviRecorder recorder;
    /**
     * elapsedRealtime at recording start; recTick derives the mm:ss label from it.
     */
    private long recStart;
    /**
     * Seconds left on the reaction countdown; reactionTick shows the value and then decrements it.
     */
    private int reactionLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs before inflation so the layout's strings load in the chosen locale.
        setLanguage();
        binding = ActivityVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SharedPreferences settings = getSharedPreferences("video", 0);
        Bundle b = getIntent().getExtras();
        if (b != null && b.containsKey("fromPage")) {
            g_fromPage = b.getInt("fromPage");
            g_who = b.getInt("who", 0);
            // commit stores the pair synchronously, so a later start without extras resumes the
            // same patient folder.
            settings.edit().putInt("fromPage", g_fromPage).putInt("who", g_who).commit();
        } else {
            g_fromPage = settings.getInt("fromPage", 0);
            g_who = settings.getInt("who", 0);
        }
        // Resolved once per creation; NewCapture, ShowPics and OpenCaptures all use this path.
        g_savePath = CaptureFolder();
        Log.e("iMVR", "Video fromPage:" + g_fromPage + " who:" + g_who + " folder:" + g_savePath);

        if (g_language == 0) {
            binding.BtnShot.setImageResource(R.drawable.n_capturee);
            binding.BtnRec.setImageResource(R.drawable.n_recorde);
            binding.BtnPause.setImageResource(R.drawable.n_freezee);
            binding.BtnCompare.setImageResource(R.drawable.four_pic_comparee);
            binding.BtnReport.setImageResource(R.drawable.n_reporte);
        }
        // The report button only applies to a patient folder, so it is hidden in mode 0.
        binding.BtnReport.setVisibility(g_fromPage == 1 ? View.VISIBLE : View.GONE);
        binding.tvZoomFactor.setText("1.0x");

        binding.BtnBack.setOnClickListener(v -> onBackPressed());
        binding.BtnShot.setOnClickListener(v -> TakeShot());
        // recorder doubles as the recording flag: non-null means recording.
        binding.BtnRec.setOnClickListener(v -> {
            if (recorder == null) {
                StartRecording();
            } else {
                StopRecording();
            }
        });
        binding.BtnPause.setOnClickListener(v -> {
            paused = !paused;
            binding.BtnPause.setImageResource(paused
                    ? (g_language == 0 ? R.drawable.n_freeze_presse : R.drawable.n_freeze_press)
                    : (g_language == 0 ? R.drawable.n_freezee : R.drawable.n_freeze));
        });
        binding.BtnZoom.setOnClickListener(v -> {
            zoomIndex = (zoomIndex + 1) % ZOOMS.length;
            binding.tvZoomFactor.setText(String.format(Locale.US, "%.1fx", ZOOMS[zoomIndex]));
        });
        binding.BtnCompare.setOnClickListener(v -> OpenCompare());
        binding.BtnReport.setOnClickListener(v -> {
            Intent intent = new Intent(Video.this, UsrConfirm.class);
            Bundle bundle = new Bundle();
            bundle.putInt("who", g_who);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        thumbs = new TintStateImage[]{binding.Pic1, binding.Pic2, binding.Pic3, binding.Pic4};
        for (int i = 0; i < thumbs.length; i++) {
            final int n = i;
            // n is copied per iteration so each thumbnail opens its own slot; a click on an empty
            // slot (n beyond pics) is ignored.
            thumbs[i].setOnClickListener(v -> {
                if (n < pics.size()) {
                    // Sample size 2 decodes at half width and height for the fullscreen preview,
                    // against 8 for the thumbnails.
                    binding.ivFullscreenPic.setImageBitmap(Decode(pics.get(n), 2));
                    binding.LayoutFullscreenPic.setVisibility(View.VISIBLE);
                }
            });
        }
        binding.LayoutFullscreenPic.setOnClickListener(v -> binding.LayoutFullscreenPic.setVisibility(View.GONE));
        binding.rgLightSource.setOnCheckedChangeListener((group, id) -> {
            // Maps the checked radio to light mode 1 green, 2 blue, 3 NBI, anything else 0; the
            // device call runs on a new thread, off the UI thread.
            final int mode = id == R.id.rbLightGreen ? 1 : id == R.id.rbLightBlue ? 2 : id == R.id.rbLightNbi ? 3 : 0;
            new Thread(() -> Log.e("iMVR", "light " + mode + ": " + TcpSender.SetLight(mode))).start();
        });
        binding.cbReactionTimer.setOnCheckedChangeListener((button, checked) -> {
            // Removing any pending tick first keeps a re-check from running two countdowns at
            // once; unchecking just stops it.
            handler.removeCallbacks(reactionTick);
            binding.tvReactionCountdown.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            if (checked) {
                reactionLeft = REACTION_SECONDS;
                handler.post(reactionTick);
            }
        });
        // Fills the thumbnails from files already in the folder before any frame arrives.
        ShowPics();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Wi-Fi binding starts before the sockets open, and onPause releases it only after
        // they close.
        NetworkUtils.startDeviceWifiBinding(this);
        OpenSockets();
    }

    @Override
    protected void onPause() {
        // Sockets close first so the stream thread stops feeding frames; StopRecording then
        // finalizes any open AVI and does nothing when not recording.
        CloseSockets();
        StopRecording();
        NetworkUtils.stopDeviceWifiBinding(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops recTick, reactionTick and any posted view updates so none run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the fullscreen preview and leaves the screen only when no preview
        // is shown.
        if (binding.LayoutFullscreenPic.getVisibility() == View.VISIBLE) {
            binding.LayoutFullscreenPic.setVisibility(View.GONE);
            return;
        }
        finish();
    }

    private String CaptureFolder() {
        String root = Environment.getExternalStorageDirectory().toString() + "/Download/SunlandsCope";
        String folder = root;
        if (g_fromPage == 1) {
            try {
                // Reads the patient list from the root folder's text file and takes entry g_who; a
                // missing entry or name throws JSONException and leaves folder at the root.
                JSONObject usr = new JSONObject(FileHelper.readFromSdCard(root + "/SunlandsCope.txt"))
                        .getJSONArray("User").getJSONObject(g_who);
                String number = usr.optString("profileNumber", "");
                if (number.isEmpty()) {
                    // Without a profile number the folder uses g_who + 1 padded to five digits,
                    // e.g. who 2 gives 00003.
                    number = String.format(Locale.US, "%05d", g_who + 1);
                }
                folder = root + "/" + usr.getString("name") + number;
            } catch (JSONException e) {
                Log.e("iMVR", "Video: no user " + g_who + " in SunlandsCope.txt: " + e.getMessage());
            }
        }
        // mkdirs creates any missing parents and does nothing when the folder already exists.
        new File(folder).mkdirs();
        return folder;
    }

    /** yyyyMMddHHmmss.ext, a second later while that name is taken. */
    private File NewCapture(String ext) {
        long time = System.currentTimeMillis();
        File file;
        // Names have one-second resolution, so two captures in the same second would collide; the
        // loop moves to later seconds until a free name is found, e.g. a taken name for the
        // current second yields the next second's name.
        while ((file = new File(g_savePath, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time)) + ext)).exists()) {
            time += 1000;
        }
        return file;
    }

    private void TakeShot() {
        // Reads the volatile reference once, so the write uses one consistent frame even if the
        // stream thread replaces it meanwhile.
        byte[] jpg = shownJpeg;
        if (jpg == null) {
            return;
        }
        File file = NewCapture(".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the JPEG bytes exactly as received, so the file holds the full stream frame,
            // not the zoomed view.
            out.write(jpg);
        } catch (IOException e) {
            Log.e("iMVR", "Video shot: " + e.getMessage());
            return;
        }
        Log.e("iMVR", "Video shot: " + file);
        // Reloads the thumbnails so the new shot appears first.
        ShowPics();
    }

    private void StartRecording() {
        try {
            // The AVI file is opened outside the lock and only the finished recorder is published
            // under it, so OnFrame sees either null or a ready recorder.
            AviRecorder r = new AviRecorder(NewCapture(".avi"));
            synchronized (recLock) {
                recorder = r;
            }
        } catch (IOException e) {
            Log.e("iMVR", "Video record: " + e.getMessage());
            return;
        }
        recStart = SystemClock.elapsedRealtime();
        binding.BtnRec.setImageResource(g_language == 0 ? R.drawable.n_record_presse : R.drawable.n_record_press);
        binding.TvRecTime.setVisibility(View.VISIBLE);
        // Starts the elapsed-time label at 00:00 and ticks it every second.
        handler.post(recTick);
    }

    private void StopRecording() {
        AviRecorder r;
        // Clearing and closing under the lock means OnFrame cannot add a frame to a recorder that
        // is closing or closed.
        synchronized (recLock) {
            r = recorder;
            recorder = null;
            if (r != null) {
                r.close();
            }
        }
        // This return makes a stop without a recording harmless, since onPause calls it
        // unconditionally.
        if (r == null) {
            return;
        }
        handler.removeCallbacks(recTick);
        binding.BtnRec.setImageResource(g_language == 0 ? R.drawable.n_recorde : R.drawable.n_record);
        binding.TvRecTime.setVisibility(View.INVISIBLE);
    }

    private final Runnable recTick = new Runnable() {
        @Override
        public void run() {
            // Whole seconds since start, e.g. 125 s shows 02:05; minutes are not capped at 59.
            long s = (SystemClock.elapsedRealtime() - recStart) / 1000;
            binding.TvRecTime.setText(String.format(Locale.US, "%02d:%02d", s / 60, s % 60));
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable reactionTick = new Runnable() {
        @Override
        public void run() {
            binding.tvReactionCountdown.setText(getString(R.string.reaction_timer_cd) + " " + reactionLeft);
            // Post-decrement shows 60 down to 0, so the countdown displays 61 values over 60
            // seconds and stops after showing 0.
            if (reactionLeft-- > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** The last four captures of the folder, newest first, as PlayPicture lists them. */
    private void ShowPics() {
        // Rebuilt from scratch on each call; PlayPicture.sortFilesByDate sets the order and the
        // first four matching files are kept.
        pics.clear();
        for (File f : PlayPicture.sortFilesByDate(new File(g_savePath))) {
            // Keeps only .jpg names longer than 17 characters; a capture name is 14 timestamp
            // digits plus .jpg, 18 characters.
            if (pics.size() < 4 && f.getName().toLowerCase().endsWith(".jpg") && f.getName().length() > 17) {
                pics.add(f.getPath());
            }
        }
        for (int i = 0; i < thumbs.length; i++) {
            if (i < pics.size()) {
                // inSampleSize 8 decodes at one eighth of each side, which keeps thumbnail memory
                // small.
                thumbs[i].setImageBitmap(Decode(pics.get(i), 8));
            } else {
                thumbs[i].setImageResource(R.drawable.placeholder_image);
            }
        }
    }

    /**
     * Returns null when the file cannot be decoded, and setImageBitmap then leaves the view empty.
     */
    private static Bitmap Decode(String path, int sample) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void OpenCompare() {
        // With no captures there is nothing to compare, so the click is ignored.
        if (pics.isEmpty()) {
            return;
        }
        // Sockets close before leaving so the next screen starts without this screen's threads or
        // key listener.
        CloseSockets();
        Intent intent = new Intent(Video.this, Compare4pic.class);
        Bundle bundle = new Bundle();
        for (int i = 0; i < 4; i++) {
            // Slots beyond the captures are passed as empty strings, and filenum tells how many
            // are real.
            bundle.putString("file" + (i + 1), i < pics.size() ? pics.get(i) : "");
        }
        bundle.putInt("filenum", pics.size());
        bundle.putInt("who", 0);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /** Device key 0x10: the capture grid of this folder. */
    private void OpenCaptures() {
        CloseSockets();
        Intent intent = new Intent(Video.this, PlayPicture.class);
        intent.putExtra("folderPath", g_savePath);
        intent.putExtra("folderName", new File(g_savePath).getName());
        startActivity(intent);
        finish();
    }

    private void ShowBattery(int level) {
        // A negative level is ignored and the icon stays as it was.
        if (level < 0) {
            return;
        }
        int[] icons = {R.drawable.battery0, R.drawable.battery1, R.drawable.battery2, R.drawable.battery3, R.drawable.battery4};
        // Thresholds 10, 35, 60 and 85 pick one of five icons, e.g. 50 maps to battery2 and 85 or
        // above to battery4.
        binding.ivBattery.setImageResource(icons[level < 10 ? 0 : level < 35 ? 1 : level < 60 ? 2 : level < 85 ? 3 : 4]);
    }

    private void OpenSockets() {
        // Closing any previous link first leaves only one stream and one listener; each link has
        // its own open flag, so old threads stop independently.
        CloseSockets();
        link = new DeviceLink();
        new Thread(link::Stream).start();
        new Thread(link::Keys).start();
    }

    /** Closes the stream and the 40004 listener, so the next screen can listen on 40004. */
    private void CloseSockets() {
        if (link != null) {
            link.Close();
            link = null;
        }
    }

    /** One session with the device: the live stream and the key listener, until Close. */
    class DeviceLink {
        /**
         * Cleared by Close; both loops check it, and an IOException after it counts as shutdown
         * rather than an error.
         */
        volatile boolean open = true;
        Socket stream;
        ServerSocket keys;

        /**
         * Closing the sockets unblocks a thread waiting in ReadFrame or accept, which then gets an
         * IOException.
         */
        synchronized void Close() {
            open = false;
            try {
                if (stream != null) {
                    stream.close();
                }
                if (keys != null) {
                    keys.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Synchronized with Close, so a socket opened after Close is closed here instead of being
         * stored and left open; false tells the caller to stop.
         */
        private synchronized boolean Keep(Socket s, ServerSocket server) throws IOException {
            if (!open) {
                if (s != null) {
                    s.close();
                }
                if (server != null) {
                    server.close();
                }
                return false;
            }
            if (s != null) {
                stream = s;
            }
            if (server != null) {
                keys = server;
            }
            return true;
        }

        void Stream() {
            boolean connected = false;
            while (open) {
                try {
                    // Each outer pass opens a fresh stream connection, and the inner loop reads
                    // frames until an IOException.
                    Socket s = TcpSender.OpenStream();
                    if (!Keep(s, null)) {
                        break;
                    }
                    // The battery is read right after connecting, then every 30 s inside the frame
                    // loop.
                    final int level = TcpSender.GetBattery();
                    handler.post(() -> ShowBattery(level));
                    connected = true;
                    InputStream in = s.getInputStream();
                    long t0 = SystemClock.elapsedRealtime(), battery = t0;
                    int frames = 0;
                    while (open) {
                        OnFrame(TcpSender.ReadFrame(in));
                        frames++;
                        long now = SystemClock.elapsedRealtime();
                        if (now - t0 >= 1000) {
                            // Integer rate over the last window, e.g. 16 frames in 1066 ms gives
                            // 16000 / 1066 = 15 fps.
                            final String fps = String.format(Locale.US, "%d fps", frames * 1000 / (now - t0));
                            handler.post(() -> binding.tvFps.setText(fps));
                            frames = 0;
                            t0 = now;
                        }
                        if (now - battery >= 30000) {
                            final int l = TcpSender.GetBattery();
                            handler.post(() -> ShowBattery(l));
                            battery = now;
                        }
                    }
                } catch (IOException e) {
                    // An exception after Close is shutdown, not a lost connection.
                    if (!open) {
                        break;
                    }
                    Log.e("iMVR", "Video stream: " + e.getMessage());
                    // The disconnect toast shows only for the first failure after a working
                    // connection; repeated failed reconnects only update the label.
                    final boolean lost = connected;
                    connected = false;
                    handler.post(() -> {
                        binding.tvFps.setText(R.string.device_disconnected_reconnect);
                        if (lost) {
                            Toast.makeText(Video.this, R.string.wifi_device_disconnected_tip, Toast.LENGTH_SHORT).show();
                        }
                    });
                    try {
                        // Waits a second before reconnecting; an interrupt ends the thread.
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        break;
                    }
                }
            }
            Log.e("iMVR", "[exit Video stream]");
        }

        /** Tells the device to send its keys here, then takes them on 40004. */
        void Keys() {
            // The return value is only logged.
            int len = TcpSender.NotifyDevice();
            Log.e("iMVR", "NotifyDevice len:" + len);
            byte[] buf = new byte[22];
            try {
                // The listener goes through Keep so Close can shut it; if Close came first, it is
                // closed at once.
                ServerSocket server = new ServerSocket(TcpSender.KEY_PORT);
                if (!Keep(null, server)) {
                    return;
                }
                while (open) {
                    // try-with-resources closes each accepted connection after its one read.
                    try (Socket socket = server.accept()) {
                        if (!TcpSender.FromDevice(socket)) {
                            continue; // keys come only from the device
                        }
                        // A 2 s read timeout keeps a silent peer from blocking the loop; the
                        // timeout's IOException is logged and the next connection is accepted.
                        socket.setSoTimeout(2000);
                        int read = socket.getInputStream().read(buf, 0, buf.length);
                        Log.e("iMVR", "Video received bytes: " + read);
                        // Only a 10-byte message with 0x10 at byte 8 acts, opening the captures
                        // grid; other messages are just logged.
                        if (read == 10 && buf[8] == 0x10) {
                            handler.post(() -> {
                                // Checked on the UI thread, so a key from a link already replaced
                                // or closed does not navigate.
                                if (link == DeviceLink.this) {
                                    OpenCaptures();
                                }
                            });
                        }
                    } catch (IOException e) {
                        // After Close, accept fails because the server socket is closed, and that
                        // ends the loop.
                        if (!open) {
                            break;
                        }
                        Log.e("iMVR", "Video 40004: " + e.getMessage());
                    }
                }
            } catch (IOException e) {
                Log.e("iMVR", "Video 40004 error: " + e.getMessage());
            }
            Log.e("iMVR", "[exit Video 40004]");
        }
    }

    /** Stream thread: records every frame; shows it unless frozen. */
    private void OnFrame(byte[] jpg) {
        // Recording comes before the pause check, so a frozen view still records live frames.
        synchronized (recLock) {
            if (recorder != null) {
                recorder.AddFrame(jpg);
            }
        }
        if (paused) {
            return;
        }
        shownJpeg = jpg;
        // Frames that arrive before the view is ready are still kept for shots but not drawn.
        if (!binding.surfaceView1.isAvailable()) {
            return;
        }
        Bitmap frame = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        // lockCanvas is skipped when decoding fails, so a bad frame leaves the last picture on
        // screen.
        Canvas canvas = frame == null ? null : binding.surfaceView1.lockCanvas();
        if (canvas == null) {
            return;
        }
        float zoom = ZOOMS[zoomIndex];
        // Crops the centered 1/zoom part, e.g. 1280x720 at 2x gives a 640x360 source at (320,180),
        // stretched over the whole canvas.
        int w = (int) (frame.getWidth() / zoom), h = (int) (frame.getHeight() / zoom);
        int x = (frame.getWidth() - w) / 2, y = (frame.getHeight() - h) / 2;
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(frame, new Rect(x, y, x + w, y + h), new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        binding.surfaceView1.unlockCanvasAndPost(canvas);
        // The bitmap is only needed until the canvas is posted, so it is freed right away.
        frame.recycle();
    }

    private void setLanguage() {
        g_language = getSharedPreferences("sthealthconf", 0).getInt("language", 1);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // 0 gives English; any other value gives Simplified Chinese.
        configuration.locale = g_language == 0 ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Writes an MJPEG AVI: RIFF 'AVI ' with hdrl (avih, strl: strh 'vids' 'MJPG', strf), LIST 'movi'
     * of '00dc' JPEG chunks, and idx1. The headers are rewritten with the totals on close.
     */
    static class AviRecorder {
        /**
         * Bytes before the first frame chunk: 12 for RIFF, 12 for LIST hdrl, 64 for avih, 12 for
         * LIST strl, 64 for strh, 48 for strf and 12 for LIST movi, 224 in total.
         */
        private static final int HEADER = 224;
        private final File file;
        private final RandomAccessFile out;
        private final ByteArrayOutputStream index = new ByteArrayOutputStream();
        /**
         * Recording start time; close divides the elapsed time by the frame count to get the frame
         * duration.
         */
        private final long start = SystemClock.elapsedRealtime();
        private int frames, maxFrame, width, height;
        /**
         * Bytes of the movi list body, starting at 4 for the 'movi' code itself, so index offsets
         * are measured from that code and the first frame sits at 4.
         */
        private long moviSize = 4;

        AviRecorder(File file) throws IOException {
            this.file = file;
            out = new RandomAccessFile(file, "rw");
            // Truncates any existing content, then writes a placeholder header with zero totals
            // that close overwrites later.
            out.setLength(0);
            out.write(Header(0));
        }

        void AddFrame(byte[] jpg) {
            try {
                // Frame size comes only from the first JPEG's bounds; a failed decode reports -1,
                // which is clamped to 0.
                if (frames == 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(jpg, 0, jpg.length, options);
                    width = Math.max(options.outWidth, 0);
                    height = Math.max(options.outHeight, 0);
                }
                ByteBuffer chunk = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                chunk.put(Fcc("00dc")).putInt(jpg.length);
                out.write(chunk.array());
                out.write(jpg);
                // RIFF chunks are word aligned, so an odd-length frame gets a pad byte, counted in
                // moviSize but not in the chunk or index length.
                if ((jpg.length & 1) == 1) {
                    out.write(0);
                }
                ByteBuffer entry = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
                // Index entry: code, flag 0x10 (key frame, as every MJPEG frame is), offset from
                // 'movi', and unpadded length.
                index.write(entry.put(Fcc("00dc")).putInt(0x10).putInt((int) moviSize).putInt(jpg.length).array());
                moviSize += 8 + jpg.length + (jpg.length & 1);
                frames++;
                // maxFrame feeds the buffer sizes and the byte rate in the header.
                maxFrame = Math.max(maxFrame, jpg.length);
            } catch (IOException e) {
                Log.e("iMVR", "AviRecorder: " + e.getMessage());
            }
        }

        void close() {
            try {
                ByteBuffer idx = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
                // idx1 is appended after the last frame, at the current write position, before the
                // header is rewritten.
                idx.put(Fcc("idx1")).putInt(index.size());
                out.write(idx.array());
                out.write(index.toByteArray());
                // At least 1 ms, so the frame-duration computation always has a positive elapsed
                // time.
                long elapsed = Math.max(SystemClock.elapsedRealtime() - start, 1);
                out.seek(0);
                // Overwrites the first 224 bytes in place with the final frame count, sizes and
                // timing; the frame data after them is untouched.
                out.write(Header(elapsed));
                out.close();
            } catch (IOException e) {
                Log.e("iMVR", "AviRecorder close: " + e.getMessage());
            }
            // A recording that got no frames is deleted rather than left as an empty AVI.
            if (frames == 0) {
                file.delete();
            }
        }

        private byte[] Header(long elapsedMs) throws IOException {
            // Microseconds per frame from the real elapsed time, e.g. 150 frames in 10000 ms gives
            // 66666 (about 15 fps); 66666 is also used while there are no frames.
            int usPerFrame = frames > 0 && elapsedMs > 0 ? (int) (elapsedMs * 1000 / frames) : 66666;
            // Total file bytes: header, movi body minus the 'movi' code already counted in HEADER,
            // the 8-byte idx1 header and its entries; the RIFF size then excludes its own first 8
            // bytes.
            long fileSize = HEADER + moviSize - 4 + 8 + index.size();
            ByteBuffer h = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
            h.put(Fcc("RIFF")).putInt((int) (fileSize - 8)).put(Fcc("AVI "));
            // The hdrl size 192 covers the 'hdrl' code (4), avih (64) and the strl list with its
            // 8-byte header (124).
            h.put(Fcc("LIST")).putInt(192).put(Fcc("hdrl"));
            // Byte rate is maxFrame times the frame rate plus one, e.g. 66666 µs gives 16 x
            // maxFrame; flag 0x10 marks the file as having an index.
            h.put(Fcc("avih")).putInt(56).putInt(usPerFrame).putInt(maxFrame * (1000000 / usPerFrame + 1))
                    .putInt(0).putInt(0x10).putInt(frames).putInt(0).putInt(1).putInt(maxFrame + 8)
                    .putInt(width).putInt(height).putInt(0).putInt(0).putInt(0).putInt(0);
            h.put(Fcc("LIST")).putInt(116).put(Fcc("strl"));
            // Rate over scale, 1000000 / usPerFrame, gives the frame rate; quality -1 means
            // default.
            h.put(Fcc("strh")).putInt(56).put(Fcc("vids")).put(Fcc("MJPG")).putInt(0).putShort((short) 0)
                    .putShort((short) 0).putInt(0).putInt(usPerFrame).putInt(1000000).putInt(0).putInt(frames)
                    .putInt(maxFrame + 8).putInt(-1).putInt(0).putShort((short) 0).putShort((short) 0)
                    .putShort((short) width).putShort((short) height);
            // A 40-byte BITMAPINFOHEADER: 1 plane, 24 bits, compression MJPG and an image size of
            // width x height x 3.
            h.put(Fcc("strf")).putInt(40).putInt(40).putInt(width).putInt(height).putShort((short) 1)
                    .putShort((short) 24).put(Fcc("MJPG")).putInt(width * height * 3).putInt(0).putInt(0)
                    .putInt(0).putInt(0);
            // The movi LIST size is moviSize, which includes the 'movi' code and every padded
            // chunk.
            h.put(Fcc("LIST")).putInt((int) moviSize).put(Fcc("movi"));
            return h.array();
        }

        private static byte[] Fcc(String s) throws IOException {
            return s.getBytes("US-ASCII");
        }
    }
}
