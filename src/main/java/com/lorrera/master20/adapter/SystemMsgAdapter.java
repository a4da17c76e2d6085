/*
 * Shows a RecyclerView list whose first row is a summary header with order-count and income text,
 * followed by one row per system message. View type 0 marks position 0 and type 1 marks every
 * later position, so message indexes are shifted down by one. The header text sits in two fields
 * that the setters change without notifying the adapter. A new value therefore appears only when
 * the caller makes the header bind again, for example with notifyItemChanged(0).
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.SystemMsgBean;
import com.lorrera.master20.utils.DateUtils;

import java.util.List;

public class SystemMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<SystemMsgBean.SystemMsg> messages;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int viewTypeTop = 0;
    private final int viewTypeMessage= 1;
    /**
     * Header text shown until the setters supply other values.
     */
    private String orderCountText = "接单：0";
    private String incomeText = "收入：0元";

    public SystemMsgAdapter(Context context, List<SystemMsgBean.SystemMsg> msgs){
        this.context = context;
        this.messages = msgs;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty message list still gives one row.
        return messages.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the header or the message layout from the view type. Every type other than 0 gets
        // a message row.
        if (viewType == viewTypeTop){
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_home_system_top, parent, false);
            return new TopViewHolder(rootView);
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_home_system_message, parent, false);
        return new MessageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header branch returns early, so position 0 never indexes the message list.
        if (getItemViewType(position) == viewTypeTop){
            TopViewHolder topViewHolder = (TopViewHolder) holder;
            topViewHolder.orderNumView.setText(orderCountText);
            topViewHolder.moneyView.setText(incomeText);
            return;
        }
        // Row 1 maps to message 0 and row n to message n-1.
        SystemMsgBean.SystemMsg message = messages.get(position - 1);
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        messageViewHolder.infoView.setText(message.getmMessage());
        messageViewHolder.timeView.setText(DateUtils.formatDate(message.getmCreateTime(), "MM月dd日 HH:mm"));
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header.
        if (position == 0)
            return viewTypeTop;
        else
            return viewTypeMessage;
    }

    class TopViewHolder extends RecyclerView.ViewHolder{

        TextView orderNumView;
        TextView moneyView;
        public TopViewHolder(View rootView) {
            super(rootView);
            orderNumView = (TextView) rootView.findViewById(R.id.homeFragNew_orderNum);
            moneyView = (TextView) rootView.findViewById(R.id.homeFragNew_money);
        }
    }

    class MessageViewHolder extends RecyclerView.ViewHolder{

        ImageView cancelIcon;

        TextView infoView;

        TextView timeView;

        public MessageViewHolder(View rootView) {
            super(rootView);
            cancelIcon = (ImageView) rootView.findViewById(R.id.item_homeIvCancel);
            infoView = (TextView) rootView.findViewById(R.id.item_homeTvInfo);
            timeView = (TextView) rootView.findViewById(R.id.item_homeTvTime);
        }
    }

    /**
     * Only stores the text. The header shows it after it is bound again.
     */
    public void setOrderCountText(String text){
        this.orderCountText = text;
    }

    public void setIncomeText(String text){
        this.incomeText = text;
    }
}
