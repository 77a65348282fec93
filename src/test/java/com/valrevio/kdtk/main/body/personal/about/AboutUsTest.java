/*
 * Taps the update row of the about screen twice. The first time, with the server's version
 * catalogue untouched, only the up-to-date toast appears. The second time, after the catalogue
 * entry is edited in place, the test confirms two dialogs and expects the download service to
 * start with the new URL.
 */
package com.valrevio.kdtk.main.body.personal.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.valrevio.kdtk.AppCase;
import com.valrevio.kdtk.R;
import com.valrevio.kdtk.main.update.DownLoadApkService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AboutUsTest extends AppCase {

    @Test
    public void theCheckSaysLatestOrOffersTheNewerBuildsDownload() {
        AboutUsActivity about = launch(AboutUsActivity.class, new Intent());
        tap(about, R.id.rl_update);
        // With no catalogue change the check reports the installed build as the latest.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // The "1" entry of the server's versions catalogue is edited in place, raising its build
        // to 4 and giving a download URL, so the next check finds a newer build.
        JsonObject version = server.state().catalogue("versions").getAsJsonObject().getAsJsonObject("1");
        version.addProperty("build", 4);
        version.addProperty("downloadUrl", "http://localhost/app.apk");
        tap(about, R.id.rl_update);
        // Each line fetches the latest dialog again, so the second click reaches whatever dialog
        // the first click left on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Robolectric records the service start instead of running it; note the extra key is the
        // lower-case "downloadurl".
        Intent download = shadowOf(about).getNextStartedService();
        assertEquals(DownLoadApkService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://localhost/app.apk", download.getStringExtra("downloadurl"));
    }
}
