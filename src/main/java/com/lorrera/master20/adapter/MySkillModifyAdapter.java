/*
 * Lists skills as check boxes and writes each box's checked state back into its SkillDetailBean,
 * so the list itself holds the user's choices. getView reuses a recycled row through the holder in
 * its tag, or inflates my_skill_modify_item. It then sets the name, restores the box from the bean
 * and attaches a listener for that position.
 */
package com.lorrera.master20.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.bean.SkillBean;

import java.util.List;

public class MySkillModifyAdapter extends BaseAdapter {
    private Context context;
    private List<SkillBean.SkillDetailBean> skills;

    public MySkillModifyAdapter(Context context, List<SkillBean.SkillDetailBean> skills){
        this.skills = skills;
        this.context = context;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        MySkillModifyAdapter.ViewHolder holder;

        if (view == null) {
            view = View.inflate(context, R.layout.my_skill_modify_item, null);
            holder = new MySkillModifyAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (MySkillModifyAdapter.ViewHolder) view.getTag();
        }

        SkillBean.SkillDetailBean skillDetailBean = skills.get(position);
        holder.publishServiceText.setText(skillDetailBean.getJsName());
        // A recycled view still carries the listener of its previous position
        holder.publishServiceText.setOnCheckedChangeListener(null);
        // The checked state is restored while no listener is attached, so restoring it does not
        // write into any bean.
        holder.publishServiceText.setChecked(skillDetailBean.isChecked());
        // The listener captures position, so a tap updates the bean at that index; for example,
        // unchecking the box in row 3 sets skills.get(3) to unchecked.
        holder.publishServiceText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //更新数据源
                skills.get(position).setChecked(isChecked);
            }
        });

        return view;
    }

    public class ViewHolder {

        @BindView(R.id.publish_service_text) CheckBox publishServiceText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
