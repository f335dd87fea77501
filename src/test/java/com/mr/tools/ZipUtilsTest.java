/*
 * Round-trips a data folder through ZipUtils.zipFiles and unzipFile and checks that unzipping
 * refuses an entry whose path climbs out of the target folder. Trees are compared as sorted maps
 * from relative path to file text, with folders marked, so listing order does not matter and an
 * empty folder must survive.
 */
package com.mr.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backupOfTopLevelEntriesUnzipsToTheSameTree() throws Exception {
        File data = tmp.newFolder("SunlandsCope");
        write(new File(data, "SunlandsCope.txt"), "{\"name\":\"张三\"}");
        write(new File(data, "张三_001/20240101/宫颈图片.jpg"), "jpeg bytes");
        // A zip holds an empty folder only as a directory entry, and tree() records it as "dir",
        // so losing it fails the comparison.
        new File(data, "empty").mkdirs();
        File zip = new File(tmp.getRoot(), "SunlandsCope_backup.zip");

        // Passing the folder's children rather than the folder itself puts entry paths below
        // SunlandsCope, which is why restored is compared with data directly.
        ZipUtils.zipFiles(Arrays.asList(data.listFiles()), zip);
        File restored = tmp.newFolder("restored");
        ZipUtils.unzipFile(zip.getPath(), restored.getPath());

        assertEquals(tree(data, ""), tree(restored, ""));
    }

    @Test
    public void unzipRefusesAnEntryOutsideTheTarget() throws Exception {
        File zip = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            // Extracted without a check, this entry would land in the temporary root as evil.txt,
            // the file looked for at the end.
            zos.putNextEntry(new ZipEntry("../evil.txt"));
            zos.write('x');
            zos.closeEntry();
        }
        File target = tmp.newFolder("target");
        try {
            ZipUtils.unzipFile(zip.getPath(), target.getPath());
            // fail throws an AssertionError, which the IOException catch does not swallow.
            fail("escaping entry was extracted");
        } catch (IOException expected) {
        }
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    // Relative path -> file content, or "dir" for a folder.
    private static Map<String, String> tree(File dir, String prefix) throws IOException {
        Map<String, String> map = new TreeMap<>();
        for (File f : dir.listFiles()) {
            String name = prefix + f.getName();
            if (f.isDirectory()) {
                map.put(name, "dir");
                map.putAll(tree(f, name + "/"));
            } else {
                map.put(name, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
