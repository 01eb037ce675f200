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
import com.dranoza.evnemex.walletModels.IdCard;

import java.util.List;

// Shows the ID cards of the wallet as a list.
public final class IdCardAdapter extends RecyclerView.Adapter<IdCardAdapter.IdCardViewHolder> {

    /**
     * Read on every bind and count, so it must not be null and must hold only IdCard objects.
     */
    public List<IdCard> items;

    public final Context context;

    /**
     * The raw List is stored unchecked. The context must be an Activity, because the click
     * listener casts it.
     */
    public IdCardAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public IdCardAdapter.IdCardViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // With a null root, the layout params on the item's root view are dropped and RecyclerView
        // supplies defaults.
        // Inflate the wallet_item_layout view
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item_layout, null);
        return new IdCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IdCardViewHolder holder, int position) {

        // A new listener on each bind keeps the click tied to the item this recycled holder now
        // shows.
        final IdCard card = items.get(position);
        // Clicking the item opens its detail screen.
        holder.itemView.setOnClickListener(new IdCardClickListener(this, card));
        // Display the name of the card.
        holder.titleView.setText(card.cardName);
        // Display the image next to the title.
        holder.imageView.setImageResource(R.mipmap.id_card2);
        // Style the card.
        AppUtils.styleCardView(holder.cardView);

    }

    @Override
    // Number of items in the list.
    public int getItemCount() { return items.size(); }


    /**
     * Views are looked up once per holder. These ids must exist in wallet_item_layout, or binding
     * hits null.
     */
    public static final class IdCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView imageView;
        public final CardView cardView;

        public IdCardViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.text_view_title);
            imageView = itemView.findViewById(R.id.image_item);
            cardView = itemView.findViewById(R.id.card_view_item);
        }
    }
}
