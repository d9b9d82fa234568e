/*
 * Lets the user pick one of six colour themes and marks the active one with a label beside its
 * row. Each theme row sends clicks to onClick. onClick first moves the label through
 * setDefaultThemeHint, then calls mSkin.resetResources: blue uses the form without a resource
 * argument, and the other five pass a SkinManager constant. At start, setDefaultThemeHint(0) maps
 * the value stored under DEFIND_THEME back to a row, so the label matches the saved choice.
 */
package com.tormeria.diligent.diligent.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.manager.SkinManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;

/**
 * 自定义主题
 */
public class DefineThemeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Back arrow from the inflated action bar layout. It is bound and given its listener in
     * setActionBar, not in initView.
     */
    private ImageView mBack_iv;

    /**
     * Clickable theme rows. onClick and setDefaultThemeHint both switch on these rows' IDs.
     */
    private RelativeLayout mBlueTheme;
    private RelativeLayout mGreenTheme;
    private RelativeLayout mPinkTheme;
    private RelativeLayout mBlackTheme;
    private RelativeLayout mYellowTheme;
    private RelativeLayout mOrangeTheme;
    private TextView mTitle_tv;
    /**
     * Per-theme labels. After each setDefaultThemeHint call, at most one of them is visible.
     */
    private TextView mBlueThemeDefault;
    private TextView mGreenThemeDefault;
    private TextView mPinkThemeDefault;
    private TextView mBlackThemeDefault;
    private TextView mYellowThemeDefault;
    private TextView mOrangeThemeDefault;

    @Override
    protected void initView() {
        mBlueTheme = f(R.id.rl_blue_theme);
        mGreenTheme = f(R.id.rl_green_theme);
        mPinkTheme = f(R.id.rl_pink_theme);
        mBlackTheme = f(R.id.rl_black_theme);
        mYellowTheme = f(R.id.rl_yellow_theme);
        mOrangeTheme = f(R.id.rl_orange_theme);
        mBlueThemeDefault = f(R.id.tv_blue_theme_default);
        mGreenThemeDefault = f(R.id.tv_green_theme_default);
        mPinkThemeDefault = f(R.id.tv_pink_theme_default);
        mBlackThemeDefault = f(R.id.tv_black_theme_default);
        mYellowThemeDefault = f(R.id.tv_yellow_theme_default);
        mOrangeThemeDefault = f(R.id.tv_orange_theme_default);
        mTitle_tv = f(R.id.tv_title);
    }

    @Override
    protected void initEvent() {
        // The back arrow is not registered here because setActionBar attaches this listener to it.
        mBlueTheme.setOnClickListener(this);
        mGreenTheme.setOnClickListener(this);
        mPinkTheme.setOnClickListener(this);
        mBlackTheme.setOnClickListener(this);
        mYellowTheme.setOnClickListener(this);
        mOrangeTheme.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // An argument of 0 tells setDefaultThemeHint to derive the row from the stored theme
        // rather than from a click.
        setDefaultThemeHint(0);
        mTitle_tv.setText("自定义风格");
    }

    @Override
    protected void setActionBar(RelativeLayout actionBar) {
        actionBar.addView(mInflater.inflate(R.layout.action_bar_personal_center_theme, actionBar, false));

        // The arrow is looked up inside the inflated action bar view, since it is not part of the
        // activity's own layout.
        mBack_iv = f(actionBar, R.id.iv_personal_theme_back);
        mBack_iv.setOnClickListener(this);
    }

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        //调用这个方法，当输入法弹出时，布局跟着变化
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return R.layout.activity_define_theme;
    }

    @Override
    public void onClick(View v) {
        // The hint is updated before the switch, so every click runs it, including the back arrow.
        // The back arrow's ID matches no theme case, so all six labels are hidden just before
        // finish().
        setDefaultThemeHint(v.getId());
        switch (v.getId()) {
            case R.id.iv_personal_theme_back:
                finish();
                break;
            case R.id.rl_blue_theme:
                // Blue corresponds to the fallback in setDefaultThemeHint, where any stored value
                // other than the five named constants selects the blue row.
                mSkin.resetResources(mContext);
                break;
            case R.id.rl_pink_theme:
                mSkin.resetResources(mContext, SkinManager.PINK_RES);
                break;
            case R.id.rl_yellow_theme:
                mSkin.resetResources(mContext, SkinManager.YELLOW_RES);
                break;
            case R.id.rl_green_theme:
                mSkin.resetResources(mContext, SkinManager.GREEN_RES);
                break;
            case R.id.rl_black_theme:
                mSkin.resetResources(mContext, SkinManager.BLACK_RES);
                break;
            case R.id.rl_orange_theme:
                mSkin.resetResources(mContext, SkinManager.ORANGE_RES);
                break;
        }
    }

    /**
     * 设置默认显示
     */
    private void setDefaultThemeHint(int id) {
        // An id of 0 means no row was clicked, so the row is chosen from the saved theme string.
        // For example, a stored value equal to SkinManager.GREEN_RES selects rl_green_theme, and
        // any unmatched value selects rl_blue_theme.
        if (id == 0) {
            String theme = SharedUtil.getObj(getApplicationContext(), "DEFIND_THEME", "").toString();
            if (theme.equals(SkinManager.BLACK_RES)) {
                id = R.id.rl_black_theme;
            } else if (theme.equals(SkinManager.GREEN_RES)) {
                id = R.id.rl_green_theme;
            } else if (theme.equals(SkinManager.ORANGE_RES)) {
                id = R.id.rl_orange_theme;
            } else if (theme.equals(SkinManager.PINK_RES)) {
                id = R.id.rl_pink_theme;
            } else if (theme.equals(SkinManager.YELLOW_RES)) {
                id = R.id.rl_yellow_theme;
            } else {
                id = R.id.rl_blue_theme;
            }
        }
        // All six labels are hidden first so that only the one picked by the switch below stays
        // visible. An id that matches no row leaves all of them hidden.
        mBlueThemeDefault.setVisibility(View.GONE);
        mGreenThemeDefault.setVisibility(View.GONE);
        mPinkThemeDefault.setVisibility(View.GONE);
        mBlackThemeDefault.setVisibility(View.GONE);
        mYellowThemeDefault.setVisibility(View.GONE);
        mOrangeThemeDefault.setVisibility(View.GONE);
        switch (id) {
            case R.id.rl_blue_theme:
                mBlueThemeDefault.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_pink_theme:
                mPinkThemeDefault.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_yellow_theme:
                mYellowThemeDefault.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_green_theme:
                mGreenThemeDefault.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_black_theme:
                mBlackThemeDefault.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_orange_theme:
                mOrangeThemeDefault.setVisibility(View.VISIBLE);
                break;
        }
    }
}
