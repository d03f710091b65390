// Stand-in for MMKV (com.tencent.mmkv), whose native store runs only on Android devices: the same calls over the
// app's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import com.lanlatra.basic.app.App;

public class MMKV {
    private final SharedPreferences prefs = App.getInstance().getSharedPreferences("mmkv", Context.MODE_PRIVATE);

    public static MMKV defaultMMKV() { return new MMKV(); }

    public boolean decodeBool(String key, boolean defaultValue) { return prefs.getBoolean(key, defaultValue); }

    public boolean encode(String key, boolean value) { return prefs.edit().putBoolean(key, value).commit(); }
}
