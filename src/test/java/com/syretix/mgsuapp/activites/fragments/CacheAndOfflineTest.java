/*
 * Checks rules the list screens share by driving the Start activity through side-menu items while
 * canned bodies are put into answers under endpoint names. Each test loads a screen once, leaves
 * it, then returns with a changed answer, an empty or removed answer, an answer held back by the
 * gate latch, or the network turned off. It then asserts what the screen shows and how many
 * requests went out. firstGroup and setOnline are the shared helpers. setOnline only changes the
 * shadow connectivity state, so a test that turns it off turns it back on before it expects a
 * request.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ExpandableListView;

import com.syretix.mgsuapp.AppTestBase;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.model.SingleListModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** The rules the screens share: cached first, the offline dialog, and answers that keep the screen. */
public class CacheAndOfflineTest extends AppTestBase {

    /**
     * Reads the title of group 0 of the expandable list, or null while no adapter is set, so a
     * check can run before any data arrives; once an adapter exists it assumes at least one group,
     * since getGroup(0) is cast without a check.
     */
    static String firstGroup(Start start) {
        ExpandableListView list = find(start, R.id.lst_expandable);
        return list.getExpandableListAdapter() == null ? null
                : ((SingleListModel) list.getExpandableListAdapter().getGroup(0)).getTitle();
    }

