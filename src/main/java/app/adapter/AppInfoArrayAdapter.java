/*
 * Builds one list row per PackageInfo, showing the application's label and icon loaded through the
 * PackageManager, with 12dp of compound drawable padding on the text. Each call inflates a new
 * row, so convertView is never reused.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoza.evnemex.R;

import java.util.ArrayList;

public final class AppInfoArrayAdapter extends ArrayAdapter<PackageInfo> {
    public AppInfoArrayAdapter(Context context, ArrayList<PackageInfo> objects) {
        super(context, R.layout.select_applist_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.select_applist_item, parent, false);

        TextView textView = rowView.findViewById(R.id.text_app_name);
        PackageManager packageManager = getContext().getPackageManager();
        // applicationInfo must be non-null for the item at this position; loadLabel falls back to
        // the package name when the application has no label.
        String itemValue = getItem(position).applicationInfo.loadLabel(packageManager).toString();
        textView.setText(itemValue);

        Drawable appIcon = getItem(position).applicationInfo.loadIcon(packageManager);
        ImageView img = rowView.findViewById(R.id.image_app_icon);
        img.setImageDrawable(appIcon);

        // Converts 12dp to pixels for the current screen density, e.g. 24 px at density 2.0; the
        // int cast drops any fraction.
        int dp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
        textView.setCompoundDrawablePadding(dp12);

        return rowView;
    }
}
