/*
 * Shows a full-screen feedback confirmation that closes on any tap of its root view, and also
 * closes itself as soon as it is stopped, so it is never left behind in the back stack.
 */
package com.ralrobex.spaceplus.gamebox.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.boost.R;

public class FeedbackSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboost_dialog_feedback_success);
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Making the window transparent first hides the content at once instead of during the
        // closing transition.
        getWindow().getDecorView().setAlpha(0f);
        super.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }


}
