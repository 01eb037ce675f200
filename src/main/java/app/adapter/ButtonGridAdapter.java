/*
 * Feeds a grid or list with one Button per entry in buttonLabels, reusing inflated rows through a
 * holder stored in each row's tag. Each int is passed to setText(int), so it must be a string
 * resource ID.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dranoza.evnemex.R;

public final class ButtonGridAdapter extends BaseAdapter {
    public Context context;
    public final int[] buttonLabels;

    public ButtonGridAdapter(Context context, int[] buttonLabels) {
        this.context = context;
        this.buttonLabels = buttonLabels;
    }

    @Override
    public int getCount() {
        return buttonLabels.length;
    }

    @Override
    public Object getItem(int position) {
        // There is no item object, so the position itself stands in for both the item and its ID.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ButtonHolder holder;
        View row = convertView;
        // A new row is inflated only when none is offered for reuse; a recycled row returns its
        // holder from the tag.
        if (convertView == null) {
            holder = new ButtonHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.activity_listview, parent, false);
            holder.button = row.findViewById(R.id.button);
            row.setTag(holder);
        } else {
            holder = (ButtonHolder) row.getTag();
        }
        holder.button.setText(buttonLabels[position]);
        return row;
    }

    public static final class ButtonHolder {
        public Button button;
    }
}
