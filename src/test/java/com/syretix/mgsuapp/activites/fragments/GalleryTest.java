/*
 * Loads the gallery from menu item 5, checks the album grid's items and its row view, then follows
 * a tapped album into the Photos activity. The Photos intent is only recorded by the shadow, so
 * the test starts Photos itself with Robolectric. It then checks that Photos asks mainGallery with
 * the tapped album's id and pages through three pictures.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.syretix.mgsuapp.AppTestBase;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.model.AlbumModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GalleryTest extends AppTestBase {

    /**
     * Two albums, so position 1 is Sports Meet, with id 2.
     */
    static final String ALBUMS = "{\"data\":[{\"id\":\"1\",\"title\":\"Convocation\",\"image\":\"http://127.0.0.1:8731/a1.png\"},"
            + "{\"id\":\"2\",\"title\":\"Sports Meet\",\"image\":\"http://127.0.0.1:8731/a2.png\"}]}";

    @Test
    public void albumOpensPhotosWithItsPictures() throws Exception {
        answers.put("albumGallery", ALBUMS);
        answers.put("mainGallery", "{\"data\":[\"http://127.0.0.1:8731/p1.png\",\"http://127.0.0.1:8731/p2.png\",\"http://127.0.0.1:8731/p3.png\"]}");
        Start start = launch();
        menu(start, 5);
        waitForRequest("albumGallery");
        GridView albums = find(start, R.id.gd_albums);
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals("Sports Meet", ((AlbumModel) albums.getAdapter().getItem(1)).getTitle());
        assertEquals("Sports Meet", text(albums.getAdapter().getView(1, null, albums), R.id.txt_adapter_album));

        // The click passes position 1 and row id 1, yet the request below carries gid=2, the
        // album's own id.
        albums.performItemClick(null, 1, 1);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(Photos.class.getName(), intent.getComponent().getClassName());
        Photos photos = Robolectric.buildActivity(Photos.class, intent).setup().get();
        waitForRequest("mainGallery");
        assertEquals("mainGallery?gid=2", requestsTo("mainGallery").get(0));
        ViewPager pager = photos.findViewById(R.id.vp_full_image);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
