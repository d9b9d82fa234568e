/*
 * Stores values in one private preferences file. putObj and getObj keep primitive-like values in
 * typed slots, and put and get keep a Serializable object as Java-serialized Base64 text. All
 * writes use apply, so they are written to disk in the background. Reading a key back needs the
 * matching getter, and for getObj a default of the type that was put.
 */
package com.tormeria.diligent.diligent.utils.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences 存取
 */
public class SharedUtil {
    private static final String NAME = "diligent";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores an Integer, Boolean, Long or Float as itself and anything else as its text, so
     * getObj hands back the type that was put.
     */
    public static void putObj(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Any other type, including Double and null, falls through to its string form: 3.5d is
        // stored as "3.5" and null as "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The value stored under key, of the type of defaultValue, or defaultValue when none is.
     */
    public static Object getObj(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // Without this check a missing key would still return the default, but the check also
        // skips the type dispatch for absent keys.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        // The default's type picks the getter. If a different type is stored under the key,
        // SharedPreferences throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, String.valueOf(defaultValue));
    }

    /**
     * Stores a Serializable object, such as the User, as Base64 text.
     */
    public static void put(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // An object that is not Serializable fails this cast. The exception is caught and
            // logged, and nothing is stored.
            out.writeObject((Serializable) object);
            out.close();
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            L.d("SharedUtil.put " + key + ": " + e);
        }
    }

    /**
     * The object put under key, or defaultValue when none is or it cannot be read.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        String text = sp(context).getString(key, null);
        if (text == null) {
            return defaultValue;
        }
        try {
            // Bytes that do not decode, or a class that has changed since the object was written,
            // end in the catch and return the default.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            L.d("SharedUtil.get " + key + ": " + e);
            return defaultValue;
        }
    }
}
