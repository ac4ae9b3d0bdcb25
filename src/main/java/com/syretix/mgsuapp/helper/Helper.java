package com.syretix.mgsuapp.helper;

import android.content.Context;

public class Helper {

    Context context;

    public Helper(Context context) {
        this.context = context;
    }

    /**
     * Shares the app's store link as text.
     */
    public void appShare() {
        Util util = Util.getInstance(context);
        util.share(util.getAppPath());
    }
}
