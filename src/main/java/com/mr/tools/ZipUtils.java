/*
 * Packs files and folder trees into one zip archive and unpacks such an archive into a folder.
 * zipFiles walks each given file through the recursive zipFile, which adds an entry for every
 * folder before its children and streams each regular file through copy. unzipFile reads entries
 * in archive order, resolves each against the canonical target, then creates folders and writes
 * files through the same copy loop. The two directions share no state.
 */
package com.mr.tools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Backup archive of the data folder: zip its top-level entries, unzip them back into it.
 * Entry names are UTF-8 and relative to the folder holding the given entries.
 */
public class ZipUtils {

    public static void zipFiles(List<File> files, File zipFile) throws IOException {
        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            for (File file : files) {
                // Each given file starts with an empty prefix, so it sits at the archive root and
                // a folder's contents are named "folder/child".
                zipFile(zos, file, "");
            }
        }
    }

    private static void zipFile(ZipOutputStream zos, File file, String prefix) throws IOException {
        String name = prefix + file.getName();
        if (file.isDirectory()) {
            // A directory entry of its own keeps empty folders in the backup.
            zos.putNextEntry(new ZipEntry(name + "/"));
            zos.closeEntry();
            // listFiles gives null for a folder it cannot list; that folder then stays in the
            // archive only as its empty directory entry.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zipFile(zos, child, name + "/");
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, zos);
        }
        zos.closeEntry();
    }

    /** Extracts into targetDir, creating folders and overwriting files. */
    public static void unzipFile(String zipPath, String targetDir) throws IOException {
        // Canonical form resolves "..", "." and links, so the prefix test below compares real
        // locations.
        File target = new File(targetDir).getCanonicalFile();
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(target, entry.getName()).getCanonicalFile();
                // An entry must resolve strictly below target: a name such as "../notes.txt"
                // throws and stops extraction, and the files already written stay in place.
                if (!out.getPath().startsWith(target.getPath() + File.separator)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made even when the archive has no directory entry for them.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(zis, os);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
