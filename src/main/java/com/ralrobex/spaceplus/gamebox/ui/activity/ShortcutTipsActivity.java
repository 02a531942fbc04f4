/*
 * Offers to create a game-boost shortcut built from the stored game list. The confirm button stays
 * disabled while an AsyncTask reads all GameInfo rows on the shared thread pool; when they arrive,
 * the first few package names are captured in the confirm click handler, which installs the
 * shortcut, shows a toast, reports and closes. The close button reports and closes, and the
 * pending load is cancelled on destroy.
 */
package com.ralrobex.spaceplus.gamebox.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.db.dao.GameInfoDao;
import com.ralrobex.spaceplus.gamebox.shortcut.GameBoostShortcut;
import com.ralrobex.spaceplus.util.ToastUtils;
import com.tcl.mig.commonframework.thread.ThreadPool;

import java.util.List;

public class ShortcutTipsActivity extends BaseActivity {

    private AsyncTask<Object, Void, List<GameInfo>> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboost_dialog_shortcut);

        // Disabled so the shortcut cannot be requested before the package list exists.
        findViewById(R.id.btn_confirm).setEnabled(false);
        loadTask = new AsyncTask<Object, Void, List<GameInfo>>() {

            @Override
            protected List<GameInfo> doInBackground(Object... params) {
                return loadGames(params);
            }

            @Override
            protected void onPostExecute(List<GameInfo> result) {
                onGamesLoaded(result);
            }

            protected List<GameInfo> loadGames(Object... params) {
                return GameInfoDao.getInstance(ShortcutTipsActivity.this).getAll();
            }

            // Enables the confirm button once up to four games are ready for the shortcut.
            protected void onGamesLoaded(List<GameInfo> result) {
                super.onPostExecute(result);
                findViewById(R.id.btn_confirm).setEnabled(true);
                // Example: six stored games give a four-element array of the first four; two give
                // two; none give an empty array.
                int len = Math.min(4, result.size());
                final String[] packages = new String[len];
                for (int i = 0; i < len; i++) {
                    packages[i] = result.get(i).getPackageName();
                }
                findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameBoostShortcut.installShortcut(getBaseContext(), packages);
                        ToastUtils.showToastRes(R.string.gameboost_shortcut_created);
                        FBPageEvent.simpleReport(null, "d008", "1");
                        finish();
                    }
                });
            }
        };
        // executeOnExecutor runs the database read on ThreadPool's executor rather than
        // AsyncTask's default one.
        loadTask.executeOnExecutor(ThreadPool.getExecutor());
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBPageEvent.simpleReport(null, "d008", "2");
                finish();
            }
        });

        FBPageEvent.reportPV(null, "d008");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling means onPostExecute, and so onGamesLoaded, is not delivered to a destroyed
        // activity.
        loadTask.cancel(true);
    }

    @Override
    public void finish() {
        getWindow().getDecorView().setAlpha(0f);
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    @Override
    public boolean handleFragmentBackPress() {
        // Consumes the back press without delegating or reporting.
        return true;
    }

}
