/*
 * Lists the menu entries from MineInfoModel in a RecyclerView, one row each with a Glide-loaded
 * icon and a name. Data arrives only through setData, which replaces the list and redraws every
 * row. Until then the count is zero, so binding never reads a null list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dx.cooperation.R;
import com.dx.cooperation.bean.MineInfoModel;

import java.util.List;

/**
 * “我的”页面的菜单：每行一个图标和名称，行号对应菜单列表的下标
 */
public class MenuAdapter extends BaseRecyclerAdapter<MenuAdapter.MenuHolder> {
    public final FragmentActivity activity;
    public List<MineInfoModel.DataBean.MenuBean> menu;

    public MenuAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /** workMenu 由页面上方的 FourAdapter 显示，这里只列 menu */
    public void setData(List<MineInfoModel.DataBean.MenuBean> menu, List<?> workMenu) {
        // The list is kept by reference, so later changes to it appear only after another notify
        // call.
        this.menu = menu;
        notifyDataSetChanged();
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuHolder(LayoutInflater.from(activity).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        MineInfoModel.DataBean.MenuBean item = menu.get(position);
        holder.tvName.setText(item.getName());
        // Loading with the activity ties the image request to that activity's lifecycle.
        Glide.with(activity).load(item.getPhotoUrl()).into(holder.ivIcon);
    }

    @Override
    public int getItemCount() {
        return menu == null ? 0 : menu.size();
    }

    public static class MenuHolder extends RecyclerView.ViewHolder {
        public final ImageView ivIcon;
        public final TextView tvName;

        public MenuHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_menu_icon);
            tvName = itemView.findViewById(R.id.tv_menu_name);
        }
    }
}
