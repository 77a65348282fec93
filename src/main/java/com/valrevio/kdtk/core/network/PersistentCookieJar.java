package com.valrevio.kdtk.core.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the api client. Every cookie the server sets (session cookies too) is also written
 * to the "CookiePersistence" SharedPreferences file, so a login survives an app restart until
 * clear() or the cookie's own expiry.
 */
public final class PersistentCookieJar implements CookieJar {
    private static final String PREF_NAME = "CookiePersistence";

    private final SharedPreferences prefs;
    /**
     * Keyed by domain|path|name, the identity of a cookie: a new one with the same key replaces it.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    PersistentCookieJar(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            // A stored cookie is parsed back against its own domain; the Set-Cookie text carries
            // the path, expiry and flags.
            HttpUrl url = HttpUrl.parse("https://" + key.substring(0, key.indexOf('|')) + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.put(key, cookie);
            }
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : list) {
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                // An expiry in the past is how a server deletes a cookie.
                cookies.remove(key);
                editor.remove(key);
            } else {
                cookies.put(key, cookie);
                editor.putString(key, cookie.toString());
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() < now) {
                it.remove();
                if (editor == null) {
                    editor = prefs.edit();
                }
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    /**
     * Forgets every cookie, in memory and on disk (logout).
     */
    public synchronized void clear() {
        cookies.clear();
        prefs.edit().clear().apply();
    }
}
