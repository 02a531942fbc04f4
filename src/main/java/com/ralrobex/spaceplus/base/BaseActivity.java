/*
 * Common activity base. It registers a receiver for a language-change broadcast in onCreate and
 * removes it in onDestroy. It reapplies the saved locale on every onStart and recreates itself
 * when the broadcast arrives. Content views are always filled to MATCH_PARENT and then
 * view-injected. Fragments registered in a weak-reference map get the first chance to handle back
 * and home-up, and the activity finishes if none does. A pending permission key set by subclasses
 * lets onResume refresh the permission page after the user returns.
 */
package com.ralrobex.spaceplus.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.base.R;
import com.ralrobex.spaceplus.base.utils.DebugConfig;
import com.ralrobex.spaceplus.util.LocaleUtils;
import com.tcl.framework.log.NLog;
import com.tcl.mig.commonframework.base.BaseApplication;
import com.tcl.mig.commonframework.permission.request.PermissionHelper;
import com.tcl.mig.commonframework.permission.request.PermissionPage;
import com.tcl.mig.commonframework.view.ToastUtils;
import com.tcl.mig.commonframework.view.inject.ViewInjector;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class BaseActivity extends AppCompatActivity {
    /**
     * Results are forwarded to it only while its active flag is set.
     */
    public PermissionHelper permissionHelper;
    protected static final String TAG = BaseActivity.class.getSimpleName();
    protected Context baseContext;

    protected PermissionPage pageHelper;
    /**
     * Empty means no permission request is awaiting the user's return. It is cleared both when a
     * result arrives and in onResume.
     */
    protected String pendingPermissionKey = "";
    /**
     * Set in onStart and onRestart, and read only for the debug timing log.
     */
    private long startTime;
    /**
     * Created in onCreate, so registerFragment must not be called earlier. Entries are keyed by
     * tag and never removed; cleared references are skipped.
     */
    private Map<String, WeakReference<BaseFragment>> fragmentRefs;
    private View contentView;

    private Toolbar toolbar;
    public static String translateNotifyAction = "notify_translate_page";

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (DebugConfig.isDebug()) {
            NLog.e(TAG, "BaseActivity权限反馈结果" + requestCode + permissions);
        }
        // Clearing the key here means the onResume after the permission dialog skips its refresh
        // branch.
        pendingPermissionKey = "";
        if (permissionHelper != null && permissionHelper.active) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map and receiver are set up before super.onCreate, so fragments restored during
        // super.onCreate can register. The receiver is paired with the unregister in onDestroy.
        fragmentRefs = new HashMap<String, WeakReference<BaseFragment>>();
        registerLocaleReceiver();
        super.onCreate(savedInstanceState);
        baseContext = this;
        BaseApplication.getInstance().addActivity(this);
    }

    public ActionBar getSupportActionBarCompat() {
        // Looking up the toolbar installs it as the support action bar, if one exists, before it
        // is read.
        if (toolbar == null) {
            getToolbar();
        }
        return getSupportActionBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
        // Runs on each start, so a locale saved while the activity was stopped takes effect when
        // it is shown again.
        applySavedLocale();
        if (DebugConfig.isDebug()) {
            long curTime = System.currentTimeMillis();
            Log.e(TAG, "base onStart花费" + (curTime - startTime) + "毫秒");
        }
    }

    public Toolbar getToolbar() {
        if (toolbar == null) {
            // Returns null until the content view with R.id.toolbar is set. The field stays null
            // then, so later calls try again.
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (null != toolbar) {
                setSupportActionBar(toolbar);
            }
        }
        return toolbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so any layout params on the XML root are dropped.
        // setContentView(View) then applies MATCH_PARENT in both directions.
        View view = View.inflate(this, layoutResID, null);
        setContentView(view);
    }

    protected View getCurrentContentView() {
        return contentView;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentView = view;
        // Injection runs after the content is attached so the views it looks up exist.
        ViewInjector.inject(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentView = view;
        ViewInjector.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void registerFragment(String tag, BaseFragment fragment) {
        fragmentRefs.put(tag, new WeakReference<BaseFragment>(fragment));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pendingPermissionKey)) {
            if (DebugConfig.isDebug()) {
                NLog.w(TAG,"onResume请求权限，刷新界面");
            }
            // The page refreshes only if the pending key names the helper's current permission.
            // The key is cleared either way.
            if (permissionHelper != null && pendingPermissionKey.contains(permissionHelper.getPermission())) {
                permissionHelper.setRequesting(false);
                if (pageHelper != null) {
                    pageHelper.refresh();
                }
            }
            pendingPermissionKey = "";
        }
        // Held weakly so a finished activity can still be collected.
        currentActivity = new WeakReference<BaseActivity>(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Subclasses do their stop-time work by overriding onStopCleanup rather than onStop.
        onStopCleanup();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(localeChangeReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // handleFragmentBackPress returns true on every path, so unless a subclass
                // overrides interceptHomeUp, home is always consumed here.
                if (interceptHomeUp()) {
                    result = true;
                } else {
                    result = super.onOptionsItemSelected(item);
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    protected boolean interceptHomeUp() {
        return handleFragmentBackPress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down is handled, so holding back does not fire it again through
        // repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (handleFragmentBackPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is reached only if a subclass makes handleFragmentBackPress return
        // false.
        if (!handleFragmentBackPress()) {
            super.onBackPressed();
        }
    }

    /**
     * Fragments are asked in HashMap order, not attach order, and the first one returning true
     * stops the search. If none handles it, the activity finishes and true is still returned.
     */
    public boolean handleFragmentBackPress() {
        if (null != fragmentRefs) {
            Iterator<String> iterator = fragmentRefs.keySet().iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                WeakReference<BaseFragment> fragmentRef = fragmentRefs.get(tag);
                if (null != fragmentRef) {
                    BaseFragment fragment = fragmentRef.get();
                    if (null != fragment) {
                        if (fragment.handleBackPressed()) {
                            return true;
                        }
                    }
                }
            }
        }
        finish();
        return true;
    }

    protected void onStopCleanup() {
    }

    public void showToast(CharSequence toast) {
        // A null toast throws on toString().
        ToastUtils.show(toast.toString());
    }

    public void showToastResId(int resID) {
        CharSequence text = getText(resID);
        showToast(text);
    }

    @Override
    public void finish() {
        try {
            super.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static WeakReference<BaseActivity> currentActivity;

    public void setActionBarTitle(int resId) {
        // getSupportActionBarCompat is null when the layout has no toolbar. Non-positive ids are
        // skipped.
        if (getSupportActionBarCompat() != null && resId > 0) {
            getSupportActionBarCompat().setTitle(resId);
        }
    }

    public void registerLocaleReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BaseActivity.translateNotifyAction);
        registerReceiver(localeChangeReceiver, intentFilter);
    }

    public void applySavedLocale() {
        // Reads the "language file" preferences. A missing language or country falls back to the
        // device default locale.
        SharedPreferences preferences = getSharedPreferences("language file", Activity.MODE_PRIVATE);
        String language = preferences.getString("language", Locale.getDefault().getLanguage());
        String country = preferences.getString("country", Locale.getDefault().getCountry());
        LocaleUtils.setLocale(language, country, this);
    }

    BroadcastReceiver localeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter carries only translateNotifyAction, so the check matches every delivered
            // intent.
            if (action.equals(BaseActivity.translateNotifyAction)) {
                onLocaleChanged();
            }
        }
    };

    private void onLocaleChanged() {
        applySavedLocale();
        // The activity is recreated after the locale is set so the UI reloads its resources.
        recreate();
    }
}
