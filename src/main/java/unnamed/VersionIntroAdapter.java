/*
 * Lists update notes one per row, numbering each from one. setData swaps in a new list, turning
 * null into an empty one, and redraws every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dx.cooperation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新弹窗里的更新内容，一行一条
 */
public class VersionIntroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<String> data = new ArrayList<>();

    public VersionIntroAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is used because ViewHolder is abstract. The row layout's root must
        // be a TextView for the cast during binding.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_version_intro, parent, false)) {
        };
    }

    /**
     * Position 0 with the note "Fix crash" shows "1. Fix crash".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText((position + 1) + ". " + data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
