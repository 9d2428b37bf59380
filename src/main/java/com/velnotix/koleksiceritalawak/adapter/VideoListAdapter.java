package com.velnotix.koleksiceritalawak.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * A video row shows what a story row shows, so this is the story adapter over videos.
 */
public class VideoListAdapter extends StoryListAdapter {

    public VideoListAdapter(Context context, ArrayList<VideoListItem> items) {
        super(context, items);
    }
}
