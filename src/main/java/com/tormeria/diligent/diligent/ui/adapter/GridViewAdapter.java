/*
 * Grid adapter that shows one cell per department plus one more cell at the end for adding a
 * department. getView reuses recycled cells through a tag-held ViewHolder and chooses the cell's
 * image and text by comparing the position with the list size.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.PersonOfDepartMent;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    private ImageView mImageView;
    private TextView mTextView;
    private Context context;
    private List<PersonOfDepartMent> list;

    public GridViewAdapter(Context context, List<PersonOfDepartMent> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One extra cell is reported for the add tile; for example, 3 departments give 4 cells,
        // and position 3 is the add tile.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Only department positions have a backing element; the trailing add position has none in
        // the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vHolder = null;
        // A new cell is inflated and its views are cached in the tag only when there is no
        // recycled view; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_gridview_item, null);
            vHolder = new ViewHolder();
            vHolder.img = (ImageView) convertView.findViewById(R.id.gridview_image);
            vHolder.tv = (TextView) convertView.findViewById(R.id.gridview_title);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        // A department cell shows the name, then a line break, then the count followed by 人 in
        // parentheses; for example, a count of 5 ends in (5人).
        if (position < list.size()) {
            vHolder.img.setImageResource(R.drawable.mf);
            vHolder.tv.setText(list.get(position).getDepartmentName() + "\n(" + list.get(position).getDepartmentCount() + "人)");
        } else {
            // Positions at or past the list size show the add image and label instead of
            // department data.
            vHolder.img.setImageResource(R.drawable.pic_add);
            vHolder.tv.setText("添加部门");
        }
        return convertView;

    }

    /**
     * Caches the image and title of one cell so recycled cells skip the view lookups.
     */
    static class ViewHolder {
        ImageView img;
        TextView tv;
    }
}
