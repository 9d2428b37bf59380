/*
 * Launches ViewVideoActivity with the extras the video list sends and checks the bar title, the
 * embed URL the WebView loaded and that JavaScript is on.
 */
package com.velnotix.koleksiceritalawak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Needs no local API, since this screen only loads the YouTube embed URL.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewVideoActivityTest {

    @Test
    public void playsTheGivenVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewVideoActivity.class)
                .putExtra("video_id", 2).putExtra("youtube_id", "abc123").putExtra("video_title", "Kucing");
        ViewVideoActivity activity = Robolectric.buildActivity(ViewVideoActivity.class, intent).setup().get();
        assertEquals("Kucing", activity.getSupportActionBar().getTitle());
        WebView video = activity.findViewById(R.id.video);
        // Robolectric's WebView records the last URL loaded without fetching it.
        assertEquals("https://www.youtube.com/embed/abc123", shadowOf(video).getLastLoadedUrl());
        assertTrue(video.getSettings().getJavaScriptEnabled());
    }
}
