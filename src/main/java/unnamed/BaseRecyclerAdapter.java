/*
 * Adapter base whose payload variant of onBindViewHolder attaches the row click listener, then
 * calls the plain onBindViewHolder that subclasses implement.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 列表适配器基类：按 ClickType 给每一行加上点击回调，子类只需绑定数据
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public enum ClickType {
        CLICK
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public ClickType clickType;
    public OnItemClickListener onItemClickListener;

    public void setClickType(ClickType clickType) {
        this.clickType = clickType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position, List<Object> payloads) {
        if (clickType == ClickType.CLICK) {
            // The listener field and the position are both read at click time, so a listener set
            // after binding still fires, and moved rows report their current position; a row being
            // removed can report NO_POSITION (-1).
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            });
        }
        onBindViewHolder(holder, position);
    }
}
