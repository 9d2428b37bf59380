/*
 * Feeds a ListView one row per category from the list handed to the constructor, which the adapter
 * holds rather than copies. getView fills a recycled or freshly inflated category_item layout with
 * the item's name, description, entry count and image.
 */
package com.velnotix.koleksiceritalawak.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velnotix.koleksiceritalawak.R;

import java.util.ArrayList;

/**
 * ListView adapter for the categories: image, name, description and number of entries.
 */
public class CategoryListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CategoryListItem> items;

    public CategoryListAdapter(Context context, ArrayList<CategoryListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Reports the category's API id rather than its position as the row id, so a row's id
        // stays with its category.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row the ListView offers when there is one; attachToRoot false lets the
        // ListView attach the inflated row itself while still applying the parent's layout params.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
        CategoryListItem item = items.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.description)).setText(item.getDescription());
        ((TextView) view.findViewById(R.id.total)).setText(String.valueOf(item.getTotalStory()));
        // Picasso fetches the image URL off the main thread and sets it into this row's ImageView
        // when it arrives.
        Picasso.with(context).load(item.getImage()).into((ImageView) view.findViewById(R.id.image));
        return view;
    }
}
