/*
 * Holds one story row as parsed from the API, unchanged after construction. The adapter shows its
 * title, image, views and time, and the id says which story a tapped row opens.
 */
package com.velnotix.koleksiceritalawak.adapter;

/**
 * One story of a category's list; time is "yyyy-MM-dd HH:mm:ss".
 */
public class StoryListItem {

    private int id, views;
    private String title, content, image, time;

    public StoryListItem(int id, String title, String content, String image, String time, int views) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.image = image;
        // Kept as text; it is parsed only when the row is bound, so a malformed value reaches the
        // adapter's fallback instead of failing here.
        this.time = time;
        this.views = views;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getTime() {
        return time;
    }

    public int getViews() {
        return views;
    }
}
