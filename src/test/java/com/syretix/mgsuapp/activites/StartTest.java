/*
 * Drives the launcher activity against the test base's local server. It checks the launch screen,
 * navigation from tiles, menu and back, and the two-press exit. It also covers opening a section
 * from the "Type" extra, the storage permission check, the push registration handshake, and the
 * share and rate items. SECTIONS is in menu order: menu item i opens SECTIONS[i], and home tile i
 * opens SECTIONS[i + 1].
 */
package com.syretix.mgsuapp.activites;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.syretix.mgsuapp.AppTestBase;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.fragments.About;
import com.syretix.mgsuapp.activites.fragments.College;
import com.syretix.mgsuapp.activites.fragments.Courses;
import com.syretix.mgsuapp.activites.fragments.Directory;
import com.syretix.mgsuapp.activites.fragments.Gallery;
import com.syretix.mgsuapp.activites.fragments.Home;
import com.syretix.mgsuapp.activites.fragments.Result;
import com.syretix.mgsuapp.activites.fragments.Syllabus;
import com.syretix.mgsuapp.activites.fragments.TimeTable;
import com.syretix.mgsuapp.activites.fragments.Update;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.gcm.GCMPrefs;
import com.special.ResideMenu.ResideMenuItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /**
     * Index 0 is Home, which has no tile. The other nine follow the tile order.
     */
    static final Class<?>[] SECTIONS = {Home.class, About.class, College.class, Courses.class, Directory.class,
            Gallery.class, Result.class, Syllabus.class, TimeTable.class, Update.class};

    @Test
    public void launchShowsBarHomeTilesMenuAndBanner() throws Exception {
        Start start = launch();
        assertTrue(screen(start) instanceof Home);
        GridView grid = find(start, R.id.home_items);
        assertEquals(9, grid.getAdapter().getCount());
        assertEquals("About Us", grid.getAdapter().getView(0, null, grid).<TextView>findViewById(R.id.item).getText().toString());
        // The side menu items carry ids 0 to 11, which is how findViewById(i) and menu() reach
        // them.
        for (int i = 0; i < 12; i++)
            assertTrue(start.findViewById(i) instanceof ResideMenuItem);
        assertEquals(View.VISIBLE, start.findViewById(R.id.btn_img_notification).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void permissionCheckTellsWhetherStorageIsAllowed() throws Exception {
        String[] storage = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Denied before launch, so the activity and its Home fragment both report false. Granting
        // afterwards shows that the check reads the current grant, not a value from launch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        Start start = launch();
        BaseFragment home = (BaseFragment) screen(start);
        assertFalse(start.checkPermission());
        assertFalse(home.checkPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        assertTrue(start.checkPermission());
        assertTrue(home.checkPermission());
    }

    @Test
    public void homeTilesOpenTheirSectionsAndBackReturnsHome() throws Exception {
        Start start = launch();
        for (int i = 0; i < 9; i++) {
            GridView grid = find(start, R.id.home_items);
            grid.performItemClick(null, i, i);
            idle();
            assertEquals(SECTIONS[i + 1], screen(start).getClass());
            back(start);
            assertTrue(screen(start) instanceof Home);
        }
    }

    @Test
    public void menuItemsOpenTheirSectionsAndCloseTheMenu() throws Exception {
        Start start = launch();
        // Walked from last to first, so each item, Home at index 0 included, is opened from a
        // different section.
        for (int i = 9; i >= 0; i--) {
            start.findViewById(R.id.title_bar_left_menu).performClick();
            assertTrue(start.resideMenu.isOpened());
            menu(start, i);
            assertEquals(SECTIONS[i], screen(start).getClass());
            assertFalse(start.resideMenu.isOpened());
        }
    }

    @Test
    public void backClosesAnOpenMenuFirst() throws Exception {
        Start start = launch();
        menu(start, 1);
        // Opened by hand on the About screen. The first back must only close the menu and keep
        // About.
        start.resideMenu.openMenu(0);
        back(start);
        assertFalse(start.resideMenu.isOpened());
        assertTrue(screen(start) instanceof About);
    }

    @Test
    public void twoBacksOnHomeWithinTwoSecondsExit() throws Exception {
        Start start = launch();
        back(start);
        assertFalse(start.isFinishing());
        // Three seconds pass, longer than the two-second window. The second back therefore counts
        // as a first press again, and only the third finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        back(start);
        assertFalse(start.isFinishing());
        back(start);
        assertTrue(start.isFinishing());
    }

    @Test
    public void launchTypeOpensItsSection() throws Exception {
        // "Other" is no known type, so the app stays on Home.
        String[] types = {"Result", "Syllabus", "Time-Table", "Gallery", "Updates", "Other"};
        Class<?>[] opened = {Result.class, Syllabus.class, TimeTable.class, Gallery.class, Update.class, Home.class};
        for (int i = 0; i < types.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Start.class).putExtra("Type", types[i]);
            assertEquals(opened[i], screen(launch(intent)).getClass());
        }
    }

    @Test
    public void deviceIsRegisteredUntilTheServerAnswersSuccess() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        final GCMPrefs prefs = GCMPrefs.getGCMPrefs(RuntimeEnvironment.getApplication());
        launch();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The key is stored by a background thread. No insert_gcm request is sent on this
                // launch, because the key is sent only on a later one.
                return prefs.getRegistrationKey().length() > 0;
            }
        });
        String key = prefs.getRegistrationKey();
        assertEquals(0, requestsTo("insert_gcm").size());

        // A status 0 answer must leave the flag false, so the next launch tries again.
        answers.put("insert_gcm", "{\"status\":0,\"response\":\"failed\"}");
        launch();
        waitForRequest("insert_gcm");
        // Token and device id travel as a form body, which the test base records after the "?".
        assertEquals("insert_gcm?token=" + key + "&device_id=device-1", requestsTo("insert_gcm").get(0));
        assertFalse(prefs.getIsDeviceIdRegister());

        answers.put("insert_gcm", "{\"status\":1,\"response\":\"success\"}");
        launch();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prefs.getIsDeviceIdRegister();
            }
        });
        // With the flag true, this fourth launch must send nothing. The count stays at the two
        // earlier tries. The sleep gives any background request time to arrive before counting.
        launch();
        Thread.sleep(200);
        idle();
        assertEquals(2, requestsTo("insert_gcm").size());
        assertEquals(key, prefs.getRegistrationKey());
    }

    @Test
    public void shareAppSendsTheStoreLink() throws Exception {
        Start start = launch();
        // Item 10 shares the app's store link as plain text.
        menu(start, 10);
        Intent share = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.syretix.mgsuapp", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAppAsksThenOpensTheStorePage() throws Exception {
        Start start = launch();
        // Item 11 opens the rate dialog. Its positive button starts a view intent on the same
        // store link.
        menu(start, 11);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate us", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("MGSU"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.syretix.mgsuapp", rate.getDataString());
    }
}
