/*
 * Simulates progress for display. A single-thread scheduler runs its first tick 1 second after
 * start() and then one every 1.5 seconds. Each tick adds a random step between 10 and 20. Below
 * the target, ticks signal the main-thread Handler to report progress; the tick that reaches or
 * passes the target posts the target value and onFinish, then shuts the scheduler down. The
 * listener is read on every tick, so it may be set before or after start().
 */
package com.ralrobex.spaceplus.gamebox;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tcl.framework.util.RandomUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ProgressTicker{
    private int initialProgress;
    private int target;
    private int range;
    private int progress;
    private long period;
    private ScheduledExecutorService executor;
    ProgressListener listener;
    /**
     * The Handler is bound to the main looper, so listener callbacks always arrive on the UI
     * thread. It reads progress when the message is handled.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    listener.onProgress(progress);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private boolean finished  = false;

    /**
     *
     * @param initialProgress progress初始值
     * @param target progress的目标值
     * @param period 从初始到目标的时间
     */
    public ProgressTicker(int initialProgress, int target, long period){
        this.initialProgress = initialProgress;
        progress = this.initialProgress;
        range = target - initialProgress;
        this.target = target;
        this.period = period;
        executor = Executors.newScheduledThreadPool(1);
    }

    public void start(){
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // Stops any tick that runs after finishing, before the scheduler's shutdown has
                // taken effect.
                if(finished){
                    return;
                }
                int delta = RandomUtil.randInt(10, 20);
                progress += delta;
                // Without a listener nothing is delivered, and the ticker shuts down once the
                // target is reached.
                if(listener == null){
                    if(progress >= target){
                        executor.shutdown();
                    }
                    return;
                }
                // The final report is clamped to target. Example: 0 to 100 takes 5 to 10 ticks, so
                // it finishes between 7 and 14.5 seconds after start().
                if(progress >= target) {
                    finished = true;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(target);
                            listener.onFinish();
                        }
                    });
                    executor.shutdown();
                }else {
                    handler.sendEmptyMessage(1);
                }
            }
        },1000, 1500, TimeUnit.MILLISECONDS);
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public interface ProgressListener{
        void onProgress(int progress);
        void onFinish();
    }
}
