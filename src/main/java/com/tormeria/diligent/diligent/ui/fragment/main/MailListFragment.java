/*
 * Shows the company's colleague directory. onCreateView binds the layout, then requests every user
 * of the current user's company and fills mColleagueData, which backs both the list adapter and
 * the item-click dialog. A non-empty answer is written to a disk cache under the key MailList, and
 * a failed request reads that cache back so the last saved list can still appear. A side letter
 * bar scrolls the list to a section while it moves a floating indicator. A second request counts
 * entries into a badge on the new-colleague icon, which, like the management row, is shown only
 * above user level 6.
 */
package com.tormeria.diligent.diligent.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jauker.widget.BadgeView;
import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.MyInfo;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.activity.maillist.ColleagueApplyActivity;
import com.tormeria.diligent.diligent.ui.activity.maillist.CompanyInfoActivity;
import com.tormeria.diligent.diligent.ui.activity.maillist.DepartmentManageActivity;
import com.tormeria.diligent.diligent.ui.activity.maillist.PersonManageActivity;
import com.tormeria.diligent.diligent.ui.adapter.maillist.MailListAdapter;
import com.tormeria.diligent.diligent.ui.widget.LetterIndex;
import com.tormeria.diligent.diligent.ui.widget.dialog.PersonHomeDialog;
import com.tormeria.diligent.diligent.utils.http.Http;
import com.evrivia.cache.disk.DiskCache;
import com.evrivia.cache.disk.DiskCacheConfig;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MailListFragment extends Fragment {


    @InjectView(R.id.lv_colleague)
    ListView mColleagueList;
    @InjectView(R.id.manage_layout)
    LinearLayout mManageLayout;
    @InjectView(R.id.iv_new_colleague)
    ImageView mNewColleague;
    @InjectView(R.id.tv_letter_index_indicator)
    TextView mLetterIndexIndicator;
    @InjectView(R.id.letter_index)
    LetterIndex mLetterIndex;
    List<User> mColleagueData = new LinkedList<>();
    List<MyInfo> mApplyUserData = new LinkedList<>();
    MailListAdapter mMailAdapter;
    PersonHomeDialog mPersonHomeDialog;
    View mView;
    /**
     * Static handle to the most recently created instance, set in onCreateView; other code can
     * reach the public setBadgeCount through it.
     */
    public static MailListFragment fragment_instance = null;
    private BadgeView badge;
    /**
     * Last count that getNotify passed to setBadgeCount.
     */
    private   int  ApplyUser_Num;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mail_list, container, false);
        // Views must be injected before initView, event and the level check, since each of them
        // dereferences the injected fields.
        ButterKnife.inject(this, mView);
        mPersonHomeDialog = new PersonHomeDialog(getActivity());
        fragment_instance  = this;
        // initView runs before getNotify so the badge exists when the count arrives; getNotify's
        // success still re-checks the badge and the icon's visibility when it runs.
        initView();
        getNotify();
        setColleagueList();
        event();
        // Level 7 or higher shows the management row and the new-colleague icon. Level 6 or lower
        // hides both, and then setBadgeCount leaves the badge untouched.
        if (UserManager.getUser().getUserLevel() > 6) {
            mManageLayout.setVisibility(View.VISIBLE);
            mNewColleague.setVisibility(View.VISIBLE);
        } else {
            mManageLayout.setVisibility(View.GONE);
            mNewColleague.setVisibility(View.GONE);
        }
        setColleagueRemind();
        return mView;
    }

    private void initView(){
         badge = new BadgeView(getActivity());
        badge.setBadgeGravity(Gravity.RIGHT);
        badge.setTargetView(mNewColleague);
    }

    private void event() {
        mLetterIndex.setOnLetterChangeListener(new LetterIndex.OnLetterChangeListener() {
            // 27 slots with # first; a letter's slot index both places the indicator and picks the
            // list section.
            String allLetter = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
            int allHeight = 0;

            @Override
            public void change(String letter) {
                if (mLetterIndexIndicator.getVisibility() == View.GONE) {
                    mLetterIndexIndicator.setVisibility(View.VISIBLE);
                    // The bar's height is read once per gesture, when the indicator turns from
                    // hidden to shown, and by then layout has measured the bar.
                    allHeight = mLetterIndex.getMeasuredHeight();
                }
                mLetterIndexIndicator.setText(letter);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLetterIndexIndicator.getLayoutParams();
                int index = allLetter.indexOf(letter);
                // Integer division gives one slot's height, then the slot index offsets it. With
                // allHeight 540 and letter C, 540 / 27 = 20 and index 3 give a topMargin of 60 px.
                params.topMargin = (allHeight / allLetter.length()) * index;
                mLetterIndexIndicator.setLayoutParams(params);
                // The first char's code goes to the adapter, which maps it to a row position, and
                // setSelection jumps the list there.
                int position = mMailAdapter.getPositionForSection(letter.charAt(0));
                mColleagueList.setSelection(position);

            }

            @Override
            public void up() {
                // Hiding the indicator makes the next change re-measure the bar.
                mLetterIndexIndicator.setVisibility(View.GONE);
            }
        });
        mColleagueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row index i indexes mColleagueData directly, which lines up because the adapter
                // was built from this same list.
                mPersonHomeDialog.show();
                mPersonHomeDialog.setPerson(mColleagueData.get(i));
            }
        });
    }

    private void setColleagueRemind() {


    }


    private void setColleagueList() {
        // Page 1 with PageSize Integer.MAX_VALUE asks for the whole list in one page; UserName is
        // sent empty.
        Http.getInstance().requestStream(Http.convertMap(new String[]{"CompanyID", "UserName", "PageIndex", "PageSize"}, UserManager.getUser().getEnterpriseBasicInfoID() + "", "", "1", "" + Integer.MAX_VALUE), "uc.user.getuserlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject jsonObject) {

                // Clearing first means the list holds only this answer's users once convertList
                // has filled it.
                mColleagueData.clear();
                Http.convertList(jsonObject.optJSONArray("Items"), User.class, mColleagueData);
                // Only a non-empty answer is cached, so an empty list never overwrites the last
                // saved copy.
                if (  mColleagueData !=  null && mColleagueData.size()>0){
                  cacheData(jsonObject);//缓存同事列表
                }
                // A new adapter is built on every load instead of refreshing the old one.
                mMailAdapter = new MailListAdapter(getActivity(), mColleagueData);
                mColleagueList.setAdapter(mMailAdapter);

            }
        }, new Http.Failure() {
            @Override
            public void failure(String error) {
               // Any failure falls back to the copy saved by cacheData.
               getLocalCacheData();
            }
        });
    }

    @OnClick(R.id.company_layout)
    public void clickCompanyInfo(View v) {
        Intent intent = new Intent(getActivity(), CompanyInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.department_layout)
    public void clickDepartmentManage(View v) {
        Intent intent = new Intent(getActivity(), DepartmentManageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.person_layout)
    public void clickPersonManage(View v) {
        Intent intent = new Intent(getActivity(), PersonManageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_new_colleague)
    public void clickNewColleague(View v) {
        Intent intent = new Intent(getActivity(), ColleagueApplyActivity.class);
        startActivity(intent);
    }


    /**
     * Stores the whole response as the bytes of its JSON text under the key MailList, and
     * addOrReplace overwrites the previous copy.
     */
    private void cacheData(JSONObject data) {   //缓存同事列表
        DiskCache cache = new DiskCache(new DiskCacheConfig(getActivity()));
        DiskCache.Editor editor = cache.getEditor("MailList");
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] by = data.toString().getBytes();
        b.write(by, 0, by.length);
        editor.addOrReplace(b);
    }
    /**
     * Reverses cacheData: reads the MailList bytes, rebuilds the JSON and refills mColleagueData
     * and the adapter as the success path does. A parse error is only printed, and because the
     * JSONObject constructor throws before clear runs, the list stays as it was.
     */
    private void getLocalCacheData() {  //读取本地缓存的同事列表
        DiskCache cache = new DiskCache(new DiskCacheConfig(getActivity()));
        DiskCache.Editor editor = cache.getEditor("MailList");
        if (  editor!= null){
            byte[] by = editor.get();
            // Both directions use the platform default charset, through getBytes in cacheData and
            // this String constructor.
            String string = new String(by);
            try {
                JSONObject jsonObject = new JSONObject(string);
                if (mColleagueData !=  null){
                    mColleagueData.clear();
                }
                Http.convertList(jsonObject.optJSONArray("Items"), User.class, mColleagueData);
                mMailAdapter = new MailListAdapter(getActivity(), mColleagueData);
                mColleagueList.setAdapter(mMailAdapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
    private void getNotify() {
        // Uses the same all-in-one-page request as setColleagueList, and null is passed as the
        // failure handler.
        Http.getInstance().requestStream(Http.convertMap(new String[]{"CompanyID", "Type", "PageIndex", "PageSize"},
                UserManager.getUser().getEnterpriseBasicInfoID()+"","4","1", "" + Integer.MAX_VALUE),
                "uc.user.getuseroprationlist", new Http.SuccessJson() {
            @Override
            public void success(JSONObject data) {

          mApplyUserData.clear();
          Http.convertList(data.optJSONArray("Items"), MyInfo.class ,mApplyUserData);
                // The badge is updated only when at least one entry came back and the icon is
                // shown, so an empty answer leaves the previous count on the badge.
                if (   mApplyUserData !=  null &&  mApplyUserData.size()  > 0  &&       badge !=  null && mNewColleague.getVisibility() == View.VISIBLE){
                    ApplyUser_Num = 0;
                    for (  int  i= 0;  i < mApplyUserData.size(); i++){
                        // Entries with AuditorsStatus 0 are counted, from 0 on every answer.
                        if (  mApplyUserData.get(i).getAuditorsStatus() == 0){
                            ApplyUser_Num++;
                        }
                    }
                 setBadgeCount(ApplyUser_Num);
                }
            }
        }, null);

    }


    /**
     * Public entry point that repeats the null and visibility guards, so callers outside getNotify
     * cannot put a count on a hidden icon.
     */
    public  void  setBadgeCount(int count ){
        if ( badge!= null && mNewColleague.getVisibility()== View.VISIBLE ){
            badge.setBadgeCount(count);
        }
    }


}
