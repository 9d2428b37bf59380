package com.velnotix.koleksiceritalawak.adapter;

/**
 * One video of a category's list: a story's fields plus the YouTube id it plays.
 */
public class VideoListItem extends StoryListItem {

    private String youtube_id;

    public VideoListItem(int id, String youtube_id, String title, String content, String image, String time, int views) {
        super(id, title, content, image, time, views);
        this.youtube_id = youtube_id;
    }

    public String getYoutubeId() {
        return youtube_id;
    }
}
