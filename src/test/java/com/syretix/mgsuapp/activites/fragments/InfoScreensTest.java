/*
 * Checks four side-menu screens against canned answers. About loads server HTML into a web view.
 * Colleges and Courses group their rows under the keys of the data object in an expandable list.
 * Directory lists departments that open a card list of people. Each test checks the request and
 * its query parameter, what the adapters hold and which view shows which field, then goes back to
 * confirm the parent screen. COLLEGES and COLLEGE_11 are also used by CacheAndOfflineTest.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.syretix.mgsuapp.AppTestBase;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** About, Colleges, Courses and Directory, each reached from the side menu. */
public class InfoScreensTest extends AppTestBase {

    /**
     * Two cities: Bikaner with colleges 11 and 12, Sri Ganganagar with 21, so group 0, child 0 is
     * id 11.
     */
    static final String COLLEGES = "{\"data\":{\"Bikaner\":[{\"college_id\":\"11\",\"college_name\":\"Dungar College\"},"
            + "{\"college_id\":\"12\",\"college_name\":\"Govt. Law College\"}],"
            + "\"Sri Ganganagar\":[{\"college_id\":\"21\",\"college_name\":\"Khalsa College\"}]}}";
    /**
     * Detail body for college 11, with every field the detail screen shows.
     */
    static final String COLLEGE_11 = "{\"data\":[{\"college_id\":\"11\",\"college_name\":\"Dungar College\","
            + "\"college_address\":\"NH 11, Bikaner\",\"college_email\":\"dungar@example.org\",\"college_phone_no\":\"0151-2200001\","
            + "\"college_web_address\":\"http://dungar.example.org\",\"principal_name\":\"Dr. A. Sharma\",\"principal_phone\":\"9414000001\"}]}";

