/*
 * Supplies list rows for tasks, one per ListBean record, with a title built by matching the
 * record's JO_ID against a separate list of Jo entries. getView inflates item_order_2 only when no
 * recycled view is offered, and it caches the row's TextViews in a holder kept in the view tag. It
 * then fills price, area, service day, publish time, sex and taken state from the record at that
 * position. Both lists are the caller's own references, and only the ListBean list sets the row
 * count.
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
import com.lorrera.master20.utils.LogUtil;

import java.util.List;

public class MoreTaskListAdapter extends BaseAdapter {

    /**
     * Used only as the log tag for the raw JO_DATE value.
     */
    private String tag = "MoreTaskLvAdapter";

    private Context context;
    private List<ListBean> beans;
    private List<Jo> jos;

    /**
     * Takes the Jo list before the ListBean list, which is the reverse of OrderAdapter's
     * constructor order.
     */
    public MoreTaskListAdapter(Context context, List<Jo> jos, List<ListBean> beans){
        this.context = context;
        this.jos = jos;
        this.beans = beans;
    }

    /**
     * Scans every Jo and appends the name of each one whose id equals the record's JO_ID, with two
     * spaces after each name. For example, matches "A" and "B" give "A  B  ", and no match gives
     * "". A null Jo id throws NullPointerException.
     */
    private String getJoNames(int position){
        String names = "";
        for (int i = 0; i < jos.size(); i++){
            if (jos.get(i).getJoId().equals(beans.get(position).getJO_ID()))
                names += (jos.get(i).getJosName() + "  ");
        }
        return names;
    }

    @Override
    public int getCount() {
        // The row count comes from beans only. Jo entries without a matching record never appear.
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
        MoreTaskViewHolder viewHolder;
        // Inflation and findViewById run only for a new row. Recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_order_2, parent, false);
            viewHolder = new MoreTaskViewHolder();
            viewHolder.addressView = (TextView) convertView
                    .findViewById(R.id.item_orderAddress);
            viewHolder.sexView = (TextView) convertView
                    .findViewById(R.id.item_orderSex);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.item_orderTime);
            viewHolder.publishTimeView = (TextView) convertView
                    .findViewById(R.id.tv_publish_time);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.item_orderTitle);
            viewHolder.toCommentView = (TextView) convertView
                    .findViewById(R.id.item_orderToComment);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.item_order_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MoreTaskViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setSelected(true);
        viewHolder.titleView.setText(getJoNames(position));
        //价格
        double price = beans.get(position).getJO_PRICE();
        // Zero or negative prices show 面议. Otherwise the price is cut to an int, so 99.9 shows as
        // "99元".
        if (price <= 0) {
            viewHolder.priceView.setText("面议");
        } else {
            viewHolder.priceView.setText((int) price + "元");
        }

        // Concatenating with "" turns a null domain into the text "null" instead of throwing.
        viewHolder.addressView.setText(beans.get(position).getJO_DOMAIN() + "");

        String jdate = beans.get(position).getJO_DATE();
        // The raw value is logged before parsing, so it appears in the log even when parseLong
        // fails.
        LogUtil.log(tag, "jo_date: " + jdate);
        // JO_DATE and JO_CREATE_TIME must hold plain decimal long values. A null or non-numeric
        // string throws NumberFormatException.
        viewHolder.timeView.setText(DateFormatUtil.formatDayLabel(Long.parseLong(
                beans.get(position).getJO_DATE())));
        viewHolder.publishTimeView.setText(DateFormatUtil.formatRelativeTime(
                Long.parseLong(beans.get(position).getJO_CREATE_TIME())));
        // A null sex code throws NullPointerException; codes other than "1" to "3" clear the text.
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
            default:
                viewHolder.sexView.setText("");
                break;
        }
        // Only schedule 1 shows 未接单 in colorAccent; any other value, such as 0 or 3, shows 已接单 in
        // gray. Each branch sets both text and colour, so recycled rows stay consistent.
        if (beans.get(position).getJO_SCHEDULE() != 1) {
            viewHolder.toCommentView.setText("已接单");
            viewHolder.toCommentView.setTextColor(context.getResources().getColor(
                    R.color.common_text_gray));
        } else {
            viewHolder.toCommentView.setText("未接单");
            viewHolder.toCommentView.setTextColor(context.getResources().getColor(
                    R.color.colorAccent));
        }
        return convertView;
    }

    /**
     * Holds the TextViews of one inflated row so getView can skip repeated lookups.
     */
    class MoreTaskViewHolder{

        TextView titleView;
        TextView sexView;
        TextView timeView;
        TextView publishTimeView;
        TextView toCommentView;
        TextView addressView;
        TextView priceView;
    }

}
