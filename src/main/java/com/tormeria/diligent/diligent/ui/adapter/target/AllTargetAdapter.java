/*
 * Binds each target task (MuBiao) into a row of the announcement-style list layout. Each row shows
 * the title and content passed through Tool.replace, the publisher, the release time and a delete
 * icon. The icon is hidden for users below level 7. A click on it is passed to the listener set
 * through setOnDelettListener, with the row position and the task's challenge ID. The adapter does
 * not delete anything itself, so the caller has to remove the item and refresh the list.
 */
package com.tormeria.diligent.diligent.ui.adapter.target;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.MuBiao;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 查看全部目标任务
 */
public class AllTargetAdapter extends GeneralListViewAdapter<MuBiao> {

    private SimpleDateFormat mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private boolean isShowCheckBox;
    public Map<Integer, Boolean> map = new LinkedHashMap<>();
    public Map<Integer, String> selectMap = new LinkedHashMap<>();
    public Map<Integer, Integer> contrastMap = new LinkedHashMap<>();

    /**
     * The layoutID argument is ignored, and every row inflates adapter_all_gonggao.
     */
    public AllTargetAdapter(Context context, List data, int layoutID) {
        super(context, data, R.layout.adapter_all_gonggao);
    }

    private OnDeletListener mDeletLister;
    public void setOnDelettListener(OnDeletListener mDeletListener){
        mDeletLister = mDeletListener;
    }

    public boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    public void setIsShowCheckBox(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
    }

    @Override
    protected void init(final ListViewViewHolder holder) {
        // holder.getPosition() gives the row being bound, so muBiao is this row's task and is
        // captured for the click listener below.
        final MuBiao muBiao = mData.get(holder.getPosition());
        ImageView delet = holder.getView(R.id.delet_gonggao);
        if(UserManager.getUser().getUserLevel()<7){
            delet.setVisibility(View.GONE);
        }
        holder.setText(R.id.all_gonggao_title, Tool.replace(muBiao.getTaskTitle()));
        holder.setText(R.id.all_gonggao_content, Tool.replace(muBiao.getTaskContents()));
        holder.setText(R.id.all_gonggao_name, "发布人:"+muBiao.getReleasePerson());
        TextView date = holder.getView(R.id.all_gonggao_date);
        // Http.convertDate turns the server release time into a Date, which is printed as
        // year-month-day and 24-hour hour:minute.
        date.setText(mDateTimeFormat.format(Http.convertDate(muBiao.getReleaseTime())));

        delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mDeletLister!=null){
                    // The position is read at click time, while the task ID is the one captured
                    // when the row was bound. Nothing happens when no listener is set.
                    mDeletLister.delet(holder.getPosition(),muBiao.getTaskChallengesID());
                }
            }
        });

    }

    public interface OnDeletListener{
        public void delet(int position,int taskID);
    }

}
