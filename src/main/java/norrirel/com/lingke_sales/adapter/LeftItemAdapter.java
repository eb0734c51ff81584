/*
 * Feeds a fixed menu of nine titles into a RecyclerView and forwards taps and long presses to a
 * single listener by position. Position 3 is drawn as a divider with no title row and no click
 * handling. Position 8 shows the unread badge when the count is above zero. The unread count is
 * taken once at construction.
 */
package norrirel.com.lingke_sales.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrirel.com.lingke.R;

/**
 * 左侧菜单列表
 */
public class LeftItemAdapter extends RecyclerView.Adapter<LeftItemAdapter.ViewHolder> {
    /**
     * Positions index this array directly; the empty entry sits at DIVIDER, so DIVIDER and MESSAGE
     * must be moved along with any reordering here.
     */
    private static final String[] TITLES = {"课程体系", "测评系统", "首页", "", "我的认证", "课程体系", "测评系统", "ERP管理系统", "系统消息"};
    private static final int DIVIDER = 3;
    private static final int MESSAGE = 8;
    private Context context;
    private int unread;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    public LeftItemAdapter(Context context, int unread) {
        this.context = context;
        this.unread = unread;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_left, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        boolean divider = position == DIVIDER;
        holder.v_divider.setVisibility(divider ? View.VISIBLE : View.GONE);
        holder.ll_item.setVisibility(divider ? View.GONE : View.VISIBLE);
        holder.tv_item.setText(TITLES[position]);
        // The badge shows only on the message row and only for counts above zero; for example, an
        // unread count of 0 hides it on every row.
        holder.tv_unread.setVisibility(position == MESSAGE && unread > 0 ? View.VISIBLE : View.GONE);
        holder.tv_unread.setText(String.valueOf(unread));
        // Recycled holders may still carry listeners from a clickable row, so the divider clears
        // them and returns early.
        if (divider) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            // For a normal row reusing this holder, setOnClickListener below makes the view
            // clickable again.
            holder.itemView.setClickable(false);
            return;
        }
        // The position is captured at bind time, and the listener is checked at click time, so it
        // may be set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongClick(position);
                }
                // Returning true consumes the long press even without a listener, so no normal
                // click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    /**
     * Each row layout contains both the divider and the item container; binding toggles which of
     * the two is visible.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View v_divider, ll_item;
        TextView tv_item, tv_unread;

        ViewHolder(View itemView) {
            super(itemView);
            v_divider = itemView.findViewById(R.id.v_divider);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            tv_unread = (TextView) itemView.findViewById(R.id.tv_unread);
        }
    }
}
