package com.syretix.mgsuapp.activites;

import android.widget.GridView;

import com.syretix.mgsuapp.AppTestBase;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.fragments.Home;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void launchShowsHomeTilesAndMenu() throws Exception {
        Start start = launch();
        assertTrue(screen(start) instanceof Home);
        GridView grid = find(start, R.id.home_items);
        assertEquals(9, grid.getAdapter().getCount());
        for (int i = 0; i < 12; i++)
            assertTrue(start.findViewById(i) instanceof com.special.ResideMenu.ResideMenuItem);
    }
}
