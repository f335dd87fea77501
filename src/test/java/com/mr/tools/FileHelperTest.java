/*
 * Checks that FileHelper saves text as UTF-8, replaces earlier content, reads it back unchanged,
 * and reads a missing file as empty text.
 */
package com.mr.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void captionIsSavedAsUtf8AndOverwritten() throws Exception {
        // The parent folder does not exist yet, so the save has to create it.
        File caption = new File(tmp.getRoot(), "张三_001/a.jpg.txt");
        // A longer first text makes the test catch a second save that leaves old tail bytes
        // behind.
        FileHelper.saveToSdCard(caption.getPath(), "an older, longer caption");
        FileHelper.saveToSdCard(caption.getPath(), "宫颈\n第二行");

        assertArrayEquals("宫颈\n第二行".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(caption.toPath()));
        assertEquals("宫颈\n第二行", FileHelper.readFromSdCard(caption.getPath()));
    }

    @Test
    public void missingFileReadsAsEmptyText() {
        assertEquals("", FileHelper.readFromSdCard(new File(tmp.getRoot(), "none.txt").getPath()));
    }
}
