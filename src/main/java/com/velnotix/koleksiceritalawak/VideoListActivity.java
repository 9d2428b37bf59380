/*
 * Lists the videos of one category, whose id and name arrive as extras from the category screen,
 * and opens a player screen when one is tapped. onCreate reads the extras before setupActionBar so
 * the bar can show the category name, then calls loadVideo; the Refresh menu item calls loadVideo
 * again. Each successful load builds a new items list, a new adapter with its own tap listener and
 * a new LinearLayoutManager for the RecyclerView. The Up button returns to MainActivity,
 * rebuilding the back stack when this screen is not in the app's own task.
 */
package com.velnotix.koleksiceritalawak;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.velnotix.koleksiceritalawak.adapter.VideoListAdapter;
import com.velnotix.koleksiceritalawak.adapter.VideoListItem;
import com.velnotix.koleksiceritalawak.common.Configuration;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class VideoListActivity extends AppCompatActivity {

    /**
     * Forms the last path segment of the request, so id 7 requests "/api/getAllVideo/7".
     */
    private int category_id;
    private String category_name;

    private ActionBar actbar;
    private RecyclerView videoList;
    private VideoListAdapter adapter;
    /**
     * Replaced on each successful load together with the adapter, so a tapped position always
     * indexes the list the adapter shows.
     */
    private ArrayList<VideoListItem> items = new ArrayList<VideoListItem>();

    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.videolist_activity);

        Bundle extras = getIntent().getExtras();
        // An absent key gives 0 here, and that 0 is then sent in the request path.
        category_id = extras.getInt("category_id");
        category_name = extras.getString("category_name");

        // Placed after the extras are read because the title uses category_name.
        setupActionBar();

        videoList = findViewById(R.id.videoList);

        loadVideo();
    }

    private void setupActionBar() {
        actbar = getSupportActionBar();
        actbar.setTitle(category_name);
        actbar.setDisplayHomeAsUpEnabled(true);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Refresh").setIcon(R.drawable.ic_cached_white_24dp);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                Intent upIntent = new Intent(this, MainActivity.class);
                // When this screen is outside the app's task, a new task holding MainActivity is
                // started and this one finishes.
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    TaskStackBuilder.from(this).addNextIntent(upIntent).startActivities();
                    finish();
                } else {
                    // Otherwise it navigates back to the MainActivity already below it.
                    NavUtils.navigateUpTo(this, upIntent);
                }
                // Consumes the Up press so super does not handle it again.
                return true;

            default:

                if (!"null".equals(item.getTitle())) {
                    // The Refresh item was added without an id, so it is matched by title text.
                    if (item.getTitle().equals("Refresh")) {
                        loadVideo();
                    }
                }

                return super.onOptionsItemSelected(item);
        }
    }

    private void loadVideo() {

        final AsyncHttpClient client = new AsyncHttpClient();
        // Each call makes its own client; overlapping refreshes each send a request, and the last
        // to succeed sets the list.
        client.get(getApplicationContext(), Configuration.getApiUrl() + "/api/getAllVideo/" + category_id, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    if (response.getBoolean("status")) {

                        // Fills a new list so a refresh replaces the entries instead of appending
                        // to them, and a failed one leaves the shown list as it was.
                        ArrayList<VideoListItem> loaded = new ArrayList<VideoListItem>();
                        // Every result must carry all seven fields; one missing field throws and
                        // the whole load is dropped with the failure toast.
                        for (int i=0; i<response.getJSONArray("results").length(); i++) {
                            JSONObject jobject = response.getJSONArray("results").getJSONObject(i);

                            loaded.add(new VideoListItem(
                                    jobject.getInt("id"),
                                    jobject.getString("youtube_id"),
                                    jobject.getString("title"),
                                    jobject.getString("content"),
                                    jobject.getString("image"),
                                    jobject.getString("time"),
                                    jobject.getInt("views")
                            ));
                        }

                        items = loaded;
                        adapter = new VideoListAdapter(VideoListActivity.this.getApplicationContext(), items);
                        // A new listener goes on each new adapter because a refresh replaces the
                        // old adapter and its listener.
                        adapter.SetOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                                Intent myIntent = new Intent(getApplicationContext(), ViewVideoActivity.class);
                                // items is read when the tap happens, and it holds the list this
                                // adapter was built from.
                                VideoListItem item = items.get(position);
                                myIntent.putExtra("video_id", item.getId());
                                // Besides the id and title, the player screen receives the
                                // youtube_id from the list entry.
                                myIntent.putExtra("youtube_id", item.getYoutubeId());
                                myIntent.putExtra("video_title", item.getTitle());
                                startActivity(myIntent);
                            }
                        });

                        // Without a layout manager the RecyclerView shows nothing, so one is set
                        // each time the adapter is set.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        videoList.setLayoutManager(mLayoutManager);
                        videoList.setAdapter(adapter);

                    } else {
                        // A false status only shows a toast; the current list stays.
                        Toast.makeText(getApplicationContext(), "Tiada video dijumpai", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches JSON errors such as a missing results array or field.
                    Toast.makeText(getApplicationContext(), "Mendapatkan senarai video gagal, sila cuba lagi", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The two overloads catch failed requests with a plain-text body and with a JSON
                // body; both show the same message.
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(getApplicationContext(), "Mendapatkan senarai video gagal, sila cuba lagi", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(getApplicationContext(), "Mendapatkan senarai video gagal, sila cuba lagi", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
