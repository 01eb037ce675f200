package app.wallet.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.security.AppUtils;

import com.dranoza.evnemex.R;
import com.dranoza.evnemex.walletModels.SocialNetwork;

import java.util.List;

// Shows the social networks of the wallet as a list.
public final class SocialNetworkAdapter extends RecyclerView.Adapter<SocialNetworkAdapter.SocialNetworkViewHolder> {

    /**
     * Read on every bind and count, so it must not be null and must hold only SocialNetwork objects.
     */
    public List<SocialNetwork> networks;

    public final Context context;

    /**
     * The raw List is stored unchecked. The context must be an Activity, because the click
     * listener casts it.
     */
    public SocialNetworkAdapter(Context context, List items) {
        this.networks = items;
        this.context = context;
    }


    @Override
    public SocialNetworkViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // With a null root, the layout params on the item's root view are dropped and RecyclerView
        // supplies defaults.
        // Inflate the wallet_item_layout view
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item_layout, null);
        return new SocialNetworkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SocialNetworkViewHolder holder, int position) {

        // A new listener on each bind keeps the click tied to the item this recycled holder now
        // shows.
        final SocialNetwork network = networks.get(position);
        // Clicking the item opens its detail screen.
        holder.itemView.setOnClickListener(new SocialNetworkClickListener(this, network));
        // Display the title of the entry.
        holder.titleView.setText(network.title);
        // Display the image next to the title.
        holder.imageView.setImageResource(R.mipmap.social_networks2);
        // Style the card.
        AppUtils.styleCardView(holder.cardView);

    }


    @Override
    // Number of items in the list.
    public int getItemCount() { return networks.size(); }


    /**
     * Views are looked up once per holder. These ids must exist in wallet_item_layout, or binding
     * hits null.
     */
    public static final class SocialNetworkViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView imageView;
        public final CardView cardView;

        public SocialNetworkViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.text_view_title);
            imageView = itemView.findViewById(R.id.image_item);
            cardView = itemView.findViewById(R.id.card_view_item);
        }
    }
}
