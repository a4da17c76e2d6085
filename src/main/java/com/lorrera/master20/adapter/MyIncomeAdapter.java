/*
 * Feeds a RecyclerView from a list of income records, one inflated item_income row per record, and
 * reports row taps to an optional listener. onCreateViewHolder inflates through inflateHolder, and
 * the holder's constructor binds its three text views via ButterKnife and attaches a click
 * handler. onBindViewHolder casts the holder and passes it to bindItem, which fills the title,
 * amount and payment time. The list is held by reference, so getItemCount and bindItem read
 * whatever it contains at the time of the call.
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
import com.lorrera.master20.bean.MyIncomeBean;
import com.lorrera.master20.utils.DecimalUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyIncomeAdapter extends RecyclerView.Adapter {

    private String TAG = "MyIncomeAdapter";

    private LayoutInflater inflater;
    private List<MyIncomeBean.ResultListBean> incomes;
    private Context context;

    /**
     * 需要去格式化日期
     */
    private final SimpleDateFormat dateFormat;
    public MyIncomeAdapter(Context context, List<MyIncomeBean.ResultListBean> incomes) {
        this.context = context;
        this.incomes = incomes;
        inflater = LayoutInflater.from(context);
        // One formatter is shared by every row this adapter binds. The pattern gives a four-digit
        // year, two-digit month and day, and 24-hour hours and minutes, using the device's default
        // locale and time zone.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    }

    @Override
    public int getItemCount() { return incomes.size(); }

    /**
     * 创建ViewHolder
     */
    public MyViewHolder inflateHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without being added to it; RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_income, parent, false);
        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_income_title)
        TextView tv_item_income_title;
        @BindView(R.id.tv_item_income_money)
        TextView tv_item_income_money;
        @BindView(R.id.tv_item_income_receiving_time)
        TextView tv_item_income_receiving_time;

        public MyViewHolder(final View view) {
            super(view);
            // The fields must be bound here, before any bindItem call reads them.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the rows already exist
                    // still takes effect.
                    if (itemClickListener!=null) {
                        // This can be RecyclerView.NO_POSITION (-1) while the row is being removed
                        // or before a data change is laid out, and the listener receives that
                        // value unchanged.
                        int adapterPosition = getAdapterPosition();
                        itemClickListener.onItemClick(adapterPosition);
                    }
                }
            });
        }
    }

    /**
     * 填充数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        bindItem((MyViewHolder) holder, position);
    }

    /**
     * 填充数据
     */
    public void bindItem(MyViewHolder holder, int position) {

        MyIncomeBean.ResultListBean bean = incomes.get(position);
        holder.tv_item_income_title.setText(bean.getJosName());
        // The amount goes through DecimalUtils.format and is wrapped with the income label prefix
        // and the yuan suffix.
        holder.tv_item_income_money.setText("收入："+ DecimalUtils.format(bean.getJoTotalPrice()) + "元");
        // getJoCreateTime is used as milliseconds since the epoch, the unit the Date constructor
        // expects.
        Date date = new Date(bean.getJoCreateTime());
        String format = dateFormat.format(date);
        holder.tv_item_income_receiving_time.setText("支付时间："+format);

    }

    /**
     * 点击事件
     */
    private OnItemClickListener itemClickListener = null;// 声明接口

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {// 创建初始化方法
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {// 创建接口
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

}
