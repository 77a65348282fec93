package com.valrevio.kdtk.main.body.question;

import android.app.Activity;

import com.valrevio.kdtk.core.network.ApiUtils;

import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

/** Job tests of the study material screens: QuestionCase's helpers plus the last toast and a screen's texts. */
public abstract class StudyCase extends QuestionCase {

    /** The server address the app was pointed at, with the path appended. */
    protected static String url(String path) throws Exception {
        java.lang.reflect.Field f = ApiUtils.RetrofitHolder.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        String base = ((Retrofit) f.get(null)).baseUrl().toString();
        return base.replaceAll("/$", "") + path;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String screen(Activity activity) {
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }
}
