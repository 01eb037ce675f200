/*
 * RecyclerView adapter that shows one row per Countries entry, with the country name and a flag
 * image that Glide loads from the entry's flag URL. Each row gets a ServerItemClickListener
 * carrying its position. That listener casts the adapter's listener field back to ActivityBridge,
 * and the constructor's ActivityBridge parameter keeps that cast valid.
 */
package app.vpn.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dranoza.evnemex.R;
import com.dranoza.evnemex.ads.Countries;
import com.dranoza.evnemex.browser.BrowserSettingsActivity;

import java.util.ArrayList;
import java.util.List;

public final class CountryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<Countries> countries;
    public ConnectionHandler listener;

    @Override
    public final int getItemCount() {
        // The list given to the constructor is held by reference, not copied.
        return this.countries.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout_* attributes on the row's root element are
        // not applied.
        return new CountryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_country, null, false));
    }

    public CountryAdapter(BrowserSettingsActivity context, ArrayList<Countries> list, ActivityBridge listener) {
        this.context = context;
        this.countries = list;
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CountryViewHolder holder = (CountryViewHolder) viewHolder;
        holder.countryText.setText(this.countries.get(position).getCountry());
        holder.layout.setOnClickListener(new ServerItemClickListener(this, position));
        // The image comes from this adapter's list at the same position as the text, so the name
        // and the flag always belong to one entry.
        Glide.with(this.context).load(this.countries.get(position).getFlagUrl()).into(holder.flagImage);
    }

    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public TextView countryText;
        public ImageView flagImage;

        public CountryViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.llMain);
            this.countryText = itemView.findViewById(R.id.tv_country);
            this.flagImage = itemView.findViewById(R.id.iconImg);
        }
    }
}
