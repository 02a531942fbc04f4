/*
 * Shows a full-width overlay banner at the top of the screen, built from the gameboost_toast
 * layout, and reports its lifecycle to FBPageEvent under page "d010": "1" when shown, "2" when
 * clicked, "3" when it times out. show() adds the view to the WindowManager and schedules hideTask
 * six seconds later. A click cancels that task and opens GameBoostPlaneActivity with the extra
 * passed to show(). Both paths end in dismiss(). Shows and clicks are also counted per day in
 * DailyCounter under "toast_show" and "toast_click".
 */
package com.ralrobex.spaceplus.gamebox;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.delegate.ModuleResultProvider;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostPlaneActivity;
import com.tcl.mig.commonframework.base.BaseApplication;

public class BoostToast implements View.OnClickListener{
    private Context context;
    private ViewGroup toastView;
    private WindowManager windowManager;
    private TextView contentView;
    private String pageId = "d010";//统计
    private String extra;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so a BoostToast must
     * be created on a thread that has one (normally the main thread); the auto-hide runs there.
     */
    private Handler handler = new Handler();
    private Runnable hideTask;

    public BoostToast(Context context){
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show(String extra) {
        DailyCounter.getInstance().increment("toast_show");
        this.extra = extra;
        FBPageEvent.simpleReport("",pageId,"1","1");
        try {
            toastView = (ViewGroup) View.inflate(context, R.layout.gameboost_toast, null);
            toastView.setOnClickListener(this);
            contentView = (TextView) toastView.findViewById(R.id.content);
            // The boost percent fills the string resource's placeholder, and the result is parsed
            // as HTML so the resource can carry markup.
            String text = context.getResources().getString(R.string.gameboost_toast_text,String.valueOf(getBoostPercent()));
            contentView.setText(Html.fromHtml(text));
            int type = WindowManager.LayoutParams.TYPE_PHONE;
            // Between API 19 and API 24 inclusive the window uses TYPE_TOAST; on any other level
            // it keeps TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            // FLAG_NOT_FOCUSABLE leaves key input with the app underneath, and
            // FLAG_LAYOUT_NO_LIMITS lets the banner extend past the screen edges.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    type,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP;
            windowManager.addView(toastView, lp);
            // The Runnable is kept in hideTask so onClick can cancel it; without that, a click
            // followed by the timeout would report both "2" and "3".
            handler.postDelayed(hideTask = new Runnable() {
                @Override
                public void run() {
                    FBPageEvent.simpleReport("",pageId,"1","3");
                    dismiss();
                }
            },6000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Cancelling first keeps the timeout from firing while the activity launch is in
            // progress.
            handler.removeCallbacks(hideTask);
            FBPageEvent.simpleReport("",pageId,"1","2");
            GameBoostPlaneActivity.startFromToast(v.getContext(),extra);
            DailyCounter.getInstance().increment("toast_click");
            dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * removeView throws if the view was never attached or was already removed (for example after a
     * failed addView); that exception is ignored.
     */
    private void dismiss() {
        try {
            windowManager.removeView(toastView);
        }catch (Exception e){

        }
    }

    /**
     * The boost module's "result" string is parsed as an int. Any failure yields 0, including a
     * missing result object or non-numeric text.
     */
    private int getBoostPercent(){
        try {
            return Integer.parseInt(ModuleResultProvider.getInstance()
                    .getModuleResult(ModuleResultProvider.MODULE_BOOST, ModuleResultProvider.CODE_BOOST_SIZE, null, BaseApplication.getContext())
                    .getString("result"));
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }
}
