package com.app.donghubap.user.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.home.model.PaketLanggananModel;

import java.util.List;

/**
 * The subscription packages, each card showing its name and price. The user's uid, name and email
 * are handed in with the list, but a tap on a package does nothing; a null list shows nothing.
 */
public class PaketAdapter extends RecyclerView.Adapter<PaketAdapter.PaketViewHolder> {

    private Context context;
    private List<PaketLanggananModel> paketList;

    public PaketAdapter(Context context, List<PaketLanggananModel> paketList, String uid, String name, String email) {
        this.context = context;
        this.paketList = paketList;
    }

    @NonNull
    @Override
    public PaketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching gives the card the parent's layout
        // parameters; RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_paket, parent, false);
        return new PaketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaketViewHolder holder, int position) {
        // Only called for positions below getItemCount, so a null list never reaches get.
        PaketLanggananModel paket = paketList.get(position);
        holder.namaProduk.setText(paket.getNama_paket());
        // The price is shown as returned, without grouping: 50000 shows "Rp 50000".
        holder.harga.setText("Rp " + paket.getHarga());
    }

    @Override
    public int getItemCount() {
        return paketList == null ? 0 : paketList.size();
    }

    public static class PaketViewHolder extends RecyclerView.ViewHolder {

        TextView namaProduk, harga;

        public PaketViewHolder(@NonNull View itemView) {
            super(itemView);
            namaProduk = itemView.findViewById(R.id.namaProduk);
            harga = itemView.findViewById(R.id.harga);
        }
    }
}
