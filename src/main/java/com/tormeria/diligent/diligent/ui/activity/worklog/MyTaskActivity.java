/*
 * Shows the signed-in user's first task challenge and the state of their year, month, week and day
 * work plans, and opens the plan editor from each plan's prompt. Each onResume starts two
 * independent requests. getWorkTaskData fetches the plan list, and refreshSuccess refills mData
 * and restyles each period's date line, icon and prompt from planType and isFinished.
 * getTargetData fetches one challenge into muBiao, and SetViews writes its four text fields.
 * planType codes 1 to 4 mean year, month, week and day, both when rendering and in the Bundle sent
 * on a prompt click.
 */
package com.tormeria.diligent.diligent.ui.activity.worklog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.BaseWork;
import com.tormeria.diligent.diligent.bean.MuBiao;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.activity.target.AllTargetActivity;
import com.tormeria.diligent.diligent.ui.widget.CircleImageView;
import com.tormeria.diligent.diligent.utils.Tool;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Views are injected through the field annotations, so these fields must stay non-private and each
 * type must match its view in activity_my_worklog.
 */
public class MyTaskActivity extends BaseActivity {
	@InjectView(R.id.iv_back)
	ImageView mBack;
	@InjectView(R.id.m_mub_for_depart)
	TextView mMubForDepart;
	@InjectView(R.id.m_mub_for_depart_content)
	TextView mMubForDepartContent;
	@InjectView(R.id.m_mub_for_depart_time)
	TextView mMubForDepartTime;
	@InjectView(R.id.m_mub_fabu_user)
	TextView mMubFabuUser;
	@InjectView(R.id.m_mub_look_all)
	ImageView mMubLookAll;
	@InjectView(R.id.worktask_dateline_day)
	TextView mDatelineDay;
	/**
	 * refreshSuccess sets these to each period's plan entry; when the list holds several entries
	 * with the same planType, the last one wins.
	 */
	private  BaseWork  Work_Day =null;
	private BaseWork    Work_Month = null;
	private BaseWork	Work_Weerk = null;
	private BaseWork   Work_Year = null;
	@InjectView(R.id.worktask_iv_day)
	CircleImageView mIvDay;
	@InjectView(R.id.worktask_prompt_day)
	TextView mPromptDay;
	@InjectView(R.id.worktask_dateline_week)
	TextView mDatelineWeek;
	@InjectView(R.id.worktask_iv_week)
	CircleImageView mIvWeek;
	@InjectView(R.id.worktask_prompt_week)
	TextView mPromptWeek;
	@InjectView(R.id.worktask_dateline_month)
	TextView mDatelineMonth;
	@InjectView(R.id.worktask_iv_month)
	CircleImageView mIvMonth;
	@InjectView(R.id.worktask_prompt_month)
	TextView mPromptMonth;
	@InjectView(R.id.worktask_dateline_year)
	TextView mDatelineYear;
	@InjectView(R.id.worktask_iv_year)
	CircleImageView mIvYear;
	@InjectView(R.id.worktask_prompt_year)
	TextView mPromptYear;
	
	/**
	 * Formats the challenge's start and end dates as two-digit month and day, for example March 5
	 * becomes 03.05, using the device's default locale.
	 */
	protected SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
	private List<BaseWork> mData = new ArrayList<BaseWork>();
	private  List<MuBiao> mMuBiao = new ArrayList<MuBiao>();
	private MuBiao muBiao;
	/**
	 * Fully opaque ARGB colors: the gray marks a finished plan and the green one still open.
	 */
	private int Color_gray = 0xFFD2D7DC;
	private int Color_green = 0xFF81D14D;

	@Override
	protected int initLayout(Bundle savedInstanceState) {
		return R.layout.activity_my_worklog;
	}

	@Override
	protected void initData() {
		

	}
	
	private void getTargetData(){
		// Asks for page 1 with a page size of 1, so at most one challenge comes back; keys pair
		// with values in the order listed, and the numeric ids become strings by concatenation.
		Map<String,String> data=Http.convertMap(new String[]{"CompanyID","UserID","PageIndex","PageSize"},getLoginUser().getEnterpriseBasicInfoID()+"",UserManager.getUser().getUserID()+"","1","1");
		mHttp.requestStream(data, "uc.user.gettaskchallengeslist",
				new Http.SuccessJson() {

			@Override
			public void success(JSONObject json) {
				// muBiao changes only when the list is non-empty, so an empty or missing list
				// keeps the previously shown challenge text on screen.
				mMuBiao = Http.convertList(json.optJSONArray("Items"), MuBiao.class);
				
				if (mMuBiao != null && mMuBiao.size() > 0) {
					muBiao = mMuBiao.get(0);
					SetViews();
				}
			}

		}, new Http.Failure() {

			@Override
			public void failure(String msg) {
				// On failure the dialog is hidden before msg is handed to t.
				hideDialog();
				t(msg);
			}
		});
	}
	
