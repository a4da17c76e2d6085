/*
 * Shows a list of area entries in a RecyclerView, one text row per entry, drawn in textBlue when
 * the entry reports itself checked and in common_text otherwise. The adapter keeps the caller's
 * list reference, and each bind reads the entry at the bound position. Row clicks reach an
 * AdapterView.OnItemClickListener, but bindArea attaches a click handler only if a listener is
 * already set when the row is bound.
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.CommonAreaBean;

import java.util.List;

/**
 * 地区列表adapter
 * 设置监听器
 * 传入两个参数：list<AreaBean>, 上下文context
 */
public class CommonAreaAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CommonAreaBean.AreaBean> areas;
    /**
     * Only the callback shape of AdapterView is used: the AdapterView argument this adapter passes
     * is null.
     */
    private AdapterView.OnItemClickListener itemClickListener;


    class AreaViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        public AreaViewHolder(View rootView){
            super(rootView);
            nameView = (TextView) rootView.findViewById(R.id.tv_item_area_name);
        }
    }

    /**
     * The click handler reads this field when the click happens, so a new listener takes effect on
     * rows already holding a handler. Rows bound while no listener was set get no handler until
     * they are bound again.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Stores the caller's list itself, so changes to it show only after the caller notifies the
     * adapter.
     */
    public CommonAreaAdapter(Context context, List<CommonAreaBean.AreaBean> areas){
        super();
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row layout params from the RecyclerView without
        // attaching it; the RecyclerView attaches it itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_common_area, parent, false);
        return new AreaViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AreaViewHolder instances.
        bindArea((AreaViewHolder) holder, position);
    }

    public void bindArea(final AreaViewHolder holder, final int position){
        CommonAreaBean.AreaBean area = areas.get(position);
        String name = area.getD_NAME();
        // A null name is shown as an empty string, so a recycled row does not keep the previous
        // area's name.
        holder.nameView.setText(name == null ? "" : name);
        // Both branches set a colour, so a recycled row never keeps the blue of a checked entry.
        if (area.isChecked())
            holder.nameView.setTextColor(context.getResources().getColor(
                    R.color.textBlue));
        else
            holder.nameView.setTextColor(context.getResources().getColor(
                    R.color.common_text));
        if (itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured at bind time. This adapter does not override
                    // getItemId, so the id passed is RecyclerView.NO_ID.
                    itemClickListener.onItemClick(null, v, position, holder.getItemId());
                }
            });
        }
    }
}
