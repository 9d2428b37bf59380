package com.velnotix.koleksiceritalawak;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnotix.koleksiceritalawak.adapter.CategoryListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity in Robolectric against the API at api.url (the stand-in in
 * stubs/) and prints its title and categories. Not part of the test run; run it with
 * mvn test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.categoryList);
        ApiTest.waitUntil(() -> list.getAdapter() != null);
        System.out.println(activity.getSupportActionBar().getTitle());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            System.out.println("- " + ((CategoryListItem) adapter.getItem(i)).getName());
        }
    }
}
