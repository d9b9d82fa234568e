/*
 * Lists colleague applications and lets the current user confirm one. Confirming sets the MyInfo
 * item's status to 3 at once, redraws the list, then calls uc.user.audituseropration; only when
 * that call reports success does it call uc.user.updateuser to attach the applicant to the current
 * user's company. Both requests take the current user's IDs from UserManager.getUser().
 */
package com.tormeria.diligent.diligent.ui.adapter.maillist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.MyInfo;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 同事申请
 */
public class ColleagueApplyAdapter extends BaseAdapter {

    private List<MyInfo> mData = new ArrayList<>();
    private Context mActivity;

    public ColleagueApplyAdapter(Context mActivity, List<MyInfo> mData) {
        this.mActivity = mActivity;
        this.mData = mData;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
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

    class ViewHolder {
        @InjectView(R.id.iv_headimg)
        ImageView headimg;
        @InjectView(R.id.tv_name)
        TextView name;
        @InjectView(R.id.tv_message)
        TextView message;
        @InjectView(R.id.tv_confirm)
        TextView comfirm;
        @InjectView(R.id.tv_already_confirm)
        TextView alreadyComfirm;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its holder stored as the tag; a recycled row reuses that tag,
        // so every view state below must be set on each call.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_coleague_apply, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyInfo m = mData.get(position);
        Tool.loadHeadimg(m.getUserFace(), holder.headimg);
        holder.name.setText(m.getApplicantName());
        holder.message.setText(m.getOprationContent());

        // Status 3 means confirmed: the row shows the already-confirmed label in place of the
        // confirm button, and any other value shows the button.
        if (m.getAuditorsStatus() == 3) {
            holder.alreadyComfirm.setVisibility(View.VISIBLE);
            holder.comfirm.setVisibility(View.GONE);
        } else {
            holder.alreadyComfirm.setVisibility(View.GONE);
            holder.comfirm.setVisibility(View.VISIBLE);
        }

        //确认同事申请
        holder.comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status changes locally before the request is sent, so the button hides right
                // away whether or not the server call succeeds.
                m.setAuditorsStatus(3);
                ColleagueApplyAdapter.this.notifyDataSetChanged();
                audit(m.getApplicant(),m.getUserOprationID());
            }
        });
        return convertView;
    }

    /**
     * Sends Status 3 and Type 4 with the current user's ID and the operation ID; on success the
     * applicant's userId goes to update, and no failure handler is passed.
     */
    private void audit(final int userId,int operationId) {
        Http.getInstance().requestStream(
                Http.convertMap(new String[]{"UserID", "Status", "UserOprationID", "Type"}, UserManager.getUser().getUserID() + "", 3 + "", operationId + "", 4 + ""),
                "uc.user.audituseropration", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject j) {
                        update(userId);
                    }
                }, null);
    }


    /**
     * 点击确定后将其加入团队
     * @param userId
     * 点击确认后，向后台发送请求，确认以此添加
     */
    private void update(final int userId) {
        // Posts the current user's company ID with the applicant's ID; the response is not read.
        Http.getInstance().requestStream(
                Http.convertMap(new String[]{"CompanyID", "UserID"},
                        UserManager.getUser().getEnterpriseBasicInfoID() + "", userId + ""),
                "uc.user.updateuser", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject j) {
                    }
                }, null);
    }
}
