package com.syretix.mgsuapp;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.gcm.GCMPrefs;
import com.syretix.mgsuapp.gcm.GCMRegistration;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's launcher activity against the test's own API server, which listens at the
 * address of the app's api_base_url setting and answers each path with the JSON in answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MockWebServer server;
    /** Endpoint path, or path?form body, to the JSON it answers; a path missing here answers 404. */
    protected final Map<String, String> answers = Collections.synchronizedMap(new HashMap<String, String>());
    /** While set, the server holds its answers until the latch is released. */
    protected volatile CountDownLatch gate;
    /** Each request as "path?form body". */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startServer() throws Exception {
        // The app's singletons keep the preferences of the first context they were given.
        for (Class<?> type : new Class<?>[]{AppPrefs.class, Util.class, GCMPrefs.class, GCMRegistration.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // As on a device where the user allowed storage before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1);
                String asked = path + "?" + request.getBody().readUtf8();
                requests.add(asked);
                String body = answers.containsKey(asked) ? answers.get(asked) : answers.get(path);
                try {
                    if (gate != null)
                        gate.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        URL base = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_base_url));
        server.start(InetAddress.getByName(base.getHost()), base.getPort());
    }

    @After
    public void stopServer() throws Exception {
        if (gate != null)
            gate.countDown();
        server.shutdown();
    }

    protected Start launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), Start.class));
    }

    protected Start launch(Intent intent) {
        Start start = Robolectric.buildActivity(Start.class, intent).setup().get();
        idle();
        return start;
    }

    /** Runs the main thread for a moment of the device's clock. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Taps the side menu's item of that index. */
    protected static void menu(Start start, int index) {
        start.findViewById(index).performClick();
        idle();
    }

    /** Taps the row at that position of the screen's list (lst_single). */
    protected static void tapItem(Start start, int position) {
        ((android.widget.ListView) find(start, R.id.lst_single)).performItemClick(null, position, position);
        idle();
    }

    /** Opens the group of the screen's expandable list (lst_expandable) and taps its child. */
    protected static void tapChild(Start start, int group, int child) {
        android.widget.ExpandableListView list = find(start, R.id.lst_expandable);
        list.expandGroup(group);
        list.performItemClick(null, list.getFlatListPosition(
                android.widget.ExpandableListView.getPackedPositionForChild(group, child)), 0);
        idle();
    }

    protected static void back(Start start) {
        start.onBackPressed();
        idle();
    }

    /** Runs the main thread until the condition holds, as the server's answers arrive. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call())
                return;
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    /** Waits until the server was asked for the path, then lets its answer arrive. */
    protected void waitForRequest(final String path) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requestsTo(path).size() > 0;
            }
        });
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    protected List<String> requestsTo(String path) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests)
                if (request.startsWith(path + "?"))
                    found.add(request);
        }
        return found;
    }

    protected static Fragment screen(Start start) {
        return start.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /** Lays the view out on a phone-sized screen, so that lists make their rows. */
    protected static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** The text of the view with that id in the row. */
    protected static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(Start start, int id) {
        return (T) screen(start).getView().findViewById(id);
    }
}
