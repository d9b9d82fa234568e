/*
 * Shows the current user's enterprise departments in a grid and keeps that list in step with
 * changes made on a department detail screen. onCreateView inflates the layout, binds the grid,
 * starts the department request and attaches the click listener. The request's callback fills
 * mDepartmentData and sets a fresh adapter over it. A tapped department is remembered and sent to
 * the detail activity, and onActivityResult then removes, inserts or updates entries in the same
 * list before refreshing the adapter.
 */
package com.tormeria.diligent.diligent.ui.fragment.department;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.Department;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.maillist.DepartmentInfoActivity;
import com.tormeria.diligent.diligent.ui.adapter.maillist.DepartmentAdapter;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DepartmentFragment extends Fragment {
	@InjectView(R.id.gv_department)
	GridView mDepartmetnGrid;

	View mView;
	List<Department> mDepartmentData = new ArrayList<>();
	DepartmentAdapter mDepartmentAdapter;
	/**
	 * Department last tapped in the grid; onActivityResult removes or edits this object, so it
	 * must still be the one that was opened when the result arrives.
	 */
	Department mOperationDepartment;

	public DepartmentFragment() {
	}

	public List<Department> getmDepartmentData() {
		return mDepartmentData;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_department, container, false);
		ButterKnife.inject(this, mView);
		setDepartmentList();
		event();
		return mView;
	}

	private void event(){
		mDepartmetnGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), DepartmentInfoActivity.class);
				mOperationDepartment = mDepartmentData.get(position);
				intent.putExtra("department", mOperationDepartment);
				// The detail screen is started from the host activity with request code 0, so this
				// fragment's onActivityResult runs only if that activity passes the result on.
				getActivity().startActivityForResult(intent, 0);
			}
		});
	}

	private void setDepartmentList() {
		// Asks for page 1 with a page size of 9999 so the whole department list of the user's
		// enterprise comes back in one response.
		Http.getInstance().requestStream(
				Http.convertMap(
						new String[]{"EnterpriseBasicInfoID", "PageIndex", "PageSize"},
						UserManager.getUser().getEnterpriseBasicInfoID() + "", "1", "9999"
				),
				"uc.user.getdepartmentpagelist",
				new Http.SuccessJson() {
					@Override
					public void success(JSONObject jsonObject) {
						// Items replace what mDepartmentData held (a recreated view loads again),
						// and the adapter then uses the list directly.
						mDepartmentData.clear();
						Http.convertList(jsonObject.optJSONArray("Items"), Department.class, mDepartmentData);

						mDepartmentAdapter = new DepartmentAdapter(getActivity(), mDepartmentData);
						mDepartmetnGrid.setAdapter(mDepartmentAdapter);
					}
				}, null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without an Intent are ignored whatever the result code.
		if(data!=null) {
			Department d = (Department) data.getSerializableExtra("department");
			if(resultCode == DepartmentInfoActivity.RESULT_CODE_DISMISS){
				// Removal matches by equals against the remembered object, so the tapped
				// department is the one taken out.
				mDepartmentData.remove(mOperationDepartment);
				mDepartmentAdapter.notifyDataSetChanged();
			}else if(resultCode == DepartmentInfoActivity.RESULT_CODE_ADD){
				// A new department goes just before the current last entry, not at the end: with
				// three entries it is inserted at index 2 and the former last entry moves to index
				// 3.
				mDepartmentData.add(mDepartmentData.size() - 1, d);
				mDepartmentAdapter.notifyDataSetChanged();
			}else if(resultCode == DepartmentInfoActivity.RESULT_CODE_EDIT){
				// Only the name and description are copied onto the remembered department; other
				// fields of the returned one are not applied.
				mOperationDepartment.setDepartmentName(d.getDepartmentName());
				mOperationDepartment.setDepartmentDesc(d.getDepartmentDesc());
				mDepartmentAdapter.notifyDataSetChanged();
			}
		}
	}
}
