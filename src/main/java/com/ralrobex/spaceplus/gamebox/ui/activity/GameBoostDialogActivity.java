/*
 * Hosts a GameBoxFragment in game-boost mode inside a dialog-style activity, passing the intent's
 * entry value through to it as its label. It reports an opening event at once and a page view two
 * seconds later, closes on a tap of the root layout, and on destroy records in GameBoxPrefs that
 * the box has been used.
 */
package com.ralrobex.spaceplus.gamebox.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralrobex.spaceplus.GameBoxManager;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.GameBoxPrefs;
import com.ralrobex.spaceplus.gamebox.ui.fragments.GameBoxFragment;
import com.tcl.mig.commonframework.base.BaseApplication;

public class GameBoostDialogActivity extends BaseActivity {
    /**
     * The entry extra set here is read back in onCreate and handed to the fragment; callers must
     * start the returned intent themselves.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("entry", "2");
        intent.setClass(context, GameBoostDialogActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboost_dialog_gamebox);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, GameBoxFragment.newInstance(getIntent().getStringExtra("entry")).setGameBoostType()).commit();

        // The page id is computed when the delayed report runs, so it reflects the game list as it
        // stands two seconds after creation.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                FBPageEvent.reportPV(null, getPageId());
            }
        }, 2 * 1000);
        FBPageEvent.simpleReport(null, "d009", "1");
        findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String getPageId() {
        // This is the same choice GameBoxBaseFragment.getKey makes for the boost type: an empty
        // game list gives d004, otherwise d005.
        return GameBoxManager.getInstance().getGameList().size() == 0 ? "d004" : "d005";
    }

    @Override
    public void finish() {
        getWindow().getDecorView().setAlpha(0f);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameBoxPrefs.getInstance(BaseApplication.getContext()).markFirstUsed();
    }

    @Override
    public boolean handleFragmentBackPress() {
        FBPageEvent.simpleReport(null, getPageId(), "10");
        return super.handleFragmentBackPress();
    }

}