	/**
	 * muBiao stays null until a challenge request succeeds, and the guard makes the call do
	 * nothing until then.
	 */
	private void SetViews() {
		if (muBiao != null) {
			mMubForDepart.setText(Tool.replace(muBiao.getTaskToName()));
			mMubForDepartContent.setText(Tool.replace(muBiao.getTaskContents()));
			// Builds a range such as 03.05--03.12: Http.convertDate turns each raw time into a
			// Date, and sdf then formats it.
			mMubForDepartTime.setText(Tool.replace(sdf.format(Http.convertDate(muBiao.getTaskStartTime()))) + "--" + Tool.replace(sdf.format(Http.convertDate(muBiao.getTaskEndTime()))));
			mMubFabuUser.setText("发布人: " + Tool.replace(muBiao.getReleasePerson()));
		} 
		
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initEvent() {
		

	}

	@OnClick({ R.id.iv_back, R.id.m_mub_look_all, R.id.worktask_prompt_day,R.id.worktask_prompt_week, R.id.worktask_prompt_month, R.id.worktask_prompt_year })
	public void onClick(View v) {
		// The view id chooses the action. Back finishes the activity and the look-all image opens
		// AllTargetActivity. Each prompt opens NewWriteTaskActivity with planType 4 for day, 3 for
		// week, 2 for month and 1 for year, the same codes refreshSuccess reads. Any other id
		// falls to default and does nothing.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.m_mub_look_all: start(AllTargetActivity.class);break;
		case R.id.worktask_prompt_day: 
			Bundle bd_day=new Bundle();
			bd_day.putInt("planType", 4);
			start(NewWriteTaskActivity.class,bd_day);
			break;
		case R.id.worktask_prompt_week: 
			 Bundle bd=new Bundle();
			 bd.putInt("planType", 3);
			start(NewWriteTaskActivity.class,bd);
			break;
		case R.id.worktask_prompt_month: 
			 Bundle bd_month=new Bundle();
			 bd_month.putInt("planType", 2);
			start(NewWriteTaskActivity.class,bd_month);
			break;
		case R.id.worktask_prompt_year: 
			 Bundle bd_year=new Bundle();
			 bd_year.putInt("planType", 1);
			start(NewWriteTaskActivity.class,bd_year);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onResume() {
		// Both fetches run on every resume, not only on creation, so changes made in a launched
		// activity show on return; they touch separate fields and views, so their relative order
		// does not matter.
		super.onResume();
		getWorkTaskData();
		getTargetData();
		
	}

	private void getWorkTaskData() {
		// Only the user id is sent; refreshSuccess reads the plans from the response's "result"
		// array.
		Map<String, String> data = Http.convertMap(new String[] { "UserID" }, UserManager.getUser().getUserID()+"");
		mHttp.requestStream(data, "uc.user.getmyjournallist", new Http.SuccessJson() {

			@Override
			public void success(JSONObject json) {
				 refreshSuccess(json);
			}

		}, new Http.Failure() {

			@Override
			public void failure(String msg) {
				t(msg);
			}
		});

	}
	private void refreshSuccess(JSONObject json) {
		  // Clearing first stops entries from an earlier resume from being handled twice; mData is
		  // set at its declaration and never reassigned, so the null check always passes.
		  if(mData!=null){
			  mData.clear();
		  }
		  // This form of convertList is given mData itself, and the loop below reads the entries
		  // from it.
		  Http.convertList(json.optJSONArray("result"), BaseWork.class, mData);
		  
		  // Each entry updates only its own period's views; a period missing from the list keeps
		  // whatever its views showed before, and default ignores any unknown planType.
		  for(int i=0;i<mData.size();i++){
			  switch (mData.get(i).getPlanType()) {
			case 1:
			  Work_Year=mData.get(i);
				 // isFinished 1 shows the remaining time from getDateLine under a fixed label, in
				 // green with the worklog_ing background; 2 shows finished text in gray with
				 // worklog_over. Other values only store the entry. For example, planType 1 with
				 // isFinished 2 turns the year date line, icon and prompt gray.
				 switch(mData.get(i).getIsFinished()){
				 case 1:
					 mDatelineYear.setText("剩余时间\n\t"+ mData.get(i).getDateLine());
					 mDatelineYear.setTextColor( Color_green);
					 mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.year_green));
					 mPromptYear.setText("请填写今年总结和明年计划");
					 mPromptYear.setTextColor(Color_green);
					 mPromptYear.setBackgroundResource(R.drawable.worklog_ing);
					 break;
				 case 2:
					 mDatelineYear.setText("已完成");
					 mDatelineYear.setTextColor(Color_gray );
					 mIvYear.setImageDrawable(getResources().getDrawable(R.drawable.year_gray));
					 mPromptYear.setText("今年计划已完成");
					 mPromptYear.setTextColor(Color_gray);
					 mPromptYear.setBackgroundResource(R.drawable.worklog_over);
					 break;
				 }
				 break;
			case 2:
			 Work_Month=mData.get(i);
				 // Same two states as the year branch, applied to the month views and month
				 // drawables.
				 switch(mData.get(i).getIsFinished()){
				 case 1:
					 mDatelineMonth.setText("剩余时间\n\t"+ mData.get(i).getDateLine());
					 mDatelineMonth.setTextColor(Color_green);
					 mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.month_green));
					 mPromptMonth.setText("请填写本月总结和下月计划");
					 mPromptMonth.setTextColor(Color_green);
					 mPromptMonth.setBackgroundResource(R.drawable.worklog_ing);
					 break;
				 case 2:
					 mDatelineMonth.setText("已完成");
					 mDatelineMonth.setTextColor(Color_gray);
					 mIvMonth.setImageDrawable(getResources().getDrawable(R.drawable.month_gray));
					 mPromptMonth.setText("本月计划已完成");
					 mPromptMonth.setTextColor(Color_gray);
					 mPromptMonth.setBackgroundResource(R.drawable.worklog_over);
					 break;
				 }
				 break;
			case 3:
				Work_Weerk=mData.get(i);
				 // Same two states again, applied to the week views and week drawables.
				 switch(mData.get(i).getIsFinished()){
				 case 1:
					 mDatelineWeek.setText("剩余时间\n\t"+ mData.get(i).getDateLine());
					 mDatelineWeek.setTextColor(Color_green);
					 mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.week_green));
					 mPromptWeek.setText("请填写本周总结和下周计划");
					 mPromptWeek.setTextColor(Color_green);
					 mPromptWeek.setBackgroundResource(R.drawable.worklog_ing);
					 break;
				 case 2:
					 mDatelineWeek.setText("已完成");
					 mDatelineWeek.setTextColor(Color_gray);
					 mIvWeek.setImageDrawable(getResources().getDrawable(R.drawable.week_gray));
					 mPromptWeek.setText("本周计划已完成");
					 mPromptWeek.setTextColor(Color_gray);
					 mPromptWeek.setBackgroundResource(R.drawable.worklog_over);
					 break;
				 }
				break;
			case 4: 
				Work_Day=mData.get(i);
				 // Day entries use the today drawables, with the same green and gray states as the
				 // other periods.
				 switch(mData.get(i).getIsFinished()){
				 case 1:
					 mDatelineDay.setText("剩余时间\n\t"+ mData.get(i).getDateLine());
					 mDatelineDay.setTextColor( Color_green);
					 mIvDay.setImageDrawable(getResources().getDrawable(R.drawable.today_green));
					 mPromptDay.setText("请填写今日总结和明天计划");
					 mPromptDay.setTextColor(Color_green);
					 mPromptDay.setBackgroundResource(R.drawable.worklog_ing);
					break;
				 case 2:
					 mDatelineDay.setText("已完成");
					 mDatelineDay.setTextColor(Color_gray);
					 mIvDay.setImageDrawable(getResources().getDrawable(R.drawable.today_gray));
					 mPromptDay.setText("今日计划已完成");
					 mPromptDay.setTextColor(Color_gray);
					 mPromptDay.setBackgroundResource(R.drawable.worklog_over);
					break;
				
				 }
				
				break;
			default:
				break;
			}
		  }

	}
}
