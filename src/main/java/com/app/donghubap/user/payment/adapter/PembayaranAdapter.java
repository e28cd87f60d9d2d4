package com.app.donghubap.user.payment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.donghubap.R;
import com.app.donghubap.user.payment.model.Pembayaran;

import java.util.List;

/**
 * The user's payments, one row each: order id, package, status, order date and the date the
 * package stays active until.
 */
public class PembayaranAdapter extends RecyclerView.Adapter<PembayaranAdapter.PembayaranViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear only after a notify call.
     */
    private List<Pembayaran> pembayaranList;

    public PembayaranAdapter(List<Pembayaran> pembayaranList) {
        this.pembayaranList = pembayaranList;
    }

    /** Shows the new list in place of the old one. */
    public void updateData(List<Pembayaran> newList) {
        pembayaranList = newList;
        // Rebinds every row, since the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PembayaranViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pembayaran, parent, false);
        return new PembayaranViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PembayaranViewHolder holder, int position) {
        Pembayaran pembayaran = pembayaranList.get(position);
        // A null field shows as the word "null" after the prefix.
        holder.tvOrderId.setText("Order ID: " + pembayaran.getOrderId());
        holder.tvPaket.setText(pembayaran.getProductName());
        holder.tvStatus.setText(pembayaran.getStatus());
        holder.tglOrder.setText("Tanggal: " + pembayaran.getCreatedAt());
        holder.tvMasaAktif.setText("Aktif sampai: " + pembayaran.getExpiredAt());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, here or when passed to updateData.
        return pembayaranList.size();
    }

    public static class PembayaranViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderId, tvPaket, tvStatus, tglOrder, tvMasaAktif;

        public PembayaranViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each id must exist in item_pembayaran, or its view is null and binding throws.
            tvOrderId = itemView.findViewById(R.id.tvOrderId);
            tvPaket = itemView.findViewById(R.id.tvPaket);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tglOrder = itemView.findViewById(R.id.tglOrder);
            tvMasaAktif = itemView.findViewById(R.id.tvMasaAktif);
        }
    }
}
