/*
 * Shows a contact list grouped by the first character of ChinaInitial.getPYIndexStr applied to
 * each user's true name. The constructor reorders the given list by that character and records it
 * per position in map; getView shows a letter header only on the first row of each group, and
 * getPositionForSection lets an index bar jump to the first row whose character code equals the
 * section.
 */
package com.tormeria.diligent.diligent.ui.adapter.maillist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.utils.common.ChinaInitial;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MailListAdapter extends BaseAdapter implements SectionIndexer {

    private Context mActivity;
    private List<User> mData = new LinkedList<>();
    /**
     * Maps each row position to the character code of its initial, in position order.
     */
    private Map<Integer, Integer> map = new LinkedHashMap<>();

    public MailListAdapter(Context mActivity, List<User> mData) {
        this.mActivity = mActivity;
        this.mData = mData;

        // Compares every later item with item i and swaps when i's initial is greater or equal,
        // leaving the smallest at i; for initials B, A, C the first pass gives A, B, C. Equal
        // initials also swap, so order within a group is not kept, and the caller's list itself is
        // reordered.
        for (int i = 0; i < this.mData.size() - 1; i++)
            for (int j = i + 1; j < this.mData.size(); j++) {
                int c1 = ChinaInitial.getPYIndexStr(this.mData.get(i).getTrueName()).charAt(0);
                int c2 = ChinaInitial.getPYIndexStr(this.mData.get(j).getTrueName()).charAt(0);
                if (c1 >= c2) {
                    Collections.swap(this.mData, i, j);
                }
            }
        // Built after sorting so map positions match the displayed order.
        for (int i = 0; i < this.mData.size(); i++)
            map.put(i, (int) ChinaInitial.getPYIndexStr(this.mData.get(i).getTrueName()).charAt(0));
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        @InjectView(R.id.tv_name_letter)
        TextView nameLetter;
        @InjectView(R.id.tv_name)
        TextView name;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_mail_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final User t = mData.get(position);
        holder.name.setText(t.getTrueName());
        holder.nameLetter.setText(ChinaInitial.getPYIndexStr(t.getTrueName()));

        // The first row always shows its letter; later rows show it only when their initial
        // differs from the row above.
        if (position == 0) {
            holder.nameLetter.setVisibility(View.VISIBLE);
        } else {
            if (getSectionForPosition(position) == getSectionForPosition(position - 1)) {
                holder.nameLetter.setVisibility(View.GONE);
            } else {
                holder.nameLetter.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    //通过序号获取到选的位置
    @Override
    public int getPositionForSection(int section) {
        // Scans positions in ascending order and returns the first whose code equals section, so
        // 65 finds the first 'A' row; returns -1 when none matches.
        int index = -1;
        Set<Integer> keys = map.keySet();
        for (int i : keys) {
            int sec = map.get(i);
            if (sec == section) {
                index = i;
                return index;
            }
        }
        return index;
    }

    @Override
    public int getSectionForPosition(int position) {
        return map.get(position);
    }
}
