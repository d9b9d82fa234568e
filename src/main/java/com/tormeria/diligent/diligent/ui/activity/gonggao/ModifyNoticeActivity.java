/*
 * Loads a notice passed in by the caller into editable title and content fields, then sends the
 * edits to the server under the same notice ID. initView binds the text views, and initData fills
 * them and also binds the back and confirm icons. initEvent attaches click handlers to those
 * icons, so initData must run before it. Back and a successful save both finish the screen after
 * setting AllGonggaoActivity.status.
 */
package com.tormeria.diligent.diligent.ui.activity.gonggao;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Notice;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class ModifyNoticeActivity extends BaseActivity implements View.OnClickListener
{
	private TextView mTitle;
	private EditText mGG_title_et;
	private EditText mGG_content_et;
	private TextView mGG_date_tv;
	private ImageView mBack;
	private ImageView mConfirm;
	
	/**
	 * Minute precision on a 24-hour clock: year-month-day, then hour:minute.
	 */
	private SimpleDateFormat mShortFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Captured when the activity object is built, so the date label shows that moment rather than
	 * a value from the notice.
	 */
	private Calendar calendar = Calendar.getInstance();
	
	private Notice nc;
	

	@Override
	protected int initLayout(Bundle savedInstanceState)
	{
		return R.layout.activity_add_gonggao;
	}

	@Override
	protected void initView()
	{
		mTitle = f(R.id.tv_title);
		mGG_title_et = f(R.id.add_gg_title_et);
		mGG_content_et = f(R.id.add_gg_content_et);
		mGG_date_tv = f(R.id.add_gg_date_tv);

	}

	@Override
	protected void initData()
	{
		mTitle.setText("公告详情页");
		
		// The caller must supply a Notice under the key "Notice"; without it nc is null and the
		// getters below throw.
		nc = (Notice) getIntent().getSerializableExtra("Notice");

		mGG_title_et.setText(Tool.replace(nc.getEnterpriseNoticeTitle()));
		mGG_content_et.setText(Tool.replace(nc.getEnterpriseNoticeContent()));
		mGG_date_tv.setText(mShortFormat.format(calendar.getTime()));
		
		mBack = f(R.id.iv_back);
		mConfirm = f(R.id.iv_confirm);

	}

	@Override
	protected void initEvent()
	{
		mBack.setOnClickListener(this);
		mConfirm.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_back:
			// This screen only ever writes status as 0 when leaving through back and 2 after a
			// successful save.
			AllGonggaoActivity.status = 0;
			finish();
			break;
		case R.id.iv_confirm:
			// Only the failure path hides this dialog; on success the screen finishes instead.
			showDialog();
			complete();
			break;

		default:
			break;
		}
	}

	private void complete()
	{
		// Title and content lose every CR and LF, so multi-line input is sent as one line. The
		// notice's status is sent back unchanged.
		mHttp.requestStream(
				Http.convertMap(
						new String[]
						{ "EnterpriseNoticeID", "EnterpriseBasicInfoID", "EnterpriseNoticeTitle", "EnterpriseNoticeContent", "status", "CreateUser", },
						"" + nc.getEnterpriseNoticeID(), "" + nc.getEnterpriseBasicInfoID(), 
						mGG_title_et.getText().toString().replace("\r", "").replace("\n", ""), 
						mGG_content_et.getText().toString().replace("\r", "").replace("\n", ""), "" + nc.getStatus(), 
						"" + getLoginUser().getUserID()),
				"uc.user.updateenterprisenotice", new Http.SuccessJson()
				{
					@Override
					public void success(JSONObject jsonObject)
					{
						t("公告修改成功");
						AllGonggaoActivity.status = 2;
						finish();
					}
				}, new Http.Failure()
				{
					@Override
					public void failure(String error)
					{
						hideDialog();
						t(error);
					}
				});
	}

}
