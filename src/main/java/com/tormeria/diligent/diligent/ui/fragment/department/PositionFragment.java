/*
 * Lists the enterprise's departments with their positions and lets the user edit, add or delete
 * positions. setPositionList loads departments into mDepartmentPositionData and builds a new
 * PositionAdapter over that list. onActivityResult applies a returned position to the department
 * the adapter reports as current. notifyDelete shows the confirm bar and puts the adapter into
 * delete mode. Confirming in the dialog removes the selected positions locally and sends their IDs
 * to the server, while cancelling hides the bar and ends delete mode.
 */
package com.tormeria.diligent.diligent.ui.fragment.department;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.bean.Position;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.maillist.PositionInfoActivity;
import com.tormeria.diligent.diligent.ui.adapter.PositionAdapter;
import com.tormeria.diligent.diligent.ui.widget.dialog.ConfirmDialog;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class PositionFragment extends Fragment {
	@InjectView(R.id.lv_position)
	ListView mPositionList;
	@InjectView(R.id.confirm_layout)
	LinearLayout mConfirmLayout;
	@InjectView(R.id.tv_confirm)
	TextView mConfirm;
	@InjectView(R.id.tv_cancel)
	TextView mCancel;
	View mView;
	/**
	 * Each Department here carries its own position list, which the adapter shows and which edits,
	 * adds and deletes change in place.
	 */
	List<Department> mDepartmentPositionData = new ArrayList<>();
	PositionAdapter mPositionAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_position, container, false);
		ButterKnife.inject(this, mView);
		setPositionList();
		return mView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data!=null) {
			// The department index comes from the adapter's getPosition(), so the adapter must
			// still report the row that opened the position screen.
			Department d = mDepartmentPositionData.get(mPositionAdapter.getPosition());
			Position p= (Position) data.getSerializableExtra("position");
			if(resultCode== PositionInfoActivity.RESULT_CODE_EDIT){
				List<Position> list= d.getPositionList();
				for (Position position:list){
					// Positions are matched by ID; only the first match is updated, and with no
					// match nothing changes.
					if(position.getPositionID()==p.getPositionID()){
						position.setPositionName(p.getPositionName());
						position.setPositionLevel(p.getPositionLevel());
						position.setPositionDesc(p.getPositionDesc());
				        mPositionAdapter.notifyDataSetChanged();
						break;
					}
				}
			}else if(resultCode== PositionInfoActivity.RESULT_CODE_ADD){
				List<Position> list= d.getPositionList();
				// A department without a position list gets an empty one first, so the new
				// position can be appended.
				if(list==null) {
					d.setPositionList(new ArrayList<Position>());
					list= d.getPositionList();
				}
				list.add(p);
				mPositionAdapter.notifyDataSetChanged();
			}
		}
	}

	public void setPositionList() {
		// Calls made before onCreateView has inflated the view do nothing.
		if(mView!=null) {
			Http.getInstance().requestStream(
					Http.convertMap(
							new String[]{"EnterpriseBasicInfoID", "PageIndex", "PageSize"},
							UserManager.getUser().getEnterpriseBasicInfoID() + "", "1", "9999"
					),
					"uc.user.getpositionlist",
					new Http.SuccessJson() {
						@Override
						public void success(JSONObject jsonObject) {

							if (mDepartmentPositionData != null) {
								mDepartmentPositionData.clear();
							}
							Http.convertList(jsonObject.optJSONArray("result"), Department.class, mDepartmentPositionData);

							mPositionAdapter = new PositionAdapter(getActivity(), mDepartmentPositionData);
							mPositionList.setAdapter(mPositionAdapter);
						}
					}, null);
		}
	}

	/**
	 * The adapter exists only after the position request has succeeded, so this must not be called
	 * earlier.
	 */
	public void notifyDelete(){
		mConfirmLayout.setVisibility(View.VISIBLE);
		mPositionAdapter.notifyDelete();
	}

	private void cancelDelete(){
		mConfirmLayout.setVisibility(View.GONE);
		mPositionAdapter.cancelDelete();
		mPositionAdapter.getSelectPosition();
	}

	private void delete(){
		String deleteId="";
		// Selected rows are keyed by department index, each key holding the row indices chosen in
		// that department.
		Map<Integer,List<Integer>> map= mPositionAdapter.getSelectPosition();
		Set<Integer> keys= map.keySet();
		Iterator<Integer> ki= keys.iterator();
		while (ki.hasNext()){
			int key= ki.next();
			List<Position> positionList= mDepartmentPositionData.get(key).getPositionList();
			if(positionList == null) positionList= new ArrayList<>();
			List<Integer> values= map.get(key);
			Collections.sort(values);
			// remove from the highest index down so earlier indices stay valid
			for (int i = values.size() - 1; i >= 0; i--) {
				int value = values.get(i);
				Position p= positionList.get(value);
				deleteId+= p.getPositionID()+",";
				positionList.remove(value);
			}
		}
		// Each ID was appended with a trailing comma, which is dropped here: deleting IDs 12 and 7
		// yields "12,7".
		if(deleteId.length()>0) deleteId= deleteId.substring(0,deleteId.length()-1);
		// The local lists are already changed when this request is sent, and its success callback
		// does nothing.
		Http.getInstance().requestStream(Http.convertMap(new String[]{"PositionID"}, deleteId), "uc.user.deleteposition", new Http.SuccessJson() {
			@Override
			public void success(JSONObject jsonObject) {

			}
		}, null);
	}

	@OnClick(R.id.tv_cancel)
	public void clickCancel(View v){
		cancelDelete();
	}

	@OnClick(R.id.tv_confirm)
	public void clickConfirm(View v){
		final ConfirmDialog dialog = new ConfirmDialog(getActivity(),"确定删除选中职位？");
		dialog.show(getActivity().getFragmentManager(), "");
		dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
			@Override
			public void succ() {
				dialog.dismiss();
                mConfirmLayout.setVisibility(View.GONE);
				// delete() runs before the adapter leaves delete mode because it reads the
				// adapter's current selection.
				delete();
				mPositionAdapter.cancelDelete();
			}

			@Override
			public void fail() {
				dialog.dismiss();
				// Declining behaves like the cancel button: the bar is hidden and delete mode ends
				// with nothing removed.
				cancelDelete();
			}
		});
	}
}
