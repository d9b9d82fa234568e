/*
 * Binds the messages about a user's work log: who praised, scored or commented on it, when they
 * did so, and the plan text of that log. The type code from getOprationType picks the title
 * wording, and it decides whether the content line shows text or a praise icon. The leading
 * characters of the title are then coloured blue. Dates use the short month-day format set in the
 * constructor.
 */
package com.tormeria.diligent.diligent.ui.adapter.worklog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.LookWorkMsg;
import com.tormeria.diligent.diligent.ui.adapter.GeneralListViewAdapter;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.utils.ListViewViewHolder;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.common.L;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.List;

public class LookWorkMsgAdapter extends GeneralListViewAdapter<LookWorkMsg> {


    public LookWorkMsgAdapter(Context context, List<LookWorkMsg> sDatas) {
        super(context, sDatas, R.layout.adapter_look_work_msg);
        // mShortFormat is not declared in this class. The constructor sets it to a month-day,
        // hour-minute pattern.
        mShortFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    }

    /**
     * setBackground below needs API 16, which this lint suppression covers.
     */
    @SuppressLint("NewApi")
    @Override
    protected void init(ListViewViewHolder holder) {
        LookWorkMsg workMsg = mData.get(holder.getPosition());

        CircleImageView headimg = holder.getView(R.id.iv_headimg);
        TextView title = holder.getView(R.id.tv_title);
        TextView content = holder.getView(R.id.tv_content);
        TextView date = holder.getView(R.id.tv_date);
        TextView plan = holder.getView(R.id.tv_plan);

        Tool.loadHeadimg(workMsg.getUserFace(), headimg);

        date.setText(mShortFormat.format(Http.convertDate(workMsg.getApplyDate())));

        if(workMsg.getUserJournalContent()==null){
            // A missing journal content only logs the message's IDs. The plan line below is still
            // built from that null value through Tool.replace.
            L.d("CNM getUserID="+workMsg.getUserID()+"  getReferenceID"+workMsg.getReferenceID()+"     getUserOprationID "+workMsg.getUserOprationID());

        }
        plan.setText("计划：\n" + (Tool.replace(workMsg.getUserJournalContent())));
        SpannableStringBuilder builder;
        // Clears any praise icon left by a recycled row, because only case 1 sets one again.
        content.setBackground(null);
        switch (workMsg.getOprationType()) {
            case 1:
                builder = new SpannableStringBuilder(workMsg.getApplicantName() + " 赞了你的日志");
                content.setText("");
                content.setBackgroundResource(R.drawable.praise_blue);

                break;
            case 2:
                builder = new SpannableStringBuilder(workMsg.getApplicantName() + " 加分了你的日志");
                content.setText("");

                break;
            case 3:
                builder = new SpannableStringBuilder(workMsg.getApplicantName() + " 评论了你的日志");
                // The comment text passes through Tool.replace twice before it is shown.
                content.setText(Tool.replace(Tool.replace(workMsg.getOprationContent())));

                break;
            default:
                // Unknown types use the operation content as the title and leave the content line
                // empty.
                builder = new SpannableStringBuilder(Tool.replace(workMsg.getOprationContent()));
                content.setText("");
                break;
        }
        // Opaque blue in ARGB form. For a title such as "ABC 赞了你的日志", the span below colours the
        // first three characters, which are the name.
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xff1c7bbc);
        // The blue span runs from 0 over the applicant name's length, or the whole title when
        // shorter. In the default case it colours that many leading characters of the content.
        builder.setSpan(blueSpan, 0, Math.min(workMsg.getApplicantName().length(), builder.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(builder);
    }
}
