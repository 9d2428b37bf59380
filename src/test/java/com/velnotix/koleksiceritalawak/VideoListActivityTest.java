/*
 * Runs the shared list tests on the video screen, which reads /api/getAllVideo/ plus the category
 * id and opens ViewVideoActivity with the video's id, YouTube id and title.
 */
package com.velnotix.koleksiceritalawak;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;

public class VideoListActivityTest extends ListScreenTest {

    @Override
    protected Class<? extends AppCompatActivity> screen() {
        return VideoListActivity.class;
    }

    @Override
    protected String path() {
        return "/api/getAllVideo/";
    }

    @Override
    protected String row(int id, String title) {
        // The YouTube id is "yt" plus the row id, so row 8 gives "yt8", as checkOpened expects.
        return "{'id':" + id + ",'youtube_id':'yt" + id + "','title':'" + title + "','content':'c',"
                + "'image':'http://localhost/i.png','time':'2026-12-01 08:30:00','views':5}";
    }

    @Override
    protected String failure() {
        return "Mendapatkan senarai video gagal, sila cuba lagi";
    }

    @Override
    protected void checkOpened(Intent started) {
        assertEquals(ViewVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(8, started.getIntExtra("video_id", -1));
        assertEquals("yt8", started.getStringExtra("youtube_id"));
        assertEquals("Dua", started.getStringExtra("video_title"));
    }

    /**
     * No answer is put, so the server returns 500 with body "error" and the screen must show its
     * failure toast.
     */
    @Test
    public void showsFailureWhenTheRequestFails() throws Exception {
        start();
        waitForToast(failure());
    }
}
