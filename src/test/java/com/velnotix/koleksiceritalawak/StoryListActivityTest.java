/*
 * Runs the shared list tests on the story screen, which reads /api/getAllStory/ plus the category
 * id, opens ViewStoryActivity with story_id and story_title, and adds its own check for a false
 * status.
 */
package com.velnotix.koleksiceritalawak;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;

public class StoryListActivityTest extends ListScreenTest {

    @Override
    protected Class<? extends AppCompatActivity> screen() {
        return StoryListActivity.class;
    }

    @Override
    protected String path() {
        return "/api/getAllStory/";
    }

    @Override
    protected String row(int id, String title) {
        // A well-formed time, so rows take the relative-time path rather than "Just Now".
        return "{'id':" + id + ",'title':'" + title + "','content':'c','image':'http://localhost/i.png',"
                + "'time':'2026-12-01 08:30:00','views':5}";
    }

    @Override
    protected String failure() {
        return "Mendapatkan senarai cerita gagal, sila cuba lagi";
    }

    @Override
    protected void checkOpened(Intent started) {
        assertEquals(ViewStoryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8, started.getIntExtra("story_id", -1));
        assertEquals("Dua", started.getStringExtra("story_title"));
    }

    @Test
    public void showsNoStoriesOnFalseStatus() throws Exception {
        // Category 3 is the id start puts in the intent.
        answers.put("/api/getAllStory/3", answer(false));
        start();
        waitForToast("Tiada cerita dijumpai");
    }
}
