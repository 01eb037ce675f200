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
import com.dranoza.evnemex.walletModels.EmailAccount;

import java.util.List;

// Shows the e-mail accounts of the wallet as a list.
public final class EmailAccountAdapter extends RecyclerView.Adapter<EmailAccountAdapter.EmailAccountViewHolder> {

    /**
     * Read on every bind and count, so it must not be null and must hold only EmailAccount
     * objects.
     */
    public List<EmailAccount> items;

    public final Context context;

    /**
     * The raw List is stored unchecked. The context must be an Activity, because the click
     * listener casts it.
     */
    public EmailAccountAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }


    @Override
    public EmailAccountViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // With a null root, the layout params on the item's root view are dropped and RecyclerView
        // supplies defaults.
        // Inflate the wallet_item_layout view
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item_layout, null);
        return new EmailAccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmailAccountViewHolder holder, int position) {

        // A new listener on each bind keeps the click tied to the item this recycled holder now
        // shows.
        final EmailAccount account = items.get(position);
        // Clicking the item opens its detail screen.
        holder.itemView.setOnClickListener(new EmailAccountClickListener(this, account));
        // Display the title of the account.
        holder.titleView.setText(account.title);
        // Display the image next to the title.
        holder.imageView.setImageResource(R.mipmap.email_accounts2);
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
    public static final class EmailAccountViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ImageView imageView;
        public final CardView cardView;

        public EmailAccountViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.text_view_title);
            imageView = itemView.findViewById(R.id.image_item);
            cardView = itemView.findViewById(R.id.card_view_item);
        }
    }
}
