/*
 * Immutable row model for the album list: each instance is either a date header or an image item,
 * and it can be built only through the two factory methods because the constructor is private.
 */
package com.mr.sthealth;

/**
 * 相册列表的行：要么是日期分隔行，要么是图片行（文件路径+索引）。
 */
public class AlbumFolderRow {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public final int type;
    public final String dateLabel;
    public final String filePath;
    public final int fileIndex;

    public static AlbumFolderRow header(String dateLabel) {
        return new AlbumFolderRow(TYPE_HEADER, dateLabel, null, -1);
    }

    /**
     * Item rows leave dateLabel null, while header rows leave filePath null and fileIndex at -1,
     * so callers check type before reading either.
     */
    public static AlbumFolderRow item(String filePath, int fileIndex) {
        return new AlbumFolderRow(TYPE_ITEM, null, filePath, fileIndex);
    }

    private AlbumFolderRow(int type, String dateLabel, String filePath, int fileIndex) {
        this.type = type;
        this.dateLabel = dateLabel;
        this.filePath = filePath;
        this.fileIndex = fileIndex;
    }
}
