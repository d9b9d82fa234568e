/*
 * Renders each Notice in a list row: title and content pass through Tool.replace, the creator's
 * name gets a label prefix, and the creation date is converted by Http.convertDate and formatted
 * as year-month-day hour:minute. Tapping the delete icon hands the row position and notice ID to a
 * registered OnDeletListener, which does the actual removal.
 */
package com.tormeria.diligent.diligent.ui.adapter.gonggao;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Notice;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AllGonggaoAdapter extends GeneralListViewAdapter<Notice> {

    private SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public Map<Integer, Boolean> map = new LinkedHashMap<>();
    public Map<Integer, String> selectMap = new LinkedHashMap<>();
    public Map<Integer, Integer> contrastMap = new LinkedHashMap<>();
    private boolean isShowCheckBox ;

    private OnDeletListener mDeletLister;

    public interface OnDeletListener {
        public void delet(int position, int id);
    }

    /**
     * The row layout is always adapter_all_gonggao; the resId argument is not used.
     */
    public AllGonggaoAdapter(Context context, List list, int resId) {
        super(context, list, R.layout.adapter_all_gonggao);
    }

    public void setOnDelettListener(OnDeletListener mDeletListener) {
        this.mDeletLister = mDeletListener;
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    public void setIsShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }


    @Override
    protected void init(final ListViewViewHolder holder) {
        // The notice is looked up by the holder's position, so mData must still hold that index
        // when the row is bound.
        final Notice nc = mData.get(holder.getPosition());
        ImageView delet = holder.getView(R.id.delet_gonggao);
        // Users whose level is below 7 get no delete icon.
        if (UserManager.getUser().getUserLevel() < 7) {
            delet.setVisibility(View.GONE);
        }
        holder.setText(R.id.all_gonggao_title, Tool.replace(nc.getEnterpriseNoticeTitle()));
        holder.setText(R.id.all_gonggao_content, Tool.replace(nc.getEnterpriseNoticeContent()));
        holder.setText(R.id.all_gonggao_name, "发起人:" + nc.getTrueName());
        TextView date = holder.getView(R.id.all_gonggao_date);
        date.setText(mDateTimeFormat.format(Http.convertDate(nc.getCreateDate())));
        // The position is read from the holder when the icon is clicked, while the ID comes from
        // the notice captured when the row was bound.
        delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener the click does nothing.
                if (mDeletLister != null) {
                    mDeletLister.delet(holder.getPosition(), nc.getEnterpriseNoticeID());
                }
            }
        });
    }
}
