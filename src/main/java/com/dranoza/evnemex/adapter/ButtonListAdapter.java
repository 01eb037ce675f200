/*
 * Fills a list with one button per int in items, passing each to Button.setText, which treats it
 * as a string resource id; rows are recycled through a holder stored as the view tag.
 */
package com.dranoza.evnemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dranoza.evnemex.R;

public class ButtonListAdapter extends BaseAdapter {

    private final int[] items;
    Context context;

    public ButtonListAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the array value.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButtonHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder is
        // read back from the tag set here.
        if (convertView == null) {
            holder = new ButtonHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_listview, parent, false);
            holder.button = convertView.findViewById(R.id.button);
            convertView.setTag(holder);
        } else {
            holder = (ButtonHolder) convertView.getTag();
        }
        holder.button.setText(items[position]);

        return convertView;
    }

    private static class ButtonHolder {
        Button button;
    }
}
