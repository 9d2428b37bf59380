/*
 * Tests the category screen against the local API at /api/getAllCategory: rows shown, toasts for a
 * false status, a missing key and an unreachable server, the list screen opened for each category
 * type, and Refresh replacing the rows. Each test puts its answer before start launches
 * MainActivity, then waits for the adapter or a toast.
 */
package com.velnotix.koleksiceritalawak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ApiTest {

    private static final String PATH = "/api/getAllCategory";

    /**
     * Builds a complete category object; each field besides type, id and name is fixed, so only
     * those three vary between rows.
     */
    private static String category(int type, int id, String name) {
        return "{'type':" + type + ",'id':" + id + ",'total_story':3,'name':'" + name
                + "','description':'d','image':'http://localhost/i.png'}";
    }

    private MainActivity activity;
    private ListView list;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.categoryList);
    }

    /**
     * Builds the row through the adapter directly, so the check does not depend on the ListView
     * having laid out its children.
     */
    private String rowName(ListAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, list).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void listsTheServedCategories() throws Exception {
        answers.put(PATH, answer(true, category(0, 1, "Sekolah"), category(1, 2, "Video")));
        start();
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Sekolah", rowName(list.getAdapter(), 0));
        assertEquals("Video", rowName(list.getAdapter(), 1));
        // The bar's title is the app's own, not a category name.
        assertEquals("Koleksi Cerita Lawak", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void showsNoCategoriesOnFalseStatus() throws Exception {
        // A true HTTP 200 with status false must give the no-categories toast, not the failure
        // one.
        answers.put(PATH, answer(false));
        start();
        waitForToast("Tiada kategori dijumpai");
    }

    @Test
    public void showsFailureOnMissingKey() throws Exception {
        // A row missing name, description and other keys must end in the failure toast rather than
        // a partial list.
        answers.put(PATH, answer(true, "{'type':0,'id':1}"));
        start();
        waitForToast("Mendapatkan senarai kategori gagal, sila cuba lagi!");
    }

    @Test
    public void showsFailureWhenOffline() throws Exception {
        stopServer();
        start();
        waitForToast("Mendapatkan senarai kategori gagal, sila cuba lagi!");
    }

    @Test
    public void opensTheScreenOfEachType() throws Exception {
        // Type 7 is neither 0 nor 1; the expected screens show it opening the story list like type
        // 0.
        answers.put(PATH, answer(true, category(0, 4, "A"), category(1, 5, "B"), category(7, 6, "C")));
        start();
        waitUntil(() -> list.getAdapter() != null);
        Class<?>[] screens = {StoryListActivity.class, VideoListActivity.class, StoryListActivity.class};
        for (int i = 0; i < 3; i++) {
            // Passes id 0, so the expected category_id 4 + i must come from the item at position
            // i, not from the click's id.
            list.performItemClick(null, i, 0);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(4 + i, started.getIntExtra("category_id", -1));
            // Names run "A", "B", "C" for positions 0 to 2, matching 'A' + i.
            assertEquals(String.valueOf((char) ('A' + i)), started.getStringExtra("category_name"));
        }
    }

    @Test
    public void refreshReplacesTheRows() throws Exception {
        answers.put(PATH, answer(true, category(0, 1, "Lama"), category(0, 2, "Lama 2")));
        start();
        waitUntil(() -> list.getAdapter() != null);
        // Refresh is detected by a new adapter instance, then its rows are checked.
        ListAdapter first = list.getAdapter();
        answers.put(PATH, answer(true, category(0, 3, "Baru")));
        selectRefresh(activity);
        waitUntil(() -> list.getAdapter() != first);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Baru", rowName(list.getAdapter(), 0));
    }
}
