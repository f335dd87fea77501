/*
 * Shows the media of one folder as a two-column grid, with the files grouped under day headers by
 * last-modified time and filtered by a segmented control into pictures (.jpg/.bmp), videos (.avi)
 * or reports (.png). onCreate reads the saved language and the intent extras, then builds the
 * views. loadListByType then reads the folder newest first and fills list, fileTypeList, totalfile
 * and galleryRowsCache. refreshUI hands these to RecAdapter, and
 * applyImportModeFromCheckRecordAfterRefresh sets up the bottom bars. Normally a tap opens a
 * viewer or player, and a long press starts selection with select-all, delete, share and cancel.
 * When opened from the check-record page, the screen acts as a picture picker and returns the
 * checked paths as its result. Selection lives in the adapter as a map keyed by index into list,
 * so the map is rebuilt whenever list changes.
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
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.mr.tools.TcpSender;
import com.mr.tools.TintStateImage;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class UsrFoldInfo extends AppCompatActivity {

    /**
     * Display width in pixels, read in onCreate and passed to the RecAdapter constructor when the
     * adapter is first created.
     */
    private int screenWidth=0;
    private int screenHeight=0;
    /**
     * Number of entries in list for the current tab; it sizes every selection map, and a value of
     * zero makes onResume load the folder again.
     */
    private int totalfile=0;

    /**
     * These constants double as segmented-button positions, because onPositionChanged stores the
     * position straight into currentFilterType, so the tab order in the layout must be picture,
     * video, report.
     */
    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_REPORT = 2;

    private TintStateImage btn_left;
    private RecyclerView mRcv;
    private TextView tv_title;
    private View bottomNavReserve;
    /**
     * The tab being shown; a load only ever reads files of this one type.
     */
    private int currentFilterType = TYPE_PICTURE;
    /**
     * Absolute paths for the current tab, newest first; an index into this list is the key of the
     * adapter's selection map and of each item row in galleryRowsCache.
     */
    private List<String> list;
    /**
     * Runs in parallel with list; every entry equals currentFilterType, because one load reads
     * only one type.
     */
    private List<Integer> fileTypeList;
    private RecAdapter adapter;
    private SegmentedButtonGroup segmentedButtonGroup;

    private View bottom_bar;
    private ImageButton btn_select_all;
    private ImageButton btn_delete;
    private ImageButton btn_share;
    private ImageButton btn_cancel;

    /** 从「检查记录→导入」打开相册时，添加图片仅限本文件夹下的图片 Tab，最多 4 张 */
    private boolean importModeFromCheckRecord = false;
    private LinearLayout bottom_bar_import;
    private LinearLayout btn_import_check_record;
    private TextView tv_import_check_record;
    /** 打开相册前检查记录已选图（规范化路径，与相册内容比对） */
    private ArrayList<String> preSelectedPathsForCheckRecord = new ArrayList<>();

    /**
     * While true, item taps do not open files, so a tap in selection mode never starts a viewer.
     */
    private boolean longpressstatus = false;//长按标志位
    private boolean isShowCheck = false; //是否显示checkbox，长按后出现
    /**
     * Cleared on every mode change and filled with position strings by selectAll; delete and share
     * read the adapter's map instead.
     */
    private ArrayList<String> checkList = new ArrayList<>();//储存被选中的项
    /**
     * Directory whose direct children are listed; when it is null or empty, every tab shows an
     * empty grid.
     */
    private String g_folderPath = null;
    private String g_folderName = null;
    /**
     * Shown as the title in preference to the folder name when it is present and non-empty.
     */
    private String g_profileNumber = null;
    private String g_fromPage = null;
    /**
     * Set from preferences in setLanguage; 0 gives English for strings built in code, and any
     * other value gives Chinese.
     */
    private int g_language = 1;
    /** 与 {@link #list} 对齐的时间分组行，供相册网格 */
    private List<AlbumFolderRow> galleryRowsCache = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth=dm.widthPixels;
        screenHeight=dm.heightPixels;
        // The locale is applied before setContentView so that strings inflated from the layout
        // follow the saved language; g_language is also set here and read later by initViews for
        // titles and bottom-bar icons.
        setLanguage(getApplicationContext());

        // 获取传递的参数
        Intent intent = getIntent();
        if (intent != null) {
            g_folderPath = intent.getStringExtra("folderPath");
            g_folderName = intent.getStringExtra("folderName");
            g_profileNumber = intent.getStringExtra("profileNumber");
            g_fromPage = intent.getStringExtra("fromPage");
            // The constant goes on the left so a missing fromPage extra gives false rather than a
            // NullPointerException.
            importModeFromCheckRecord = "UserCheckRecord".equals(g_fromPage);
            ArrayList<String> prePaths = intent.getStringArrayListExtra("preSelectedImagePaths");
            // A missing extra becomes an empty list, so the canonical-path set built from it later
            // is empty and nothing is pre-checked.
            preSelectedPathsForCheckRecord = prePaths != null ? prePaths : new ArrayList<String>();
            Log.e("iMVR", "UsrFoldInfo - folderPath: " + g_folderPath + ", folderName: " + g_folderName
                    + ", profileNumber: " + g_profileNumber + ", fromPage: " + g_fromPage
                    + ", preSelected: " + preSelectedPathsForCheckRecord.size());
        }

        setContentView(R.layout.activity_usrfoldinfo);
        applyHideStatusBar();
        // Views are bound before the first load, because loadListByType ends in code that reads
        // bottom_bar and the other bars.
        initViews();


        // The first load creates the adapter inside refreshUI, so initListener must come after it
        // or it would dereference a null adapter.
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyHideStatusBar();
        // An empty list is read again, so the files show once all-files access has been granted
        // in the system settings after the first-run prompt.
        if (totalfile == 0) {
            loadListByType();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            applyHideStatusBar();
        }
    }

    /**
     * Called from onCreate, onResume and on focus gain, so the status bar is hidden again after
     * returning from dialogs or other screens.
     */
    private void applyHideStatusBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * 根据底部操作条可见性预留列表底部空间，避免最后一排 RecyclerView 被底部遮挡。
     */
    private void updateBottomInsetReserve() {
        if (bottomNavReserve == null) return;

        // The selection bar wins when both bars are visible; when neither is visible, the spacer
        // is removed entirely.
        boolean selectBarVisible = bottom_bar != null && bottom_bar.getVisibility() == View.VISIBLE;
        boolean importBarVisible = bottom_bar_import != null && bottom_bar_import.getVisibility() == View.VISIBLE;
        if (!selectBarVisible && !importBarVisible) {
            bottomNavReserve.setVisibility(View.GONE);
            return;
        }

        View referenceBar = selectBarVisible ? bottom_bar : bottom_bar_import;
        bottomNavReserve.setVisibility(View.VISIBLE);
        // The height is read in a posted task because a bar that has only just become visible has
        // not been laid out and would report 0.
        referenceBar.post(() -> {
            if (bottomNavReserve == null || referenceBar == null) return;
            int barHeight = referenceBar.getHeight();
            if (barHeight <= 0) {
                barHeight = getResources().getDimensionPixelSize(R.dimen.usrfoldinfo_bottom_nav_reserve_fallback);
            }
            int trim = getResources().getDimensionPixelSize(R.dimen.usrfoldinfo_bottom_nav_reserve_trim);
            // For example, a bar measured at 120 px with a trim of 20 px gives a 100 px spacer,
            // and a trim larger than the bar is clamped to 0.
            int trimmedHeight = Math.max(0, barHeight - trim);
            ViewGroup.LayoutParams lp = bottomNavReserve.getLayoutParams();
            // The layout params are only reassigned when the height changes, which avoids a
            // needless layout pass each time the bars are toggled.
            if (lp.height != trimmedHeight) {
                lp.height = trimmedHeight;
                bottomNavReserve.setLayoutParams(lp);
            }
        });
    }

    /** 与正文语言一致：英文 n_albumselecte 等，中文 n_albumselect 等 */
    private void applyAlbumBottomBarIcons() {
        if (btn_select_all == null || btn_delete == null || btn_share == null || btn_cancel == null) {
            return;
        }
        // g_language is 0 for English; the icons ending in "e" are the English set.
        boolean en = (g_language == 0);
        // Each pair picks the English image when g_language is 0 and the Chinese image otherwise.
        btn_select_all.setImageResource(en ? R.drawable.n_albumselecte : R.drawable.n_albumselect);
        btn_delete.setImageResource(en ? R.drawable.n_albumdeletee : R.drawable.n_albumdelete);
        btn_share.setImageResource(en ? R.drawable.n_albumsharee : R.drawable.n_albumshare);
        btn_cancel.setImageResource(en ? R.drawable.n_albumcancele : R.drawable.n_albumcancel);
    }

    private void initViews() {
        btn_left = findViewById(R.id.btn_left);
        tv_title = findViewById(R.id.tv_title);
        mRcv = findViewById(R.id.recycl_view);
        mRcv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        segmentedButtonGroup = (SegmentedButtonGroup)findViewById(R.id.btn_segment);
        bottom_bar = findViewById(R.id.bottom_bar);
        bottom_bar_import = findViewById(R.id.bottom_bar_import);
        bottomNavReserve = findViewById(R.id.bottom_nav_reserve);
        btn_import_check_record = findViewById(R.id.btn_import_check_record);
        tv_import_check_record = findViewById(R.id.tv_import_check_record);
        btn_select_all = findViewById(R.id.btn_select_all);
        btn_delete = findViewById(R.id.btn_delete);
        btn_share = findViewById(R.id.btn_share_bottom);
        btn_cancel = findViewById(R.id.btn_cancel);
        applyAlbumBottomBarIcons();

        // Two columns; the SpanSizeLookup set in refreshUI returns spans of 1 or 2 against this
        // count.
        final int spanCount = 2;
        if (tv_import_check_record != null) {
            // The English label is literal text; any other language takes the string resource.
            tv_import_check_record.setText(g_language == 0 ? "Import" : getString(R.string.btn_import));
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        
        // 当有奇数个项目时，最后一个占2列（只在加载数据后设置，这里先不设置）
        
        mRcv.setLayoutManager(gridLayoutManager);
        
        // 设置标题：优先显示档案号
        if(g_profileNumber != null && !g_profileNumber.isEmpty()){
            tv_title.setText(g_profileNumber);
        } else {
            tv_title.setText(g_folderName!=null?g_folderName:"");
        }
        
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        segmentedButtonGroup.setOnPositionChangedListener(new SegmentedButtonGroup.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(int position) {
                // Pressing the tab that is already active does not reload the folder.
                if (currentFilterType != position) {
                    currentFilterType = position;
                    loadListByType();
                }
            }
        });

        btn_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAll();
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedItems();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSelectedItems();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAllCheckBoxes();
            }
        });

        if (btn_import_check_record != null) {
            btn_import_check_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishImportFromCheckRecord();
                }
            });
        }
    }

    /** 检查记录相册：仅图片 Tab，至少选 1 张，结果写回调用方. */
    private void finishImportFromCheckRecord() {
        // Gathers the checked positions in list order, keeps only picture paths, and returns them
        // under "selectedImagePaths" with RESULT_OK. The upper bound of 4 is given to the adapter
        // in applyImportModeFromCheckRecordAfterRefresh; this method only turns down an empty
        // selection.
        if (!importModeFromCheckRecord || adapter == null || adapter.getMap() == null) {
            return;
        }
        if (currentFilterType != TYPE_PICTURE) {
            Toast.makeText(this,
                    g_language == 0 ? "Please switch to the Images tab to import photos." : "请切换到「图片」标签后再导入。",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<Integer, Boolean> map = adapter.getMap();
        ArrayList<String> out = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // A position missing from the map counts as unchecked, because
            // Boolean.TRUE.equals(null) is false.
            if (Boolean.TRUE.equals(map.get(i)) && checkIsImageFile(list.get(i))) {
                out.add(list.get(i));
            }
        }
        if (out.isEmpty()) {
            Toast.makeText(this,
                    g_language == 0 ? "Please select 1 to 4 images." : "请选择 1～4 张图片。",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent ret = new Intent();
        ret.putStringArrayListExtra("selectedImagePaths", out);
        setResult(RESULT_OK, ret);
        finish();
    }

    /** 从检查记录打开时：隐藏普通底栏，仅图片页显示导入底栏与勾选并按已选路径预勾选；需在列表加载后调用 */
    private void applyImportModeFromCheckRecordAfterRefresh() {
        // Runs after every load. Outside import mode it only resizes the bottom spacer. In import
        // mode, other tabs get no checkboxes and a limit of 0. The picture tab gets the import
        // bar, a limit of 4 and checks rebuilt from the pre-selected paths, so switching tabs and
        // back resets the checks to that pre-selected set.
        if (!importModeFromCheckRecord) {
            updateBottomInsetReserve();
            return;
        }
        // The normal selection bar is never shown in import mode; the long-press handlers also
        // return early there.
        bottom_bar.setVisibility(View.GONE);
        if (currentFilterType != TYPE_PICTURE) {
            if (bottom_bar_import != null) {
                bottom_bar_import.setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.setShowCheckBox(false);
                adapter.setMaxSelectableImport(0, "");
            }
            updateBottomInsetReserve();
            return;
        }
        if (bottom_bar_import != null) {
            bottom_bar_import.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            updateBottomInsetReserve();
            return;
        }
        adapter.setShowCheckBox(true);
        String hint = g_language == 0
                ? "You can select up to 4 photos" : "最多只能选择4张图片";
        adapter.setMaxSelectableImport(4, hint);
        HashMap<Integer, Boolean> map = new HashMap<>();
        // Both sides are compared as canonical paths. For example, a pre-selected
        // "/sdcard/a/../a/x.jpg" and a listed "/sdcard/a/x.jpg" resolve to the same key, so that
        // grid item starts checked.
        Set<String> preSelectedCanon = buildCanonicalPathSet(preSelectedPathsForCheckRecord);
        for (int i = 0; i < totalfile; i++) {
            String path = list.get(i);
            boolean on = path != null && preSelectedCanon.contains(canonicalPathKey(path));
            map.put(i, on);
        }
        adapter.setMap(map);
        updateBottomInsetReserve();
    }

    /**
     * Resolves "." and ".." segments and symbolic links through File.getCanonicalPath. An I/O
     * failure falls back to the raw path, and null or empty input gives "", which
     * buildCanonicalPathSet discards, so such entries never match.
     */
    private static String canonicalPathKey(String path) {
        try {
            if (path == null || path.isEmpty()) {
                return "";
            }
            File f = new File(path);
            return f.getCanonicalPath();
        } catch (IOException e) {
            return path;
        }
    }

    private static Set<String> buildCanonicalPathSet(List<String> paths) {
        Set<String> keys = new HashSet<>();
        if (paths == null) {
            return keys;
        }
        for (String p : paths) {
            String k = canonicalPathKey(p);
            if (!k.isEmpty()) {
                keys.add(k);
            }
        }
        return keys;
    }

    /**
     * 分享已勾选文件（Android 7+ 使用 {@link FileProvider}）。
     * 单选用 ACTION_SEND，多选用 ACTION_SEND_MULTIPLE；视频分享失败时显示大号 Toast。
     */
    private void shareSelectedItems() {
        // A missing file anywhere in the selection stops the whole share before any intent is
        // built. One file goes out with ACTION_SEND and its own MIME type. Several go with
        // ACTION_SEND_MULTIPLE and the broader type from getBroadMimeForSelection. Every failure
        // path shows the centered video toast on the video tab and a short toast elsewhere.
        if (adapter == null || adapter.getMap() == null) return;
        // Decides which failure message every error path below shows.
        boolean videoShare = (currentFilterType == TYPE_VIDEO);
        HashMap<Integer, Boolean> map = adapter.getMap();
        List<String> selected = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (Boolean.TRUE.equals(map.get(i))) {
                selected.add(list.get(i));
            }
        }
        if (selected.isEmpty()) {
            Toast.makeText(this, getString(R.string.toast_share_select_first), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            ArrayList<Uri> uris = new ArrayList<>();
            for (String path : selected) {
                File f = new File(path);
                if (!f.exists() || !f.isFile()) {
                    Log.e("iMVR", "UsrFoldInfo share: missing file " + path);
                    if (videoShare) {
                        showVideoShareFailedToast();
                    } else {
                        Toast.makeText(this, g_language == 0 ? "File not found." : "文件不存在。", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                uris.add(buildShareUri(f));
            }
            // The first file's type serves the single-file case directly and is the starting point
            // for the multi-file type.
            String mime = getMimeTypeForSharePath(selected.get(0));
            String broadMime = getBroadMimeForSelection(selected, mime);
            String chooserTitle = g_language == 0 ? "Share" : "分享";
            if (selected.size() == 1) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType(mime);
                share.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                // The read grant lets the receiving app open the content URIs that FileProvider
                // produced.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(share, chooserTitle);
                // The chooser is only started when something can handle it, so a device with no
                // share target shows the failure toast instead of throwing.
                if (chooser.resolveActivity(getPackageManager()) != null) {
                    startActivity(chooser);
                } else {
                    if (videoShare) {
                        showVideoShareFailedToast();
                    } else {
                        Toast.makeText(this, g_language == 0 ? "Share failed." : "分享失败。", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                share.setType(broadMime);
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Intent chooser = Intent.createChooser(share, chooserTitle);
                if (chooser.resolveActivity(getPackageManager()) != null) {
                    startActivity(chooser);
                } else {
                    if (videoShare) {
                        showVideoShareFailedToast();
                    } else {
                        Toast.makeText(this, g_language == 0 ? "Share failed." : "分享失败。", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (ActivityNotFoundException e) {
            Log.e("iMVR", "UsrFoldInfo share ActivityNotFoundException", e);
            if (videoShare) {
                showVideoShareFailedToast();
            } else {
                Toast.makeText(this, g_language == 0 ? "Share failed." : "分享失败。", Toast.LENGTH_SHORT).show();
            }
        } catch (IllegalArgumentException e) {
            Log.e("iMVR", "UsrFoldInfo share IllegalArgumentException", e);
            if (videoShare) {
                showVideoShareFailedToast();
            } else {
                Toast.makeText(this, g_language == 0 ? "Share failed." : "分享失败。", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("iMVR", "UsrFoldInfo share", e);
            if (videoShare) {
                showVideoShareFailedToast();
            } else {
                Toast.makeText(this, g_language == 0 ? "Share failed." : "分享失败。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private Uri buildShareUri(File f) {
        if (Build.VERSION.SDK_INT > 23) {
            return FileProvider.getUriForFile(getApplication(),
                    "com.mr.sthealth.fileprovider", f);
        }
        return Uri.fromFile(f);
    }

    private String getMimeTypeForSharePath(String path) {
        if (checkIsImageFile(path)) {
            String ext = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
            if ("jpg".equals(ext)) {
                return "image/jpeg";
            }
            if ("bmp".equals(ext)) {
                return "image/bmp";
            }
            return "image/*";
        }
        if (checkIsReportFile(path)) {
            return "image/png";
        }
        if (checkIsVideoFile(path)) {
            return "video/*";
        }
        return "*/*";
    }

    /**
     * 多选时按当前类型确定分享 MIME；图片类型不一致时退为 image/*。
     */
    private String getBroadMimeForSelection(List<String> paths, String firstMime) {
        if (paths.size() <= 1) {
            return firstMime;
        }
        if (currentFilterType == TYPE_PICTURE) {
            for (String p : paths) {
                if (!getMimeTypeForSharePath(p).equals(firstMime)) {
                    return "image/*";
                }
            }
        }
        if (currentFilterType == TYPE_VIDEO) {
            return "video/*";
        }
        if (currentFilterType == TYPE_REPORT) {
            return "image/png";
        }
        return firstMime;
    }

    /** 视频分享失败提示：居中的长 Toast */
    private void showVideoShareFailedToast() {
        // The application context is used with a long duration and centered gravity, so the
        // message stays readable after the chooser or the activity goes away.
        Toast t = Toast.makeText(getApplicationContext(),
                getString(R.string.toast_video_share_failed_bilingual), Toast.LENGTH_LONG);
        t.setGravity(Gravity.CENTER, 0, 0);
        t.show();
    }

    private void initData() {
        loadListByType();
    }

    /**
     * Without file access, the state is still reset to empty and refreshUI still runs. This means
     * the adapter exists on first launch even when permission is missing, which initListener
     * relies on.
     */
    private void loadListByType() {
        if (!ensureFileAccessPermissionOnce()) {
            list = new ArrayList<>();
            fileTypeList = new ArrayList<>();
            totalfile = 0;
            galleryRowsCache = new ArrayList<>();
            refreshUI();
            applyImportModeFromCheckRecordAfterRefresh();
            return;
        }

        list = getFilesByType(currentFilterType);
        fileTypeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            fileTypeList.add(currentFilterType);
        }
        totalfile = list.size();
        // The rows are built from the same list, so the index stored in each item row matches the
        // position in list and in the selection map.
        galleryRowsCache = buildGalleryRows(list);
        Log.e("iMVR", "UsrFoldInfo - Loaded " + totalfile + " files (type=" + currentFilterType + ") from: " + g_folderPath);
        // On the first load the adapter is still null, and refreshUI creates it with this data.
        if (adapter != null) {
            adapter.setListAndTypes(list, fileTypeList, galleryRowsCache);
        }
        refreshUI();
        applyImportModeFromCheckRecordAfterRefresh();
    }

    /**
     * 手机相册风格：同一日历日的媒体归为一组，组头为日期（中文：yyyy年M月d日；英文：MMM d, yyyy）。
     */
    private List<AlbumFolderRow> buildGalleryRows(List<String> paths) {
        // Relies on list being sorted newest first, so each calendar day forms one contiguous run
        // and gets one header. For example, two files from one day followed by one from the day
        // before give header, item 0, item 1, header, item 2. Days are taken in the default time
        // zone of Calendar.getInstance.
        List<AlbumFolderRow> rows = new ArrayList<>();
        if (paths == null || paths.isEmpty()) {
            return rows;
        }
        Calendar cal = Calendar.getInstance();
        String prevSection = null;
        for (int i = 0; i < paths.size(); i++) {
            File f = new File(paths.get(i));
            long lm = f.lastModified();
            cal.setTimeInMillis(lm);
            // Calendar.MONTH counts from 0, hence the +1; the key only has to differ between days,
            // not sort.
            String sectionKey = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1)
                    + "-" + cal.get(Calendar.DAY_OF_MONTH);
            if (!sectionKey.equals(prevSection)) {
                rows.add(AlbumFolderRow.header(formatDayLabel(cal)));
                prevSection = sectionKey;
            }
            rows.add(AlbumFolderRow.item(paths.get(i), i));
        }
        return rows;
    }

    /**
     * English uses an abbreviated month name, an unpadded day and a four-digit year. Chinese
     * builds the label from the numeric fields, with the month made 1-based.
     */
    private String formatDayLabel(Calendar cal) {
        if (g_language == 0) {
            SimpleDateFormat fmt = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
            return fmt.format(cal.getTime());
        }
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DAY_OF_MONTH);
        return y + "年" + m + "月" + d + "日";
    }

    /**
     * 非 Android 11+：返回 true。
     * Android 11+：未授予 MANAGE_EXTERNAL_STORAGE 时返回 false，仅首次弹窗提示用户去系统设置授权。
     */
    private boolean ensureFileAccessPermissionOnce() {
        // API level 30 and above need the all-files-access grant to list the folder; below that,
        // this check passes.
        if (Build.VERSION.SDK_INT < 30) {
            return true;
        }
        if (Environment.isExternalStorageManager()) {
            return true;
        }

        // The flag is written before the dialog is shown, so the prompt appears at most once per
        // app install. Later calls return false silently, and the grid stays empty until the grant
        // is given and onResume reloads.
        SharedPreferences sp = getSharedPreferences("SD", MODE_PRIVATE);
        boolean hasShownPrompt = sp.getBoolean("hasShownManageAllFilesPermissionPrompt", false);
        if (!hasShownPrompt) {
            sp.edit().putBoolean("hasShownManageAllFilesPermissionPrompt", true).apply();
            showManageAllFilesPermissionDialog();
        }
        return false;
    }

    private void showManageAllFilesPermissionDialog() {
        String title = (g_language == 0) ? "Permission required" : "需要文件权限";
        String message = (g_language == 0)
                ? "File access permission is not allowed. Please enable “All files access” in system settings so the app can load images/videos/reports."
                : "文件权限未允许。请到系统设置中开启“所有文件访问”，以便程序正常读取图片/视频/报告。";
        // Because the dialog is not cancelable, only its two buttons can dismiss it; Cancel simply
        // closes it.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton((g_language == 0) ? "Go to Settings" : "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAllFilesAccessSettings();
                    }
                })
                .setNegativeButton((g_language == 0) ? "Cancel" : "取消", null)
                .show();
    }

    /**
     * Tries the app's own all-files-access page first. If that intent cannot be started, it falls
     * back to the general list of apps, and if that also fails it shows a toast.
     */
    private void openAllFilesAccessSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception ignored) {
            try {
                startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
            } catch (Exception ignored2) {
                Toast.makeText(this, (g_language == 0) ? "Unable to open settings" : "无法打开设置", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * A new lookup is installed on every call and captures totalfile at that moment. In gallery
     * mode the adapter decides each span. Otherwise an odd count lets the last cell span both
     * columns: with 5 files, position 4 takes 2 spans, giving rows of 2, 2 and 1.
     */
    private void refreshUI() {
        // 配置SpanSizeLookup：当有奇数个项目时，最后一个占2列
        if (mRcv.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) mRcv.getLayoutManager();
            final int total = totalfile;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter != null && adapter.isGalleryMode()) {
                        return adapter.getSpanSizeForGalleryPosition(position);
                    }
                    if (total > 0 && total % 2 == 1 && position == total - 1) {
                        Log.e("iMVR", "UsrFoldInfo - Last item (odd), spanSize = 2, position: " + position + ", total: " + total);
                        return 2;
                    }
                    return 1;
                }
            });
            Log.e("iMVR", "UsrFoldInfo - spanSizeLookup set, totalfile: " + totalfile);
        }
        
        // The adapter is created only once, with screenWidth; later calls swap its data and notify
        // a full rebind.
        if (adapter == null) {
            adapter = new RecAdapter(this, list, screenWidth, 0);
            if (fileTypeList != null) {
                adapter.setListAndTypes(list, fileTypeList, galleryRowsCache);
            }
            mRcv.setAdapter(adapter);
        } else {
            if (fileTypeList != null) {
                adapter.setListAndTypes(list, fileTypeList, galleryRowsCache);
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    private void initListener() {
        // The adapter has to exist here, which the first loadListByType guarantees.
        adapter.setOnItemClickListener(new RecAdapter.onItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (longpressstatus) return;
                // In import mode, taps on the picture tab never open the viewer.
                if (importModeFromCheckRecord && currentFilterType == TYPE_PICTURE) {
                    return;
                }
                // 安全检查：确保position在有效范围内
                if (position < list.size()) {
                    String filePath = list.get(position);
                    Log.e("iMVR", "UsrFoldInfo - Clicked file: " + filePath);
                    // Reports and pictures both go to HandleJPGBrowse, which checks the type again
                    // to choose the viewer screen.
                    if (checkIsReportFile(filePath)) {
                        // 报告文件：使用 ViewReportImageActivity 打开，只能查看和拖动
                        HandleJPGBrowse(position);
                    } else if (checkIsImageFile(filePath)) {
                        // 图片文件：使用 ZoomActivity 打开
                        HandleJPGBrowse(position);
                    } else if (checkIsVideoFile(filePath)) {
                        // 视频文件：打开视频播放
                        HandleVideoPlay(filePath);
                    }
                }
            }

            @Override
            public boolean onLongClick(View view, int position) {
                // Returning false leaves the long press unconsumed, so import mode never enters
                // the normal selection mode.
                if (importModeFromCheckRecord) {
                    return false;
                }
                showAllCheckBoxes();
                return true;
            }
        });
    }

    /**
     * Only takes effect once per selection session. It gives every current position an unchecked
     * entry, shows the selection bar and rebinds the grid so the checkboxes appear.
     */
    private void showAllCheckBoxes() {
        if (importModeFromCheckRecord) {
            return;
        }
        if (!isShowCheck) {
            isShowCheck = true;
            longpressstatus = true;
            adapter.setShowCheckBox(true);
            HashMap<Integer, Boolean> map = new HashMap<>();
            for (int i = 0; i < totalfile; i++) {
                map.put(i, false);
            }
            adapter.setMap(map);
            checkList.clear();
            bottom_bar.setVisibility(View.VISIBLE);
            refreshUI();
            updateBottomInsetReserve();
        }
    }

    /**
     * Leaves selection mode with a fresh all-false map sized to the current totalfile, which
     * deleteSelectedItems relies on after it reloads.
     */
    private void hideAllCheckBoxes() {
        if (importModeFromCheckRecord) {
            return;
        }
        isShowCheck = false;
        longpressstatus = false;
        adapter.setShowCheckBox(false);
        checkList.clear();
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (int i = 0; i < totalfile; i++) {
            map.put(i, false);
        }
        adapter.setMap(map);
        bottom_bar.setVisibility(View.GONE);
        refreshUI();
        updateBottomInsetReserve();
    }

    /**
     * Always checks everything rather than toggling, so pressing it twice leaves all items
     * checked.
     */
    private void selectAll() {
        if (adapter == null || totalfile <= 0) return;
        checkList.clear();
        HashMap<Integer, Boolean> map = new HashMap<>();
        for (int i = 0; i < totalfile; i++) {
            map.put(i, true);
            checkList.add(String.valueOf(i));
        }
        adapter.setMap(map);
    }

    /**
     * Collects the checked positions from the adapter map and deletes those files at once on the
     * calling thread. It then re-reads the current tab and leaves selection mode.
     */
    private void deleteSelectedItems() {
        if (adapter == null || adapter.getMap() == null) return;
        
        List<File> deleteList = new ArrayList<>();
        HashMap<Integer, Boolean> map = adapter.getMap();
        
        for (int i = 0; i < list.size(); i++) {
            if (Boolean.TRUE.equals(map.get(i))) {
                deleteList.add(new File(list.get(i)));
            }
        }
        
        if (deleteList.isEmpty()) return;
        
        // Results are only logged, so a file that could not be deleted shows up again after the
        // reload below.
        deleteFilesTask(deleteList);
        
        // 重新加载当前类型的列表
        list = getFilesByType(currentFilterType);
        fileTypeList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            fileTypeList.add(currentFilterType);
        }
        totalfile = list.size();
        // 重新构建时间分组列表
        galleryRowsCache = buildGalleryRows(list);
        adapter.setListAndTypes(list, fileTypeList, galleryRowsCache);
        checkList.clear();
        // Must run after the reload, so that the new unchecked map covers the new totalfile rather
        // than the old one.
        hideAllCheckBoxes();
    }

    private void deleteFilesTask(List<File> files) {
        for (File f : files) {
            if (f != null && f.exists()) {
                boolean result = f.delete();
                Log.e("iMVR", "UsrFoldInfo delete: " + f.getPath() + " " + result);
            }
        }
    }
    
    /**
     * Both viewers receive the path under "filename" and this screen's name under "fromPage".
     */
    private void HandleJPGBrowse(int index) {
        // 安全检查：确保index在有效范围内
        if (index >= list.size()) {
            Log.e("iMVR", "UsrFoldInfo - Invalid position: " + index);
            return;
        }
        String filePath = list.get(index);
        // 判断是报告文件还是图片文件，必须使用不同的页面打开：
        // 1. 报告文件(.png): ViewReportImageActivity
        // 2. 图片文件(.jpg/.bmp): ZoomActivity
        if (checkIsReportFile(filePath)) {
            Log.e("iMVR", "UsrFoldInfo - ViewReportImageActivity, index: " + index);
            Intent i = new Intent();
            i.setClass(UsrFoldInfo.this, ViewReportImageActivity.class); // 报告使用 ViewReportImageActivity
            Bundle bundle = new Bundle();
            bundle.putString("filename", filePath);
            bundle.putString("fromPage", "UsrFoldInfo");
            i.putExtras(bundle);
            startActivity(i);
        } else {
            Log.e("iMVR", "UsrFoldInfo - ZoomActivity, index: " + index);
            Intent i = new Intent();
            i.setClass(UsrFoldInfo.this, ZoomActivity.class); // 图片使用 ZoomActivity
            Bundle bundle = new Bundle();
            bundle.putString("filename", filePath);
            bundle.putString("fromPage", "UsrFoldInfo");
            bundle.putBoolean("isReport", false);
            i.putExtras(bundle);
            startActivity(i);
        }
    }
    
    private void HandleVideoPlay(String path) {
        Log.e("iMVR", "UsrFoldInfo - Start Play AVI: " + path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // The MIME type is fixed to AVI, because the video tab only lists .avi files.
        String type = "video/x-msvideo";
        File file = new File(path);
        // Same rule as buildShareUri: API 24 and above need a FileProvider content URI.
        if (Build.VERSION.SDK_INT > 23) {
            uri = FileProvider.getUriForFile(getApplication(), "com.mr.sthealth.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // The player is launched in a new task, and the read grant lets it open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Toast toast = Toast.makeText(getApplicationContext(),
                    g_language == 0 ? "Please install 'VLC' Player" : "请安装'VLC'播放器",
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
    
    /**
     * 根据类型获取文件列表
     */
    private List<String> getFilesByType(int type) {
        // Lists only the direct children of g_folderPath, newest first, and keeps those matching
        // the tab's extension. A video is also kept only when it is larger than 102400 bytes and
        // the value returned by TcpSender.GetAVIPicture into a fresh buffer is above 30 * 1024. A
        // missing folder gives an empty list.
        List<String> res = new ArrayList<>();
        
        if (g_folderPath == null || g_folderPath.isEmpty()) {
            Log.e("iMVR", "UsrFoldInfo - folderPath is null or empty");
            return res;
        }
        
        File folder = new File(g_folderPath);
        if (!folder.exists() || !folder.isDirectory()) {
            Log.e("iMVR", "UsrFoldInfo - Directory not exists: " + g_folderPath);
            return res;
        }
        
        File[] files = sortFilesByDate(folder);
        
        for (File f : files) {
            String name = f.getPath();
            
            if (type == TYPE_PICTURE && checkIsImageFile(name)) {
                // 图片：.jpg 和 .bmp 文件
                res.add(name);
            } else if (type == TYPE_VIDEO && checkIsVideoFile(name)) {
                // 视频：.avi 文件
                if (f.length() > 100 * 1024) {
                    // A new buffer is allocated for each candidate video during a load.
                    byte[] bImg = new byte[1536000];
                    int ilen = TcpSender.GetAVIPicture(name, bImg);
                    if (ilen > (30 * 1024)) {
                        res.add(name);
                    }
                }
            } else if (type == TYPE_REPORT && checkIsReportFile(name)) {
                // 报告：.png 文件
                res.add(name);
            }
        }
        
        return res;
    }
    
    /**
     * 判断是否为报告文件（.png）
     */
    private boolean checkIsReportFile(String name) {
        // Null names and names without a dot are rejected before the substring; the comparison
        // ignores case, so ".PNG" also counts.
        if (name == null || !name.contains(".")) return false;
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        return extension.equals("png");
    }
    
    /**
     * 按文件修改日期倒序排序
     */
    public static File[] sortFilesByDate(File folder) {
        // listFiles returns null when the path is not a readable directory, and that case becomes
        // an empty array. Files are ordered by last-modified time, newest first. Ties are broken
        // by name in descending order, so "b.jpg" comes before "a.jpg" when both share a
        // timestamp.
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    int ret = Long.compare(f2.lastModified(), f1.lastModified());
                    if (ret == 0) {
                        ret = f2.getName().compareTo(f1.getName());
                    }
                    return ret;
                }
            });
        }
        return files != null ? files : new File[0];
    }
    
    /**
     * 判断是否为图片文件（.jpg 或 .bmp）
     */
    private boolean checkIsImageFile(String name) {
        // The extension is lower-cased, so ".JPG" and ".BMP" also count as pictures.
        String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return extension.equals("jpg") || extension.equals("bmp");
    }
    
    /**
     * 判断是否为视频文件（.avi）
     */
    private boolean checkIsVideoFile(String name) {
        String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return extension.equals("avi");
    }

    /**
     * Defaults to 1 when no language has been saved; the return value is always true.
     */
    private boolean ReadLanguageConfig(){
        SharedPreferences sp = getSharedPreferences("sthealthconf", MODE_PRIVATE );
        g_language = sp.getInt("language", 1);
        return true;
    }

    private void setLanguage(Context context){
        Resources resources = getResources();

        ReadLanguageConfig();

        Configuration config = resources.getConfiguration();

        DisplayMetrics dm = resources.getDisplayMetrics();

        // g_language is 0 for English and 1, the default, for Simplified Chinese; values 2 to 4
        // select other locales and anything else keeps the device locale. Text built in code only
        // tests for 0.
        switch (g_language){
            case 0:
                config.locale = Locale.ENGLISH;
                break;

            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;

            case 2:
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;

            case 3:
                config.locale = Locale.JAPANESE;
                break;

            case 4:
                config.locale = new Locale("ru","RU");
                break;

            default:
                config.locale = Locale.getDefault();
                break;
        }

        // Updating the resources here, before setContentView, is what makes the inflated layout
        // and getString calls follow the chosen locale.
        resources.updateConfiguration(config, dm);
    }
}
