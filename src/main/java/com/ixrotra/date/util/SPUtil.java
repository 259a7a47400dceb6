package com.ixrotra.date.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps settings in SharedPreferences by their runtime type: Integer as int, anything else as
 * String. get answers a value of the default's type.
 */
public class SPUtil {
    private SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getSharedPreferences("date", Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        // Each call makes a new wrapper, but all of them read and write the same "date" file.
        return new SPUtil(context);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // commit writes synchronously before returning.
        editor.commit();
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // A default that is not an Integer must be a String or null. Reading a key stored as int
        // with a String default throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }
}
