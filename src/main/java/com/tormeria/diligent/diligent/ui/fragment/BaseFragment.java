package com.tormeria.diligent.diligent.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.manager.SkinManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.utils.common.L;
import com.tormeria.diligent.diligent.utils.http.Http;

/**
 * Base fragment that inflates its layout once and keeps the root view, so later onCreateView calls
 * reuse it and skip the one-time setup.
 */
public abstract class BaseFragment extends Fragment {
	protected View					mView;
	protected Context				mContext;
	protected Http 					mHttp;
	protected LayoutInflater mInflater;
	protected RelativeLayout        mActionBar;
	protected SkinManager mSkin;
	private boolean isAdd = false;

	/**
	 * This method will be invoke when fragment first created.
	 * <p>This method implemented by subclasses for initialize parts</p>
	 *
	 * @return the layout resource Id
	 */
	protected abstract int initLayout();

	/**
	 * * This method will be invoke when fragment first created.
	 * <p>Find the widget by id</p>
	 * @param view the root view
	 */
	protected abstract void initView(View view);

	/**
	 * Calls this method when finish initialization after fragment created.
	 * <p>This method will be invoke in onCreateView when the root view is first inflated</p>
	 */
	protected abstract void initEvent();

	protected void initData(){}

	protected void initData(Bundle bundle){}

	protected void initDataOnlyOnce(Bundle bundle){}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState){
		// The view is inflated only while mView is null, so initView, initEvent and
		// initDataOnlyOnce run once per instance; later calls return the same view.
		if (mView==null) {
			int layout = initLayout();
			// A layout id of 0 skips all setup and leaves mView null, so this check runs again on
			// the next call.
			if (layout != 0) {
				mHttp = Http.getInstance();
				mSkin = SkinManager.getInstance();
				mContext = getActivity();
				mInflater = inflater;
				mView = inflater.inflate(layout, container, false);
				// Looked up in the inflated layout; when the layout has no rl_action_bar this is
				// null and setActionBar is never called.
				this.mActionBar= f(R.id.rl_action_bar);
				initView(mView);
				initEvent();
				initDataOnlyOnce(getArguments());
			}
		}
		/**
		 * 模拟加入ActionBar
		 */
		if(mActionBar!=null) {
			// isAdd keeps setActionBar to one call per instance even though onCreateView may run
			// many times.
			if(!isAdd) {
			   setActionBar(mActionBar);
			}
			isAdd=true;
		}
		// Unlike initDataOnlyOnce, this runs on every onCreateView with the same arguments bundle.
		initData(getArguments());
		return mView;
	}

	protected void setActionBar(RelativeLayout actionBar) {
	}

	/**
	 * Find View by id
	 * @param resId the resource id of view
	 * @param <T> return type view
	 * @return the corresponding view
	 */
	protected <T extends View> T f(int resId) {
		// Searches only inside mView, so it works only after the view has been inflated.
		return (T) mView.findViewById(resId);
	}

	/**
	 * Find View by id
	 * @param view the parent view
	 * @param resId the child view id
	 * @param <T> return type view
	 * @return the child view
	 */
	protected <T extends View> T f(View view, int resId) {
		return (T) view.findViewById(resId);
	}

	protected void start(Class toClass, Bundle bundle){
		Intent intent = new Intent(mContext, toClass);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void start(Class toClass){
		start(toClass, null);
	}

	protected void startForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(mContext, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	protected void startForResult(Class<?> cls, int requestCode) {
		startForResult(cls, null, requestCode);
	}

	protected void startForResult(Class<?> cls, Bundle bundle) {
		// Request code 0 is used when the caller gives none.
		startForResult(cls, bundle, 0);
	}

	protected void startForResult(Class<?> cls) {
		startForResult(cls, null, 0);
	}

	protected void d(String msg) {
		L.d(msg);
	}

	protected void t(String message){
		com.tormeria.diligent.diligent.utils.common.T.showShort(mContext, message);
	}

	protected void s(String message){
		// Requires the host to be a BaseActivity; the snackbar is anchored at the focused view's
		// root, or at the content view while no view has focus.
		Snackbar.make(
				( (BaseActivity) mContext).getCurrentFocus() != null ? ( (BaseActivity) mContext).getCurrentFocus().getRootView()
						: ( (BaseActivity) mContext).findViewById(android.R.id.content), message,
				Snackbar.LENGTH_SHORT).show();
	}

}
