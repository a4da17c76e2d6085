/*
 * Shows task rows in a RecyclerView from TaskBean.TaskItemBean items, using the same item_order_2
 * layout and display rules as MoreTaskListAdapter. The title comes straight from JOS_NAME rather
 * than from a Jo lookup. Each holder binds its views through ButterKnife and forwards clicks on
 * ll_order_item to this adapter's ItemClickListener with the row's layout position.
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.TaskBean;
import com.lorrera.master20.utils.DateFormatUtil;
import com.lorrera.master20.utils.LogUtil;

import java.util.List;

public class TaskRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Log tag for the clicked layout position.
     */
    private String tag = TaskRecyclerViewAdapter.class.getSimpleName();

    private Context context;
    /**
     * Created once from the constructor's context and reused by every onCreateViewHolder call.
     */
    private LayoutInflater inflater;
    private List<TaskBean.TaskItemBean> items;
    private ItemClickListener listener = null;


    public TaskRecyclerViewAdapter(Context context, List<TaskBean.TaskItemBean> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_order_2, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only MyViewHolder instances.
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        TaskBean.TaskItemBean item = items.get(position);
        holder.tv_title.setText(item.getJOS_NAME());
        double price = item.getJO_PRICE();
        // Zero or negative prices show 面议. Otherwise the price is cut to an int, so 80.9 shows
        // "80元".
        if (price <= 0) {
            holder.tv_price.setText("面议");
        } else {
            holder.tv_price.setText((int) price + "元");
        }
        // Concatenating with "" shows a null domain as "null" instead of throwing.
        holder.tv_address.setText(item.getJO_DOMAIN() + "");
        // JO_DATE and JO_CREATE_TIME must be plain long strings. A null or non-numeric value
        // throws NumberFormatException.
        holder.tv_time.setText(DateFormatUtil.formatDayLabel(Long.parseLong(item.getJO_DATE())));
        holder.tv_publish_time.setText(DateFormatUtil.formatRelativeTime(Long.parseLong(item.getJO_CREATE_TIME())));
        // Switching on a null string throws NullPointerException. Codes other than "1" to "3" clear
        // the text.
        switch (item.getJO_SEX()) {
            case "1":
                holder.tv_serviceSex.setText("男");
                break;
            case "2":
                holder.tv_serviceSex.setText("女");
                break;
            case "3":
                holder.tv_serviceSex.setText("不限");
                break;
            default:
                holder.tv_serviceSex.setText("");
                break;
        }
        // Only schedule 1 shows 未接单 in colorAccent; every other value shows 已接单 in gray. Both
        // branches also set the colour, so recycled rows never keep the wrong one.
        if (item.getJO_SCHEDULE() != 1) {
            holder.tv_toComment.setText("已接单");
            holder.tv_toComment.setTextColor(context.getResources().getColor(
                    R.color.common_text_gray));
        } else {
            holder.tv_toComment.setText("未接单");
            holder.tv_toComment.setTextColor(context.getResources().getColor(
                    R.color.colorAccent));
        }
    }

    /**
     * The annotated fields stay null until ButterKnife.bind runs.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_orderTitle)
        TextView tv_title;
        @BindView(R.id.item_orderTime)
        TextView tv_time;
        @BindView(R.id.tv_publish_time)
        TextView tv_publish_time;
        @BindView(R.id.item_orderSex)
        TextView tv_serviceSex;
        @BindView(R.id.item_orderAddress)
        TextView tv_address;
        @BindView(R.id.item_orderToComment)
        TextView tv_toComment;
        @BindView(R.id.item_order_price)
        TextView tv_price;

        @BindView(R.id.ll_order_item)
        LinearLayout ll_order_item;

        public MyViewHolder(View rootView) {
            super(rootView);
            // Binding must come before the listener is attached, because ll_order_item is null
            // until then.
            ButterKnife.bind(this, rootView);
            ll_order_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after the rows were
                    // created still gets clicks.
                    if (listener != null){
                        // getLayoutPosition gives the row's place in the current layout, which can
                        // differ from the adapter position while updates are pending.
                        int position = getLayoutPosition();
                        LogUtil.log(tag, "layoutPosition: " + position);
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void setItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives the layout position of a clicked row.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }

}
