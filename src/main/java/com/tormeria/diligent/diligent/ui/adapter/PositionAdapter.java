/*
 * List adapter for positions grouped by department. Each row shows a department name, a GridView
 * of its positions backed by a PositionItemAdapter, and an add button. Clicking a position or the
 * add button opens PositionInfoActivity for a result, and records the row in mPosition for
 * getPosition. Child adapters are cached in mAdapterMap by row position and dropped on every
 * notifyDataSetChanged, so any checked state they hold lasts only until the next refresh.
 * getSelectPosition collects checked items across all cached children.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.bean.Position;
import com.tormeria.diligent.diligent.ui.activity.maillist.PositionInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Function:  <任职信息列表>
 */
public class PositionAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<Department> mData = new ArrayList<>();
    private boolean mDeleteState = false;
    /**
     * Maps row position to its grid's adapter. It is filled lazily in getView, so it holds only
     * rows bound since the last refresh.
     */
    public Map<Integer,PositionItemAdapter> mAdapterMap = new HashMap<>();
    /**
     * The row of the most recent position click or add click, read back through getPosition.
     */
    private int mPosition;
    public PositionAdapter(Activity mActivity, List<Department> data) {
        this.mActivity = mActivity;
        this.mData = data;
    }

    public int getPosition(){
        return mPosition;
    }
    @Override
    public void notifyDataSetChanged() {
        mAdapterMap.clear();
        super.notifyDataSetChanged();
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

    /**
     * For every cached row, lists the child positions whose mCheckedMap entry is true and resets
     * those entries to false. Rows with nothing checked still map to an empty list. Example: if
     * row 1's grid has items 0 and 2 checked, the result holds 1 -> [0, 2], and a second call
     * gives 1 -> [].
     */
    public Map<Integer,List<Integer>> getSelectPosition(){
        Map<Integer,List<Integer>> map = new HashMap<>();
        Iterator<Integer> it = mAdapterMap.keySet().iterator();

        while (it.hasNext()){
            Integer key = it.next();
            PositionItemAdapter adapter = mAdapterMap.get(key);
            Map<Integer,Boolean> checkMap = adapter.mCheckedMap;
            Iterator<Integer> i = checkMap.keySet().iterator();
            List<Integer> list = new ArrayList<>();
            while (i.hasNext()){
                Integer k = i.next();
                boolean check = checkMap.get(k);
                if (check){
                    list.add(k);
                    checkMap.put(k,false);
                }
            }
            map.put(key,list);
        }
        return map;
    }

    public void notifyDelete(){
        mDeleteState = true;
        notifyDataSetChanged();
    }
    public void cancelDelete(){
        mDeleteState = false;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_position, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Department d = mData.get(position);
        final List<Position> positionList = d.getPositionList();
        PositionItemAdapter adapter;
        // Reusing the cached child adapter keeps its checked state when this row is bound again.
        if (!mAdapterMap.containsKey(position)) {
            adapter = new PositionItemAdapter(mActivity, positionList);
            mAdapterMap.put(position,adapter);
        }else {
            adapter = mAdapterMap.get(position);
        }
        holder.departmentName.setText(d.getDepartmentName());
        // The child gets the current delete mode on every bind, whether it was just created or
        // taken from the cache.
        adapter.setDeleteState(mDeleteState);
        holder.positon.setAdapter(adapter);
        // Sizes the grid to hold every item; see caleHeight.
        caleHeight(holder.positon,adapter);
        holder.positon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mActivity, PositionInfoActivity.class);
                intent.putExtra("department", d);
                // mPosition is set inside the click and not at bind time, so it names the row that
                // was actually tapped.
                mPosition = position;
                intent.putExtra("position",positionList.get(i));
                mActivity.startActivityForResult(intent, 0);
            }
        });

        holder.addPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, PositionInfoActivity.class);
                intent.putExtra("department", d);
                mPosition = position;
                mActivity.startActivityForResult(intent, 0);
            }
        });
        return convertView;
    }

    /**
     * Sets the grid's height to the item count times the first item's measured height, treating
     * each item as its own row. measure(0, 0) passes UNSPECIFIED specs, so the item reports its
     * natural height. Example: 3 positions with a 40 px item give 120 px. An empty grid gets
     * height 0. The grid's layout params must be LinearLayout.LayoutParams, or the cast fails.
     */
    private void caleHeight(GridView gridview, BaseAdapter adapter) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridview.getLayoutParams();

        int rowheight = 0;
        // 计算行数
        int row = (int) Math.ceil(adapter.getCount() * 1.0f);
        if (row != 0) { // 如果行数 不等于0,表示至少有一行
            // 取得 第一行的 高度
            View temp = adapter.getView(0, null, gridview);
            temp.measure(0, 0);
            rowheight = temp.getMeasuredHeight();
        }

        // 计算出GridView 总体的高度 = 行数 * 行高
        int gridheight = row * rowheight;

        // 赋于GridView 新的高度
        params.height = gridheight;
        gridview.setLayoutParams(params);
    }

    class ViewHolder {
        @InjectView(R.id.gv_position)
        GridView positon;
        @InjectView(R.id.tv_department_name)
        TextView departmentName;
        @InjectView(R.id.iv_add_position)
        ImageView addPosition;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
