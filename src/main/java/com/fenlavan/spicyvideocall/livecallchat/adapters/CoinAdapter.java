/*
 * Lists coin packages in a RecyclerView with a price beside each. Every bind fills the package's
 * name and coin text, then scans the prices list for an entry whose summary equals the package's
 * SKU and shows that entry's source as the price. Row clicks go from the holder to the listener
 * set through setOnItemClickListener, together with the adapter position.
 */
package com.fenlavan.spicyvideocall.livecallchat.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlavan.spicyvideocall.livecallchat.R;
import com.fenlavan.spicyvideocall.livecallchat.model.CoinPackage;
import com.fenlavan.spicyvideocall.livecallchat.model.RankedEntry;

import java.util.ArrayList;

public class CoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    ArrayList<CoinPackage> coins;
    private LayoutInflater inflater;
    /**
     * Stays null until setOnItemClickListener is called; clicks before that are ignored.
     */
    private OnItemClickListener listener;
    /**
     * Matched to packages by SKU; when two entries share a summary, the one earlier in the list
     * wins.
     */
    ArrayList<RankedEntry> prices;
    ArrayList<String> ids;

    public CoinAdapter(Activity activity, ArrayList<CoinPackage> coins, ArrayList<RankedEntry> prices, ArrayList<String> ids) {
        this.inflater = LayoutInflater.from(activity);
        this.coins = coins;
        this.activity = activity;
        this.prices = prices;
        this.ids = ids;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoinViewHolder(this.inflater.inflate(R.layout.cell_buy_lxjk__coin, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        getItemViewType(position);
        CoinViewHolder coinViewHolder = (CoinViewHolder) holder;
        coinViewHolder.offText.setText(this.coins.get(position).getName());
        coinViewHolder.coinText.setText(this.coins.get(position).getCoin());
        // Shows the price of the first entry that matches this package.
        for (int j = 0; j < this.prices.size(); j++) {
            // getSku must not return null, or equals throws. With no matching entry, the price
            // text keeps whatever the inflated layout or the row's previous binding left there.
            if (this.coins.get(position).getSku().equals(this.prices.get(j).getSummary())) {
                // String concatenation turns the source value into text, so a null value shows as
                // the word null.
                coinViewHolder.priceText.setText("" + this.prices.get(j).getSource());
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.coins.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class CoinViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView coinText;
        TextView offText;
        TextView priceText;

        CoinViewHolder(View view) {
            super(view);
            this.offText = (TextView) view.findViewById(R.id.txt_off);
            this.coinText = (TextView) view.findViewById(R.id.tv_coin);
            this.priceText = (TextView) view.findViewById(R.id.tv_price);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (CoinAdapter.this.listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row that was
                // just removed, and it is passed on unchanged.
                CoinAdapter.this.listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
