/*
 * Lists the users taking part in a target task. Each row shows an avatar, a name, a completion
 * progress bar and a summary panel that can be folded away. getView reuses rows through a
 * ViewHolder kept in the view's tag, refills them through setholder_target, and then reapplies the
 * folded state stored in mCollapsed. The OnOpenListener does the folding: the toggle click hands
 * it the row's panel and toggle text, and the adapter then reads the panel's visibility to
 * remember the choice for that position. Without a listener, the toggle does nothing and no state
 * is recorded.
 */
package com.tormeria.diligent.diligent.ui.adapter.target;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.TaskChallengeUsers;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.ui.widget.TextProgressBar;
import com.tormeria.diligent.diligent.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class TargetSummryAdapter extends BaseAdapter {
    public LayoutInflater mInflater = null;
    public List<TaskChallengeUsers> mData = new ArrayList<>();
    public Context mContext;

    public TargetSummryAdapter(Context context, List<TaskChallengeUsers> sList) {
        mInflater = LayoutInflater.from(context);
        mData = sList;
        mContext = context;
    }

    private OnOpenListener mOpenLister;
    // The rows whose summary was collapsed through Open, so a rebound row stays collapsed.
    private final SparseBooleanArray mCollapsed = new SparseBooleanArray();
    public void setOnOpenListener(OnOpenListener mOpenListener){
        mOpenLister = mOpenListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are plain positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskChallengeUsers users = mData.get(position);
        ViewHolder_TargerSummary holder_target;
        View viewItem_target = convertView;
        // Only a new row inflates the layout and looks up its views. A recycled row takes its
        // holder from the tag set below.
        if (viewItem_target == null) {
            holder_target = new ViewHolder_TargerSummary();
            viewItem_target = mInflater.inflate(R.layout.adapter_target_users, null, false);
            holder_target.circleImageView = (CircleImageView) viewItem_target.findViewById(R.id.tar_user_iv);
            holder_target.mTureName = (TextView) viewItem_target.findViewById(R.id.tar_user_name);
            holder_target.mShouqi = (TextView) viewItem_target.findViewById(R.id.tar_user_summary_gone);
            holder_target.mProBar = (TextProgressBar) viewItem_target.findViewById(R.id.tar_user_probar);
            holder_target.mTureName_summary = (TextView) viewItem_target.findViewById(R.id.tar_user_name_summary);
            holder_target.mTureName_summary_Content = (TextView) viewItem_target.findViewById(R.id.tar_user_name_summary_content);
            holder_target.mSummary_ll = (LinearLayout) viewItem_target.findViewById(R.id.tar_usr_summary_ll);
            viewItem_target.setTag(holder_target);
        } else {
            holder_target = (ViewHolder_TargerSummary) viewItem_target.getTag();
        }
        setholder_target(holder_target, users);
        // setholder_target has just made the panel visible, so this step is what keeps a folded
        // row folded. For example, row 3 stays folded after the user folds it, scrolls away and
        // scrolls back.
        if (mCollapsed.get(position)) {
            holder_target.mSummary_ll.setVisibility(View.GONE);
            holder_target.mShouqi.setText("查看");
        }
        holder_target.mShouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOpenLister!=null){
                    mOpenLister.Open(position, holder_target.mSummary_ll,holder_target.mShouqi);
                    // The visibility is read after the listener has acted. If the listener hid row
                    // 3's panel, mCollapsed holds true for 3. If it showed the panel again,
                    // mCollapsed holds false, and the next bind leaves it open.
                    mCollapsed.put(position, holder_target.mSummary_ll.getVisibility() == View.GONE);
                }
            }
        });
        return viewItem_target;
    }

    private void setholder_target(ViewHolder_TargerSummary holder_target, TaskChallengeUsers users) {
        if (users != null) {
            //取数据进行填充
            holder_target.mTureName.setText(users.getTrueName());
            Tool.loadHeadimg(users.getUserFace(), holder_target.circleImageView);
            holder_target.mTureName_summary.setText(users.getTrueName() + "的总结");
            // Without a result, the summary reads as in progress, so a recycled row keeps nothing
            // of its previous user.
            if (users.getMyTaskResult() != null) {
                //设置进度条
                holder_target.mProBar.setProgress(users.getMyComplete());
                //判断返回的总结数据是否为空
                if (!users.getMyTaskResult().isEmpty()) {
                    // A non-empty result is shown after Tool.replace. In both branches the
                    // progress value comes from getMyComplete.
                    holder_target.mTureName_summary_Content.setText(Tool.replace(users.getMyTaskResult()));
                } else {
                    holder_target.mTureName_summary_Content.setText(("目标任务进行中..."));
                }
            } else {
                holder_target.mProBar.setProgress(users.getMyComplete());
                holder_target.mTureName_summary_Content.setText(("目标任务进行中..."));
            }
            // Every bind shows the summary, with its toggle reading 收起 to match; getView then
            // collapses it again if it was collapsed through Open.
            holder_target.mSummary_ll.setVisibility(View.VISIBLE);
            holder_target.mShouqi.setText("收起");
        }
    }

    /**
     * Keeps the row's views, so findViewById runs only once for each inflated row.
     */
    class ViewHolder_TargerSummary {
        public CircleImageView circleImageView;
        public TextView mTureName;
        public TextView mShouqi;
        public TextProgressBar mProBar;
        public TextView mTureName_summary;
        public TextView mTureName_summary_Content;
        public LinearLayout mSummary_ll;
    }

    public interface OnOpenListener{
        public void Open(int position,LinearLayout summaryLayout,TextView shouqiView);
    }
}
