/*
 * Checks that a folder of one and a half gigabytes is summed by getFolderSize and shown by
 * formatDiskSize as "1.5G".
 */
package com.valrevio.kdtk._backbone.customview.richtextview;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    @Test
    public void aFolderOverOneGigabyteKeepsItsWholeSize() throws Exception {
        File dir = Files.createTempDirectory("folder").toFile();
        File video = new File(dir, "video.mp4");
        // A sparse file of 1.5 GB: its length counts, no disk space is used.
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            file.setLength(1536L * 1024 * 1024);
        }
        // A one-element array that getFolderSize can write into; its first entry is then given to
        // formatDiskSize together with the size.
        int[] level = {0};
        long size = FileHelper.getFolderSize(level, dir);
        video.delete();
        dir.delete();
        // 1536 MiB is 1.5 × 1024 MiB, hence "1.5G".
        assertEquals("1.5G", FileHelper.formatDiskSize(level[0], size));
    }
}
