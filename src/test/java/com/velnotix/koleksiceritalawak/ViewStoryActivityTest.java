/*
 * Tests the story screen against /api/getStory/5: open puts the answer, launches ViewStoryActivity
 * with story 5 and title "Tajuk" and checks the bar title at once, before the load. Each test then
 * waits for the filled fields or the failure toast, covering a good time, a bad time, empty
 * results and no server.
 */
package com.velnotix.koleksiceritalawak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ViewStoryActivityTest extends ApiTest {

    private ViewStoryActivity activity;

    /**
     * Every field but the time is fixed, so tests vary only the time.
     */
    private static String story(String time) {
        return "{'id':5,'title':'Kucing','content':'Isi cerita','image':'http://localhost/i.png',"
                + "'time':'" + time + "','views':12}";
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void open(String answer) throws InterruptedException {
        answers.put("/api/getStory/5", answer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewStoryActivity.class)
                .putExtra("story_id", 5).putExtra("story_title", "Tajuk");
        activity = Robolectric.buildActivity(ViewStoryActivity.class, intent).setup().get();
        // Checked before the load finishes, so the title comes from the intent, not the API.
        assertEquals("Tajuk", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void showsTheStory() throws Exception {
        open(answer(true, story("2026-12-01 08:30:00")));
        waitUntil(() -> text(R.id.title).equals("Kucing"));
        assertEquals("Isi cerita", text(R.id.content_text));
        assertEquals("12 baca", text(R.id.views));
        // A well-formed time must give a relative time, neither empty nor the fallback.
        assertNotEquals("", text(R.id.time));
        assertNotEquals("Just Now", text(R.id.time));
    }

    @Test
    public void badTimeShowsJustNowAndTheRest() throws Exception {
        // Text that is not yyyy-MM-dd HH:mm:ss must show "Just Now" while the other fields still
        // fill.
        open(answer(true, story("1 Disember")));
        waitUntil(() -> text(R.id.title).equals("Kucing"));
        assertEquals("Just Now", text(R.id.time));
        assertEquals("12 baca", text(R.id.views));
    }

    @Test
    public void emptyResultsShowTheFailure() throws Exception {
        // Status true with no result rows must end in the failure toast.
        open(answer(true));
        waitForToast("Mendapatkan cerita gagal, sila cuba lagi!");
    }

    @Test
    public void offlineShowsTheFailure() throws Exception {
        // The answer is put but the server is already down, so the request itself fails.
        stopServer();
        open(answer(true, story("2026-12-01 08:30:00")));
        waitForToast("Mendapatkan cerita gagal, sila cuba lagi!");
    }
}
