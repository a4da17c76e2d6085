/*
 * Fills grid cells with skill names and marks as checked every skill whose id appears in
 * selectedIds, colouring checked cells red and all others black. getView reuses or inflates a
 * publish_service_adapter cell, then sets the check flag on matching skills in the shared list.
 * The marking therefore stays in the beans after the cell is drawn.
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.ListOne;

import java.util.List;

public class ServiceDetailGvAdapter extends BaseAdapter {
    /**
     * This public field holds only the holder from the latest getView call and is replaced on each
     * call.
     */
    public ServiceDetailGvAdapter.ViewHolder holder = null;
    private List<ListOne> skills;
    private Context context;
    private List<String> selectedIds;

    public ServiceDetailGvAdapter(List<ListOne> skills, Context context, List<String> selectedIds) {
        this.skills = skills;
        this.context = context;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Object getItem(int i) {
        return skills.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.publish_service_adapter, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A match only sets the flag and never clears it, so a skill stays checked once its id has
        // been found in selectedIds. Each call scans the whole id list.
        for (int j = 0; j < selectedIds.size(); j++) {
            if (selectedIds.get(j).equals(skills.get(i).getJsId())){
                skills.get(i).setCheck(true);
                holder.publishServiceText.setSelected(true);
            }
        }
        // This line fixes the final selected state from the flag. For example, with selectedIds
        // empty, a skill whose flag is false stays unselected and black.
        holder.publishServiceText.setSelected(skills.get(i).isCheck());
        holder.publishServiceText.setText(skills.get(i).getJsName());
        if (skills.get(i).isCheck()) {
            holder.publishServiceText.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.publishServiceText.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
        }
        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.publish_service_text)
        public TextView publishServiceText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
