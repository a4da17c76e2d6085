/*
 * Supplies grid cells for a list of skills, each a publish_service_adapter view. The text shows
 * the skill name, and the selected state and text colour follow the skill's check flag. getView
 * reuses a recycled cell through the holder stored in its tag, or inflates a new cell and tags it.
 * The adapter only reads the flags and never changes them.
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

public class MySkillGvAdapter extends BaseAdapter {
    /**
     * Holds only the holder from the most recent getView call; it is overwritten on every call, so
     * it is not tied to any particular cell.
     */
    ViewHolder holder;
    private Context context;
    private List<ListOne> skills;

    public MySkillGvAdapter(Context context, List<ListOne> skills) {
        this.context = context;
        this.skills = skills;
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
        // A null view means no cell is available to reuse, so one is inflated and its holder kept
        // as the tag for later calls.
        if (view == null) {
            view = View.inflate(context, R.layout.publish_service_adapter, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The selected state and colour are set on every call, so a reused cell never keeps the
        // look of the skill it showed before. Checked skills use colorRed, and all others use
        // colorTextBlack.
        holder.publishServiceText.setSelected(skills.get(i).isCheck());
        holder.publishServiceText.setText(skills.get(i).getJsName());
        if (skills.get(i).isCheck()) {
            holder.publishServiceText.setTextColor(context.getResources().getColor(R.color.colorRed));
        } else {
            holder.publishServiceText.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.publish_service_text)
        TextView publishServiceText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
