/*
 * Hosts two tabs, departments and positions, in one container. A tab click restyles both tab
 * headers, toggles the position delete icon and passes that tab's fragment to replace. replace
 * adds each fragment once and afterwards only hides and shows it, so each keeps its state while
 * the other is visible. Results from the department and position detail screens arrive here and
 * are forwarded to the matching fragment by result code.
 */
package com.tormeria.diligent.diligent.ui.activity.maillist;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.ui.fragment.department.DepartmentFragment;
import com.tormeria.diligent.diligent.ui.fragment.department.PositionFragment;

import java.util.List;

public class DepartmentManageActivity extends AppCompatActivity {

    DepartmentFragment mDepartmentFragment;
    PositionFragment mPositionFragment;

    @InjectView(R.id.iv_position_selet)
    ImageView ivPositionSelet;
    @InjectView(R.id.iv_department_selet)
    ImageView ivDepartmentSelet;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_department_manage);
        // Injection must come first, because clickDepartment uses the bound views.
        ButterKnife.inject(this);

        mDepartmentFragment = new DepartmentFragment();
        mPositionFragment = new PositionFragment();

        // Opens on the department tab.
        clickDepartment(null);

    }
    @OnClick(R.id.tv_department)
    public void clickDepartment(View view)
    {
        // The delete icon belongs to the position tab, so it is hidden here.
        mPositionDelete.setVisibility(View.GONE);
        mDepartmentTab.setTextColor(0xff87d871);
        ivDepartmentSelet.setVisibility(View.VISIBLE);
        mPositionTab.setTextColor(0xff333333);
        ivPositionSelet.setVisibility(View.GONE);
        replace(mDepartmentFragment);
    }

    @OnClick(R.id.tv_position)
    public void clickPosition(View view)
    {
        mPositionDelete.setVisibility(View.VISIBLE);
        mPositionTab.setTextColor(0xff87d871);
        mDepartmentTab.setTextColor(0xff333333);
        ivPositionSelet.setVisibility(View.VISIBLE);
        ivDepartmentSelet.setVisibility(View.GONE);
        replace(mPositionFragment);
    }

    @OnClick(R.id.iv_position_delete)
    public void clickPositionDelete(View view)
    {
        mPositionFragment.notifyDelete();
    }


    /***
     * Fragment切换
     */
    Fragment mFromFragment;

    /**
     * mFromFragment holds the fragment currently shown and is null before the first switch. The
     * class's simple name serves as the tag.
     */
    private void replace(Fragment nextFragment)
    {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        String tag = nextFragment.getClass().getSimpleName();

        // A fragment already held under that tag, such as one the manager kept across recreation,
        // is used instead of the fresh instance passed in.
        Fragment toFragment = supportFragmentManager.findFragmentByTag(tag);
        if (toFragment == null)
        {
            toFragment = nextFragment;
        }
        // Selecting the tab that is already shown does nothing.
        if (toFragment == mFromFragment)
        {
            return;
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        if (!toFragment.isAdded())
        {
            transaction.add(R.id.fragment_layout, toFragment, tag);
        }

        // With no known current fragment, every visible fragment the manager holds is hidden, so
        // only the target ends up shown.
        if (mFromFragment == null)
        {
            List<Fragment> fragments = supportFragmentManager.getFragments();
            if (fragments != null)
            {
                for (Fragment f : fragments) {
                    if (!f.isHidden())
                    {
                        transaction.hide(f);
                    }
                }
            }
            transaction.show(toFragment);
        }
        else
        {
            transaction.hide(mFromFragment).show(toFragment);
        }
        // commit runs later, but mFromFragment is updated at once so the next switch hides the
        // right fragment.
        transaction.commit();
        mFromFragment = toFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Department codes are checked first, so a position code equal to one of them takes this
        // branch. After any department change, the position fragment's setPositionList is also
        // called.
        if(resultCode == DepartmentInfoActivity.RESULT_CODE_DISMISS || resultCode == DepartmentInfoActivity.RESULT_CODE_ADD  || resultCode == DepartmentInfoActivity.RESULT_CODE_EDIT)
        {
            mDepartmentFragment.onActivityResult(requestCode,resultCode,data);
            mPositionFragment.setPositionList();
        }
        else if (resultCode == PositionInfoActivity.RESULT_CODE_EDIT || resultCode == PositionInfoActivity.RESULT_CODE_ADD)
        {
            mPositionFragment.onActivityResult(requestCode,resultCode,data);
        }

    }

    public void clickBack(View view)
    {
        finish();
    }

    /**
     * These tab views are bound by injection like the fields above, even though they are declared
     * last.
     */
    @InjectView(R.id.tv_department)
    TextView mDepartmentTab;

    @InjectView(R.id.tv_position)
    TextView mPositionTab;

    @InjectView(R.id.iv_position_delete)
    ImageView mPositionDelete;



}
