// Stand-in for com.umeng.update.UmengUpdateListener (Umeng update): told the result of an update
// check.
package com.umeng.update;

public interface UmengUpdateListener {

    /** updateStatus is one of UpdateStatus; updateInfo is null unless it is UpdateStatus.Yes. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
