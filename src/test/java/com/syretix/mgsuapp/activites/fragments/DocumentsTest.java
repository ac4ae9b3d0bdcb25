/*
 * Follows the document screens from list to viewer: syllabus faculties to their classes, time
 * tables, and update categories to their items, each ending on a WebView page. The tests check
 * which request each list makes, with which parameter, and which URL the viewer loads. Pdf and
 * docx links are put behind the viewer address with the file URL percent-encoded, while images and
 * other links load unchanged. Sharing is checked through the intent the activity starts, and back
 * is checked to return to the list and, where the list has an endpoint, to ask it again.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.syretix.mgsuapp.AppTestBase;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.model.SingleListModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Syllabus, Time Table and Updates: lists whose entries open a document or a link. */
public class DocumentsTest extends AppTestBase {

    /**
     * Prefix that goes before a document link, and the link follows it percent-encoded, as
     * FILES_PARAMETER shows for FILES.
     */
    static final String VIEWER = "https://docs.google.com/gview?embedded=true&url=";
    /**
     * Base of the file links in the canned answers.
     */
    static final String FILES = "http://127.0.0.1:8731/files/";
    /** FILES as the viewer's url parameter. */
    static final String FILES_PARAMETER = "http%3A%2F%2F127.0.0.1%3A8731%2Ffiles%2F";

    /**
     * Returns the URL last given to loadUrl on the screen's web view, as the Robolectric shadow
     * records it; pages loaded with loadDataWithBaseURL are recorded apart and do not show here.
     */
    static String loadedUrl(Start start) {
        return shadowOf((WebView) find(start, R.id.web_view)).getLastLoadedUrl();
    }

