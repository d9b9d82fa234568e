/*
 * Holds the current User in a static cache backed by SharedUtil under key USER; init must supply a
 * context before getUser or resetUser touch storage.
 */
package com.tormeria.diligent.diligent.manager;

import android.content.Context;

import com.tormeria.diligent.diligent.bean.User;
import com.tormeria.diligent.diligent.utils.common.SharedUtil;

/**
 * 用户管理器
 *
 */
public class UserManager {
    private static User mUser;
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 获取用户
     */
    public static User getUser() {
        // Reads storage only while no User is cached, passing a new empty User as the default.
        if (mUser == null) {
            //读取数据
            mUser = (User) SharedUtil.get(mContext, "USER", new User());
        }
        return mUser;
    }

    /**
     * 保存登录用户信息
     */
    public static User resetUser(User user) {
        mUser = user;
        //保存数据
        SharedUtil.put(mContext, "USER", mUser);
        return mUser;
    }
}
