/*
 * Shows the media files of one folder as a two-column grid, newest first, with a segmented tab
 * that switches the grid between jpg images (g_isVideo 0) and avi videos (g_isVideo 1). A tap
 * opens the item. A long press turns on selection mode, in which taps toggle positions in
 * checkList, and the number selected decides which action buttons (zoom, edit note, compare,
 * share, delete) are visible. A background MyCapture thread listens on TcpSender.KEY_PORT and
 * reads one packet per connection. The byte at index 8 of a packet is posted to the handler, which
 * runs the matching step on the UI thread: leave for another screen, or open, confirm or cancel a
 * delete dialog. mDeleteDialog and isDeleteAllMode carry the delete state from one remote command
 * to the next, and every path that leaves the activity calls CloseSocket40004 first so the
 * listener thread ends.
 */
package com.mr.sthealth;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PlayPicture extends AppCompatActivity {
    /**
     * Built lazily by refreshUI whenever it is null; the tab handler sets it to null so the next
     * refreshUI builds a fresh adapter for the new list and media type.
     */
    private RecAdapter adapter;
    private RecyclerView mRcv;
    /**
     * Paths shown in the grid, in display order; every position stored in checkList indexes into
     * this list.
     */
    private List<String> list;
    private static List<String> imagePaths;
    /**
     * Selected positions kept as decimal strings in the order they were tapped, so remove(String)
     * removes by value and never by index, and get(0) is the earliest selection still held.
     */
    private List<String> checkList;
    Button BtnCancel, BtnDelete, BtnEdit, BtnZoom, BtnCompare, BtnCompareWithBingli, BtnShare, btn_select_all;
    /**
     * True while the checkboxes are shown; long press, Cancel and Delete flip it, and the remote
     * delete path sets it directly.
     */
    private boolean isShowCheck;
    /**
     * Cached size of list, used as the upper bound whenever a full selection map is rebuilt for
     * positions 0 to totalfile - 1.
     */
    private int screenWidth = 0, screenHeight = 0, totalfile = 0;
    public SegmentedButtonGroup segmentedButtonGroup;
    /**
     * When true, a tap toggles selection instead of opening the item; it is set by long press or
     * by the remote delete command.
     */
    private boolean longpressstatus = false;
    /**
     * 0 lists and opens jpg images, 1 lists avi videos and plays them; the same value is passed to
     * the adapter.
     */
    private int g_isVideo = 0;
    /**
     * Folder passed in by the caller; null or empty makes getImagePathFromSD use the default
     * Download subfolder.
     */
    private String g_folderPath = null;
    private String g_folderName = null;
    /**
     * g_selectnum counts the selected items and drives button visibility; it is kept in step with
     * checkList by hand, not derived from it.
     */
    public int g_pos = 0, g_selectnum = 0;
    public Button btn_bak, btn_import;

    public TintStateImage BtnBack;
    public ImageButton btn_compare, btn_to_back, btn_to_delete;
    public TextView txt_title;
    /**
     * Written on the UI thread and read by the capture thread, hence volatile; once true the
     * accept loop stops after its current connection.
     */
    volatile boolean exitcapture = false;
    Thread capturethread;
    /**
     * Set by the capture thread and closed from the UI thread; closing it makes a blocked accept
     * throw, which ends the listener.
     */
    volatile ServerSocket server = null;

    // 删除对话框相关变量
    private AlertDialog mDeleteDialog = null;
    /**
     * Chooses what a remote confirm (0x11) deletes: true means every file in list, false means
     * only the first selected item.
     */
    private boolean isDeleteAllMode = false; // 标记是否为删除所有模式

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage runs on the UI thread, where views and dialogs
     * may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Remote 0x10 stops the listener and opens PhotoBrowse at index 0 for the same folder,
            // then finishes this screen.
            if (msg.what == 0x10) {
                // The flag is set before the close, so when accept throws on the closed socket the
                // thread does not loop again.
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

                // server is already null here, so this call only sets the flag again.
                CloseSocket40004();
                Intent intent = new Intent();
                intent.setClass(PlayPicture.this, PhotoBrowse.class);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putString("folderPath", g_folderPath);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            // Remote 0x0e stops the listener the same way and opens the Video screen without
            // extras.
            if (msg.what == 0x0e) {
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

                CloseSocket40004();
                Intent intent = new Intent();
                intent.setClass(PlayPicture.this, Video.class);
                startActivity(intent);
                finish();
            }

            // Remote 0x0f: showAllCheckBoxes does nothing if the checkboxes are already shown, and
            // setSelection(0) selects only the first item; it returns without selecting anything
            // when the list is empty.
            if (msg.what == 0x0f) {
                // 选中第一项并显示删除对话框
                showAllCheckBoxes();
                setSelection(0);
                // 显示确认删除对话框
                showDeleteDialog();
                Log.e("iMVR", "Command 15: Show dialog for deletion");
            }

            // A confirm is ignored unless a delete dialog is open, so a stray 0x11 with no dialog
            // deletes nothing.
            if (msg.what == 0x11) {
                // 确认删除，关闭对话框
                if (mDeleteDialog != null) {
                    mDeleteDialog.dismiss();
                    mDeleteDialog = null;

                    // 如果是删除所有模式，执行删除所有
                    if (isDeleteAllMode) {
                        // The mode is cleared right after deleting all, so a later single-item
                        // dialog does not inherit it.
                        deleteAllItems();
                        isDeleteAllMode = false;
                    } else {
                        // 否则执行删除选中项
                        deleteSelectedItem();
                    }

                    // 删除后，隐藏所有复选框
                    hideAllCheckBoxes();
                    Log.e("iMVR", "Command 17: Delete confirmed");
                }
            }

            // Cancel also needs an open dialog; dismiss does not fire the dialog's cancel
            // listener, so the mode flag is reset here by hand.
            if (msg.what == 0x12) {
                // 取消操作，关闭对话框并隐藏复选框
                if (mDeleteDialog != null) {
                    mDeleteDialog.dismiss();
                    mDeleteDialog = null;
                    isDeleteAllMode = false;
                    // 操作取消，隐藏所有复选框
                    hideAllCheckBoxes();
                    Log.e("iMVR", "Command 18: Operation cancelled");
                }
            }

            // 命令 0x19 - 显示删除所有对话框
            if (msg.what == 0x19) {
                // 显示删除所有对话框
                showDeleteAllDialog();
                // Unlike 0x0f, this does not show the checkboxes or change the selection;
                // deleteAllItems works on the whole list.
                Log.e("iMVR", "Command 25: Show delete all dialog");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below, or the request is
        // rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        TabletUiHelper.applyPhoneOrTabletOrientation(this);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // screenHeight is passed to every RecAdapter built by refreshUI.
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        screenWidth = displaysMetrics.widthPixels;
        screenHeight = displaysMetrics.heightPixels;
        // The locale is applied before the layout is inflated, so the views pick up strings for
        // the chosen language.
        setLanguage(getApplicationContext());

        // 获取传入的文件夹路径
        Intent intent1 = getIntent();
        if (intent1 != null) {
            g_folderPath = intent1.getStringExtra("folderPath");
            g_folderName = intent1.getStringExtra("folderName");
            Log.e("iMVR", "PlayPicture - folderPath: " + g_folderPath + ", folderName: " + g_folderName);
        }

        setContentView(R.layout.activity_playpicture);

        BtnCancel = findViewById(R.id.BtnCancel);
        BtnDelete = findViewById(R.id.BtnDelete);
        btn_select_all = findViewById(R.id.btn_select_all);

        BtnEdit = findViewById(R.id.BtnEdit);
        BtnCompare = findViewById(R.id.BtnCompare);
        BtnCompareWithBingli = findViewById(R.id.BtnCompareWithBingli);
        BtnShare = findViewById(R.id.BtnShare);
        BtnZoom = findViewById(R.id.BtnZoom);
        BtnBack = findViewById(R.id.BtnBack);

        mRcv = findViewById(R.id.recycl_view);
        mRcv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Two columns, scrolling vertically; setSelection later casts the layout manager back to
        // GridLayoutManager.
        mRcv.setLayoutManager(new GridLayoutManager(PlayPicture.this, 2, GridLayoutManager.VERTICAL, false));
        // Images are the starting type, matching initData, which scans with type 0.
        g_isVideo = 0;
        initData();
        // refreshUI builds the adapter here because it is still null; initListener needs that
        // adapter to exist.
        refreshUI();
        // 设置列表项点击监听器
        initListener();
        segmentedButtonGroup = findViewById(R.id.btn_segment);
        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {// 内层接口，重写一个方法，可以获取按钮组中哪个按钮被点击
            @Override
            public void onPositionChanged(int i) {
                Log.e("iMVR", "Clicked: " + i);
                // Position 0 selects images; any other position selects videos.
                g_pos = i;
                // A tab change ends the selection mode with its selections.
                longpressstatus = false;
                isShowCheck = false;
                g_selectnum = 0;

                // Both branches rebuild the grid in the same way and differ only in the value
                // given to g_isVideo.
                if (g_pos == 0) {
                    for (int m = 0; m < list.size(); m++) {
                        list.remove(m);
                        adapter.notifyItemRemoved(m);
                        adapter.notifyDataSetChanged();
                    }
                    // The clears empty whatever the removal loop left, together with the selection
                    // state held in the old adapter.
                    list.clear();
                    checkList.clear();
                    if (adapter.map.size() > 0) {
                        adapter.map.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // With the adapter null, refreshUI creates a new RecAdapter bound to the
                    // freshly scanned list and type, and initListener must run again because
                    // listeners belong to the old adapter.
                    adapter = null;
                    g_isVideo = 0;
                    list = getImagePathFromSD(g_isVideo);
                    // totalfile must follow the new list, since selection maps and refresh ranges
                    // are sized from it.
                    totalfile = list.size();
                    refreshUI();
                    // 设置列表项点击监听器
                    initListener();

                    // Selection mode has just ended, so every action button is hidden.
                    btn_select_all.setVisibility(View.INVISIBLE);
                    BtnCancel.setVisibility(View.INVISIBLE);
                    BtnDelete.setVisibility(View.INVISIBLE);
                    BtnEdit.setVisibility(View.INVISIBLE);
                    BtnCompare.setVisibility(View.INVISIBLE);
                    BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                    BtnShare.setVisibility(View.INVISIBLE);
                    BtnZoom.setVisibility(View.INVISIBLE);
                } else {

                    Log.e("iMVR", "-----is video----------");
                    for (int m = 0; m < list.size(); m++) {
                        list.remove(m);
                        adapter.notifyItemRemoved(m);
                        adapter.notifyDataSetChanged();
                    }
                    list.clear();
                    checkList.clear();
                    if (adapter.map.size() > 0) {
                        adapter.map.clear();
                        adapter.notifyDataSetChanged();
                    }
                    adapter = null;
                    g_isVideo = 1;
                    list = getImagePathFromSD(g_isVideo);
                    totalfile = list.size();
                    refreshUI();
                    // 设置列表项点击监听器
                    initListener();

                    btn_select_all.setVisibility(View.INVISIBLE);
                    BtnCancel.setVisibility(View.INVISIBLE);
                    BtnDelete.setVisibility(View.INVISIBLE);
                    BtnEdit.setVisibility(View.INVISIBLE);
                    BtnCompare.setVisibility(View.INVISIBLE);
                    BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                    BtnShare.setVisibility(View.INVISIBLE);
                    BtnZoom.setVisibility(View.INVISIBLE);
                }
            }
        });

        BtnCompareWithBingli.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "BtnCompareWithBingli");
                // Starts Compare2pic without passing any selection.
                startActivity(new Intent(PlayPicture.this, Compare2pic.class));
            }
        });

        BtnZoom.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "BtnZoom");
                if (checkList.size() > 0) {
                    // Uses the earliest selection still held, even when several items are
                    // selected.
                    int n = Integer.parseInt(checkList.get(0));
                    String SrcFileName = adapter.getItemName(n);
                    Intent intent = new Intent();
                    intent.setClass(PlayPicture.this, ZoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("filename", SrcFileName);
                    intent.putExtras(bundle);
                    // NEW_TASK with REORDER_TO_FRONT brings an existing ZoomActivity forward
                    // instead of stacking a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "请选中1个图片", Toast.LENGTH_LONG);
                    //显示位置
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        BtnEdit.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "BtnEdit");
                // The dialog is filled with the text of the first selected item's note file, if
                // one exists.
                showInputDialog();
            }
        });

        //设置点击事件监听
        BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("iMVR", "btn_bak");

                // Stops the listener before leaving, so the thread and its port are released.
                CloseSocket40004();
                Intent intent = new Intent();
                intent.setClass(PlayPicture.this, NewMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        btn_select_all.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "btn_select_all");

                // Select-all puts every position 0 to totalfile - 1 into checkList and a map
                // marking each true, and the count then picks the buttons.
                if (g_isVideo == 0) {
                    checkList.clear();

                    HashMap<Integer, Boolean> selectMap = new HashMap<>();
                    for (int i = 0; i < totalfile; i++) {
                        checkList.add(String.valueOf(i));
                        selectMap.put(i, true);
                    }
                    // The adapter reads check states from this map; refreshUI then rebinds the
                    // visible rows to show them.
                    adapter.setMap(selectMap);
                    refreshUI();
                    g_selectnum = totalfile;

                    // Exactly one file: all five actions are shown.
                    if (g_selectnum == 1) {
                        BtnZoom.setVisibility(View.VISIBLE);
                        BtnEdit.setVisibility(View.VISIBLE);
                        BtnCompare.setVisibility(View.VISIBLE);
                        BtnCompareWithBingli.setVisibility(View.VISIBLE);
                        BtnShare.setVisibility(View.VISIBLE);
                    }
                    // Two to four files: compare and share only. For example, three images give
                    // Compare and Share visible and Zoom, Edit and CompareWithBingli hidden.
                    if (g_selectnum >= 2 && g_selectnum <= 4) {
                        BtnZoom.setVisibility(View.INVISIBLE);
                        BtnEdit.setVisibility(View.INVISIBLE);

                        BtnCompare.setVisibility(View.VISIBLE);
                        BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                        BtnShare.setVisibility(View.VISIBLE);
                    }

                    // More than four is beyond what compare takes, so only Share stays.
                    if (g_selectnum > 4) {
                        BtnZoom.setVisibility(View.INVISIBLE);
                        BtnEdit.setVisibility(View.INVISIBLE);

                        BtnCompare.setVisibility(View.INVISIBLE);
                        BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                        BtnShare.setVisibility(View.VISIBLE);
                    }
                } else {
                    checkList.clear();

                    HashMap<Integer, Boolean> selectMap = new HashMap<>();
                    for (int i = 0; i < totalfile; i++) {
                        checkList.add(String.valueOf(i));
                        selectMap.put(i, true);
                    }
                    adapter.setMap(selectMap);
                    refreshUI();
                    g_selectnum = totalfile;

                    BtnShare.setVisibility(View.VISIBLE);
                    BtnZoom.setVisibility(View.INVISIBLE);
                    BtnEdit.setVisibility(View.INVISIBLE);
                    BtnCompare.setVisibility(View.INVISIBLE);
                    BtnCompareWithBingli.setVisibility(View.INVISIBLE);

                }
            }
        });

        BtnCancel.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "--------------BtnCancel-----------------------");
                // Every position is marked false so the adapter drops all check marks before the
                // checkboxes are hidden.
                HashMap<Integer, Boolean> selectMap = new HashMap<>();
                for (int i = 0; i < totalfile; i++) {
                    checkList.remove(String.valueOf(i));
                    selectMap.put(i, false);
                }
                adapter.setMap(selectMap);
                adapter.setShowCheckBox(false);
                refreshUI();
                checkList.clear();
                g_selectnum = 0;
                longpressstatus = false;
                // Flipping the flag mirrors the long-press toggle that turned selection mode on.
                isShowCheck = !isShowCheck;

                BtnEdit.setVisibility(View.INVISIBLE);
                BtnCompare.setVisibility(View.INVISIBLE);
                BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                BtnShare.setVisibility(View.INVISIBLE);

                btn_select_all.setVisibility(View.INVISIBLE);
                BtnCancel.setVisibility(View.INVISIBLE);
                BtnDelete.setVisibility(View.INVISIBLE);
                BtnZoom.setVisibility(View.INVISIBLE);
            }
        });

        BtnDelete.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "BtnDelete total:" + checkList.size());

                // 删除选中的图片
                List<String> selectedFiles = new ArrayList<>(); // 用于存储选中图片的文件名
                // Names are collected before anything is removed, because the positions in
                // checkList refer to the list as it was before deletion.
                List<File> checkfileList = new ArrayList<>();
                if (checkList.size() > 0) {
                    for (int i = 0; i < checkList.size(); i++) {
                        int n = Integer.parseInt(checkList.get(i));
                        selectedFiles.add(adapter.getItemName(n));

                        checkfileList.add(new File(adapter.getItemName(n)));
                    }
                }

                // The files are deleted on a worker thread, so this handler goes on to update the
                // grid without waiting for the deletes.
                deleteFilesTask(checkfileList);

                // Removal from the adapter goes by path, so index shifts between removals don't
                // matter.
                for (int i = 0; i < selectedFiles.size(); i++) {
                    String filePath = selectedFiles.get(i);
                    adapter.onDeleteOne(filePath);
                }
                // Recounted from list after the adapter removals, so the reset map below covers
                // the current positions.
                totalfile = list.size();

                HashMap<Integer, Boolean> selectMap = new HashMap<>();
                for (int i = 0; i < totalfile; i++) {
                    checkList.remove(String.valueOf(i));
                    selectMap.put(i, false);
                }
                adapter.setMap(selectMap);
                adapter.setShowCheckBox(false);
                refreshUI();
                checkList.clear();
                g_selectnum = 0;
                longpressstatus = false;
                isShowCheck = !isShowCheck;

                BtnEdit.setVisibility(View.INVISIBLE);
                BtnCompare.setVisibility(View.INVISIBLE);
                BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                BtnShare.setVisibility(View.INVISIBLE);

                btn_select_all.setVisibility(View.INVISIBLE);
                BtnCancel.setVisibility(View.INVISIBLE);
                BtnDelete.setVisibility(View.INVISIBLE);
                BtnZoom.setVisibility(View.INVISIBLE);
            }
        });

        BtnCompare.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "BtnCompare");
                // With no selection the button does nothing.
                if (checkList.size() > 0) {
                    String file1 = new String();
                    String file2 = new String();
                    String file3 = new String();
                    String file4 = new String();
                    int n;
                    int j = 0;

                    // Only the first four selections fill file1 to file4, in tap order, while j
                    // counts every selection. For example, taps on positions 5 then 2 give file1 =
                    // list.get(5), file2 = list.get(2), file3 and file4 empty and filenum 2.
                    for (int i = 0; i < checkList.size(); i++) {
                        String s = checkList.get(i);
                        j += 1;
                        n = Integer.parseInt(s);
                        Log.e("iMVR", "name:" + list.get(n) + "n:" + n);
                        if (i == 0) {
                            file1 = list.get(n);
                        }

                        if (i == 1) {
                            file2 = list.get(n);
                        }

                        if (i == 2) {
                            file3 = list.get(n);
                        }

                        if (i == 3) {
                            file4 = list.get(n);
                        }
                    }
                    Log.e("iMVR", "=======================");
                    Log.e("iMVR", "name:" + file1);
                    Log.e("iMVR", "name:" + file2);
                    Log.e("iMVR", "name:" + file3);
                    Log.e("iMVR", "name:" + file4);
                    Log.e("iMVR", "j:" + j);
                    Log.e("iMVR", "=======================");

                    Intent intent = new Intent();
                    intent.setClass(PlayPicture.this, Compare4pic.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("file1", file1);
                    bundle.putString("file2", file2);
                    bundle.putString("file3", file3);
                    bundle.putString("file4", file4);
                    bundle.putInt("filenum", j);
                    // who = 1 is passed on to Compare4pic with the files.
                    bundle.putInt("who", 1);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });

        BtnShare.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("iMVR", "BtnShare");

                // A content URI is built for every selected file; the authority string must match
                // the provider declared in the manifest, or getUriForFile throws.
                ArrayList<Uri> imageUris = new ArrayList<>();
                int k = 0;
                int n = 0;
                if (checkList.size() > 0) {
                    for (int i = 0; i < checkList.size(); i++) {
                        String s = checkList.get(i);
                        n = Integer.parseInt(s);
                        Log.e("iMVR", "name:" + list.get(n) + "n:" + n);
                        File image = new File(list.get(n));

                        imageUris.add(FileProvider.getUriForFile(
                                getApplication(),
                                "com.mr.sthealth.fileprovider", //与清单文件中provider远程调用的authorities属性相对应
                                image));
                        k = k + 1;
                    }

                    // With exactly one file, n still holds its position from the loop; it is
                    // re-wrapped and sent with ACTION_SEND as a single stream.
                    if (k == 1) {
                        String file1 = list.get(n);

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");

                        File image1 = new File(file1);
                        Uri imageUri;

                        // Above API 23 a FileProvider content URI is used; older releases get a
                        // plain file URI.
                        if (Build.VERSION.SDK_INT > 23) {
                            imageUri = FileProvider.getUriForFile(
                                    PlayPicture.this.getApplication(),
                                    "com.mr.sthealth.fileprovider", //与清单文件中provider远程调用的authorities属性相对应
                                    image1);
                        } else {
                            imageUri = Uri.fromFile(image1);
                        }

                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(Intent.createChooser(shareIntent, "分享"));
                    } else {

                        // Two or more files go out together as a list of URIs through
                        // ACTION_SEND_MULTIPLE.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

                        shareIntent.setType("image/*");
                        startActivity(Intent.createChooser(shareIntent, "分享图片"));
                    }


                }
            }
        });

        MyCapture myCapture = new MyCapture();
        // The listener runs on its own thread because accept blocks; it is started last so the
        // handler and the views it uses are ready.
        capturethread = new Thread(myCapture);
        capturethread.setPriority(Thread.MAX_PRIORITY);
        capturethread.start();
    }

    /**
     * Stops the remote-command listener. The flag is set first so the loop exits, and closing the
     * server socket unblocks accept. The 100 ms sleep runs on the caller's thread. Repeated calls
     * only set the flag again, because server is null after the first call.
     */
    public void CloseSocket40004() {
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
    }

    /**
     * Reads the note stored beside the first selected file as "<name>.txt"; returns null when
     * nothing is selected or the note file does not exist.
     */
    public String GetEditIntValue() {
        if (checkList.size() > 0) {
            int n = Integer.parseInt(checkList.get(0));//ChoosedItemIndex
            String name = adapter.getItemName(n);
            // 构建完整的文件名，包括路径和扩展名
            String fullFileName = name + ".txt";
            // 查找与图片同名的文本文件
            File file = new File(fullFileName);
            String text = null;
            if (file.exists()) {
                text = FileHelper.readFromSdCard(fullFileName);
            }
            return text;
        }
        return null;
    }

    /**
     * 显示通用的输入对话框
     */
    private void showInputDialog() {
        // OK passes the text to handleInput; Cancel closes the dialog without saving.
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayPicture.this);
        builder.setTitle("输入编辑内容"); // 设置对话框标题
        EditText input = new EditText(PlayPicture.this); // 创建一个 EditText 输入框
        builder.setView(input); // 将输入框添加到对话框中
        // Loaded before the dialog is shown, so the user edits the existing note rather than
        // starting blank.
        input.setText(GetEditIntValue());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 获取用户输入的内容
                String inputText = input.getText().toString();
                // 在这里处理输入的内容
                handleInput(inputText);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create(); // 创建对话框
        dialog.show(); // 显示对话框
    }

    /**
     * 处理用户输入的内容
     *
     * @param text 用户输入的内容
     */
    private void handleInput(String text) {
        // Writes the trimmed text to "<name>.txt" of the first selected item, the same file
        // GetEditIntValue reads; with no selection nothing is written.
        Log.e("iMVR", "text:" + text.trim());
        if (checkList.size() > 0) {
            int n = Integer.parseInt(checkList.get(0));//ChoosedItemIndex

            Log.e("iMVR", "name:" + adapter.getItemName(n) + "n:" + n);

            // 构建完整的文件名，包括路径和扩展名
            String fullFileName = adapter.getItemName(n) + ".txt";
            Log.e("iMVR", "fullfilename:" + fullFileName);

            // 将输入内容保存到与图片同名的文本文件
            FileHelper.saveToSdCard(fullFileName, text.trim());

            // Rebinds the rows after the note is saved.
            adapter.notifyDataSetChanged();
        }
    }

    public void deleteFilesTask(List<File> files) {
        // Runs the deletes off the UI thread and returns at once; results of delete are ignored,
        // and paths that no longer exist are skipped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 遍历文件列表进行删除
                for (File file : files) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }).start();
    }

    /**
     * Deletes a file, or a folder with all its contents depth first, so each directory is already
     * empty when its own delete runs; returns false only when the path does not exist.
     */
    public boolean deleteFile(File dirFile) {
        // 文件不存在则返回false
        if (!dirFile.exists()) {
            return false;
        }
        if (dirFile.isFile()) {
            dirFile.delete();
        } else if (dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();

            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
        dirFile.delete();
        return true;
    }

    private void refreshUI() {
        // The first call, and any call after the adapter was set to null, builds and attaches a
        // new adapter; otherwise only rows 0 to totalfile - 1 are rebound, without structural
        // changes.
        if (adapter == null) {
            adapter = new RecAdapter(PlayPicture.this, list, screenHeight, g_isVideo);
            mRcv.setAdapter(adapter);
        } else {
            adapter.notifyItemRangeChanged(0, totalfile);
            Log.e("iMVR", "notifyDataSetChanged");
        }
    }

    private void HandleJPGBrowse(int pos) {
        // Hands PhotoBrowse the tapped index and folder, then finishes this screen after stopping
        // the listener.
        Log.e("iMVR", "PhotoBrowse");
        CloseSocket40004();
        Intent intent = new Intent();
        intent.setClass(PlayPicture.this, PhotoBrowse.class);
        Bundle bundle = new Bundle();
        bundle.putInt("index", pos);
        bundle.putString("folderPath", g_folderPath);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    // /////////////////////////////////////////////////////////////////////
    // SaveConfig - 用于保存控制命令所需的参数
    // /////////////////////////////////////////////////////////////////////
    private String mfilename = "t5.jpg"; // 图片名称
    private int misUsrmanager = 0; // 是否选用户手册
    private int misUsrplay = 0;///用户手册页面重启后保持原页面
    private int misplayindex = 0;

    /////////////////////////////////////////////////////////
    private boolean SaveUsrManagerConfig() {
        // commit writes synchronously, so the values are stored before any following finish or
        // activity start.
        SharedPreferences settings = getSharedPreferences("usrmanager", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("filename", mfilename);
        editor.putInt("usr", misUsrmanager);
        editor.putInt("usrplay", misUsrplay);
        editor.putInt("usrplayindex", misplayindex);
        editor.commit();
        return true;
    }

    private boolean ReadUsrManagerConfig() {
        SharedPreferences settings = getSharedPreferences("usrmanager", 0);
        mfilename = settings.getString("filename", "t5.jpg");
        misUsrmanager = settings.getInt("usr", 0);
        misUsrplay = settings.getInt("usrplay", 0);
        misplayindex = settings.getInt("usrplayindex", 0);
        return true;
    }

    private void initListener() {
        adapter.setOnItemClickListener(new RecAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Outside selection mode a tap opens the item instead of toggling it.
                if (!longpressstatus) {
                    Log.e("iMVR", "--->HandleJPGBrowse pos:" + pos);
                    ReadUsrManagerConfig();//是否从 用户手册返回的
                    // When the user-manual flag is set, the tapped path goes back to the caller as
                    // EXTRA_RESULT and the flag is cleared and saved, so the next opening browses
                    // normally.
                    if (misUsrmanager == 1) {//用户手册返回的
                        misUsrmanager = 0;
                        misplayindex = pos;
                        mfilename = list.get(pos);
                        SaveUsrManagerConfig();
                        Log.e("iMVR", "mfilename:" + mfilename);
                        CloseSocket40004();
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_RESULT", mfilename);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    } else {
                        Log.e("iMVR", "HandleJPGBrowse pos:" + pos);
                        // Both user-manual flags are cleared before browsing, so the next opening
                        // does not return a result.
                        if (g_isVideo == 0) {
                            misUsrmanager = 0;
                            misUsrplay = 0;
                            SaveUsrManagerConfig();
                            HandleJPGBrowse(pos);
                        } else {
                            Log.e("iMVR", "Start Play AVI");
                            String SrcFileName = list.get(pos);
                            File videoFile;
                            Uri videoUri;
                            Intent playIntent = new Intent(Intent.ACTION_VIEW);
                            videoFile = new File(SrcFileName);
                            // Above API 23 a FileProvider URI with a read grant is handed to the
                            // player; older releases get a plain file URI.
                            if (Build.VERSION.SDK_INT > 23) {
                                videoUri = FileProvider.getUriForFile(
                                        PlayPicture.this.getApplication(),
                                        "com.mr.sthealth.fileprovider", //与清单文件中provider远程调用的authorities属性相对应
                                        videoFile);
                            } else {
                                videoUri = Uri.fromFile(videoFile);
                            }

                            // 设置数据和类型，第二个参数可以设置为mp4等格式，
                            playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            playIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Typed as AVI so only players that accept that type are offered.
                            playIntent.setDataAndType(videoUri, "video/x-msvideo");
                            // 没有可处理的播放程序时提示安装
                            try {
                                startActivity(playIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast toast = Toast.makeText(getApplicationContext(), "please install 'VLC' Player", Toast.LENGTH_LONG);
                                //显示位置
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        }
                    }
                    return;
                }

                Log.e("iMVR", "pos:" + pos);
                // contains and remove take the String form of the position, so the match is by
                // value; remove(int) would drop an entry by index.
                if (checkList.contains(String.valueOf(pos))) {
                    checkList.remove(String.valueOf(pos));
                    Log.e("iMVR", "setOnItemClickListener：remove:" + pos);
                    // After removing an image the count picks the buttons: 0 hides all, 1 shows
                    // Zoom, Edit, CompareWithBingli and Share, 2 to 4 show Compare and Share, and
                    // above 4 only Share.
                    if (g_isVideo == 0) {
                        g_selectnum = g_selectnum - 1;
                        if (g_selectnum == 0) {
                            BtnZoom.setVisibility(View.INVISIBLE);
                            BtnEdit.setVisibility(View.INVISIBLE);
                            BtnCompare.setVisibility(View.INVISIBLE);
                            BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                            BtnShare.setVisibility(View.INVISIBLE);
                        }
                        if (g_selectnum == 1) {
                            BtnZoom.setVisibility(View.VISIBLE);
                            BtnEdit.setVisibility(View.VISIBLE);
                            BtnCompare.setVisibility(View.INVISIBLE);
                            BtnCompareWithBingli.setVisibility(View.VISIBLE);
                            BtnShare.setVisibility(View.VISIBLE);
                        }
                        if (g_selectnum >= 2 && g_selectnum <= 4) {
                            BtnZoom.setVisibility(View.INVISIBLE);
                            BtnEdit.setVisibility(View.INVISIBLE);
                            BtnCompare.setVisibility(View.VISIBLE);
                            BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                            BtnShare.setVisibility(View.VISIBLE);
                        }
                        if (g_selectnum > 4) {
                            BtnZoom.setVisibility(View.INVISIBLE);
                            BtnEdit.setVisibility(View.INVISIBLE);
                            BtnCompare.setVisibility(View.INVISIBLE);
                            BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                            BtnShare.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For videos, Share is shown only while at least one item is selected.
                        g_selectnum = g_selectnum - 1;
                        if (g_selectnum == 0)
                            BtnShare.setVisibility(View.INVISIBLE);
                        else
                            BtnShare.setVisibility(View.VISIBLE);

                        BtnZoom.setVisibility(View.INVISIBLE);
                        BtnEdit.setVisibility(View.INVISIBLE);
                        BtnCompare.setVisibility(View.INVISIBLE);
                        BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                    }
                } else {
                    checkList.add(String.valueOf(pos));
                    Log.e("iMVR", "setOnItemClickListener： add:" + pos);
                    if (g_isVideo == 0) {
                        // The same table applies after adding; for example, selecting a second
                        // image hides Zoom and Edit and shows Compare.
                        g_selectnum = g_selectnum + 1;
                        if (g_selectnum == 1) {
                            BtnZoom.setVisibility(View.VISIBLE);
                            BtnEdit.setVisibility(View.VISIBLE);
                            BtnCompare.setVisibility(View.INVISIBLE);
                            BtnCompareWithBingli.setVisibility(View.VISIBLE);
                            BtnShare.setVisibility(View.VISIBLE);
                        }
                        if (g_selectnum >= 2 && g_selectnum <= 4) {
                            BtnZoom.setVisibility(View.INVISIBLE);
                            BtnEdit.setVisibility(View.INVISIBLE);
                            BtnCompare.setVisibility(View.VISIBLE);
                            BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                            BtnShare.setVisibility(View.VISIBLE);
                        }
                        if (g_selectnum > 4) {
                            BtnZoom.setVisibility(View.INVISIBLE);
                            BtnEdit.setVisibility(View.INVISIBLE);
                            BtnCompare.setVisibility(View.INVISIBLE);
                            BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                            BtnShare.setVisibility(View.VISIBLE);
                        }
                    } else {
                        g_selectnum = g_selectnum + 1;
                        BtnShare.setVisibility(View.VISIBLE);

                        BtnZoom.setVisibility(View.INVISIBLE);
                        BtnEdit.setVisibility(View.INVISIBLE);
                        BtnCompare.setVisibility(View.INVISIBLE);
                        BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public boolean onLongClick(View view, int pos) {
                if (g_isVideo == 0) {
                    HashMap<Integer, Boolean> selectMap = new HashMap<>();

                    // A long press while the checkboxes are shown leaves selection mode, clearing
                    // every check and hiding every action button.
                    if (isShowCheck) {
                        Log.e("iMVR", "long press--1");
                        for (int i = 0; i < totalfile; i++) {
                            checkList.remove(String.valueOf(i));
                            selectMap.put(i, false);
                        }
                        adapter.setMap(selectMap);
                        adapter.setShowCheckBox(false);
                        refreshUI();
                        checkList.clear();
                        g_selectnum = 0;
                        longpressstatus = false;

                        btn_select_all.setVisibility(View.INVISIBLE);
                        BtnCancel.setVisibility(View.INVISIBLE);
                        BtnDelete.setVisibility(View.INVISIBLE);
                        BtnEdit.setVisibility(View.INVISIBLE);
                        BtnCompare.setVisibility(View.INVISIBLE);
                        BtnCompareWithBingli.setVisibility(View.INVISIBLE);
                        BtnShare.setVisibility(View.INVISIBLE);
                        BtnZoom.setVisibility(View.INVISIBLE);
                    } else {
                        // A long press when the checkboxes are hidden enters selection mode; only
                        // select-all, Cancel and Delete appear until items are chosen.
                        Log.e("iMVR", "long press--2");
                        longpressstatus = true;
                        adapter.setShowCheckBox(true);
                        refreshUI();

                        btn_select_all.setVisibility(View.VISIBLE);
                        BtnCancel.setVisibility(View.VISIBLE);
                        BtnDelete.setVisibility(View.VISIBLE);
                    }
                    // The flag flips in both branches, so alternate long presses switch selection
                    // mode on and off.
                    isShowCheck = !isShowCheck;
                    Log.e("iMVR", "isShowCheck：" + isShowCheck);
                } else {
                    HashMap<Integer, Boolean> selectMap = new HashMap<>();

                    // The video branch follows the image branch but only has Share among the item
                    // actions to hide.
                    if (isShowCheck) {
                        Log.e("iMVR", "long press--1");
                        for (int i = 0; i < totalfile; i++) {
                            checkList.remove(String.valueOf(i));
                            selectMap.put(i, false);
                        }
                        adapter.setMap(selectMap);
                        adapter.setShowCheckBox(false);
                        refreshUI();
                        checkList.clear();
                        g_selectnum = 0;
                        longpressstatus = false;
                        btn_select_all.setVisibility(View.INVISIBLE);
                        BtnCancel.setVisibility(View.INVISIBLE);
                        BtnDelete.setVisibility(View.INVISIBLE);
                        BtnShare.setVisibility(View.INVISIBLE);
                    } else {
                        Log.e("iMVR", "long press--2");
                        longpressstatus = true;
                        adapter.setShowCheckBox(true);
                        refreshUI();
                        btn_select_all.setVisibility(View.VISIBLE);
                        BtnCancel.setVisibility(View.VISIBLE);
                        BtnDelete.setVisibility(View.VISIBLE);
                    }
                    isShowCheck = !isShowCheck;
                    Log.e("iMVR", "isShowCheck：" + isShowCheck);
                }
                return false;
            }
        });
    }

    private void initData() {
        // checkList is created here once; the tab handler and clears reuse the same instance.
        list = new ArrayList<>();
        checkList = new ArrayList<>();
        checkList.clear();
        list = getImagePathFromSD(0);
        totalfile = list.size();
    }

    class MyCapture implements Runnable {
        /**
         * One read per connection fills at most 22 bytes; only reads of exactly 10 bytes are acted
         * on.
         */
        byte[] SockBuf = new byte[22];
        int len = 0;

        @Override
        public void run() {
            try {
                // The device is notified before the listener opens; the returned length is only
                // logged.
                len = TcpSender.NotifyDevice();
                Log.e("iMVR", "NotifyDevice len:" + len);
                ServerSocket listener = new ServerSocket(TcpSender.KEY_PORT);
                // Published to the field so CloseSocket40004 on the UI thread can close it.
                server = listener;
                if (exitcapture) {
                    listener.close(); // closed before it was bound: CloseSocket40004 found no server
                }
                while (!exitcapture) {
                    // Blocks until a client connects; a close from the UI thread makes it throw
                    // and leaves through the catch below.
                    Socket socket = listener.accept();
                    if (!TcpSender.FromDevice(socket)) {
                        socket.close(); // keys come only from the device
                        continue;
                    }
                    InputStream inputStream = socket.getInputStream();
                    int read;
                    try {
                        // A single read is taken, so a command split across reads arrives as a
                        // short read and is dropped.
                        read = inputStream.read(SockBuf, 0, SockBuf.length);
                    } catch (IOException e) {
                        read = -1; // a failed connection is closed below; the listener goes on
                    }
                    Log.e("iMVR", "playpicture received bytes: " + read);

                    // Each check is independent and the message code equals the byte at index 8.
                    // For example, a 10-byte packet with 0x11 there posts 0x11 and confirms an
                    // open delete dialog.
                    if (read == 10 && (SockBuf[8] == 0x10)) {
                        Message msg = new Message();
                        msg.what = 0x10;
                        handler.sendMessage(msg);
                        Log.e("iMVR", "playpicture command 16 processed");
                    }

                    if (read == 10 && (SockBuf[8] == 0x0E)) {
                        Message msg = new Message();
                        msg.what = 0x0e;
                        handler.sendMessage(msg);
                        Log.e("iMVR", "playpicture command 14 processed");
                    }

                    // 指令 0x0F - 显示删除对话框
                    if (read == 10 && (SockBuf[8] == 0x0F)) {
                        Message msg = new Message();
                        msg.what = 0x0f;
                        handler.sendMessage(msg);
                        Log.e("iMVR", "playpicture command 15 processed");
                    }

                    // 指令 0x19 - 显示删除所有对话框
                    if (read == 10 && (SockBuf[8] == 0x19)) {
                        Message msg = new Message();
                        msg.what = 0x19;
                        handler.sendMessage(msg);
                        Log.e("iMVR", "playpicture command 25 processed");
                    }

                    // 指令 0x11 - 删除确认
                    if (read == 10 && (SockBuf[8] == 0x11)) {
                        Message msg = new Message();
                        msg.what = 0x11;
                        handler.sendMessage(msg);
                        Log.e("iMVR", "playpicture command 17 processed");
                    }

                    // 指令 0x12 - 操作取消
                    if (read == 10 && (SockBuf[8] == 0x12)) {
                        Message msg = new Message();
                        msg.what = 0x12;
                        handler.sendMessage(msg);
                        Log.e("iMVR", "playpicture command 18 processed");
                    }

                    // Each connection carries one command and is closed before the next accept.
                    inputStream.close();
                    socket.close();
                }
            } catch (IOException e) {
                Log.e("iMVR", "playpicture 40004 error: " + e.getMessage());
                e.printStackTrace();
            }
            Log.e("iMVR", "[exit playpicture 40004]");
        }
    }

    // 显示删除所有确认对话框
    private void showDeleteAllDialog() {
        // 如果已经有对话框显示，先关闭
        if (mDeleteDialog != null) {
            // The old dialog is dismissed without firing its cancel listener, so the fields are
            // simply overwritten below.
            mDeleteDialog.dismiss();
        }

        // 设置删除所有模式
        isDeleteAllMode = true;

        // 创建确认删除对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog has no buttons; it closes by back or outside touch (cancel) or by remote 0x11
        // or 0x12.
        builder.setTitle(R.string.confirm_delete_all)
                .setMessage(R.string.delete_all_images)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // A user cancel clears both fields, so a later 0x11 or 0x12 is ignored.
                        mDeleteDialog = null;
                        isDeleteAllMode = false;
                    }
                });

        mDeleteDialog = builder.create();
        mDeleteDialog.show();
    }

    // 删除所有图片
    private void deleteAllItems() {
        // Deletes every file in list synchronously and reports how many succeeded. For example, 5
        // files with one failed delete show 4 of 5; list is emptied either way.
        int totalItems = list.size();
        int deletedCount = 0;

        // 创建临时文件列表副本，避免遍历时修改
        List<String> itemsToDelete = new ArrayList<>(list);

        for (String filePath : itemsToDelete) {
            File file = new File(filePath);
            if (file.exists()) {
                if (file.delete()) {
                    deletedCount++;
                }
            }
        }

        // 清空列表
        list.clear();

        // 更新RecyclerView
        adapter.notifyDataSetChanged();

        // 重置计数
        totalfile = 0;

        // 显示删除结果
        String result = String.format(getString(R.string.delete_all_result), deletedCount, totalItems);
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();

        Log.e("iMVR", "Deleted " + deletedCount + " of " + totalItems + " files");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the listener thread and dismisses any open delete dialog, so neither is left tied
        // to a destroyed activity.
        CloseSocket40004();
        // 关闭删除对话框
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
            mDeleteDialog = null;
        }
    }

    // 删除选中的单个图片
    private void deleteSelectedItem() {
        // Deletes only the earliest selected file; with nothing selected it returns without a
        // toast.
        if (checkList.isEmpty()) {
            return;
        }

        // 获取第一个选中的位置
        int position = Integer.parseInt(checkList.get(0));
        String filePath = adapter.getItemName(position);

        // 删除文件
        File file = new File(filePath);
        boolean deleted = false;
        if (file.exists()) {
            deleted = file.delete();
        }

        // The list entry and row are removed only when the file was deleted; a missing file counts
        // as a failure and leaves the grid unchanged.
        if (deleted) {
            // 从列表中移除
            list.remove(position);

            // 更新RecyclerView
            adapter.notifyItemRemoved(position);

            // 更新总文件数
            totalfile--;

            Log.e("iMVR", "File deleted: " + filePath);
            Toast.makeText(this, R.string.delete_success, Toast.LENGTH_SHORT).show();
        } else {
            Log.e("iMVR", "File delete failed: " + filePath);
            Toast.makeText(this, R.string.delete_failed, Toast.LENGTH_SHORT).show();
        }
    }

    // 隐藏所有复选框并清除选中状态
    private void hideAllCheckBoxes() {
        // Resets selection mode and marks every position 0 to totalfile - 1 unchecked; the action
        // buttons keep whatever visibility they had.
        isShowCheck = false;
        longpressstatus = false;

        adapter.setShowCheckBox(false);

        // 清空checkList
        checkList.clear();

        // 重置adapter的选中状态
        HashMap<Integer, Boolean> selectMap = new HashMap<>();
        for (int i = 0; i < totalfile; i++) {
            selectMap.put(i, false);
        }
        adapter.setMap(selectMap);

        // 刷新UI
        refreshUI();
        Log.e("iMVR", "All checkboxes hidden");
    }

    // 获取当前选中的位置
    private int getCurrentCheckedPosition() {
        // Returns the earliest selected position, or -1 when nothing is selected.
        if (!checkList.isEmpty()) {
            return Integer.parseInt(checkList.get(0));
        }
        return -1;
    }

    private void showAllCheckBoxes() {
        // Does nothing when the checkboxes are already shown, so a repeated remote command leaves
        // the current selection alone.
        if (!isShowCheck) {
            isShowCheck = true;
            longpressstatus = true;

            adapter.setShowCheckBox(true);

            // 刷新UI
            refreshUI();
        }
    }

    private void setSelection(int position) {
        // Out-of-range positions are ignored, which covers an empty list where totalfile is 0.
        if (position < 0 || position >= totalfile) {
            return;
        }

        // 清空checkList
        checkList.clear();

        // 重置adapter的选中状态
        HashMap<Integer, Boolean> selectMap = new HashMap<>();
        // Builds a map in which only the target position is true, and makes checkList hold just
        // that position.
        for (int i = 0; i < totalfile; i++) {
            selectMap.put(i, (i == position));
            if (i == position) {
                checkList.add(String.valueOf(i));
            }
        }

        adapter.setMap(selectMap);

        // 刷新UI
        refreshUI();

        // 滚动到指定位置
        GridLayoutManager layoutManager = (GridLayoutManager) mRcv.getLayoutManager();
        if (layoutManager != null) {
            // The cast holds because onCreate installs a GridLayoutManager.
            mRcv.smoothScrollToPosition(position);
        }

        Log.e("iMVR", "Scroll to selected position: " + position);
    }

    // 显示删除确认对话框
    private void showDeleteDialog() {
        // 如果已经有对话框显示，先关闭
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
        }
        // Single-item mode, so a following remote confirm deletes only the selected item.
        isDeleteAllMode = false;

        // 创建确认删除对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_delete)
                .setMessage(R.string.delete_selected_imageNew)
                .setCancelable(true) // 设置为可取消，这样可以通过外部方法关闭
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 对话框被取消时清理
                        mDeleteDialog = null;
                    }
                });

        mDeleteDialog = builder.create();
        mDeleteDialog.show();
    }

    /**
     * Scans the folder newest first and keeps jpg files when nType is 0, or avi files otherwise.
     * Names of 17 characters or fewer are skipped, so "a.jpg" never appears.
     */
    private List<String> getImagePathFromSD(int nType) {
        // 图片列表
        List<String> imagePathList = new ArrayList<>();

        // 扫描路径：优先使用传入的文件夹路径，否则使用默认的Download路径
        String FILE_PATH;
        if (g_folderPath != null && !g_folderPath.isEmpty()) {
            // 使用传入的文件夹路径
            FILE_PATH = g_folderPath + "/";
        } else {
            // 默认路径
            FILE_PATH = Environment.getExternalStorageDirectory().toString() + "/Download/SunlandsCope/";
        }

        // A missing or unreadable folder yields an empty array, so the loop runs zero times and
        // the grid is empty.
        File[] files = sortFilesByDate(new File(FILE_PATH));
        // 得到该路径文件夹下所有的文件
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (nType == 0) {
                if (checkIsImageFile(file.getPath())) {
                    if (file.getName().length() > 17) {
                        imagePathList.add(file.getPath());
                    }
                }
            } else {
                // 如果为视频文件则继续
                if (checkIsVideoFile(file.getPath())) {
                    // A video is kept only if it is over 102400 bytes and GetAVIPicture returns
                    // more than 0x7800 (30720) bytes into a buffer of 1536000 bytes allocated for
                    // each file.
                    if ((file.getName().length() > 17) && file.length() > (1024 * 100)) {
                        byte[] frameBuf = new byte[1024 * 1500];
                        int nLen = TcpSender.GetAVIPicture(file.getPath(), frameBuf);
                        if (nLen > 0x7800) {
                            imagePathList.add(file.getPath());
                        }
                    }
                }
            }
        }
        return imagePathList;
    }

    // 按修改时间排序
    public static File[] sortFilesByDate(File dir) {
        File[] fileList = dir.listFiles();
        if (fileList != null) {
            Arrays.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file1, File file2) {
                    // The comparator returns only the sign of the difference, so long values are
                    // never truncated to int. For example, times of 2000 and 1000 ms give diff
                    // 1000 and -1, putting the first file first.
                    long diff = file1.lastModified() - file2.lastModified();
                    if (diff > 0) {
                        return -1;
                    } else if (diff == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
        return fileList == null ? new File[0] : fileList;
    }

    /**
     * Compares the text after the last dot, lowercased, with "avi"; with no dot lastIndexOf gives
     * -1 and the whole name is compared. For example, "clip.AVI" matches.
     */
    private boolean checkIsVideoFile(String fName) {
        boolean isVideoFile = false;

        // 获取扩展名
        String FileEnd = fName.substring(fName.lastIndexOf(".") + 1,
                fName.length()).toLowerCase();

        if (FileEnd.equals("avi")) {
            isVideoFile = true;
        } else {
            isVideoFile = false;
        }
        return isVideoFile;
    }

    // 检查扩展名，得到图片格式的文件
    private boolean checkIsImageFile(String fName) {
        boolean isImageFile = false;

        // 获取扩展名
        String FileEnd = fName.substring(fName.lastIndexOf(".") + 1,
                fName.length()).toLowerCase();

        if (FileEnd.equals("jpg")) {
            isImageFile = true;
        } else {
            isImageFile = false;
        }
        return isImageFile;
    }

    // 获得扩展存储设备的根目录 getSDPath是获取SD卡路径+/Download，getExternalStorageDirectory是获取SD卡路径
    public String getSDPath() {
        // 判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        File sdDir = null; // 外部存储设备的根目录
        if (sdCardExist) { // 如果SD卡存在
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        return sdDir.toString() + "/Download";
    }

    @Override
    public void onBackPressed() {
        // The system back key stops the listener and goes to MainActivity, while the on-screen
        // back button goes to NewMainActivity.
        CloseSocket40004();
        Intent intent = new Intent();
        intent.setClass(PlayPicture.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /////////////////////////////////////////////////////////////////////
    // SaveConfig - 用于保存cassid文件名列表
    /////////////////////////////////////////////////////////////////////
    private String g_casefile = "aa.jpg";
    private int g_caseid = 0;
    private int g_caseidindex = 0;

    /////////////////////////////////////////////////////////
    private boolean SaveCaseID() {
        // commit stores the three values synchronously under the "casefile", "id" and "index"
        // keys.
        SharedPreferences settings = getSharedPreferences("caseid", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("casefile", g_casefile);
        editor.putInt("id", g_caseid);
        editor.putInt("index", g_caseidindex);
        editor.commit();
        return true;
    }

    // /////////////////////////////////////////////////////////////////////
    // SaveConfig - 用于语言输入参数
    // /////////////////////////////////////////////////////////////////////
    private int g_language = 1;//0 english
    /**
     * Fields mirrored to the "sthealthconf" preferences, which also hold the user and password
     * keys.
     */
    private String g_usr = "DemoUser";
    private String g_passrd = "0000";

    // /////////////////////////////////////////////////////////
    private boolean ReadLanguageConfig() {
        // Missing keys fall back to language 1 and the default strings shown.
        SharedPreferences settings = getSharedPreferences("sthealthconf", 0);
        g_language = settings.getInt("language", 1);
        g_usr = settings.getString("usr", "DemoUsr");
        g_passrd = settings.getString("pwd", "00000");
        return true;
    }

    // /////////////////////////////////////////////////////////
    private boolean SaveLanguageConfig() {
        // Writes all three values back together, so saving the language also rewrites the stored
        // user and password.
        SharedPreferences settings = getSharedPreferences("sthealthconf", 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("language", g_language);
        editor.putString("usr", g_usr);
        editor.putString("pwd", g_passrd);
        editor.commit();
        return true;
    }

    // /////////////////////////////////////////////////////////
    private void setLanguage(Context context) {
        Resources resources = getResources();
        ReadLanguageConfig();
        Log.e("iMVR", "g_language:" + g_language);//0:english,1:simplistic chinese,2:traditional chinese,
        // 3:Japanese,4:Russian
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        switch (g_language) {
            case 0:
                configuration.locale = Locale.ENGLISH;
                break;
            case 1:
                configuration.locale = Locale.SIMPLIFIED_CHINESE;//CHINESE簡體中文
                break;
            case 2:
                configuration.locale = Locale.TRADITIONAL_CHINESE;//繁體中文
                break;
            case 3:
                configuration.locale = Locale.JAPANESE;
                break;
            case 4:
                configuration.locale = new Locale("ru", "RU");
                break;
            default:
                configuration.locale = Locale.getDefault();
                break;
        }

        Log.e("iMVR", "configuration==" + configuration.locale);
        // The change affects only resources loaded after this call, which is why onCreate runs it
        // before setContentView.
        resources.updateConfiguration(configuration, dm);
    }

}
