/*
 * Shows installed packages as rows with each application's label and icon, both read through
 * PackageManager when the row is drawn.
 */
package com.dranoza.evnemex.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoza.evnemex.R;

import java.util.List;

public class SelectAppAdapter extends ArrayAdapter<PackageInfo> {

    public SelectAppAdapter(Context context, List<PackageInfo> showItemResIds) {
        super(context, R.layout.select_applist_item, showItemResIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, so convertView is not reused.
        View rowView = inflater.inflate(R.layout.select_applist_item, parent, false);

        TextView textItemTitle = rowView.findViewById(R.id.text_app_name);

        // Each row's label and icon are loaded from the package's ApplicationInfo every time the
        // row is drawn.
        textItemTitle.setText(getItem(position).applicationInfo.loadLabel(getContext().getPackageManager()).toString());

        Drawable drawable = getItem(position).applicationInfo.loadIcon(getContext().getPackageManager());

        ImageView appIconView = rowView.findViewById(R.id.image_app_icon);
        appIconView.setImageDrawable(drawable);

        // To apply dp
        int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        // 12 dp is converted to pixels for the display density, for example 24 px at density 2.0,
        // and used as the gap between the title and its compound drawables.
        textItemTitle.setCompoundDrawablePadding(paddingPx);
        return rowView;
    }
}
