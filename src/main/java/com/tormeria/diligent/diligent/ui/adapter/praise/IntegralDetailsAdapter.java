/*
 * Binds each points record to a row. The row shows who applied the points, the score with a 分
 * suffix, the creation date in the base adapter's short format, and a label derived from the
 * record's type and content type.
 */
package com.tormeria.diligent.diligent.ui.adapter.praise;

import android.content.Context;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.IntegralDetailsBean;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.List;

public class IntegralDetailsAdapter extends GeneralListViewAdapter<IntegralDetailsBean> {

    public IntegralDetailsAdapter(Context context, List<IntegralDetailsBean> list, int layoutId) {
        // layoutId is ignored; this fixed row layout is always used.
        super(context, list, R.layout.adapter_project_persone_item);
    }

    @Override
    protected void init(ListViewViewHolder holder) {
        IntegralDetailsBean l = mData.get(holder.getPosition());
        holder.setText(R.id.rank_details_from, l.getApplyUserName());
        holder.setText(R.id.rank_details_score, l.getPraiseScore()+"分");
        // mShortFormat comes from the base adapter; the raw date is first converted by
        // Http.convertDate.
        holder.setText(R.id.rank_details_date, mShortFormat.format(Http.convertDate(l.getCreateDate())));
        TextView tv_type = holder.getView(R.id.rank_details_type);
        // Only type 8, and type 1 with content type 1 or 2, set a label. Any other combination
        // shows none, whatever the recycled view had.
        tv_type.setText("");
        // For example, type 1 with content type 2 shows 德分, while type 1 with content type 3 keeps
        // the empty label.
        switch (l.getType()){
            case 8:
                tv_type.setText("奖励");
                break;
            case 1:
                switch (l.getContentType()){
                    case 1:
                        tv_type.setText("才分");
                        break;
                    case 2:
                        tv_type.setText("德分");
                        break;
                }
                break;
        }
    }
}
