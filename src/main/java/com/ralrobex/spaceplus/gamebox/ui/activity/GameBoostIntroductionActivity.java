/*
 * Sets up the introduction screen, logs a page view for page d002 under the entry it was started
 * with, and closes on confirm.
 */
package com.ralrobex.spaceplus.gamebox.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;

/**
 * The first-use introduction of the game box; its button goes back to the boost.
 */
public class GameBoostIntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboost_activity_introduction);
        // The entry extra serves as the label; it is null when the caller passed none.
        FBPageEvent.reportPV(getIntent().getStringExtra("entry"), "d002");
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK comes only from this button; leaving by back gives the caller
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
