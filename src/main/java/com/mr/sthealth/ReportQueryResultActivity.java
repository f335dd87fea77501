/*
 * Lists the PNG report images kept in one user's folder, newest first, and opens a tapped one in
 * ViewReportImageActivity. onCreate sets the window flags, applies the stored language before
 * inflating the layout, sets up the header labels and back button, and reads the user name and
 * profile number from the launching intent. Each onResume rebuilds the list. It resolves the
 * user's folder under the Download directory, turns each matching file name into a ReportRecord,
 * sorts and numbers the records, and gives the ListView a fresh adapter. The adapter's view button
 * passes the chosen file's path to the viewer.
 */
package com.mr.sthealth;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mr.tools.TintStateImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ReportQueryResultActivity extends AppCompatActivity {

    private static final String TAG = "ReportQueryResult";

    /**
     * Replaced with a new list on every load; the adapter built in refreshList wraps this same
     * list object.
     */
    private List<ReportRecord> reportRecordList;
    private ReportRecordAdapter adapter;
    private ListView listView;
    private TextView tvEmpty;
    private String intentUserName;
    private String intentProfileNumber;
    /**
     * Language index read from preferences, defaulting to 1. It also chooses the placeholder
     * result text in parseReportFileName and the view button drawable in the adapter.
     */
    private int g_language = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        TabletUiHelper.applyPhoneOrTabletOrientation(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before setContentView so the inflated layout and later getString calls use the
        // chosen locale.
        setLanguage(getApplicationContext());
        setContentView(R.layout.activity_report_query_result);
        applyHeaderLabels();

        TintStateImage btnLeft = (TintStateImage) findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.list_view);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEmpty.setText(getString(R.string.report_query_no_records));
        // The ListView shows this text whenever the adapter has no items, including when the
        // user's folder is missing.
        listView.setEmptyView(tvEmpty);

        Intent intent = getIntent();
        intentUserName = intent.getStringExtra("userName");
        intentProfileNumber = intent.getStringExtra("profileNumber");
        // Missing extras become empty strings, so folder resolution and path building never
        // concatenate "null".
        if (intentUserName == null) {
            intentUserName = "";
        }
        if (intentProfileNumber == null) {
            intentProfileNumber = "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up report files added or removed while another activity
        // was in front.
        loadReportRecords(intentUserName, intentProfileNumber);
    }

    /**
     * Reads key "language" from the private "sthealthconf" preferences; an absent key gives 1.
     */
    private void ReadLanguageConfig() {
        SharedPreferences pref = getSharedPreferences("sthealthconf", Context.MODE_PRIVATE);
        g_language = pref.getInt("language", 1);
    }

    private void setLanguage(Context context) {
        ReadLanguageConfig();
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Index 0 is English, 1 Simplified Chinese, 2 Traditional Chinese, 3 Japanese and 4
        // Russian; any other value falls back to the device default locale.
        switch (g_language) {
            case 0:
                configuration.locale = Locale.ENGLISH;
                break;
            case 1:
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                configuration.locale = Locale.TRADITIONAL_CHINESE;
                break;
            case 3:
                configuration.locale = Locale.JAPANESE;
                break;
            case 4:
                configuration.locale = new Locale("ru", "RU");
                break;
            default:
                configuration.locale = Locale.getDefault();
        }
        resources.updateConfiguration(configuration, dm);
    }

    private void applyHeaderLabels() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvSequenceHeader = (TextView) findViewById(R.id.tv_sequence_header);
        TextView tvCheckTimeHeader = (TextView) findViewById(R.id.tv_check_time_header);
        TextView tvCheckResultHeader = (TextView) findViewById(R.id.tv_check_result_header);
        TextView tvOperateHeader = (TextView) findViewById(R.id.tv_operate_header);
        if (tvTitle != null) {
            tvTitle.setText(getString(R.string.report_query_result_title));
        }
        if (tvSequenceHeader != null) {
            tvSequenceHeader.setText(getString(R.string.sequence_number));
        }
        if (tvCheckTimeHeader != null) {
            tvCheckTimeHeader.setText(getString(R.string.check_time));
        }
        if (tvCheckResultHeader != null) {
            tvCheckResultHeader.setText(getString(R.string.check_result));
        }
        if (tvOperateHeader != null) {
            tvOperateHeader.setText(getString(R.string.btn_operate));
        }
    }

    /**
     * When storage is not mounted, getSDPath returns "", so the path starts at "/SunlandsCope/"
     * instead of under the Download directory.
     */
    private void loadReportRecords(String userName, String profileNumber) {
        reportRecordList = new ArrayList<ReportRecord>();
        String userFolderName = resolveUserFolderName(userName, profileNumber);
        String usrFolderPath = getSDPath() + "/SunlandsCope/" + userFolderName;
        File usrFolder = new File(usrFolderPath);
        Log.e(TAG, "Loading report records from: " + usrFolderPath);

        if (usrFolder.exists() && usrFolder.isDirectory()) {
            File[] files = usrFolder.listFiles();
            if (files != null) {
                for (File f : files) {
                    // The extension match ignores case, so ".PNG" files are included; names that
                    // parseReportFileName rejects are dropped silently.
                    if (f.isFile() && f.getName().toLowerCase().endsWith(".png")) {
                        ReportRecord record = parseReportFileName(f.getName(), f.getAbsolutePath());
                        if (record != null) {
                            reportRecordList.add(record);
                        }
                    }
                }
            }

            // Sort by check time descending
            Collections.sort(reportRecordList, new Comparator<ReportRecord>() {
                @Override
                public int compare(ReportRecord o1, ReportRecord o2) {
                    // checkTime is a fixed-width "yyyy-MM-dd HH:mm" string, so comparing it as
                    // text orders all-digit timestamps by time; swapping the operands puts the
                    // newest first.
                    return o2.checkTime.compareTo(o1.checkTime);
                }
            });

            // Assign sequence numbers
            for (int i = 0; i < reportRecordList.size(); i++) {
                // Numbers start at 1 and are assigned after sorting, so 1 is always the newest
                // record.
                reportRecordList.get(i).sequenceNumber = i + 1;
            }

            Log.e(TAG, "Loaded " + reportRecordList.size() + " report records");
        } else {
            Log.e(TAG, "User folder does not exist: " + usrFolderPath);
        }

        // Also runs when the folder is missing, so the list is cleared to its empty view rather
        // than keeping stale rows.
        refreshList();
    }

    private void refreshList() {
        // A new adapter is built on each load instead of notifying the old one, because the list
        // field itself was replaced.
        adapter = new ReportRecordAdapter(this, reportRecordList);
        listView.setAdapter(adapter);
    }

    /**
     * Returns the external storage directory plus "/Download" when the state is MEDIA_MOUNTED,
     * otherwise "".
     */
    private String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        }
        return sdDir == null ? "" : sdDir.toString() + "/Download";
    }

    /**
     * Tries "<userName><profileNumber>" first. Otherwise it takes a folder named userName followed
     * by digits only. When several match, the most recently modified wins. It
     * falls back to the exact name even if that folder does not exist, so the caller logs it as
     * missing.
     */
    private String resolveUserFolderName(String userName, String profileNumber) {
        String safeUserName = userName == null ? "" : userName;
        String safeProfileNumber = profileNumber == null ? "" : profileNumber;
        String exactFolderName = safeUserName + safeProfileNumber;
        // The exact "<userName><profileNumber>" folder, for example "user07" for "user" and "07",
        // is preferred whenever it is a directory.
        File exactFolder = new File(getSDPath() + "/SunlandsCope/" + exactFolderName);
        if (exactFolder.exists() && exactFolder.isDirectory()) {
            return exactFolderName;
        }

        File copeRoot = new File(getSDPath() + "/SunlandsCope");
        if (!copeRoot.exists() || !copeRoot.isDirectory()) {
            return exactFolderName;
        }

        File[] directories = copeRoot.listFiles();
        if (directories == null) {
            return exactFolderName;
        }

        List<File> candidates = new ArrayList<File>();
        for (File directory : directories) {
            if (!directory.isDirectory()) {
                continue;
            }
            String name = directory.getName();
            // These two directory names are never taken as user folders.
            if ("images".equals(name) || "usr".equals(name)) {
                continue;
            }
            // With userName "user", "user12" and "user305" match, while "userb" and "user" alone
            // do not, because the suffix must be one or more digits. An empty userName yields no
            // candidates.
            if (safeUserName.length() > 0
                    && name.startsWith(safeUserName)
                    && name.substring(safeUserName.length()).matches("\\d+")) {
                candidates.add(directory);
            }
        }

        if (candidates.isEmpty()) {
            return exactFolderName;
        }

        if (candidates.size() == 1) {
            return candidates.get(0).getName();
        }

        Collections.sort(candidates, new Comparator<File>() {
            @Override
            public int compare(File left, File right) {
                // Sorts by last-modified time, newest first; Collections.sort is stable, so ties
                // keep the order listFiles returned.
                return Long.compare(right.lastModified(), left.lastModified());
            }
        });
        return candidates.get(0).getName();
    }

    private ReportRecord parseReportFileName(String fileName, String filePath) {
        try {
            // Every file reaching here ends in ".png", so a dot exists and the extension is
            // removed.
            String nameWithoutExt = fileName.substring(0, fileName.lastIndexOf('.'));
            String timestamp;
            String checkResult;
            int underscoreIndex = nameWithoutExt.indexOf('_');

            // Without an underscore, the whole name must be exactly 12 digits, for example
            // "123456789012".
            if (underscoreIndex < 0) {
                if (nameWithoutExt.length() != 12 || !nameWithoutExt.matches("\\d{12}")) {
                    return null;
                }
                timestamp = nameWithoutExt;
                // The placeholder is English only for language 0; every other language gets the
                // Chinese text.
                checkResult = (g_language != 0) ? "无结果" : "No Result";
            } else {
                // With an underscore, only the text before the first one is the timestamp, and
                // only its length is checked. "123456789012_Normal" gives the timestamp
                // "123456789012" and the result "Normal"; later underscores stay in the result.
                timestamp = nameWithoutExt.substring(0, underscoreIndex);
                if (timestamp.length() != 12) {
                    return null;
                }
                checkResult = nameWithoutExt.substring(underscoreIndex + 1);
                if (checkResult.isEmpty()) {
                    checkResult = (g_language != 0) ? "无结果" : "No Result";
                }
            }

            // Slices the 12 characters as 4-2-2-2-2, so "123456789012" becomes "1234-56-78 90:12".
            String checkTime = timestamp.substring(0, 4) + "-"
                    + timestamp.substring(4, 6) + "-"
                    + timestamp.substring(6, 8) + " "
                    + timestamp.substring(8, 10) + ":"
                    + timestamp.substring(10, 12);

            ReportRecord record = new ReportRecord();
            record.sequenceNumber = 0;
            record.checkTime = checkTime;
            record.checkResult = checkResult;
            record.filePath = filePath;
            return record;
        } catch (Exception e) {
            Log.e(TAG, "parseReportFileName: " + fileName, e);
            return null;
        }
    }

    /**
     * A plain holder for one list row. sequenceNumber stays 0 until loadReportRecords numbers the
     * sorted list.
     */
    private static class ReportRecord {
        int sequenceNumber;
        String checkTime;
        String checkResult;
        String filePath;
    }

    /**
     * Binds ReportRecords to rows in report_record_list_item, with a button that opens the
     * record's image.
     */
    private class ReportRecordAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<ReportRecord> records;

        ReportRecordAdapter(Context context, List<ReportRecord> records) {
            this.inflater = LayoutInflater.from(context);
            // A null list is replaced by an empty one, so getCount never fails.
            this.records = (records != null) ? records : new ArrayList<ReportRecord>();
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, since records carry no key of their own.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag, which avoids repeated
            // findViewById calls.
            if (view == null) {
                view = inflater.inflate(R.layout.report_record_list_item, null);
                holder = new ViewHolder();
                holder.tvSequence = (TextView) view.findViewById(R.id.tv_sequence);
                holder.tvCheckTime = (TextView) view.findViewById(R.id.tv_check_time);
                holder.tvCheckResult = (TextView) view.findViewById(R.id.tv_check_result);
                holder.btnView = (ImageButton) view.findViewById(R.id.btn_view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            ReportRecord record = records.get(position);
            holder.tvSequence.setText(String.valueOf(record.sequenceNumber));
            holder.tvCheckTime.setText(formatCheckTimeTwoLines(record.checkTime));
            holder.tvCheckResult.setText(record.checkResult);
            // Language 0 uses the n_viewe drawable; every other language uses n_view.
            holder.btnView.setImageResource(g_language == 0 ? R.drawable.n_viewe : R.drawable.n_view);
            // The listener is set on every bind, so a recycled row never opens the record it
            // showed before. It reads the record when clicked.
            holder.btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReportRecord rec = records.get(position);
                    Intent intent = new Intent();
                    intent.setClass(ReportQueryResultActivity.this, ViewReportImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("filename", rec.filePath);
                    // The viewer receives the absolute file path under "filename" and the origin
                    // tag under "fromPage".
                    bundle.putString("fromPage", "ReportQueryResult");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Splits "date time" at the first space onto two lines. The text comes back unchanged when
         * there is no space or the space is the first or last character.
         */
        private String formatCheckTimeTwoLines(String checkTime) {
            if (checkTime == null) {
                return "";
            }
            int separator = checkTime.indexOf(' ');
            if (separator <= 0 || separator >= checkTime.length() - 1) {
                return checkTime;
            }
            return checkTime.substring(0, separator) + "\n" + checkTime.substring(separator + 1);
        }

        private class ViewHolder {
            TextView tvSequence;
            TextView tvCheckTime;
            TextView tvCheckResult;
            ImageButton btnView;
        }
    }
}
