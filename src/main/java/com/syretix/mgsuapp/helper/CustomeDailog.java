package com.syretix.mgsuapp.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.syretix.mgsuapp.R;

/**
 * Shows a dialog with a title and a message. The id tells what the positive button does:
 * R.string.id_rate opens the app's store page.
 */
public class CustomeDailog {

    public CustomeDailog(final Context context, String title, String message, int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("Later", null);
        if (id == R.string.id_rate) {
            builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Util.getInstance(context).getAppPath())));
                }
            });
        }
        builder.show();
    }
}
