/*
 * Lets the user choose colleagues from the company user list, with a letter index strip for
 * jumping through it, and returns the choices to the caller. initData loads up to 9999 users into
 * mColleagueData and builds the adapter. The letter listener moves a floating indicator beside the
 * touched letter and scrolls the list to that letter's section. The complete button gathers the
 * adapter's selected positions and returns comma-joined user IDs and true names in a Bundle under
 * "list" with result code 3. It finishes with no result when nothing is chosen or nothing has
 * loaded.
 */
package com.tormeria.diligent.diligent.ui.activity.selector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.BaseActivity;
import com.tormeria.diligent.diligent.ui.adapter.personselector.ChoosPraisePersonAdapter;
import com.tormeria.diligent.diligent.ui.widget.LetterIndex;
import com.tormeria.diligent.diligent.ui.widget.dialog.PersonHomeDialog;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PraiseSelectorActivity extends BaseActivity implements View.OnClickListener {

    private ListView mColleagueList;
    private LetterIndex mLetterIndex;
    private TextView mLetterIndexIndicator;
    ChoosPraisePersonAdapter mMailAdapter;

    List<User> mColleagueData = new ArrayList<>();
    PersonHomeDialog mPersonHomeDialog;
    private LinearLayout mBack;
    private TextView mTitle;
    private TextView mComplete;

    @Override
    protected int initLayout(Bundle savedInstanceState) {
        return R.layout.activity_praiseselector;
    }

    @Override
    protected void initView() {
        mLetterIndex = f(R.id.letter_index);
        mLetterIndexIndicator = f(R.id.tv_letter_index_indicator);

        mColleagueList = f(R.id.lv_colleague);
    }

    @Override
    protected void initData() {
        // A null failure callback is passed; until success, mMailAdapter stays null, which the
        // letter listener and Complete both check for.
        Http.getInstance().requestStream(
                Http.convertMap(new String[]{"CompanyID", "UserName", "PageIndex", "PageSize"}, UserManager.getUser().getEnterpriseBasicInfoID() + "", "", "1", "9999"),
                "uc.user.getuserlist",
                new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        Http.convertList(jsonObject.optJSONArray("Items"), User.class, mColleagueData);
                        mMailAdapter = new ChoosPraisePersonAdapter(mContext, mColleagueData,0);
                        mColleagueList.setAdapter(mMailAdapter);
                    }
                },
                null);
    }

    @Override
    protected void initEvent() {
        event();
    }


    private void event() {
        mLetterIndex.setOnLetterChangeListener(new LetterIndex.OnLetterChangeListener() {
            // Letter order matches the strip, with '#' first; a letter's index in this string sets
            // the indicator's offset.
            String allLetter = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            // Strip height, read when the indicator goes from hidden to shown, so it is
            // re-measured at the start of each touch and is 0 before the first.
            int allHeight=0;
            @Override
            public void change(String letter) {
                if (mLetterIndexIndicator.getVisibility() == View.GONE) {
                    mLetterIndexIndicator.setVisibility(View.VISIBLE);
                    allHeight = mLetterIndex.getMeasuredHeight();
                }
                mLetterIndexIndicator.setText(letter);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLetterIndexIndicator.getLayoutParams();
                int index = allLetter.indexOf(letter);
                // Divides first, then multiplies: a 540-pixel strip gives 540 / 27 = 20 per
                // letter, so "C" at index 3 gets a top margin of 60. Integer division drops
                // remainders, so a 500-pixel strip gives 18 per letter.
                params.topMargin = allHeight /allLetter.length() * index;
                mLetterIndexIndicator.setLayoutParams(params);

                // 触摸字符列表的时候，选择对应字符下方的人员
                if (mMailAdapter != null) {
                    // The adapter maps the touched letter's first char to a list position, and the
                    // list jumps there.
                    int position = mMailAdapter.getPositionForSection(letter.charAt(0));
                    mColleagueList.setSelection(position);
                }
            }

            @Override
            public void up() {
                // Hiding here makes the next change() re-measure the strip height.
                mLetterIndexIndicator.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void setActionBar(RelativeLayout actionBar) {
        // Adds the shared action bar layout; title_back_ll closes the screen and all_task_look_tv
        // completes the selection, both routed through onClick.
        actionBar.addView(mInflater.inflate(R.layout.action_bar_my_task_log, actionBar, false));

        mBack = f(actionBar, R.id.title_back_ll);
        mTitle = f(actionBar, R.id.title_tv);
        mTitle.setText("选择同事");
        mComplete = f(actionBar, R.id.all_task_look_tv);
        mComplete.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_ll:
                finish();
                break;
            case R.id.all_task_look_tv:
                Complete();
                break;
            default:break;
        }
    }

    private void Complete(){
        // 同事列表尚未加载时没有可选项
        if (mMailAdapter == null) {
            finish();
            return;
        }
        ArrayList<Integer> list = new ArrayList<>();
        String str_ID = "";
        String str_Name = "";
        Map<Integer, Boolean> map = mMailAdapter.map;
        // Keys are positions in mColleagueData; only those mapped to true are kept.
        for(Integer key: map.keySet()){
            if(map.get(key)){
                list.add(key);
            }
        }
        if(list != null && list.size() > 0){
            for(int i = 0;i < list.size();i++){
                // IDs and names each end with a trailing comma, for example "12,30," for two
                // picked users.
                str_ID += mColleagueData.get(list.get(i)).getUserID()+",";
                str_Name += mColleagueData.get(list.get(i)).getTrueName()+",";
            }

            // The launching Intent is reused, so the caller gets its own extras back along with
            // the "list" Bundle.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            d("list的长度   ="+list.toString());
            bundle.putString("ID", str_ID);
            bundle.putString("Name", str_Name);
            intent.putExtra("list", bundle);
            // Result code 3 is the same value DepartmentSelectorActivity returns through
            // mResultCode.
            setResult(3,intent);
        }
        finish();
    }
}
