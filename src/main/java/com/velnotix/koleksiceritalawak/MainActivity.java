/*
 * Shows the list of story and video categories fetched from the server and opens the matching list
 * screen when one is tapped. onCreate wires the tap listener and then calls loadCategoryList,
 * which the Refresh menu item also calls. Each call sends one asynchronous GET, and a response
 * whose status is true swaps in a new items list and a new adapter built from it. The tap listener
 * reads items by position, so items and the adapter must be replaced together to keep positions in
 * step.
 */
package com.velnotix.koleksiceritalawak;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.velnotix.koleksiceritalawak.adapter.CategoryListAdapter;
import com.velnotix.koleksiceritalawak.adapter.CategoryListItem;
import com.velnotix.koleksiceritalawak.common.Configuration;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private ActionBar actbar;
    private ListView categoryList;
    private CategoryListAdapter adapter;
    /**
     * Starts empty and is reassigned, not edited, on each successful load; the tap listener
     * indexes into it with the position the adapter reports.
     */
    private ArrayList<CategoryListItem> items = new ArrayList<CategoryListItem>();

    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        setupActionBar();

        categoryList = findViewById(R.id.categoryList);
        // Set before the first load so taps work as soon as the adapter arrives.
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent myIntent;
                // The position maps straight into items because the current adapter was built from
                // this same list.
                CategoryListItem item = items.get(position);
                // 0 = story category, 1 = video category
                switch (item.getType()) {
                    case 0:
                        myIntent = new Intent(getApplicationContext(), StoryListActivity.class);
                        break;
                    case 1:
                        myIntent = new Intent(getApplicationContext(), VideoListActivity.class);
                        break;
                    // Any type other than 0 or 1 falls back to the story list, so a type of 2
                    // opens StoryListActivity.
                    default:
                        myIntent = new Intent(getApplicationContext(), StoryListActivity.class);
                        break;
                }

                // These keys are read back in the list screens' onCreate, where the name becomes
                // their action bar title.
                myIntent.putExtra("category_id", item.getId());
                myIntent.putExtra("category_name", item.getName());
                startActivity(myIntent);
            }
        });

        loadCategoryList();
    }

    private void setupActionBar() {
        actbar = getSupportActionBar();
        actbar.setTitle("Koleksi Cerita Lawak");
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The item gets no id, so onOptionsItemSelected recognises it by its title text; renaming
        // it here means changing that comparison too.
        menu.add("Refresh").setIcon(R.drawable.ic_cached_white_24dp);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getTitle().equals("Refresh")) {
            loadCategoryList();
        }

        // super is still called after a refresh and its result returned.
        return super.onOptionsItemSelected(item);
    }

    private void loadCategoryList() {

        // A new client per call means a refresh while a load is pending starts a second request,
        // and whichever succeeds last sets the list.
        final AsyncHttpClient client = new AsyncHttpClient();
        client.get(getApplicationContext(), Configuration.getApiUrl() + "/api/getAllCategory", new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // A missing status field makes getBoolean throw, which lands in the catch
                    // below.
                    if (response.getBoolean("status")) {

                        // Fills a new list so a refresh replaces the entries instead of appending
                        // to them, and a failed one leaves the shown list as it was.
                        ArrayList<CategoryListItem> loaded = new ArrayList<CategoryListItem>();
                        // Every element must carry all six fields; one missing or mistyped field
                        // throws and the whole load is dropped with the failure toast.
                        for (int i=0; i<response.getJSONArray("results").length(); i++) {
                            JSONObject jobject = response.getJSONArray("results").getJSONObject(i);

                            CategoryListItem item = new CategoryListItem(
                                    jobject.getInt("type"),
                                    jobject.getInt("id"),
                                    jobject.getInt("total_story"),
                                    jobject.getString("name"),
                                    jobject.getString("description"),
                                    jobject.getString("image")
                            );
                            loaded.add(item);
                        }

                        items = loaded;
                        adapter = new CategoryListAdapter(MainActivity.this.getApplicationContext(), items);
                        categoryList.setAdapter(adapter);

                    } else {
                        // A false status shows a toast and keeps the current list.
                        Toast.makeText(getApplicationContext(), "Tiada kategori dijumpai", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // Covers JSON errors and anything thrown while building the adapter.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Mendapatkan senarai kategori gagal, sila cuba lagi!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The two onFailure overloads cover failed requests whose body is plain text and
                // those whose body parses as a JSON object; both show the same message.
                super.onFailure(statusCode, headers, responseString, throwable);
                Toast.makeText(getApplicationContext(), "Mendapatkan senarai kategori gagal, sila cuba lagi!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(getApplicationContext(), "Mendapatkan senarai kategori gagal, sila cuba lagi!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
