/*
 * Tells the user a game-boost shortcut was created, reusing the shortcut dialog layout with its
 * own confirm label and description. Both buttons close it, only the close button reports a click,
 * and it also closes when stopped.
 */
package com.ralrobex.spaceplus.gamebox.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;

public class ShortcutCreatedTipsActivity extends BaseActivity {

    private TextView descView;

    public static void start(Context context) {
        // No NEW_TASK flag is added, so the context passed in is expected to be an activity.
        context.startActivity(new Intent(context, ShortcutCreatedTipsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboost_dialog_shortcut);

        ((TextView) findViewById(R.id.btn_confirm)).setText(R.string.gameboost_i_know);

        descView = (TextView) findViewById(R.id.tv_desc);
        descView.setText(R.string.gameboost_shortcut_created_desc);


        findViewById(R.id.btn_confirm).setEnabled(true);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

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
        // Returns true without delegating to the base class, so no back-press event is reported
        // here.
        return true;
    }

}
