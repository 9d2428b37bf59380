/*
 * Holds one category exactly as parsed from the API, unchanged after construction; the adapter
 * shows its name, description, total_story and image. MainActivityTest expects type 1 to open the
 * video list and any other type, 7 included, the story list.
 */
package com.velnotix.koleksiceritalawak.adapter;

/**
 * One category from the API: type 0 holds stories, type 1 videos.
 */
public class CategoryListItem {

    private int type, id, total_story;
    private String name, description, image;

    public CategoryListItem(int type, int id, int total_story, String name, String description, String image) {
        this.type = type;
        this.id = id;
        this.total_story = total_story;
        this.name = name;
        this.description = description;
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getTotalStory() {
        return total_story;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
