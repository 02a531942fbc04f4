/*
 * Shows a vertical list of installed apps that the user can add to the game box, acting as the
 * view half of AddGameContract. InstalledAppLoader is built with this activity. It loads packages
 * off the main thread and hands them back through showApps to AppListAdapter. Add taps in the
 * adapter go to the same presenter through addPackage. When the activity is destroyed, onFinished
 * passes on whatever was collected, so the collected names last only as long as this screen.
 */
package com.ralrobex.spaceplus.gamebox.feature.addgame;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;

import java.util.List;

public class AddGameActivity extends BaseActivity implements AddGameContract.View {
    private AddGameContract.Presenter presenter;
    private RecyclerView recyclerView;
    private AppListAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddGameActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboost_activity_addgame);
        getSupportActionBarCompat().setDisplayHomeAsUpEnabled(true);
        getSupportActionBarCompat().setHomeButtonEnabled(true);
        setActionBarTitle(R.string.gameboost_add_game_title2);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The presenter has to exist before the adapter, because the adapter keeps a reference to
        // it for add taps.
        presenter = new InstalledAppLoader(this);

        adapter = new AppListAdapter(presenter);
        recyclerView.setAdapter(adapter);
        // Loading starts only after the adapter is attached, because the result arrives in
        // showApps, which writes straight into adapter.
        presenter.loadApps();
        FBPageEvent.reportPV(null, "d007");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands any added packages to GameBoxService. This activity is the Context used, through
        // getContext().
        presenter.onFinished();
    }

    @Override
    protected boolean interceptHomeUp() {
        // Reports the up navigation under the same key that getKey returns, before the normal up
        // handling runs.
        FBPageEvent.simpleReport(null, getKey(), "10");
        return super.interceptHomeUp();
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public void setPresenter(AddGameContract.Presenter presenter) {

    }

    @Override
    public boolean isReady() {
        // Always ready, so presenter callbacks are never dropped while this activity exists.
        return true;
    }

    @Override
    public void post(Runnable runnable) {
        getCurrentContentView().post(runnable);
    }

    @Override
    public String getKey() {
        return "d007";
    }

    @Override
    public void showApps(List<PackageInfo> packages) {
        adapter.setApps(packages);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
