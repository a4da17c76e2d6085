/*
 * Supplies order rows from ListBean records, with titles made from the matching Jo names, using
 * the item_order_3 layout. getView caches the row's views in a holder stored in the view tag. It
 * then fills title, area, service day, price, sex and a completion label from the record at the
 * position. Unlike the task adapters, the status label here depends on whether the schedule value
 * is 2 or 4.
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.Jo;
import com.lorrera.master20.bean.ListBean;
import com.lorrera.master20.utils.DateFormatUtil;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

    private Context context;
    private List<ListBean> beans;
    private List<Jo> jos;

    /**
     * Takes the ListBean list before the Jo list, the reverse of MoreTaskListAdapter.
     */
    public OrderAdapter(Context context, List<ListBean> beans, List<Jo> jos){
        this.context = context;
        this.beans = beans;
        this.jos = jos;
    }

    /**
     * Joins, with two trailing spaces each, the names of all Jo entries whose id equals this
     * record's JO_ID. It returns "" when none match.
     */
    private String getJoNames(int position){
        String names = "";
        for (int i = 0; i < jos.size(); i++){
            if (jos.get(i).getJoId().equals(beans.get(position).getJO_ID()))
            {
                names += (jos.get(i).getJosName() + "  ");
            }
        }
        return names;
    }

    @Override
    public int getCount() {
        // Only the ListBean list sets the count.
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder;
        // Lookups run only for a new row. Recycled rows reuse the holder from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_3, null);
            viewHolder = new OrderViewHolder();
            viewHolder.addressView = (TextView) convertView.findViewById(R.id.item_orderAddress);
            viewHolder.sexView = (TextView) convertView.findViewById(R.id.item_orderSex);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.item_orderTime);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_orderTitle);
            viewHolder.toCommentView = (TextView) convertView.findViewById(R.id.item_orderToComment);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.item_order_price);
            convertView.setTag(viewHolder);
        }
        else
            viewHolder = (OrderViewHolder) convertView.getTag();
        viewHolder.titleView.setText(getJoNames(position));
        // trim() throws NullPointerException when JO_DOMAIN is null.
        viewHolder.addressView.setText(
                beans.get(position).getJO_DOMAIN().trim().toString()
        );
        // JO_DATE must parse as a long, or NumberFormatException is thrown.
        viewHolder.timeView.setText(
                DateFormatUtil.formatDayLabel(Long.parseLong(beans.get(position).getJO_DATE()))
        );
        double price = beans.get(position).getJO_PRICE();
        // Zero or negative prices show the service_price_discuss string. A positive price is cut
        // to an int, so 150.5 becomes "150元".
        if (price <= 0){
            viewHolder.priceView.setText(R.string.service_price_discuss);
        }else {
            viewHolder.priceView.setText((int)price+"元");
        }

        // A null sex code throws NullPointerException. Only "1", "2" and "3" change the text.
        switch (beans.get(position).getJO_SEX()) {
            case "1":
                viewHolder.sexView.setText("男");
                break;
            case "2":
                viewHolder.sexView.setText("女");
                break;
            case "3":
                viewHolder.sexView.setText("不限");
                break;
        }
        int schedule = beans.get(position).getJO_SCHEDULE();
        // Schedule 2 or 4 shows 未完成 in colorAccent. Any other value, such as 1 or 3, shows 已完成 in
        // gray.
        if (schedule != 2 && schedule != 4) {
            viewHolder.toCommentView.setText("已完成");
            viewHolder.toCommentView.setTextColor(context.getResources().getColor(
                    R.color.common_text_gray));
        } else {
            viewHolder.toCommentView.setText("未完成");
            viewHolder.toCommentView.setTextColor(context.getResources().getColor(
                    R.color.colorAccent));
        }
        return convertView;
    }

    class OrderViewHolder{
        TextView titleView;
        TextView timeView;
        TextView sexView;
        TextView toCommentView;
        TextView addressView;
        TextView priceView;
    }

}
