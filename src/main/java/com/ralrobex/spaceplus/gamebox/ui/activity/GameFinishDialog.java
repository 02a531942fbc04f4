/*
 * Shows a game-over dialog that tells the user how much memory can be released, with the figure
 * fetched from the boost module and inserted into an HTML-formatted string. It counts each show in
 * DailyCounter, reports page views and button clicks under its page id, and closes when the close
 * button is tapped or when it is stopped.
 */
package com.ralrobex.spaceplus.gamebox.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.delegate.ModuleResultProvider;
import com.ralrobex.spaceplus.gamebox.DailyCounter;
import com.tcl.mig.commonframework.base.BaseApplication;

public class GameFinishDialog extends BaseActivity {

    private TextView descView;
    private String pageId = "d011";

    public static void show(Context context) {
        // Each call adds one to the daily dialog_show count before the activity is started.
        DailyCounter.getInstance().increment("dialog_show");
        Intent intent = new Intent(context, GameFinishDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboost_dialog_game_finish);

        FBPageEvent.reportPV("", pageId);

        descView = (TextView) findViewById(R.id.tv_desc);
        // The string resource takes the memory figure as its argument and the result is rendered
        // with Html.fromHtml, so markup in the resource is applied.
        descView.setText(Html.fromHtml(getResources().getString(R.string.gameboost_gameover_dialog_content, String.valueOf(getReleaseMemory()))));

        findViewById(R.id.btn_confirm).setEnabled(true);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBPageEvent.simpleReport(null, pageId, "2");
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBPageEvent.simpleReport(null, pageId, "1");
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
        // Closing on stop means the dialog is not left behind once the user moves away.
        finish();
    }

    @Override
    public boolean handleFragmentBackPress() {
        FBPageEvent.simpleReport(null, pageId, "3");
        return super.handleFragmentBackPress();
    }

    // Asks the boost module for the memory that can be released; 0 on failure.
    private int getReleaseMemory(){
        // Example: a result of "512" gives 512; a missing bundle or a non-numeric string such as
        // "n/a" throws and leaves the default.
        int memory = 0;
        try {
            memory = Integer.parseInt(ModuleResultProvider.getInstance()
                    .getModuleResult(ModuleResultProvider.MODULE_BOOST, ModuleResultProvider.CODE_BOOST_SIZE, null, BaseApplication.getContext())
                    .getString("result"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memory;
    }

}