    /**
     * Clicks the row at position in a RecyclerView. The list is passed through laidOut first,
     * because findViewHolderForAdapterPosition returns null for a row that has no bound view
     * holder. idle then lets the screen change run.
     */
    static void tapRow(Start start, int list, int position) {
        RecyclerView rows = laidOut(find(start, list));
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void syllabusFacultyShowsItsClassesAndAClassOpensItsFile() throws Exception {
        // Science at position 1 has id 2, so tapping it must ask facultyCategory with fac_id=2.
        answers.put("facultyList", "{\"data\":[{\"id\":\"1\",\"title\":\"Arts\"},{\"id\":\"2\",\"title\":\"Science\"}]}");
        answers.put("facultyCategory", "{\"data\":{\"B.Sc. Part I\":[{\"class\":\"Physics\",\"file\":\"" + FILES + "physics.pdf\"},"
                + "{\"class\":\"Chemistry\",\"file\":\"" + FILES + "chemistry.pdf\"}],\"B.Sc. Part II\":[{\"class\":\"Botany\",\"file\":\"" + FILES + "botany.pdf\"}]}}");
        Start start = launch();
        menu(start, 7);
        waitForRequest("facultyList");
        ListView faculties = find(start, R.id.lst_single);
        assertEquals(2, faculties.getAdapter().getCount());
        tapItem(start, 1);
        assertTrue(screen(start) instanceof SyllabusDetail);
        waitForRequest("facultyCategory");
        assertEquals("facultyCategory?fac_id=2", requestsTo("facultyCategory").get(0));
        ExpandableListView classes = find(start, R.id.lst_expandable);
        // Groups follow the keys of the data object, so index 1 is B.Sc. Part II.
        assertEquals("B.Sc. Part II", ((SingleListModel) classes.getExpandableListAdapter().getGroup(1)).getTitle());
        // Group 0, child 1 is Chemistry, whose pdf link must load through the viewer and give the
        // page its title.
        tapChild(start, 0, 1);
        assertTrue(screen(start) instanceof WebLink);
        assertEquals(VIEWER + FILES_PARAMETER + "chemistry.pdf", loadedUrl(start));
        assertEquals("Chemistry", text(screen(start).getView(), R.id.txt_fragment_title));

        // Back returns to the classes, which ask facultyCategory again with the same id; that is
        // the second recorded request.
        back(start);
        assertTrue(screen(start) instanceof SyllabusDetail);
        waitForRequest("facultyCategory");
        assertEquals("facultyCategory?fac_id=2", requestsTo("facultyCategory").get(1));
    }

    @Test
    public void timeTableListsTheTablesOfEveryGroupAndSharesTheLink() throws Exception {
        answers.put("timetableCategory", "{\"data\":{\"2023\":[{\"className\":\"Old\",\"course\":\"" + FILES + "old.pdf\"}],"
                + "\"2024\":[{\"className\":\"B.A. Part I\",\"course\":\"" + FILES + "ba1.pdf\"},{\"className\":\"B.Sc. Part I\",\"course\":\"" + FILES + "bsc1.docx\"}]}}");
        Start start = launch();
        menu(start, 8);
        waitForRequest("timetableCategory");
        ListView tables = find(start, R.id.lst_single);
        assertEquals(3, tables.getAdapter().getCount());
        tapItem(start, 2);
        assertTrue(screen(start) instanceof TimeTableDetail);
        assertEquals(VIEWER + FILES_PARAMETER + "bsc1.docx", loadedUrl(start));
        // Both title images are clicked in turn. The started intent is a plain ACTION_SEND whose
        // text is the raw file link, not the viewer address.
        find(start, R.id.img_fragment_title_right).performClick();
        find(start, R.id.img_fragment_title_right_second).performClick();
        Intent share = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(FILES + "bsc1.docx", share.getStringExtra(Intent.EXTRA_TEXT));
        back(start);
        assertTrue(screen(start) instanceof TimeTable);
    }

    @Test
    public void updateCategoryListsItsItemsAndAnItemOpensItsLink() throws Exception {
        // Update items carry their link in content, and the second one is a plain page, so it must
        // load unwrapped.
        answers.put("studentUpdates", "{\"data\":[{\"id\":1,\"title\":\"Exam forms open\",\"content\":\"" + FILES + "forms.pdf\",\"date\":\"2024-07-01\"},"
                + "{\"id\":2,\"title\":\"Admit cards\",\"content\":\"http://127.0.0.1:8731/admit\",\"date\":\"2024-07-09\"}]}");
        Start start = launch();
        menu(start, 9);
        ListView categories = find(start, R.id.lst_single);
        // The category list has six fixed entries and is checked without waiting for a request;
        // position 3 asks studentUpdates.
        assertEquals(6, categories.getAdapter().getCount());
        tapItem(start, 3);
        assertTrue(screen(start) instanceof UpdateDetails);
        waitForRequest("studentUpdates");
        assertEquals("Students Updates", text(screen(start).getView(), R.id.txt_single_recycler_sub_title));
        RecyclerView items = laidOut(find(start, R.id.recycler_single));
        assertEquals(2, items.getAdapter().getItemCount());
        View row = items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Admit cards", text(row, R.id.txt_two_row_first));
        assertEquals("2024-07-09", text(row, R.id.txt_two_row__second));
        row.performClick();
        idle();
        assertTrue(screen(start) instanceof WebLink);
        assertEquals("http://127.0.0.1:8731/admit", loadedUrl(start));
        // Sharing from a link page shares the link itself as EXTRA_TEXT.
        find(start, R.id.img_fragment_title_right).performClick();
        find(start, R.id.img_fragment_title_right_second).performClick();
        assertEquals("http://127.0.0.1:8731/admit", shadowOf(start).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // Back returns to the items, which ask studentUpdates again and keep their subtitle.
        back(start);
        assertTrue(screen(start) instanceof UpdateDetails);
        waitForRequest("studentUpdates");
        assertEquals("Students Updates", text(screen(start).getView(), R.id.txt_single_recycler_sub_title));
        back(start);
        assertTrue(screen(start) instanceof Update);
    }

    @Test
    public void eachUpdateCategoryAsksItsOwnEndpoint() throws Exception {
        // Endpoints in the order of the six categories, so category i must ask endpoints[i].
        String[] endpoints = {"upcomingEvent", "notifications", "colleges", "studentUpdates", "sports", "tender"};
        answers.put("sports", "{\"data\":[{\"list_title\":\"Athletics meet\",\"list_file\":\"" + FILES + "athletics.pdf\"},"
                + "{\"list_title\":\"Kabaddi trials\",\"list_file\":\"" + FILES + "kabaddi.pdf\"}]}");
        answers.put("tender", "{\"data\":[{\"title\":\"Furniture tender\",\"file\":\"" + FILES + "furniture.pdf\"}]}");
        Start start = launch();
        menu(start, 9);
        for (int i = 0; i < endpoints.length; i++) {
            tapItem(start, i);
            waitForRequest(endpoints[i]);
            // requests grows by exactly one per category, which shows that each category asks only
            // its own endpoint and that returning to the category list asks nothing.
            assertEquals(i + 1, requests.size());
            back(start);
        }
        // Sports and tenders show titles without dates.
        tapItem(start, 4);
        waitForRequest("sports");
        // Sports rows read list_title and list_file instead of title and content.
        RecyclerView items = laidOut(find(start, R.id.recycler_single));
        View row = items.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Kabaddi trials", text(row, R.id.txt_two_row_first));
        // The date view is GONE rather than just empty.
        assertEquals(View.GONE, row.findViewById(R.id.txt_two_row__second).getVisibility());
        // Row 0 opens athletics.pdf through the viewer.
        tapRow(start, R.id.recycler_single, 0);
        assertEquals(VIEWER + FILES_PARAMETER + "athletics.pdf", loadedUrl(start));
        // Two backs: from the link to the sports items, then to the categories.
        back(start);
        back(start);
        tapItem(start, 5);
        waitForRequest("tender");
        row = ((RecyclerView) laidOut(find(start, R.id.recycler_single))).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Furniture tender", text(row, R.id.txt_two_row_first));
        assertEquals(View.GONE, row.findViewById(R.id.txt_two_row__second).getVisibility());
    }

    @Test
    public void linksOpenByTheirType() throws Exception {
        // One link per type. Pdf and docx go through the viewer, while jpg, jpeg, png and a plain
        // page load unchanged, as loaded shows at the same index.
        String[] links = {FILES + "a.pdf", FILES + "b.docx", FILES + "c.jpg", FILES + "d.jpeg", FILES + "e.png", "http://127.0.0.1:8731/news"};
        String[] loaded = {VIEWER + FILES_PARAMETER + "a.pdf", VIEWER + FILES_PARAMETER + "b.docx", links[2], links[3], links[4], links[5]};
        StringBuilder tables = new StringBuilder();
        StringBuilder updates = new StringBuilder();
        for (String link : links) {
            // The same links fill one time-table group and one update category; a comma goes
            // before every entry but the first.
            tables.append(tables.length() == 0 ? "" : ",").append("{\"className\":\"T\",\"course\":\"").append(link).append("\"}");
            updates.append(updates.length() == 0 ? "" : ",").append("{\"title\":\"U\",\"content\":\"").append(link).append("\",\"date\":\"d\"}");
        }
        answers.put("timetableCategory", "{\"data\":{\"2024\":[" + tables + "]}}");
        answers.put("upcomingEvent", "{\"data\":[" + updates + "]}");
        Start start = launch();
        // Each round reopens both screens from the menu, so each tap starts from a fresh list and
        // link i is checked on both paths.
        for (int i = 0; i < links.length; i++) {
            menu(start, 8);
            waitForRequest("timetableCategory");
            tapItem(start, i);
            assertEquals(loaded[i], loadedUrl(start));

            menu(start, 9);
            tapItem(start, 0);
            waitForRequest("upcomingEvent");
            tapRow(start, R.id.recycler_single, i);
            assertEquals(loaded[i], loadedUrl(start));
        }
    }
}
