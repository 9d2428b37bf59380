/*
 * Shared tests for the story and video list screens; each subclass names its activity, request
 * path, row JSON, failure toast and opened-screen check. start launches the screen for category 3
 * titled "Kategori", so answers go under path() + 3, and shownTitles waits until every row is laid
 * out before reading their titles.
 */
package com.velnotix.koleksiceritalawak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityClient;
import android.app.IActivityClientController;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * What the story list and the video list share: a category's rows, opening a row, Refresh and Up.
 */
public abstract class ListScreenTest extends ApiTest {

    protected AppCompatActivity activity;
    protected RecyclerView list;

    /**
     * The activity class under test; start launches it with the category extras.
     */
    protected abstract Class<? extends AppCompatActivity> screen();

    /** The request path without the category id. */
    protected abstract String path();

    /**
     * JSON for one result row with the given id and title, in the form the screen parses.
     */
    protected abstract String row(int id, String title);

    /** Checks the intent that tapping the row with id 8 and title "Dua" started. */
    protected abstract void checkOpened(Intent started);

    /** The toast of a failed load. */
    protected abstract String failure();

    protected void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen())
                .putExtra("category_id", 3).putExtra("category_name", "Kategori");
        activity = Robolectric.buildActivity(screen(), intent).setup().get();
        // Assumes the screen's content view is the RecyclerView itself, taken as the first child
        // of android.R.id.content.
        list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private List<String> shownTitles() throws InterruptedException {
        // Compares laid-out children with the adapter's item count, so it only suits lists short
        // enough to show every row.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsTheCategoryAndOpensARow() throws Exception {
        // For the story screen this is "/api/getAllStory/3", the path start's category 3 requests.
        answers.put(path() + 3, answer(true, row(7, "Satu"), row(8, "Dua")));
        start();
        assertEquals(Arrays.asList("Satu", "Dua"), shownTitles());
        assertEquals("Kategori", activity.getSupportActionBar().getTitle());
        // Clicks the second row, id 8 titled "Dua", which checkOpened expects.
        list.getChildAt(1).performClick();
        checkOpened(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showsFailureWhenOffline() throws Exception {
        // Stopped before start, so the first request finds nothing listening.
        stopServer();
        start();
        waitForToast(failure());
    }

    @Test
    public void refreshReplacesTheRows() throws Exception {
        answers.put(path() + 3, answer(true, row(1, "Lama"), row(2, "Lama 2")));
        start();
        shownTitles();
        // Refresh is detected by a new adapter instance, so the screen must set a fresh adapter
        // rather than change the old one.
        RecyclerView.Adapter<?> first = list.getAdapter();
        answers.put(path() + 3, answer(true, row(3, "Baru")));
        selectRefresh(activity);
        waitUntil(() -> list.getAdapter() != first);
        assertEquals(Arrays.asList("Baru"), shownTitles());
    }

    @Test
    public void upGoesToMainActivity() {
        start();
        // Robolectric's system side leaves navigation undone, so this one records what it is asked.
        Intent[] up = new Intent[1];
        // The replaced controller is returned so the finally block can put it back for later
        // tests.
        IActivityClientController system = ActivityClient.setActivityClientController((IActivityClientController)
                Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IActivityClientController.class},
                        (proxy, method, args) -> {
                            // navigateUpTo's second argument is the parent intent; calls to other
                            // methods leave the recorded intent unchanged.
                            up[0] = method.getName().equals("navigateUpTo") ? (Intent) args[1] : up[0];
                            // Returns false for boolean methods and null for the rest, so no real
                            // navigation or finish takes place.
                            return method.getReturnType() == boolean.class ? false : null;
                        }));
        try {
            activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        } finally {
            ActivityClient.setActivityClientController(system);
        }
        // The Up intent must target MainActivity.
        assertEquals(MainActivity.class.getName(), up[0].getComponent().getClassName());
    }
}
