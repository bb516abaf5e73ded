/*
 * Shows a list of arbitrary objects in a RecyclerView, one text row each. setData stores the list
 * and triggers a full refresh, and getItemCount reads its size. onCreateViewHolder inflates
 * four_item rows whose views are bound through ButterKnife, and onBindViewHolder writes each
 * item's toString into the row's text view.
 */
package com.dx.cooperation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dx.cooperation.R;

import java.util.List;

import unnamed.BaseRecyclerAdapter;

public class FourAdapter extends BaseRecyclerAdapter<FourAdapter.FourViewHolder> {
    public List<?> data;
    public final FragmentActivity activity;

    public FourAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(FourViewHolder holder, int position) {
        // Any element type is accepted, since only toString is used; a null element throws here.
        Object item = data.get(position);
        String item_unit = item.toString();
        holder.tvGys.setText(item_unit);
    }

    @Override
    public FourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(activity).inflate(R.layout.four_item, null);
        return new FourViewHolder(itemView);
    }

    public void setData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setData call, counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public class FourViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gys)
        public TextView tvGys;

        public FourViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
