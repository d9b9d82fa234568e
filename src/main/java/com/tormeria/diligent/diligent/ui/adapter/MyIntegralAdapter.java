/*
 * List adapter for points records, built on GeneralListViewAdapter: init fills one row from the
 * item at the holder's position. It shows the applicant's name, the creation date through the
 * inherited mShortFormat, a background colour cycled by position, the avatar, the score when it is
 * positive, and a source text chosen by the praise type.
 */
package com.tormeria.diligent.diligent.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.IntegralDetailsBean;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.List;

public class MyIntegralAdapter extends GeneralListViewAdapter<IntegralDetailsBean> {
    /**
     * Three row background colours used in turn by position.
     */
    private static int colors[] = new int[]{
            Color.rgb(83, 210, 143),
            Color.rgb(137, 137, 251),
            Color.rgb(248, 172, 88)
    };

    /**
     * The resId argument is not used; the row layout is always adapter_myintegral.
     */
    public MyIntegralAdapter(Context context, List<IntegralDetailsBean> data, int resId) {
        super(context, data, R.layout.adapter_myintegral);

    }

    @Override
    protected void init(ListViewViewHolder holder) {
        // The item is read by the holder's position, so the holder must have its position set
        // before init runs.
        IntegralDetailsBean r = mData.get(holder.getPosition());
        holder.setText(R.id.myintegral_name, r.getApplyUserName());
        holder.setText(R.id.myintegral_time, mShortFormat.format(Http.convertDate(r.getCreateDate())));
        View view = holder.getView(R.id.my_jifen_view_bg);
        view.setBackgroundColor(getBGColor(holder.getPosition()));

        TextView tv_score = holder.getView(R.id.myintegral_score);

        CircleImageView circleImageView = holder.getView(R.id.myintegral_photo);
        Tool.loadHeadimg(r.getUserFace(), circleImageView);
        TextView myintegral_from = holder.getView(R.id.myintegral_from);
        // A positive score shows with a plus sign, so 5 becomes +5; a zero or negative score hides
        // the view.
        if (r.getPraiseScore() > 0) {
            tv_score.setText("+" + r.getPraiseScore());
            tv_score.setVisibility(View.VISIBLE);
        } else {
            tv_score.setVisibility(View.GONE);
        }
        // Type 1 says the user liked the journal and type 2 says they rewarded it, each followed
        // by its title; any other type shows a generic points label.
        switch (r.getPraiseType()) {
            case 1:
                myintegral_from.setText("赞了我发布的" + r.getUserJournalTitle());
                break;
            case 2:
                myintegral_from.setText("奖励我发布的" + r.getUserJournalTitle());
                break;
            default:
                myintegral_from.setText("其他积分");
                break;
        }
    }

    /**
     * Cycles through the three colours, so positions 0, 3 and 6 share the first colour and
     * position 4 gets the second.
     */
    private int getBGColor(int position) {
        return colors[position % 3];
    }

}
