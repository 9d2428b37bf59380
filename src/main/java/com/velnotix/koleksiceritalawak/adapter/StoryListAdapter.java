/*
 * Binds a list of story or video items to story_item rows in a RecyclerView and reports taps
 * through an optional listener. onCreateViewHolder inflates a row and caches its views in a
 * ViewHolder, onBindViewHolder fills them from the item at that position, and the holder forwards
 * a click on the whole row with its current adapter position.
 */
package com.velnotix.koleksiceritalawak.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.squareup.picasso.Picasso;
import com.velnotix.koleksiceritalawak.R;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * RecyclerView adapter for a list of stories (or videos): image, title, relative time and views.
 */
public class StoryListAdapter extends RecyclerView.Adapter<StoryListAdapter.ViewHolder> {

    /**
     * Implemented by the hosting screen to learn which row was tapped; position indexes the list
     * given to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    /**
     * The wildcard lets VideoListAdapter pass a list of VideoListItem through the same code.
     */
    private ArrayList<? extends StoryListItem> items;
    private OnItemClickListener listener;

    public StoryListAdapter(Context context, ArrayList<? extends StoryListItem> items) {
        this.context = context;
        this.items = items;
    }

    public void SetOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.story_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        StoryListItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // For example 12 views shows "12 baca".
        holder.views.setText(item.getViews() + " baca");
        // Read as ViewStoryActivity reads it; a bad value shows "Just Now".
        try {
            // Timestamp.valueOf reads the text in the device's default time zone, and getTime
            // turns it into the epoch milliseconds the relative-time view expects.
            holder.time.setReferenceTime(Timestamp.valueOf(item.getTime()).getTime());
        } catch (Exception e) {
            holder.time.setText("Just Now");
        }
        Picasso.with(context).load(item.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView title, views;
        RelativeTimeTextView time;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            views = view.findViewById(R.id.views);
            time = view.findViewById(R.id.time);
            // The whole row is the click target, so a tap anywhere on it reaches onClick.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                // getAdapterPosition is read at tap time so the position matches the current data;
                // RecyclerView returns NO_POSITION (-1) while the row's position is unknown.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
