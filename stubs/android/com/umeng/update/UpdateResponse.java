// Stand-in for com.umeng.update.UpdateResponse (Umeng update): the newest version an update
// check found.
package com.umeng.update;

public class UpdateResponse {

    /** The newest versionCode. */
    public int versionCode;
    /** The newest version's name, as shown to the user. */
    public String version;

    public UpdateResponse(int versionCode, String version) {
        this.versionCode = versionCode;
        this.version = version;
    }
}
