/*
 * Follows exam results from the exam-type list to the search form, then on to a result page or a
 * list of matching students. openSearchForm loads the exam types, taps B.Sc. under revaluation and
 * waits for its exam list. search fills the exam spinner, the search-by spinner and the value,
 * then presses show. Fetch answers are put under the full query string, which ties each one to one
 * exam id, search kind and key. DrawnWebView lets sharing capture a picture.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Picture;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.syretix.mgsuapp.AppTestBase;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.model.KeyValueModel;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultTest extends AppTestBase {

    /** Robolectric's WebView draws nothing; this one gives a small white page to share. */
    @Implements(WebView.class)
    public static class DrawnWebView extends ShadowWebView {
        /**
         * Records a 40 by 30 picture filled with white; endRecording comes before the return so
         * the picture holds the drawing.
         */
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            picture.beginRecording(40, 30).drawColor(Color.WHITE);
            picture.endRecording();
            return picture;
        }
    }

    /**
     * Two courses, so child 1 of a group is B.Sc., whose value BSC is the course parameter of
     * resultList.
     */
    static final String EXAM_TYPES = "{\"examType\":[{\"key\":\"B.A.\",\"value\":\"BA\"},{\"key\":\"B.Sc.\",\"value\":\"BSC\"}]}";
    /**
     * Two exams, so spinner position 1 is id 102.
     */
    static final String EXAMS = "{\"data\":[{\"id\":\"101\",\"exam_name\":\"B.Sc. Part I 2024\"},{\"id\":\"102\",\"exam_name\":\"B.Sc. Part II 2024\"}]}";

    /** Opens the search form of the revaluation results of B.Sc. */
    Start openSearchForm() throws Exception {
        answers.put("examType", EXAM_TYPES);
        answers.put("resultList", EXAMS);
        Start start = launch();
        menu(start, 6);
        waitForRequest("examType");
        // Group 1, child 1 is B.Sc. under revaluation, hence result_type=2 and course=BSC.
        tapChild(start, 1, 1);
        assertTrue(screen(start) instanceof ExamResult);
        waitForRequest("resultList");
        return start;
    }

    /**
     * Picks spinner positions and types the value, then presses show; idle lets the resulting
     * screen change or toast happen.
     */
    static void search(Start start, int exam, int searchBy, String value) {
        ((Spinner) find(start, R.id.spinner_exam)).setSelection(exam);
        ((Spinner) find(start, R.id.spinner_search_by)).setSelection(searchBy);
        ((EditText) find(start, R.id.edt_search_result_value)).setText(value);
        find(start, R.id.txt_show_result).performClick();
        idle();
    }

    @Test
    public void examTypesAreGroupedAsMainAndRevaluation() throws Exception {
        Start start = openSearchForm();
        back(start);
        ExpandableListAdapter types = ((ExpandableListView) find(start, R.id.lst_expandable)).getExpandableListAdapter();
        assertEquals("Main Exam Results", ((SingleListModel) types.getGroup(0)).getTitle());
        assertEquals("Revaluation Results", ((SingleListModel) types.getGroup(1)).getTitle());
        assertEquals("B.Sc.", ((SingleModel) types.getChild(1, 1)).getTitle());
        // This is the first resultList request, made when the form opened.
        assertEquals("resultList?result_type=2&course=BSC", requestsTo("resultList").get(0));
    }

    @Test
    @Config(shadows = DrawnWebView.class)
    public void rollNumberOpensTheResultWithPrintAndShare() throws Exception {
        Start start = openSearchForm();
        Spinner exams = find(start, R.id.spinner_exam);
        assertEquals(2, exams.getAdapter().getCount());
        assertEquals("B.Sc. Part II 2024", ((KeyValueModel) exams.getAdapter().getItem(1)).getValue());
        // Exam position 1 is id 102 and search-by position 0 sends s_by=r, so the answer is put
        // under exactly that query.
        answers.put("fetchResult?id=102&s_by=r&key=4501", "{\"status\":1,\"response\":\"ok\",\"data\":\"<p>4501 PASS</p>\"}");
        search(start, 1, 0, "4501");
        assertTrue(screen(start) instanceof FetchResult);
        waitForRequest("fetchResult");
        WebView web = find(start, R.id.web_view);
        assertEquals("<p>4501 PASS</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        for (int id : new int[]{R.id.img_fragment_title_right, R.id.img_fragment_title_right_second}) {
            assertEquals(View.VISIBLE, find(start, id).getVisibility());
            assertTrue(find(start, id).hasOnClickListeners());
        }

        find(start, R.id.img_fragment_title_right).performClick();
        // Sharing sends the page's picture at an address that the receiving app can open.
        find(start, R.id.img_fragment_title_right_second).performClick();
        // The started activity's intent wraps the share intent in EXTRA_INTENT, and the picture
        // Uri travels in its EXTRA_STREAM.
        Intent share = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
        // Back returns to the form, which asks resultList again with the same parameters.
        back(start);
        assertTrue(screen(start) instanceof ExamResult);
        waitForRequest("resultList");
        assertEquals("resultList?result_type=2&course=BSC", requestsTo("resultList").get(1));
        back(start);
        assertTrue(screen(start) instanceof Result);
    }

    @Test
    public void nameListsTheStudentsAndOneOpensTheirResult() throws Exception {
        Start start = openSearchForm();
        // Search-by position 1 sends s_by=n with the name and gets a list of students instead of a
        // page.
        answers.put("fetchResult?id=101&s_by=n&key=Sharma", "{\"data\":[{\"rollno\":\"4501\",\"name\":\"Asha Sharma\",\"fname\":\"R. Sharma\"},"
                + "{\"rollno\":\"4502\",\"name\":\"Ravi Sharma\",\"fname\":\"K. Sharma\"}]}");
        answers.put("fetchResult?id=101&s_by=r&key=4502", "{\"status\":1,\"response\":\"ok\",\"data\":\"<p>4502 PASS</p>\"}");
        search(start, 0, 1, "Sharma");
        assertTrue(screen(start) instanceof ResultStudents);
        waitForRequest("fetchResult");
        RecyclerView students = laidOut(find(start, R.id.recycler_result_students));
        assertEquals(2, students.getAdapter().getItemCount());
        View row = students.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ravi Sharma", text(row, R.id.result_student_name));
        assertEquals("K. Sharma", text(row, R.id.result_student_father_name));
        // Tapping the second student searches by roll number 4502, which matches the answer put
        // under s_by=r.
        row.performClick();
        idle();
        assertTrue(screen(start) instanceof FetchResult);
        // There are two fetchResult requests: the name search, then the roll-number search from
        // the tapped row.
        waitFor(() -> requestsTo("fetchResult").size() == 2);
        waitForRequest("fetchResult");
        assertEquals("<p>4502 PASS</p>", shadowOf((WebView) find(start, R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void emptyOrShortInputGivesTheToastOfTheChosenSearch() throws Exception {
        Start start = openSearchForm();
        // A single space is refused like an empty roll number.
        search(start, 0, 0, " ");
        assertEquals(start.getString(R.string.please_enter_roll_number), ShadowToast.getTextOfLatestToast());
        search(start, 0, 1, "");
        assertEquals(start.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        // A one-letter name gets the same toast as an empty one.
        search(start, 0, 1, "A");
        assertEquals(start.getString(R.string.please_enter_name), ShadowToast.getTextOfLatestToast());
        assertTrue(screen(start) instanceof ExamResult);
        // None of the three refused searches reached fetchResult, and the form stays on screen.
        assertEquals(0, requestsTo("fetchResult").size());
    }
}
