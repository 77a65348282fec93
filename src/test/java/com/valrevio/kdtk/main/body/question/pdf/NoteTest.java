package com.valrevio.kdtk.main.body.question.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.main.body.question.richtext.RichTextActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Read a note (PDF) and rich-text material. The note is downloaded into the cache and handed to PDFView; its pdfium
 * native libraries are built for Android only and do not load here, so no page is drawn.
 */
public class NoteTest extends AppCase {

    private File file;

    @Before
    public void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file = new File(app.getCacheDir(), "temp/ios.pdf");
        file.delete();
    }

    /** The bank's PDF module (type 5, isFile 0) passes the note id and the module name. */
    private Intent note() {
        return new Intent(app, PdfActivity.class).putExtra("id", 6001).putExtra("title", "备考笔记");
    }

    /** The PDF shows text as UCS-2 hex strings. */
    private static String hex(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            b.append(String.format("%04X", (int) c));
        }
        return b.toString();
    }

    @Test
    public void readBoughtNote() throws Exception {
        long me = member("13800000011");
        server.state().addPurchase(me, 3, 2031, 0);
        PdfActivity pdf = launch(PdfActivity.class, note());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(pdf).contains("备考笔记"));
        String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF"));
        assertTrue(content.contains(hex("先秦诸子")));

        // The rich-text module (type 6) passes its material id as a string.
        RichTextActivity material = launch(RichTextActivity.class,
                new Intent(app, RichTextActivity.class).putExtra("id", "7001"));
        assertTrue(shown(material), shown(material).contains("材料分析题答题技巧, 材料分析题三步法"));
    }

    @Test
    public void refusals() throws Exception {
        launch(PdfActivity.class, note());
        assertEquals("请登录后再试", toast());
        member("13800000012");
        launch(PdfActivity.class, note());
        assertEquals("购买后才能查看完整笔记", toast());
        launch(PdfActivity.class, new Intent(app, PdfActivity.class).putExtra("id", -1).putExtra("title", "协议"));
        assertEquals("笔记内容为空", toast());
        assertFalse(file.exists());

        // A course handout link that was not signed for this member is refused by the server.
        launch(ResorsePdfActivity.class, new Intent(app, ResorsePdfActivity.class)
                .putExtra("pdfUrl", url("/course/handout/1-1-0000000000000000.pdf")).putExtra("title", "讲义"));
        waitFor(() -> "下载出错...".equals(toast()));
    }
}
