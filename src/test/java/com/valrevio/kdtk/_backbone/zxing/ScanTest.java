package com.valrevio.kdtk._backbone.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.valrevio.kdtk.AppCase;

import org.junit.Test;

/** G2 scan a QR code: the decoder is not part of the build, so the screen says so and returns nothing. */
public class ScanTest extends AppCase {

    @Test
    public void scanIsNotAvailable() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The legacy home's scan icon starts it without extras.
        MipcaActivityCapture scan = launch(MipcaActivityCapture.class, new Intent(app, MipcaActivityCapture.class));
        assertTrue(texts(scan.getWindow().getDecorView()).contains("扫一扫暂不可用"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).getResultCode());
    }
}
