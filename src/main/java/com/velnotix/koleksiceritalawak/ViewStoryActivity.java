/*
 * Shows one story, fetched by the id passed as the story_id extra, with its title, text, image,
 * view count and relative posting time, plus a banner ad. onCreate reads the extras first so
 * setupActionBar can use the title, looks up the views, starts the ad request and then calls
 * loadStory once; no refresh action is offered. loadStory fills every view from the first entry of
 * the results array.
 */
package com.velnotix.koleksiceritalawak;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotix.koleksiceritalawak.common.Configuration;
import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.sql.Timestamp;

import org.json.JSONObject;

public class ViewStoryActivity extends AppCompatActivity {

    private int story_id;
    private String story_title;

    private ActionBar actbar;

    private TextView title, content, views;
    private RoundedImageView image;
    /**
     * Shows a time relative to the reference time set in loadStory.
     */
    private RelativeTimeTextView time;

    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewstory_activity);

        Bundle extras = getIntent().getExtras();
        story_id = extras.getInt("story_id");
        story_title = extras.getString("story_title");

        setupActionBar();

        title = findViewById(R.id.title);
        content = findViewById(R.id.content_text);
        image = findViewById(R.id.image);
        views = findViewById(R.id.views);
        time = findViewById(R.id.time);

        // Initialises the ads SDK with the app id from resources before the banner requests an ad.
        MobileAds.initialize(getApplicationContext(), getString(R.string.google_ad_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        loadStory();
    }

    private void setupActionBar() {
        actbar = getSupportActionBar();
        actbar.setTitle(story_title);
    }

    private void loadStory() {

        final AsyncHttpClient client = new AsyncHttpClient();
        client.get(getApplicationContext(), Configuration.getApiUrl() + "/api/getStory/" + story_id, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    if (response.getBoolean("status")) {

                        // Only the first result is used; an empty array throws here and ends in
                        // the failure toast.
                        JSONObject jobject = response.getJSONArray("results").getJSONObject(0);

                        title.setText(jobject.getString("title"));
                        content.setText(jobject.getString("content"));

                        try {
                            // Timestamp.valueOf accepts only the "yyyy-mm-dd hh:mm:ss" form with
                            // an optional fraction, read in the device's time zone; any other text
                            // throws and the view shows "Just Now" instead.
                            Timestamp timestamp = Timestamp.valueOf(jobject.getString("time"));
                            time.setReferenceTime(timestamp.getTime());
                        } catch (Exception e) {
                            time.setText("Just Now");
                        }

                        // getString turns a numeric views value into text, so a count of 12 shows
                        // as "12 baca".
                        views.setText(jobject.getString("views") + " baca");
                        // Lets long story text scroll inside the TextView.
                        content.setMovementMethod(new ScrollingMovementMethod());

                        // Picasso fetches the image URL asynchronously and sets it on the rounded
                        // image view when it arrives.
                        Picasso.with(getApplicationContext()).load(jobject.getString("image")).into(image);

                    } else {
                        // A false status leaves the views empty and shows a toast.
                        Toast.makeText(getApplicationContext(), "Tiada cerita dijumpai", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers JSON errors such as a missing field, which can leave the views partly
                    // filled.
                    Toast.makeText(getApplicationContext(), "Mendapatkan cerita gagal, sila cuba lagi!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both overloads, one for a plain-text error body and one for a JSON error body,
                // show the same message.
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(getApplicationContext(), "Mendapatkan cerita gagal, sila cuba lagi!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(getApplicationContext(), "Mendapatkan cerita gagal, sila cuba lagi!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
