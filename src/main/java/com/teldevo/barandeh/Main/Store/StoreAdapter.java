/*
 * Builds the store screen as a fixed list of sections ordered by position: 0 banner, 1 coin
 * bundles, 2 diamond bundles, 3 picture-guess tickets, 4 coin-to-diamond and 5 coin-to-ticket.
 * Because getItemViewType returns the position, each section has its own view type.
 * onCreateViewHolder makes that section's view, and onBindViewHolder feeds it the matching list
 * from the ShopResult. The sixth section exists only when the result carries a coin-to-ticket
 * list.
 */
package com.teldevo.barandeh.Main.Store;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teldevo.barandeh.core.Response.Shop.ShopResult;

public class StoreAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on each bind, so the sections show this result until a new adapter is made.
     */
    ShopResult result;
    RelStore parent;

    public StoreAdapter(ShopResult result, RelStore relStore) {
        this.result = result;
        this.parent = relStore;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new MyBannerHolder(new RelStore_Banner_Item(parent.getContext()));
            case 1:
                return new MyCoinHolder(new RelStore_Coin(parent.getContext()));
            case 2:
                return new MyGemHolder(new RelStore_Gem(parent.getContext()));
            case 3:
                return new MyBuyHadsTicket(new RelStore_Ticket_Hads(parent.getContext()));
            case 4:
                return new MyCoinToDiamondHolder(new RelStore_Coin_to_Diamond(parent.getContext()));
            case 5:
                return new MyCoinToTicketHolder(new RelStore_Coin_to_Ticket(parent.getContext()));

        }
        // Reached only for a type above 5, which getItemCount prevents since types equal
        // positions.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each cast matches the view made for the same type in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case 0:
                ((RelStore_Banner_Item) holder.itemView).onStart(result.getBanner());
                break;
            case 1:
                ((RelStore_Coin) holder.itemView).OnStart(result.getCoin());
                break;
            case 2:
                ((RelStore_Gem) holder.itemView).OnStart(result.getDiamond());
                break;
            case 3:
                ((RelStore_Ticket_Hads) holder.itemView).OnStart(result.getgPic());
                break;
            case 4:
                ((RelStore_Coin_to_Diamond) holder.itemView).OnStart(result.getDiaCoin());
                break;
            case 5:
                // getItemCount already drops position 5 when this list is null.
                if (result.getTicCoin() != null) {
                    ((RelStore_Coin_to_Ticket) holder.itemView).OnStart(result.getTicCoin());
                    break;
                }

        }
    }

    @Override
    public int getItemCount() {
        // E.g. a result with a coin-to-ticket list gives 6 rows, and one without it gives 5,
        // leaving out the last section.
        if (result.getTicCoin() != null) return 6;
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by type, so a section view is only ever reused for its own
        // position.
        return position;
    }

    /**
     * Each holder keeps a typed reference in VIEW; binding casts itemView instead.
     */
    public class MyBannerHolder extends RecyclerView.ViewHolder {
        RelStore_Banner_Item VIEW;

        public MyBannerHolder(RelStore_Banner_Item item) {
            super(item);
            VIEW = item;
        }
    }

    public class MyCoinHolder extends RecyclerView.ViewHolder {
        RelStore_Coin VIEW;

        public MyCoinHolder(RelStore_Coin item) {
            super(item);
            VIEW = item;
        }
    }

    public class MyGemHolder extends RecyclerView.ViewHolder {
        RelStore_Gem VIEW;

        public MyGemHolder(RelStore_Gem item) {
            super(item);
            VIEW = item;
        }
    }

    public class MyBuyHadsTicket extends RecyclerView.ViewHolder {
        RelStore_Ticket_Hads VIEW;

        public MyBuyHadsTicket(RelStore_Ticket_Hads item) {
            super(item);
            VIEW = item;
        }
    }

    public class MyCoinToDiamondHolder extends RecyclerView.ViewHolder {
        RelStore_Coin_to_Diamond VIEW;

        public MyCoinToDiamondHolder(RelStore_Coin_to_Diamond item) {
            super(item);
            VIEW = item;
        }
    }

    public class MyCoinToTicketHolder extends RecyclerView.ViewHolder {
        RelStore_Coin_to_Ticket VIEW;

        public MyCoinToTicketHolder(RelStore_Coin_to_Ticket item) {
            super(item);
            VIEW = item;
        }
    }

}
