/*
 * A two-column picker: the left list holds departments, with an extra all-departments entry at
 * index 0, and the right list holds the staff of the chosen department. setData fetches the
 * departments, then setDepartMentData records each one and starts a staff request that fills that
 * department's lists when its response arrives. Clicks rebuild the right list from those lists and
 * report the department and person through OnSelectListener.getValue. The right adapter is built
 * over childrenItem and is notified each time that list is refilled.
 */
package com.tormeria.diligent.diligent.ui.widget.chooseview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tormeria.diligent.diligent.R;
import com.tormeria.diligent.diligent.bean.PersonOfDepartMent;
import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.manager.UserManager;
import com.tormeria.diligent.diligent.ui.adapter.ChooseTextAdapter;
import com.tormeria.diligent.diligent.utils.http.Http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 左边选择区域
 */
public class ViewThreeLeft extends LinearLayout implements
        ViewBaseAction {

    /**
     * groups and groupID run in parallel by the left list index. children and childrenID hold each
     * department's staff names and ids under the same index.
     */
    private ArrayList<String> groups = new ArrayList<>(); // 组元素内容列表
    private ArrayList<Integer> groupID = new ArrayList<>(); // 组元素ID列表
    /**
     * The right list currently shown. Index 0 is a whole-department entry with id 0, and employees
     * follow it in the same order in both lists.
     */
    private LinkedList<String> childrenItem = new LinkedList<>(); // 子元素内容列表
    private LinkedList<Integer> childrenItemID = new LinkedList<>(); // 子元素ID列表

    private SparseArray<LinkedList<String>> children = new SparseArray<>(); // 子元素列表
    private SparseArray<LinkedList<Integer>> childrenID = new SparseArray<>(); // 子元素ID列表

    private ChooseTextAdapter earaListViewAdapter; // 左侧部门元素
    private ChooseTextAdapter plateListViewAdapter; // 右侧元素
    private ListView regionListView, plateListView;


    private OnSelectListener mOnSelectListener;
    private Context mContext;

    /**
     * 当前的条件区域 (只做出缓存值)
     */
    private int ChooseUserID;
    /**
     * These start at 0 and set the initial selection and scroll position of the left and right
     * lists.
     */
    private int tEaraPosition = 0;
    private int tBlockPosition = 0;
    /**
     * The department id chosen on the left; 0 stands for all departments.
     */
    private int DepartID;

    /**
     * 当前所要显示的东西
     */
    private String showString = "不限";
    private String DepartName = "";

    /**
     * Each map holds a department id as a string under "key" and its name under "value".
     */
    private List<Map<String, String>> DepartList = new ArrayList<>();
    private HashMap<String, String> map = null;

    /**
     * A single buffer shared by every staff response. It is cleared and refilled each time, then
     * copied into that department's own lists.
     */
    private List<User> mData_PersonOfDepart = new ArrayList<>();


    public ViewThreeLeft(Context context) {
        super(context);
        init(context);
    }

    public ViewThreeLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_region, this, true);

        regionListView = (ListView) findViewById(R.id.listView);
        plateListView = (ListView) findViewById(R.id.listView2);

        setBackgroundDrawable(getResources().getDrawable(R.drawable.choosearea_bg_left));

        setData();
        setDefaultSelect();
    }

    /**
     * 获取部门列表数据 - connect with web
     */
    private void setData() {

        // The page size is Integer.MAX_VALUE, so all departments come back in one page.
        Http.getInstance().requestStream(Http.convertMap(new String[]{"EnterpriseBasicInfoID", "DeptName", "PageIndex", "PageSize"},
                "" + UserManager.getUser().getEnterpriseBasicInfoID(), "", "1", "" + Integer.MAX_VALUE),
                "uc.user.getdepartmentpagelist", new Http.SuccessJson() {
                    @Override
                    public void success(JSONObject jsonObject) {

                        /**
                         * 增加了一个：全部部门的选项
                         */
                        map = new HashMap<>();
                        // Key "0" marks the all-departments entry. setDepartMentData skips the
                        // staff request for it, and clicks at position 0 treat it as all.
                        map.put("key", "0");
                        map.put("value", "全部部门");

                        DepartList.add(0, map);

                        /**
                         * 信息添加
                         */
                        List<PersonOfDepartMent> list = Http.convertList(jsonObject.optJSONArray("Items"), PersonOfDepartMent.class);

                        // Real departments are appended after the entry at index 0, so a left list
                        // position is also an index into groups, groupID, children and childrenID.
                        for (int i = 0; i < list.size(); i++) {
                            PersonOfDepartMent department = list.get(i);
                            map = new HashMap<>();
                            map.put("key", department.getDepartmentID() + "");
                            map.put("value", department.getDepartmentName());
                            DepartList.add(map);
                        }
                        /**
                         * 传递数据
                         */
                        setDepartMentData();
                    }
                }, new Http.Failure() {
                    @Override
                    public void failure(String error) {

                    }
                });
    }

    /**
     * 设置部门下人数的数据显示
     */
    private void setDepartMentData() {

        for (int i = 0; i < DepartList.size(); i++) {
            groups.add(DepartList.get(i).get("value"));
            groupID.add(Integer.valueOf(DepartList.get(i).get("key")));

            // The lists are created and stored before the request returns. Until its callback
            // runs, a clicked department shows only its whole-department row.
            final LinkedList<String> tItem = new LinkedList<>();
            final LinkedList<Integer> IDItem = new LinkedList<>();
            if (Integer.valueOf(DepartList.get(i).get("key")) != 0) {
                /**
                 * 获取部门员工数据
                 */
                Http.getInstance().requestStream(Http.convertMap(new String[]{"CompanyID", "DepartmentID", "PageIndex", "PageSize"},
                        "" + UserManager.getUser().getEnterpriseBasicInfoID(), DepartList.get(i).get("key"), "1", "9999"),
                        "uc.user.getuserlist", new Http.SuccessJson() {
                            @Override
                            public void success(JSONObject jsonObject) {
                                if (mData_PersonOfDepart != null) {
                                    mData_PersonOfDepart.clear();
                                }
                                Http.convertList(jsonObject.optJSONArray("Items"), User.class, mData_PersonOfDepart);

                                if (mData_PersonOfDepart != null && mData_PersonOfDepart.size() > 0) {

                                    // Names and ids are appended in the same order, so
                                    // childrenItem and childrenItemID line up after a click copies
                                    // them.
                                    for (int i = 0; i < mData_PersonOfDepart.size(); i++) {
                                        tItem.add(mData_PersonOfDepart.get(i).getTrueName());
                                        IDItem.add(mData_PersonOfDepart.get(i).getUserID());
                                    }
                                }
                            }
                        }, null);
            }
            //每个部门的员工名字和ID
            children.put(i, tItem);
            childrenID.put(i, IDItem);

            // Called on every pass, so both adapters are rebuilt for each department, and the last
            // pass leaves adapters covering the full list.
            setAdapter();
        }
    }

    /**
     * 设置适配器 - connect with adapter
     */
    private void setAdapter() {

        //左边区域部门选择
        earaListViewAdapter = new ChooseTextAdapter(mContext, groups, R.drawable.choose_item_selected,
                R.drawable.choose_eara_item_selector);
        earaListViewAdapter.setTextSize(17);
        // The initial left highlight is set without notifying, because the adapter is attached on
        // the next line.
        earaListViewAdapter.setSelectedPositionNoNotify(tEaraPosition);
        regionListView.setAdapter(earaListViewAdapter);
        earaListViewAdapter.setOnItemClickListener(new ChooseTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // All departments: the choice is reported with ids 0, and the right list shrinks
                // to a single "全体员工" row.
                if (position == 0) {
                    DepartID = 0;
                    ChooseUserID = 0;
                    mOnSelectListener.getValue("全部", DepartID, "", ChooseUserID);

                    //当选择：全部部门的时候，所选中的部门信息从0位置添加。
                    childrenItem.clear();
                    childrenItem.add(0, "全体员工");
                    plateListViewAdapter.notifyDataSetChanged();
                } else if (position < children.size()) {
                    childrenItem.clear();//先前附加过的东西先清空掉其内容
                    childrenItemID.clear();//先前附加过的东西先清空掉其内容

                    childrenItem.addAll(children.get(position));
                    // For example, department name D with staff [A, B] gives the right list [D全体,
                    // A, B] with ids [0, idA, idB].
                    childrenItem.add(0, groups.get(position) + "全体");
                    DepartName = groups.get(position);

                    childrenItemID.addAll(childrenID.get(position));
                    childrenItemID.add(0, 0);

                    DepartID = groupID.get(position);
                    plateListViewAdapter.notifyDataSetChanged();
                }
            }
        });

        //右边区域部门选择
        if (tEaraPosition < children.size()) {
            childrenItem.clear();

            childrenItemID.clear();

            childrenItem.add(0, "全部");
            childrenItemID.add(0, 0);
        }
        plateListViewAdapter = new ChooseTextAdapter(mContext, childrenItem, R.drawable.choose_item_right,
                R.drawable.choose_plate_item_selector);
        plateListViewAdapter.setTextSize(15);
        plateListViewAdapter.setSelectedPositionNoNotify(tBlockPosition);
        plateListView.setAdapter(plateListViewAdapter);
        plateListViewAdapter.setOnItemClickListener(new ChooseTextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                // Row 0 reports the whole department with user id 0. When DepartID is 0, the name
                // is reported as "全部".
                if (position == 0) {
                    if (DepartID == 0) {
                        mOnSelectListener.getValue("全部", 0, "", 0);
                    } else {
                        mOnSelectListener.getValue(DepartName, DepartID, "", 0);
                    }
                } else {
                    showString = childrenItem.get(position);
                    if (mOnSelectListener != null) {
                        // The user id comes from the parallel id list at the same row.
                        ChooseUserID = childrenItemID.get(position);
                        mOnSelectListener.getValue(showString, DepartID, childrenItem.get(position), ChooseUserID);
                    }
                }
            }
        });
        // showString is taken from the row at tBlockPosition, which is "全部" for the initial list.
        if (tBlockPosition < childrenItem.size()) {
            showString = childrenItem.get(tBlockPosition);
        }

        // The "不限" marker is removed, so a placeholder-only value becomes an empty string.
        if (showString.contains("不限")) {
            showString = showString.replace("不限", "");
        }
    }

    /**
     * 设置默认选择
     */
    public void setDefaultSelect() {
        // Scrolls both lists to the initial positions; it runs at the end of init, right after
        // setData.
        regionListView.setSelection(tEaraPosition);
        plateListView.setSelection(tBlockPosition);
    }

    public String getShowText() {
        return showString;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    @Override
    public void hide() {
    }

    @Override
    public void show() {
    }

    /**
     * Reports the text to show, the department id (0 for all), the employee name (empty when none)
     * and the user id (0 when none).
     */
    public interface OnSelectListener {
        void getValue(String showText, int ID, String ShowUser, int UserID);
    }
}
