/*
 * Keeps two values in a private preferences file: the push registration key and a flag telling
 * whether the server accepted it. getGCMPrefs returns one shared instance built from the first
 * context it is given. Each setter writes synchronously with commit.
 */
package com.syretix.mgsuapp.gcm;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the push registration key and whether the server has it.
 */
public class GCMPrefs {

    private static final String PREFERENCE = "MGSU_GCM_Pref";
    private static final String REGISTRATION_KEY = "registration_key";
    private static final String IS_DEVICE_ID_REGISTER = "is_device_id_register";

    private static GCMPrefs gcmPrefs;
    private SharedPreferences sharedPrefs;

    public GCMPrefs(Context context) {
        sharedPrefs = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Not synchronized. Once the instance exists, later contexts are ignored.
     */
    public static GCMPrefs getGCMPrefs(Context context) {
        if (gcmPrefs == null)
            gcmPrefs = new GCMPrefs(context);
        return gcmPrefs;
    }

    /**
     * "" when no key was stored yet.
     */
    public String getRegistrationKey() {
        return sharedPrefs.getString(REGISTRATION_KEY, "");
    }

    public void setRegistrationKey(String key) {
        sharedPrefs.edit().putString(REGISTRATION_KEY, key).commit();
    }

    /**
     * False until setIsDeviceIdRegister stores true.
     */
    public boolean getIsDeviceIdRegister() {
        return sharedPrefs.getBoolean(IS_DEVICE_ID_REGISTER, false);
    }

    public void setIsDeviceIdRegister(boolean isRegister) {
        sharedPrefs.edit().putBoolean(IS_DEVICE_ID_REGISTER, isRegister).commit();
    }
}
