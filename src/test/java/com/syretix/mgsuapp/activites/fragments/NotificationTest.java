/*
 * Opens notifications from the bell button in Start and checks that the bell hides while the
 * notification screen shows. It also checks that get_notification_list fills one row per
 * notification, and that tapping a row opens the screen its type names.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syretix.mgsuapp.AppTestBase;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NotificationTest extends AppTestBase {

    @Test
    public void bellListsNotificationsAndOneOpensItsSection() throws Exception {
        answers.put("get_notification_list", "{\"notification\":[{\"message\":\"Results of B.A. Part I\",\"type\":\"Result\"},"
                + "{\"message\":\"Convocation photos\",\"type\":\"Gallery\"}]}");
        Start start = launch();
        start.findViewById(R.id.btn_img_notification).performClick();
        idle();
        assertTrue(screen(start) instanceof Notification);
        assertEquals(View.GONE, start.findViewById(R.id.btn_img_notification).getVisibility());
        waitForRequest("get_notification_list");
        RecyclerView list = laidOut(find(start, R.id.recycler_single));
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 has type Gallery, so tapping it must open the Gallery screen.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Convocation photos", text(row, R.id.txt_title));
        row.performClick();
        idle();
        assertTrue(screen(start) instanceof Gallery);
    }
}
