package com.tormeria.diligent.diligent.ui.adapter.praise;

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

/**
 * Message rows: avatar, a title with the applicant name in blue, an optional comment, the date,
 * and the original post text.
 */
public class LookTalkMsgAdapter extends GeneralListViewAdapter<LookWorkMsg> {

    public LookTalkMsgAdapter(Context context, List<LookWorkMsg> list) {
        super(context, list, R.layout.adapter_look_work_msg);
        // Replaces the inherited date pattern for this adapter only: month and day with hour and
        // minute, no year.
        mShortFormat = new SimpleDateFormat("MM月dd日 HH:mm");
    }

    @SuppressLint("NewApi")
    @Override
    protected void init(ListViewViewHolder holder) {
        LookWorkMsg msg = mData.get(holder.getPosition());
        CircleImageView headimg = holder
                .getView(R.id.iv_headimg);
        TextView title = holder.getView(R.id.tv_title);
        TextView content = holder.getView(R.id.tv_content);
        TextView date = holder.getView(R.id.tv_date);
        TextView plan = holder.getView(R.id.tv_plan);
        Tool.loadHeadimg(msg.getUserFace(), headimg);
        date.setText(mShortFormat.format(Http.convertDate(msg.getApplyDate())));
        L.d(msg.getUserJournalContent());
        plan.setText(Tool.replace(msg.getUserJournalContent()));

        // Operation types 1 and 3 replace this title for message types 2 and 3; any other message
        // type keeps the operation content as its title, as other operation types do.
        SpannableStringBuilder builder = new SpannableStringBuilder(Tool.replace(msg.getOprationContent()));
        // A recycled row may still carry the heart drawable from a like, so the background is
        // cleared before the switch.
        content.setBackground(null);
        switch (msg.getOprationType()) {
            case 1: //赞
                switch (msg.getType()) {
                    case 2://赞说说
                        builder = new SpannableStringBuilder(msg.getApplicantName() + " 赞了你的说说");
                        content.setText("");
                        break;
                    case 3://赞表扬
                        builder = new SpannableStringBuilder(msg.getApplicantName() + " 给表扬点赞了");
                        content.setText("");
                        break;
                }
                // The heart is shown for every like, whatever the message type.
                content.setBackgroundResource(R.drawable.heart_on);
                break;
            case 3://评论
                switch (msg.getType()) {
                    case 2://说说
                        builder = new SpannableStringBuilder(msg.getApplicantName() + " 评论了你的说说");
                        content.setText(Tool.replace(msg.getOprationContent()));
                        break;
                    case 3://表扬
                        builder = new SpannableStringBuilder(msg.getApplicantName() + " 评论了你的表扬");
                        content.setText(Tool.replace(msg.getOprationContent()));
                        break;
                }
                break;
            default:
                // The span below colours at most the whole of this text.
                builder = new SpannableStringBuilder(Tool.replace(msg.getOprationContent()));
                content.setText("");
                break;
        }

        // Fully opaque ARGB color; the top byte FF is alpha.
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xFF1C7BBC);
        // This covers the first name-length characters, or the whole text when shorter. In the
        // like and comment cases that is exactly the applicant name, since the text starts with
        // it. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncolored.
        builder.setSpan(blueSpan, 0, Math.min(msg.getApplicantName().length(), builder.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setText(builder);
    }
}