    /**
     * Sets what the app's ConnectivityManager reports as the active network through the
     * Robolectric shadow: a connected Wi-Fi NetworkInfo when online, or null when offline, which
     * is how Android reports no active network.
     */
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void secondVisitShowsTheCacheBeforeTheServerAnswers() throws Exception {
        // The first visit gets the Bikaner / Sri Ganganagar body, so the college screen has data
        // from an earlier answer.
        answers.put("collegeList", InfoScreensTest.COLLEGES);
        final Start start = launch();
        menu(start, 2);
        waitForRequest("collegeList");
        // Menu item 0 moves away from the college screen so that the next menu(start, 2) opens it
        // again.
        menu(start, 0);

        // The second answer starts with Churu instead of Bikaner, so the old and the new data can
        // be told apart.
        answers.put("collegeList", "{\"data\":{\"Churu\":[{\"college_id\":\"31\",\"college_name\":\"Lohia College\"}]}}");
        // A one-count latch in gate holds back the new answer until countDown below, so the
        // Bikaner check can only see what the first visit left behind.
        gate = new CountDownLatch(1);
        menu(start, 2);
        assertEquals("Bikaner", firstGroup(start));
        gate.countDown();
        // After release, the screen must switch to the new body; waitFor is given the condition
        // because the answer arrives after the gate opens, not at once.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Churu".equals(firstGroup(start));
            }
        });
    }

    @Test
    public void failedOrEmptyAnswersKeepWhatIsShown() throws Exception {
        answers.put("collegeList", InfoScreensTest.COLLEGES);
        Start start = launch();
        menu(start, 2);
        waitForRequest("collegeList");
        menu(start, 0);
        // An empty body is the first failing case, and the list must still show Bikaner from the
        // first visit.
        answers.put("collegeList", "");
        menu(start, 2);
        waitForRequest("collegeList");
        assertEquals("Bikaner", firstGroup(start));
        menu(start, 0);
        // Removing the entry leaves no answer at all for collegeList, which is the second failing
        // case.
        answers.remove("collegeList");
        menu(start, 2);
        waitForRequest("collegeList");
        assertEquals("Bikaner", firstGroup(start));
        // Three requests show that each visit still asked the server: one good answer and two that
        // failed or came back empty, and neither failure cleared the list.
        assertEquals(3, requestsTo("collegeList").size());
    }

    @Test
    public void detailsAreCachedPerCollege() throws Exception {
        answers.put("collegeList", InfoScreensTest.COLLEGES);
        answers.put("collegeDetail", InfoScreensTest.COLLEGE_11);
        Start start = launch();
        menu(start, 2);
        waitForRequest("collegeList");
        // Group 0, child 0 is college id 11, whose detail body COLLEGE_11 is answered on this
        // first visit.
        tapChild(start, 0, 0);
        waitForRequest("collegeDetail");
        back(start);

        // With the detail answer removed, the address can only come from what the first detail
        // visit of college 11 stored.
        answers.remove("collegeDetail");
        tapChild(start, 0, 0);
        waitForRequest("collegeDetail");
        assertEquals("NH 11, Bikaner", text(screen(start).getView(), R.id.txt_college_address));
        back(start);
        // Group 1, child 0 is college 21, which was never loaded, so its address stays empty even
        // though a request is made.
        tapChild(start, 1, 0);
        waitForRequest("collegeDetail");
        assertEquals("", text(screen(start).getView(), R.id.txt_college_address));
    }

    @Test
    public void offlineShowsTheNetworkDialogAndTryAgainAsksAgain() throws Exception {
        answers.put("collegeList", InfoScreensTest.COLLEGES);
        Start start = launch();
        // The network goes off after launch, so the menu tap is what meets the offline state.
        setOnline(false);
        menu(start, 2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(start.getString(R.string.network_error_title), shadowOf(dialog).getTitle().toString());
        // Pressing the negative button while still offline must bring up a new dialog instance and
        // send nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, again);
        // requests holds every request so far, and zero shows that neither the first tap nor the
        // retry reached the server.
        assertEquals(0, requests.size());

        // Back online, pressing the second dialog's button must fetch the list and show it.
        setOnline(true);
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForRequest("collegeList");
        assertEquals("Bikaner", firstGroup(start));
    }

    @Test
    public void resultsSyllabusAndTimeTablesShowTheirCacheFirst() throws Exception {
        answers.put("examType", ResultTest.EXAM_TYPES);
        answers.put("facultyList", "{\"data\":[{\"id\":\"1\",\"title\":\"Arts\"},{\"id\":\"2\",\"title\":\"Science\"}]}");
        answers.put("facultyCategory", "{\"data\":{\"B.A. Part I\":[{\"class\":\"History\",\"file\":\"h.pdf\"}]}}");
        answers.put("timetableCategory", "{\"data\":{\"2024\":[{\"className\":\"B.A. Part I\",\"course\":\"ba1.pdf\"}]}}");
        Start start = launch();
        // Menu items 6, 7 and 8 ask the endpoint at the same index of paths, so each of these
        // screens gets a first answer.
        int[] items = {6, 7, 8};
        String[] paths = {"examType", "facultyList", "timetableCategory"};
        for (int i = 0; i < items.length; i++) {
            menu(start, items[i]);
            waitForRequest(paths[i]);
        }
        // Tapping the first time table opens it, so the next menu(start, 7) opens the syllabus
        // list again; tapping Arts there also loads facultyCategory once.
        tapItem(start, 0);
        menu(start, 7);
        waitForRequest("facultyList");
        tapItem(start, 0);
        waitForRequest("facultyCategory");

        // From here the gate holds back the answers, so each assertion below can only see data
        // from the earlier visits.
        gate = new CountDownLatch(1);
        menu(start, 6);
        assertEquals("Main Exam Results", firstGroup(start));
        menu(start, 7);
        // The two rows are Arts and Science from the first syllabus visit.
        assertEquals(2, ((android.widget.ListView) find(start, R.id.lst_single)).getAdapter().getCount());
        tapItem(start, 0);
        assertEquals("B.A. Part I", firstGroup(start));
        menu(start, 8);
        // One row, the only table in the 2024 group.
        assertEquals(1, ((android.widget.ListView) find(start, R.id.lst_single)).getAdapter().getCount());
    }

    @Test
    public void resultSearchAndUpdatesAskAgainAfterTheNetworkDialog() throws Exception {
        answers.put("examType", ResultTest.EXAM_TYPES);
        answers.put("resultList", ResultTest.EXAMS);
        answers.put("tender", "{\"data\":[{\"title\":\"Furniture tender\",\"file\":\"f.pdf\"}]}");
        Start start = launch();
        menu(start, 6);
        waitForRequest("examType");
        // Going offline after the exam types load means the tap that would ask resultList meets
        // the network dialog instead.
        setOnline(false);
        tapChild(start, 0, 0);
        // Coming back online before pressing the dialog's negative button lets the retry send the
        // request.
        setOnline(true);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForRequest("resultList");
        // Two exams in the spinner show that the retried answer was used.
        assertEquals(2, ((android.widget.Spinner) find(start, R.id.spinner_exam)).getAdapter().getCount());

        // Menu item 9 lists the update categories, and position 5 is tenders, which must not be
        // asked while offline.
        menu(start, 9);
        setOnline(false);
        tapItem(start, 5);
        assertEquals(0, requestsTo("tender").size());
        setOnline(true);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitForRequest("tender");
        // One row for the single tender in the answer.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) find(start, R.id.recycler_single)).getAdapter().getItemCount());
    }
}
