/*
 * Runs the app's launcher activity under Robolectric and prints the visible text of its window. It
 * resolves the launcher component through the package manager, builds it, grants six runtime
 * permissions and answers the pending permission request as granted. When the account system
 * property is set, it fills in the login fields, clicks login and waits for a started activity or
 * a toast. It then builds that activity, lets the main looper run for a while and prints it too.
 */
package com.valmedex.shanghai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动应用(不是测试): 像桌面一样启动 LoginActivity, 打印界面上看得见的文字.
 * 先启动替身后台 node stubs/server.js, 再运行
 * mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false [-Daccount=broker01 -Dpassword=123456]
 * 给出账号密码时再登录, 打印登录后的界面.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The launch intent names the launcher activity, which is loaded by class name so this
        // class needs no compile-time link to it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity login = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.CALL_PHONE"};
        // Grants the permissions at application level so later checkSelfPermission calls succeed;
        // new int[n] below is all zeros, matching PERMISSION_GRANTED for each entry.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // 像系统一样回答 LoginActivity 的权限请求: 全部授予
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]));
        print(login);
        String account = System.getProperty("account");
        // Without an account property only the login screen is printed.
        if (account == null) {
            return;
        }
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_psw)).setText(System.getProperty("password", ""));
        // Clicks the login view as a user would; the password property defaults to an empty
        // string.
        login.findViewById(R.id.tv_login).performClick();
        // peek leaves the started intent queued, so getNextStartedActivity below can still take
        // it; a toast also ends the wait.
        TestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // No started activity means the wait ended on a toast, whose text is printed instead.
        if (next == null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        ActivityController<? extends Activity> main = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        // Runs pending main-thread work for at least two seconds (100 rounds with a 20 ms sleep
        // each) so callbacks from background requests reach the new screen before printing.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        print(main.get());
    }

    private static void print(Activity activity) {
        // Output starts with a header naming the activity class, then one line per visible text.
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        collect(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void collect(View view, StringBuilder out) {
        // Depth-first walk in child order; a view that is not VISIBLE is skipped together with all
        // of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, so empty input fields still show what
            // they ask for.
            if (text.getText().length() > 0) {
                out.append(text.getText()).append('\n');
            } else if (text.getHint() != null) {
                out.append('[').append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
