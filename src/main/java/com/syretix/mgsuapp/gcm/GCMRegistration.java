package com.syretix.mgsuapp.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;
import com.syretix.mgsuapp.R;

import java.io.IOException;

/**
 * Obtains this app's push registration key and stores it in GCMPrefs. Start sends the stored key
 * to the server on a later launch.
 */
public class GCMRegistration {

    private static final String TAG = GCMRegistration.class.getSimpleName();
    private static GCMRegistration gcmRegistration;
    Context context;

    public GCMRegistration(Context context) {
        this.context = context;
    }

    public static GCMRegistration getInstance(Context context) {
        if (gcmRegistration == null)
            gcmRegistration = new GCMRegistration(context);
        return gcmRegistration;
    }

    /**
     * The key is asked for off the main thread, since the call goes to the push service.
     */
    public void Init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String key = InstanceID.getInstance(context).getToken(context.getString(R.string.gcm_sender_id), "GCM");
                    GCMPrefs.getGCMPrefs(context).setRegistrationKey(key);
                } catch (IOException ex) {
                    Log.e(TAG, ex.toString());
                }
            }
        }).start();
    }
}
