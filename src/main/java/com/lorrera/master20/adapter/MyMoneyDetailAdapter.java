/*
 * Shows a RecyclerView list of balance movements, each row an item_money layout. The title and
 * signed amount are chosen by the record's state code, followed by a formatted creation time and a
 * fixed result text. onCreateViewHolder inflates via inflateHolder, whose holder binds the four
 * views through ButterKnife, and onBindViewHolder casts and forwards to bindItem. Rows have no
 * click handling.
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.MoneyDetailBean;
import com.lorrera.master20.utils.DateUtils;

import java.util.List;

public class MyMoneyDetailAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private List<MoneyDetailBean.DataBean.JBalanceDetailsListBean> beans;
    private Context context;

    public MyMoneyDetailAdapter(Context context, List<MoneyDetailBean.DataBean.JBalanceDetailsListBean> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id ties it to the slot, not the record, so the id moves with
        // the data when items are inserted or removed.
        return position;
    }

    /**
     * 创建ViewHolder
     */
    public MyViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_money, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.result)
        TextView result;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * 填充数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    /**
     * 填充数据
     */
    public void bindItem(MyViewHolder holder, int position) {

        MoneyDetailBean.DataBean.JBalanceDetailsListBean bean = beans.get(position);

        int jswd_state = bean.getJSWD_STATE();
        double jswd_money = bean.getJSWD_MONEY();
        // States 1 and 14 are shown with a plus sign and state 2 with a minus. Any other code
        // blanks the title and money but still fills the time and result. For example, state 2
        // with money 50.0 shows "-50.0", because a double concatenates in its decimal form.
        switch (jswd_state) {
            case 1:
                holder.title.setText("收入");
                holder.money.setText("+"+jswd_money);
                break;
            case 2:
                holder.title.setText("提现");
                holder.money.setText("-"+jswd_money);
                break;
            case 14:
                holder.title.setText("提现驳回");
                holder.money.setText("+"+jswd_money);
                break;
            default:
                holder.title.setText("");
                holder.money.setText("");
                break;
        }

        // The creation-time string is first turned into a timestamp by DateUtils.parseTimestamp,
        // then rendered as year/month/day hour:minute.
        long timestamp = DateUtils.parseTimestamp(bean.getJSWD_CREATE_TIME());
        String time = DateUtils.formatDate(timestamp, "yyyy/MM/dd HH:mm");
        holder.time.setText(time);
        // The result text is the same success label for every state, including the blanked default
        // case.
        holder.result.setText("成功");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }


}
