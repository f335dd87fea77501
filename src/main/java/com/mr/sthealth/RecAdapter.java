/*
 * Backs a RecyclerView grid of picture, video and file thumbnails whose paths sit in list, with
 * optional checkboxes for selection. In flat mode each adapter position is a file index; in
 * gallery mode galleryRows maps positions to date header rows and file rows, each file row holding
 * its index into list. onBindViewHolder sizes the cell, restores the checkbox from map, loads the
 * thumbnail through Glide or a TcpSender video frame, and reports clicks by file index. Selection
 * lives in both map and mCheckStates, and removeImage shifts both.
 */
package com.mr.sthealth;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mr.tools.FileHelper;
import com.mr.tools.ImageUtils;
import com.mr.tools.TcpSender;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Upper bound on checked files, enforced in the checkbox listener; 0 or below means no limit.
     */
    private int maxSelectableImport = 0;
    /** 超出可选上限时用 {@link android.widget.Toast} 显示的提示，为空则不提示 */
    private String maxSelectableImportToast = "";
    // 使用 SparseBooleanArray 来存储复选框状态
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private com.mr.sthealth.RecAdapter.onItemClickListener onItemClickListener;
    /**
     * When false, every bind hides the checkbox and clears mCheckStates.
     */
    private boolean showCheckBox;
    private int filetype = 0;
    /**
     * Pixel width that all cell sizes in onBindViewHolder are derived from.
     */
    private int screenWidth;
    private Uri uri;
    /**
     * Scratch value reassigned on every bind with the layout params of the cell being bound.
     */
    private GridLayoutManager.LayoutParams params;
    private List<String> list = new ArrayList<>();
    /** 与 {@link #list} 等长；{@code 0}=图片 1=视频，为 null 时沿用 {@link #filetype} 旧逻辑 */
    private List<Integer> itemTypes = null;
    /** 非空时与日期标题行一并展示 */
    private List<AlbumFolderRow> galleryRows = null;

    /** 设置最多可选个数（0 表示不限）及超出时的提示文字 */
    public void setMaxSelectableImport(int maxSelect, @Nullable String tooMuchHint) {
        this.maxSelectableImport = maxSelect;
        this.maxSelectableImportToast = tooMuchHint != null ? tooMuchHint : "";
    }

    /**
     * Selection by file index. Every bind takes the checkbox state from it, and the limit check
     * counts its true values. setMap can replace it or set it to null, which the bind and listener
     * code check for.
     */
    public HashMap<Integer, Boolean> map;

    /**
     * The constructor fills map from the initial list, so its keys run from 0 to size-1, and
     * TcpSender.Load runs before any bind can call TcpSender.GetAVIPicture.
     */
    public RecAdapter(Context context, List<String> list, int screenWidth, int filetype) {
        this.context = context;
        this.list = list;
        this.screenWidth = screenWidth;
        this.filetype = filetype;
        this.map = new HashMap<>();
        TcpSender.Load();
        init();
    }

    private void init() {
        // A null or empty list leaves map empty.
        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                map.put(i, false);
            }
        }
    }

    /** 替换文件列表 */
    public void setListAndTypes(List<String> paths, List<Integer> types) {
        setListAndTypes(paths, types, null);
    }

    /** 替换列表；{@code galleryRows} 非空时切入按日期分组展示模式 */
    public void setListAndTypes(List<String> paths, List<Integer> types, List<AlbumFolderRow> rows) {
        // Paths are copied, and types are kept only when they pair one to one with the paths; a
        // size mismatch falls back to the filetype rules. rows are stored as given.
        list = paths != null ? new ArrayList<>(paths) : new ArrayList<>();
        itemTypes = types != null && types.size() == list.size() ? new ArrayList<>(types) : null;
        galleryRows = rows;
        // Selection resets: every file index becomes unchecked in both map and mCheckStates before
        // the full refresh.
        if (map != null) {
            map.clear();
            for (int i = 0; i < list.size(); i++) {
                map.put(i, false);
            }
        }
        mCheckStates.clear();
        notifyDataSetChanged();
    }

    /** @return 是否处于按日期分组展示 */
    public boolean isGalleryMode() {
        // An empty rows list counts as flat mode, so passing empty rows acts like passing null.
        return galleryRows != null && !galleryRows.isEmpty();
    }

    static class AlbumDateHeaderHolder extends RecyclerView.ViewHolder {
        final TextView tv;

        AlbumDateHeaderHolder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_album_date_header);
        }
    }

    /**
     * Intended for a GridLayoutManager span lookup: a date header takes 2 spans, while file rows
     * and any position outside galleryRows take 1.
     */
    public int getSpanSizeForGalleryPosition(int position) {
        if (galleryRows == null || position < 0 || position >= galleryRows.size()) return 1;
        AlbumFolderRow row = galleryRows.get(position);
        return row.type == AlbumFolderRow.TYPE_HEADER ? 2 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only TYPE_HEADER gets the header layout; every other view type, including all of flat
        // mode, uses the picture cell.
        if (viewType == AlbumFolderRow.TYPE_HEADER) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_album_date_header, parent, false);
            return new AlbumDateHeaderHolder(v);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_pic, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public int getItemViewType(int position) {
        // Flat mode has only file cells; in gallery mode the row's own type decides which holder
        // onCreateViewHolder builds.
        if (!isGalleryMode()) {
            return AlbumFolderRow.TYPE_ITEM;
        }
        AlbumFolderRow r = galleryRows.get(position);
        return r.type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderGeneric, int position) {
        if (holderGeneric instanceof AlbumDateHeaderHolder) {
            ((AlbumDateHeaderHolder) holderGeneric).tv.setText(galleryRows.get(position).dateLabel);
            return;
        }

        // Header holders returned above, so this holder is always a file cell.
        MyViewHolder holder = (MyViewHolder) holderGeneric;

        // In gallery mode positions count header rows too, so the file index comes from the row;
        // the tag, selection and path below all use fileIndex, not position.
        final int fileIndex = isGalleryMode() ? galleryRows.get(position).fileIndex : position;
        // The checked-change listener from the previous bind is removed, so the setChecked calls
        // below only show the stored state and write nothing back; a new one is set further down.
        holder.mCbItem.setTag(fileIndex);
        holder.mCbItem.setOnCheckedChangeListener(null);
        params = (GridLayoutManager.LayoutParams) holder.mRlItem.getLayoutParams();
        // Span stays 1 unless the cell is attached to a RecyclerView whose GridLayoutManager has a
        // span lookup.
        int span = 1;
        if (holder.itemView.getParent() instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) holder.itemView.getParent();
            if (rv.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager glm = (GridLayoutManager) rv.getLayoutManager();
                if (glm.getSpanSizeLookup() != null) {
                    span = glm.getSpanSizeLookup().getSpanSize(position);
                }
            }
        }
        if (isGalleryMode()) {
            // Gallery cells take half of the width less 8 px at a 9:13 height, e.g. screenWidth
            // 1080 gives 536 by 371; Math.max keeps the width at least 1 on very narrow screens.
            int cell = Math.max(1, (screenWidth - 8) / 2);
            params.width = cell;
            params.height = cell * 9 / 13;
            params.leftMargin = 0;
            params.topMargin = 0;
            params.rightMargin = 0;
            params.bottomMargin = 0;
        } else {
            // 每个item宽度为屏幕宽度的四分之一
            params.width = screenWidth / 4;
            // Height keeps the 9:13 ratio with integer division, e.g. screenWidth 1080 gives 270
            // by 186.
            params.height = params.width * 9 / 13;
            if (span == 2) {
                // 占两列时向右偏移四分之一屏幕宽度
                params.leftMargin = screenWidth / 4;
                params.topMargin = 0;
                params.rightMargin = 0;
                params.bottomMargin = 0;
            } else {
                params.leftMargin = 0;
                params.topMargin = 0;
                params.rightMargin = 0;
                params.bottomMargin = 0;
            }
        }

        holder.mRlItem.setLayoutParams(params);

        // 根据 mCheckStates 更新 CheckBox 状态
        if (showCheckBox) {
            holder.mCbItem.setVisibility(View.VISIBLE);
            // 设置 CheckBox 的选中状态
            holder.mCbItem.setChecked(mCheckStates.get(fileIndex, false));
        } else {
            holder.mCbItem.setVisibility(View.GONE);
            holder.mCbItem.setChecked(false);
            // 清空选中状态
            mCheckStates.clear();
        }

        // 以 map 中的选中状态为准
        if (map != null) {
            // This runs after the mCheckStates branch, so map decides whenever it is set, and a
            // null map leaves every box unchecked even while checkboxes show.
            holder.mCbItem.setChecked(Boolean.TRUE.equals(map.get(fileIndex)));
        }else {
            holder.mCbItem.setChecked(false);
        }

        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box fires the checked-change listener set below, which may undo the
                // check; the item callback is called either way with the file index.
                if (showCheckBox) {
                    holder.mCbItem.setChecked(!holder.mCbItem.isChecked());
                }
                onItemClickListener.onClick(view, fileIndex);
            }
        });

        holder.mRlItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return onItemClickListener.onLongClick(view, fileIndex);
            }
        });

        holder.mCbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                int pos = (int) compoundButton.getTag();
                // Counts checked files other than this one, so re-checking a checked box isn't
                // counted twice; e.g. with a limit of 3 and three others checked, selCount is 3
                // and the check is undone.
                if (b && maxSelectableImport > 0 && map != null) {
                    int selCount = 0;
                    for (java.util.Map.Entry<Integer, Boolean> e : map.entrySet()) {
                        if (e.getKey() != pos && Boolean.TRUE.equals(e.getValue())) {
                            selCount++;
                        }
                    }
                    if (selCount >= maxSelectableImport) {
                        // Unchecking here re-enters this listener with false, which records the
                        // file as unchecked in both stores before this call returns.
                        compoundButton.setChecked(false);
                        if (!maxSelectableImportToast.isEmpty()) {
                            Toast.makeText(context, maxSelectableImportToast, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                }

                if (b) {
                    // 将选中状态存储到 mCheckStates 中
                    mCheckStates.put(pos, true);
                    if (map != null) map.put(pos, true);
                } else {
                    // 从 mCheckStates 中移除选中状态
                    mCheckStates.delete(pos);
                    if (map != null) map.put((Integer) compoundButton.getTag(), false);
                }
            }
        });

        // Text after the last separator, or the whole path when it has none or ends with one; only
        // the itemTypes branches use it as the title.
        String p = list.get(fileIndex);
        String title = p;
        int si = p.lastIndexOf(File.separator);
        if (si >= 0 && si < p.length() - 1) title = p.substring(si + 1);

        // A Glide load from this holder's earlier bind must not land on the picture set below.
        Glide.with(holder.itemView.getContext()).clear(holder.mImgvItem);
        // Types: 0 is an image via Glide, 1 is a video thumbnail, and 2 is a file via Glide with
        // n_nreport as placeholder and error image. Other values, and images with a caption
        // sidecar, fall through to the filetype rules below.
        if (itemTypes != null && fileIndex < itemTypes.size()) {
            int t = itemTypes.get(fileIndex);
            // The caption view is hidden first; only the picture branch of the filetype rules
            // below shows it again, when a .txt sidecar exists.
            holder.item_tv_nameEdit.setVisibility(View.GONE);
            if (t == 0 && !new File(p + ".txt").exists()) {
                Glide.with(holder.itemView.getContext()).load(new File(p)).into(holder.mImgvItem);
                holder.m_title.setText(title);
                return;
            }
            if (t == 1) {
                // GetAVIPicture fills this 1,536,000-byte buffer and returns how many bytes
                // convertJpgToBitmap should decode; when decoding gives null, the n_video drawable
                // is shown, or n_dreport if the package has no drawable by that name.
                byte[] pic = new byte[1536000];
                int jpglen = TcpSender.GetAVIPicture(p, pic);
                android.graphics.Bitmap srcBitmap = ImageUtils.convertJpgToBitmap(pic, jpglen);
                if (srcBitmap != null) {
                    android.graphics.Bitmap icon_player = android.graphics.BitmapFactory.decodeResource(
                            context.getResources(), R.drawable.ic_player);
                    // The decoded frame is combined with the ic_player icon to make the video
                    // thumbnail.
                    android.graphics.Bitmap newBitmap = ImageUtils.CombineBitmap(srcBitmap, icon_player);
                    holder.mImgvItem.setImageBitmap(newBitmap);
                } else {
                    int rid = context.getResources().getIdentifier("n_video", "drawable", context.getPackageName());
                    holder.mImgvItem.setImageResource(rid != 0 ? rid : R.drawable.n_dreport);
                }
                holder.m_title.setText(title);
                return;
            }
            if (t == 2) {
                Glide.with(holder.itemView.getContext()).load(new File(p))
                        .placeholder(R.drawable.n_nreport)
                        .error(R.drawable.n_nreport)
                        .into(holder.mImgvItem);
                holder.m_title.setText(title);
                return;
            }
        }

        boolean isPicture = true;
        boolean isVideo = false;
        // With filetype 0 only a path ending in .avi, in any case, counts as a video, e.g.
        // "clip.AVI" is a video and "scan.png" a picture; any other filetype treats every file as
        // a video.
        if (filetype == 0) {
            String lp = p.toLowerCase();
            if (!lp.endsWith(".jpg") && !lp.endsWith(".bmp") && lp.endsWith(".avi")) {
                isPicture = false;
                isVideo = true;
            }
        } else {
            isPicture = false;
            isVideo = true;
        }
        if (isPicture) {
            Glide.with(holder.itemView.getContext()).load(new File(list.get(fileIndex))).into(holder.mImgvItem);
            holder.m_title.setText(displayTitleForListPath(list.get(fileIndex)));
            holder.item_tv_nameEdit.setVisibility(View.INVISIBLE);
            // 同目录下约定后缀 ".txt"：整文件 trim 后展示在 item_tv_nameEdit
            String imgPath = list.get(fileIndex);
            String txtPath = imgPath + ".txt";
            if (new File(txtPath).exists()) {
                String fullText = FileHelper.readFromSdCard(txtPath);
                holder.item_tv_nameEdit.setVisibility(View.VISIBLE);
                holder.item_tv_nameEdit.setText(fullText.trim());
            }
        } else if (isVideo) {
            // Same frame extraction as the type 1 branch, but the title comes from
            // displayTitleForListPath.
            byte[] pic = new byte[1536000];
            int jpglen = TcpSender.GetAVIPicture(list.get(fileIndex), pic);
            Log.e("iMVR","GetAVIPicture:jpglen:"+jpglen);
            android.graphics.Bitmap srcBitmap = ImageUtils.convertJpgToBitmap(pic, jpglen);
            android.graphics.Bitmap icon_player = android.graphics.BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.ic_player);
            android.graphics.Bitmap newBitmap = ImageUtils.CombineBitmap(srcBitmap, icon_player);
            holder.mImgvItem.setImageBitmap(newBitmap);
            holder.m_title.setText(displayTitleForListPath(list.get(fileIndex)));
        }
    }

    /**
     * position here is a file index into list, not an adapter row.
     */
    public void onDeleteClicked(int position) {
        removeImage(position);
    }

    /** 按 list 中的路径删除 */
    public void onDeleteOne(String imageFilePath) {
        // Only the first path equal to imageFilePath is removed; a path not in the list changes
        // nothing.
        int idx = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(imageFilePath)) {
                idx = i;
                break;
            }
        }
        if (idx >= 0) {
            removeImage(idx);
        }
    }

    /**
     * position is an index into list. Types, selection and gallery rows of later files move down
     * one index, and a date header left with no files is dropped.
     */
    public void removeImage(int position) {
        list.remove(position);
        if (itemTypes != null) itemTypes.remove(position);
        // Each later index takes the selection of the one after it, e.g. removing index 1 from
        // three files with {2} checked leaves {1} checked; the now unused last index is then
        // cleared.
        for (int i = position; i < list.size(); i++) {
            mCheckStates.put(i, mCheckStates.get(i + 1));
            if (map != null) map.put(i, Boolean.TRUE.equals(map.get(i + 1)));
        }
        mCheckStates.delete(list.size());
        if (map != null) map.remove(list.size());
        // Rebuilds the rows: the removed file's row is dropped, rows of later files get fileIndex
        // minus one, and a header followed by another header or ending the list is removed; e.g.
        // header A, file 0, file 1, header B, file 2 with position 2 becomes header A, file 0,
        // file 1.
        if (galleryRows != null) {
            List<AlbumFolderRow> rows = new ArrayList<>();
            for (AlbumFolderRow r : galleryRows) {
                if (r.type != AlbumFolderRow.TYPE_HEADER && r.fileIndex == position) continue;
                if (r.type == AlbumFolderRow.TYPE_HEADER && !rows.isEmpty() && rows.get(rows.size() - 1).type == AlbumFolderRow.TYPE_HEADER) rows.remove(rows.size() - 1);
                rows.add(r.type == AlbumFolderRow.TYPE_HEADER || r.fileIndex < position ? r : AlbumFolderRow.item(r.filePath, r.fileIndex - 1));
            }
            if (!rows.isEmpty() && rows.get(rows.size() - 1).type == AlbumFolderRow.TYPE_HEADER) rows.remove(rows.size() - 1);
            galleryRows = rows;
        }
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    /**
     * 相册标题：取「standard_picture_lib/」之后部分的最后一段路径，找不到时取整条路径的最后一段。
     */
    private static String displayTitleForListPath(String fullPath) {
        if (fullPath == null || fullPath.isEmpty()) {
            return "";
        }
        // e.g. "/data/standard_picture_lib/set1/a.jpg" gives tail "set1/a.jpg" and then "a.jpg";
        // the second lookup repeats this with a literal '/' in case File.separator differs.
        final String libSlash = "standard_picture_lib" + File.separator;
        int i = fullPath.indexOf(libSlash);
        if (i >= 0) {
            String tail = fullPath.substring(i + libSlash.length());
            tail = stripLeadingPathSeparators(tail);
            return lastPathSegment(tail);
        }
        i = fullPath.indexOf("standard_picture_lib" + "/");
        if (i >= 0) {
            String tail = fullPath.substring(i + ("standard_picture_lib" + "/").length());
            tail = stripLeadingPathSeparators(tail);
            return lastPathSegment(tail);
        }
        return lastPathSegment(fullPath);
    }

    /**
     * Drops any run of leading '/' or platform separators, e.g. "//a/b" becomes "a/b"; null gives
     * "".
     */
    private static String stripLeadingPathSeparators(String s) {
        if (s == null) {
            return "";
        }
        int n = 0;
        int len = s.length();
        while (n < len) {
            char c = s.charAt(n);
            if (c == '/' || c == File.separatorChar) {
                n++;
            } else {
                break;
            }
        }
        return s.substring(n);
    }

    /**
     * Tries File.separatorChar before '/'; a string with no separator, or one ending in a
     * separator, is returned whole, e.g. "a/" stays "a/".
     */
    private static String lastPathSegment(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        int separatorIndex = s.lastIndexOf(File.separatorChar);
        if (separatorIndex < 0) {
            separatorIndex = s.lastIndexOf('/');
        }
        if (separatorIndex >= 0 && separatorIndex < s.length() - 1) {
            return s.substring(separatorIndex + 1);
        }
        return s;
    }

    /**
     * position is a file index into list, so in gallery mode a row position must first be mapped
     * through its fileIndex.
     */
    public String getItemName(int position) {
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        if (isGalleryMode()) {
            return galleryRows.size();
        }
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public CheckBox mCbItem;
        public RelativeLayout mRlItem;
        public ImageView mImgvItem;
        public TextView m_title;
        public TextView item_tv_nameEdit;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_item);
            mImgvItem = itemView.findViewById(R.id.imgv_item);
            mCbItem = itemView.findViewById(R.id.cb_item);
            m_title = itemView.findViewById(R.id.m_title);
            item_tv_nameEdit = itemView.findViewById(R.id.item_tv_nameEdit);
            m_title.setBackgroundColor(Color.WHITE);
            m_title.setTextColor(Color.BLACK);
        }
    }

    /**
     * Cancels any pending Glide load for this cell and empties the image view.
     */
    public void clearImageView(@NonNull MyViewHolder holder, int position) {
        // 清理 ImageView，取消 Glide 加载请求
        Log.e("iMVR","clearImageView");
        Glide.with(context).clear(holder.mImgvItem);
        holder.mImgvItem.setImageDrawable(null);
    }

    /**
     * Returns the key of the first true entry in the HashMap's iteration order, which need not be
     * the lowest index; -1 when nothing is checked.
     */
    public int getCheckedPosition() {
        for (Map.Entry<Integer, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                return entry.getKey();
            }
        }
        return -1;
    }

    /**
     * Adopts the caller's map itself as the selection store, mirrors its true entries into
     * mCheckStates and rebinds every row so the boxes follow it; a null map leaves mCheckStates as
     * it was.
     */
    public void setMap(HashMap<Integer, Boolean> map) {
        this.map = map;
        if (map != null) {
            mCheckStates.clear();
            for (HashMap.Entry<Integer, Boolean> e : map.entrySet()) {
                if (Boolean.TRUE.equals(e.getValue())) {
                    mCheckStates.put(e.getKey(), true);
                }
            }
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public HashMap<Integer, Boolean> getMap() {
        return this.map;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    /**
     * Only stores the flag; cells change on their next bind.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setOnItemClickListener(com.mr.sthealth.RecAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks get the file index, not the adapter position, and onLongClick's return value
     * becomes the long-click result.
     */
    public interface onItemClickListener {
        void onClick(View v, final int index);

        boolean onLongClick(View v, final int index);
    }

    /** Returns whether the first frame was written to outputImagePath. */
    public boolean extractAndSaveFirstFrame(String videoFilePath, String outputImagePath) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFilePath);
            // Takes the sync frame closest to 1 microsecond and writes it as JPEG at quality 90; a
            // null frame or an IOException makes the method return false.
            android.graphics.Bitmap bitmap = retriever.getFrameAtTime(1, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap != null) {
                Log.e("iMVR", "save bitmap 1121");
                java.io.FileOutputStream out = new java.io.FileOutputStream(outputImagePath);
                boolean saved = bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                return saved;
            } else {
                Log.e("iMVR", "bitmap is null 2212");
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } finally {
            // The retriever is released on every way out of the try, including the early return
            // after saving.
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
