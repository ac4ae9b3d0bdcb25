/*
 * Builds the home screen as a grid of named menu tiles with icons and opens the matching section
 * fragment when a tile is tapped. MakeList fills two parallel lists that GridAdaptor shows. The
 * click handler reads the tapped tile's name back from the same list to choose the fragment, so
 * the names in MakeList and in the click checks must agree exactly.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.adapter.GridAdaptor;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.controller.BaseFragment;

import java.util.ArrayList;

public class Home extends BaseFragment {
    public static String TAG = Home.class.getSimpleName();
    private View parentView;
    private GridView gridView;
    /**
     * Parallel to item_icon: index n of both lists describes tile n.
     */
    private ArrayList<String> item_name;
    private ArrayList<Integer> item_icon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.home, container, false);
        // The lists must exist before the adapter is built from them.
        MakeList();
        gridView = parentView.findViewById(R.id.home_items);
        gridView.setAdapter(new GridAdaptor(getActivity(), item_name, item_icon));
        //Now create Grid view Item Click Listner
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position is the tile index, so item_name.get(position) gives the tapped tile's name;
            // a name that matches no branch does nothing.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //Check which grid view item is clicked by its name
                if (item_name.get(position).matches("About Us")) {
                    //It will call if your first grid view is clicked
                    changeFragment(new About());

                } else if (item_name.get(position).matches("Colleges")) {

                    changeFragment(new College());
                } else if (item_name.get(position).matches("Course")) {

                    changeFragment(new Courses());
                } else if (item_name.get(position).matches("Directory")) {

                    changeFragment(new Directory());

                }

                else if (item_name.get(position).matches("Gallery")) {

                    changeFragment(new Gallery());

                }
                else if(item_name.get(position).matches("Result")){
                    changeFragment(new Result());
                }
                else if(item_name.get(position).matches("Syllabus")){
                    changeFragment(new Syllabus());
                }
                else if(item_name.get(position).matches("Time Table")){
                    changeFragment(new TimeTable());
                }
                else if(item_name.get(position).matches("Update")){
                    changeFragment(new Update());
                }
            }
        });

        // The screen view and event are recorded each time onCreateView runs, including on every
        // return to the home screen.
        GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
        FAnalytics.getInstance(context).logEvent(FAnalytics.Home,TAG,TAG);
        return parentView;
    }

    /**
     * Both lists are rebuilt on each call, so creating the view again does not duplicate tiles.
     */
    public void MakeList() { //This will create our List for grid view

        item_name = new ArrayList<String>();
        item_icon = new ArrayList<Integer>();

        item_name.add("About Us");
        item_name.add("Colleges");
        item_name.add("Course");
        item_name.add("Directory");
        item_name.add("Gallery");
        item_name.add("Result");
        item_name.add("Syllabus");
        item_name.add("Time Table");
        item_name.add("Update");

        // Icons are added in the same order as the names above; a new tile needs an entry at the
        // same index in both lists.
        item_icon.add(R.drawable.about_menu);
        item_icon.add(R.drawable.college_menu);
        item_icon.add(R.drawable.course_menu);
        item_icon.add(R.drawable.directory_menu);
        item_icon.add(R.drawable.gallery_menu);
        item_icon.add(R.drawable.result_menu);
        item_icon.add(R.drawable.syllabus);
        item_icon.add(R.drawable.timetable_menu);
        item_icon.add(R.drawable.update_menu);
    }
}
