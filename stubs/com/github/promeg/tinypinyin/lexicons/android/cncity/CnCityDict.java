/* Stand-in for TinyPinyin's Android lexicon (com.github.promeg.tinypinyin.lexicons.android.cncity),
 * not served: the city-name dictionary for Android, here an adapter over the served Java lexicon
 * com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict (TinyPinyin 2.0.3). */
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinMapDict;

import java.util.Map;

/**
 * Pinyin of Chinese city names (e.g. 重庆 = CHONG QING), for Pinyin.newConfig().with(..).
 */
public final class CnCityDict extends PinyinMapDict {
    private static volatile CnCityDict singleton;

    private CnCityDict() {
    }

    /** The context is not needed: the Java lexicon reads its word list from the jar. */
    public static CnCityDict getInstance(Context context) {
        if (singleton == null) {
            synchronized (CnCityDict.class) {
                if (singleton == null) {
                    singleton = new CnCityDict();
                }
            }
        }
        return singleton;
    }

    @Override
    public Map<String, String[]> mapping() {
        return com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict.getInstance().mapping();
    }
}
