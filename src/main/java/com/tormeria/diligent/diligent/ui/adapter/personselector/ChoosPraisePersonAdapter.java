/*
 * Shows colleagues sorted by the index letter of their true name. A letter header sits over the
 * first row of each letter and a colleague count under the last row. Each row has a checkbox whose
 * state is kept in map by position, with at most ten checked. The constructor sorts the list and
 * records each position's first index character in Weizhimap. getSectionForPosition and
 * getPositionForSection answer from that map, and init uses it to decide which headers show.
 * Because both maps are keyed by position, they match the rows only while the list keeps the order
 * and size it had at construction.
 */
package com.tormeria.diligent.diligent.ui.adapter.personselector;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.Text;
import com.tormeria.diligent.diligent.utils.common.ChinaInitial;
import com.tormeria.diligent.diligent.utils.common.ToastUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChoosPraisePersonAdapter extends GeneralListViewAdapter<User> implements SectionIndexer {
    /**
     * Maps a position to the char code of the first character of that row's index string. It is
     * filled once, in the constructor.
     */
    private Map<Integer, Integer> Weizhimap = new LinkedHashMap<Integer, Integer>();
    public Map<Integer, Boolean> map = new LinkedHashMap<Integer, Boolean>();
    private  boolean isShowCheckBox = true;
    public ChoosPraisePersonAdapter(Context context, List<User> list, int layoutId) {
        // layoutId is ignored; the communication item layout is always used.
        super(context, list, R.layout.adapter_communication_main_item);
        // Must run before the map is filled, because the keys are positions. LetterComparator
        // orders by the index letter that each row shows, so each letter's header shows once.
        Collections.sort(mData, new LetterComparator());
        for (int i = 0; i < mData.size(); i++) {
           Weizhimap.put(i,(int)ChinaInitial.getPYIndexStr(mData.get(i).getTrueName()).charAt(0));
        }
    }
    @Override
    protected void init(final ListViewViewHolder holder) {
        User t = mData.get(holder.getPosition());
        holder.setText(R.id.tv_name,t.getTrueName());
        TextView letterIndex = holder.getView(R.id.tv_letter_index);
        letterIndex.setText(ChinaInitial.getPYIndexStr(t.getTrueName()));
        if (Text.isEmpty(t.getDepartmentName())){
            // The placeholder is written into the User itself, so it stays on the item after this
            // row is bound.
            t.setDepartmentName("无");
        }
        holder.setText(R.id.tv_department, t.getDepartmentName());
        holder.setText(R.id.tv_phone, t.getUserRegMobile());
        // Example: sorted index letters A, A, B give a visible header at position 0, a hidden one
        // at 1 and a visible one at 2.
        if (holder.getPosition() == 0) {
            letterIndex.setVisibility(View.VISIBLE);
        } else if(getSectionForPosition(holder.getPosition()) == getSectionForPosition(holder.getPosition() - 1)) {
            letterIndex.setVisibility(View.GONE);
        } else {
            letterIndex.setVisibility(View.VISIBLE);
        }
        TextView counter = holder.getView(R.id.tv_counter);
        // The count is the size of the whole list and appears only under the final row.
        if (holder.getPosition() == mData.size()-1){
            counter.setVisibility(View.VISIBLE);
            counter.setText(mData.size()+"位同事");
        }else {
            counter.setVisibility(View.GONE);
        }
        final CheckBox check = holder.getView(R.id.cb_check);
        // The listener is attached before the stored state is restored below. The restoring
        // setChecked therefore calls it with this row's position and the value already in map,
        // which leaves the count unchanged.
        check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                map.put(holder.getPosition(), isChecked);
               Iterator iterator = map.keySet().iterator();
                int k = 0;
                while (iterator.hasNext()) {
                    Integer key = (Integer) iterator.next();
                    boolean value = map.get(key);
                    if (value){
                        k++;
                    }
                }

                // k counts true entries after this change. With ten boxes already checked, the
                // eleventh makes k 11, so that box is unchecked and stored as false. The nested
                // callback from setChecked(false) counts back to 10 and shows no second toast.
                if (k > 10) {
                    ToastUtils.toast("最多只能@十位同事好友");
                    buttonView.setChecked(false);
                    map.put(holder.getPosition(), false);
                }


            }
        });
        if (isShowCheckBox){
            check.setVisibility(View.VISIBLE);
        }else {
            check.setVisibility(View.GONE);
        }
        if (map.containsKey(holder.getPosition())) {
            check.setChecked(map.get(holder.getPosition()));
        }else {
            check.setChecked(false);
        }
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // LinkedHashMap iterates in insertion order, which is ascending position. This returns the
        // first position whose letter code equals sectionIndex, or -1 when no row starts with that
        // letter.
        Set<Integer> s = Weizhimap.keySet();
        Iterator<Integer> it = s.iterator();
        while (it.hasNext()){
            int key = it.next();
            int fLetter = Weizhimap.get(key);
            if (fLetter == sectionIndex){
                return key;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns a char code, not an index into getSections, whose array is empty.
        return Weizhimap.get(position);
    }

    private class LetterComparator implements Comparator<User> {

        @Override
        public int compare(User lhs, User rhs) {
            // Whole index strings are compared with String.compareTo. Collections.sort is stable,
            // so rows with equal strings keep their original relative order.
            return ChinaInitial.getPYIndexStr(lhs.getTrueName()).compareTo(ChinaInitial.getPYIndexStr(rhs.getTrueName()));
        }
    }
}
