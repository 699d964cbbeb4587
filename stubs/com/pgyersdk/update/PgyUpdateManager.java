/*
 * 替身 (stand-in) for the update service SDK, which no registry here serves.
 * The check it stands for runs against an outside service; here it finds no update.
 */
package com.pgyersdk.update;

import android.util.Log;

public class PgyUpdateManager {

    public static class Builder {
        private boolean mForced;
        private boolean mUserCanRetry;
        private boolean mDeleteHistroyApk;

        public Builder setForced(boolean forced) {
            mForced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            mUserCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            mDeleteHistroyApk = deleteHistroyApk;
            return this;
        }

        public void register() {
            Log.i("PgyUpdateManager", "update check (forced=" + mForced + ", retry=" + mUserCanRetry
                    + ", deleteApk=" + mDeleteHistroyApk + "): no update");
        }
    }
}
