/*
 * RecyclerView adapter for a list of unit entries, each row showing its name. setData replaces the
 * list and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dx.cooperation.R;
import com.dx.cooperation.bean.CheckSfBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页的单位列表，每行显示单位名称
 */
public class SfListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<CheckSfBean.DataBean> data = new ArrayList<>();

    public SfListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CheckSfBean.DataBean> data) {
        // A null list becomes empty, so getItemCount and binding never see null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. The root
        // view of item_sf must be a TextView, because binding casts to it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sf, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