    @Test
    public void aboutShowsThePageAndTheRightImageRedrawsIt() throws Exception {
        answers.put("about_page", "{\"status\":1,\"response\":\"ok\",\"data\":\"<h1>About MGSU</h1>\"}");
        Start start = launch();
        menu(start, 1);
        waitForRequest("about_page");
        WebView web = find(start, R.id.web_view);
        // The page is loaded with loadDataWithBaseURL, so it is read from that shadow record and
        // not from the last URL.
        assertEquals("<h1>About MGSU</h1>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // Loading other content first proves that the right image reloads the stored page.
        web.loadDataWithBaseURL("", "other", "text/html", "UTF-8", "");
        find(start, R.id.img_fragment_title_right).performClick();
        assertEquals("<h1>About MGSU</h1>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void collegesAreGroupedByCityAndOpenTheirDetails() throws Exception {
        answers.put("collegeList", COLLEGES);
        answers.put("collegeDetail", COLLEGE_11);
        Start start = launch();
        menu(start, 2);
        waitForRequest("collegeList");
        ExpandableListAdapter adapter = ((ExpandableListView) find(start, R.id.lst_expandable)).getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Sri Ganganagar", ((SingleListModel) adapter.getGroup(1)).getTitle());
        assertEquals("Govt. Law College", ((SingleModel) adapter.getChild(0, 1)).getTitle());

        tapChild(start, 0, 0);
        assertTrue(screen(start) instanceof CollegeDetails);
        waitForRequest("collegeDetail");
        // The detail request carries the tapped college's id, and the title joins section, city
        // and college name with slashes.
        assertEquals("collegeDetail?college_id=11", requestsTo("collegeDetail").get(0));
        assertEquals("College/Bikaner/Dungar College", text(screen(start).getView(), R.id.txt_fragment_title));
        View details = screen(start).getView();
        assertEquals("NH 11, Bikaner", text(details, R.id.txt_college_address));
        assertEquals("0151-2200001", text(details, R.id.txt_college_phone));
        assertEquals("dungar@example.org", text(details, R.id.txt_college_email));
        assertEquals("http://dungar.example.org", text(details, R.id.txt_college_website));
        assertEquals("Dr. A. Sharma", text(details, R.id.txt_college_principal_name));
        assertEquals("9414000001", text(details, R.id.txt_college_principal_phone));

        back(start);
        assertTrue(screen(start) instanceof College);
    }

    @Test
    public void onlyOneCollegeGroupIsOpenAtATime() throws Exception {
        answers.put("collegeList", COLLEGES);
        Start start = launch();
        menu(start, 2);
        waitForRequest("collegeList");
        ExpandableListView list = find(start, R.id.lst_expandable);
        // Expanding group 1 must collapse group 0.
        list.expandGroup(0);
        list.expandGroup(1);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
    }

    @Test
    public void coursesListTheirSubjects() throws Exception {
        answers.put("coursesList", "{\"data\":{\"B.A.\":[{\"subject_name\":\"History\"},{\"subject_name\":\"Hindi\"}],"
                + "\"B.Sc.\":[{\"subject_name\":\"Physics\"}]}}");
        Start start = launch();
        menu(start, 3);
        waitForRequest("coursesList");
        ExpandableListView list = find(start, R.id.lst_expandable);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // B.A. has History and Hindi, so child 1 of group 0 is Hindi.
        assertEquals(2, adapter.getChildrenCount(0));
        list.expandGroup(0);
        // Rows are built straight from the adapter with no view to reuse.
        View row = adapter.getChildView(0, 1, true, null, list);
        assertEquals("Hindi", text(row, R.id.txt_single_expandable_child_title));
        assertEquals("B.Sc.", text(adapter.getGroupView(1, false, null, list), R.id.txt_single_expandable_group));
    }

    @Test
    public void directoryEntryShowsEachFieldOfItsPeopleInItsPlace() throws Exception {
        answers.put("directoryList", "{\"data\":[{\"id\":1,\"title\":\"Administration\"},{\"id\":2,\"title\":\"Faculty\"}]}");
        // The first person fills every field; the second has only name and designation and must
        // still bind.
        answers.put("directory", "{\"data\":[{\"faculty_name\":\"Prof. R. Singh\",\"designation\":\"Registrar\","
                + "\"email\":\"registrar@example.org\",\"office_phone_no\":\"0151-2201001\",\"phone\":\"9414000002\","
                + "\"residence_phone_no\":\"0151-2201002\",\"fax_no\":\"0151-2201003\",\"period_from\":\"2015\","
                + "\"period_to\":\"2020\",\"address\":\"Bikaner\",\"image\":\"http://127.0.0.1:8731/p1.png\"},"
                + "{\"faculty_name\":\"Dr. M. Gupta\",\"designation\":\"Controller\"}]}");
        Start start = launch();
        menu(start, 4);
        waitForRequest("directoryList");
        ListView list = find(start, R.id.lst_single);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is Faculty, id 2, hence p_id=2 and the Faculty Details heading.
        tapItem(start, 1);
        assertTrue(screen(start) instanceof DirectoryDetails);
        waitForRequest("directory");
        assertEquals("directory?p_id=2", requestsTo("directory").get(0));
        assertEquals("Faculty Details", text(screen(start).getView(), R.id.txt_college_detail));

        RecyclerView people = laidOut(find(start, R.id.recycler_directories));
        assertEquals(2, people.getAdapter().getItemCount());
        View card = people.findViewHolderForAdapterPosition(0).itemView;
        // Pairs of expected text and view id, with the id kept as a string so both fit in one
        // String array; it is parsed back in the loop.
        String[][] fields = {{"Prof. R. Singh", "" + R.id.txt_person_name}, {"Registrar", "" + R.id.txt_person_designation},
                {"registrar@example.org", "" + R.id.txt_person_email}, {"0151-2201001", "" + R.id.txt_person_office_no},
                {"9414000002", "" + R.id.txt_person_phone_no}, {"0151-2201002", "" + R.id.txt_person_residence_no},
                {"0151-2201003", "" + R.id.txt_person_fax_no}, {"2015", "" + R.id.txt_person_period_from},
                {"2020", "" + R.id.txt_person_period_to}, {"Bikaner", "" + R.id.txt_person_address_to}};
        for (String[] field : fields)
            assertEquals(field[0], text(card, Integer.parseInt(field[1])));
        assertEquals("Dr. M. Gupta", ((TextView) people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_person_name)).getText().toString());

        back(start);
        assertTrue(screen(start) instanceof Directory);
    }
}
