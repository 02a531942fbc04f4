/*
 * Shows the game-boost screen: a memory ball, a number ticker and status text, driven by
 * BoostPresenter. onViewCreated builds the presenter and shows the last result through start.
 * After a short delay it either opens the introduction on first use or starts a boost on the ball.
 * The ball's listener calls the presenter, which answers through updateProgress and
 * showBoostResult. While the view exists, EventBus delivers LoadMyGameService game-list events
 * that switch the text between the no-game tip and the normal state.
 */
package com.ralrobex.spaceplus.gamebox.feature.boost;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.spaceplus.GameBoxManager;
import com.ralrobex.spaceplus.base.utils.DebugConfig;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.GameBoxPrefs;
import com.ralrobex.spaceplus.gamebox.report.GameBoxEvent;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostIntroductionActivity;
import com.ralrobex.spaceplus.gamebox.ui.fragments.GameBoxBaseFragment;
import com.ralrobex.spaceplus.gamebox.ui.view.MemoryMeterBall;
import com.ralrobex.spaceplus.widget.gif.GifView;
import com.ralrobex.spaceplus.widget.ticker.TickerCharacterList;
import com.ralrobex.spaceplus.widget.ticker.TickerView;
import com.tcl.mig.commonframework.base.BaseApplication;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class BoostFragment extends GameBoxBaseFragment implements View.OnClickListener, BoostContract.View {

    private final String tag = "BoostFragment";
    private TextView stateText;
    private TextView memorySizeText;
    private MemoryMeterBall memoryBall;
    private BoostContract.Presenter presenter;
    private GifView gifIcon;
    private TickerView ticker;

    public BoostFragment() {
    }

    /**
     * The entry string is kept in the fragment arguments under "entry", so it survives fragment
     * recreation.
     */
    public static BoostFragment newInstance(String entry) {
        BoostFragment fragment = new BoostFragment();
        Bundle data = new Bundle();
        data.putString("entry", entry);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gameboost_fragment_boost;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs when the introduction, started with request code 0, returns; if first use is still
        // set, the boost starts here.
        if (GameBoxPrefs.getInstance(BaseApplication.getContext()).isFirstUse()) {
            memoryBall.startBoost(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new BoostPresenter(this);
        setPresenter(presenter);

        gifIcon = (GifView) findChildView(R.id.game_box_icon_mobvista);
        gifIcon.setOnClickListener(this);
        if(isGameBoostType()){
        }

        memoryBall = (MemoryMeterBall) findChildView(R.id.memory_ball);
        stateText = (TextView) findChildView(R.id.state);
        memorySizeText = (TextView) findChildView(R.id.memory_size);
        ticker = (TickerView)findChildView(R.id.ticker);
        ticker.setCharacterList(TickerCharacterList.getDefaultList());
        // Shown until updateProgress, or showBoostResult with games present, sets the real number.
        ticker.setText("50");
        memoryBall.setBoostListener(new MemoryMeterBall.BoostListener() {
            @Override
            public void onBoost(int percent, boolean resultVisible) {
                // The ball hands in its starting percent; resultVisible only picks which event is
                // reported, not whether the boost runs.
                if (presenter != null) {
                    presenter.boost(percent);
                }
                if (resultVisible) {
                    GameBoxEvent.report(getLabel(), "2", null, "0", "0");
                }else {
                    GameBoxEvent.report(getLabel(), "1", null, "0", "0");
                }
                FBPageEvent.simpleReport(getLabel(), getKey(), "1");
            }
        });
        if (DebugConfig.isDebug()) {
            Log.e(tag, "onViewCreated: " + presenter);
        }
        if (presenter != null) {
            presenter.start();
        }
        // Registered after the views are bound, since onMyGameLoaded writes to them; onDestroyView
        // unregisters it.
        EventBus.getDefault().register(this);
        memoryBall.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check skips the work if the fragment was detached during the delay. Any
                // failure to launch the introduction is swallowed and the screen stays as it is.
                Activity activity = getActivity();
                if (null != activity) {
                    boolean isFirst = GameBoxPrefs.getInstance(BaseApplication.getContext()).isFirstUse();
                    if (isFirst) {
                        // On first use the screen shows the boosting state while the introduction
                        // is open; the boost itself waits for onActivityResult.
                        showBoosting();
                        try {
                            Intent intent = new Intent(getActivity(),GameBoostIntroductionActivity.class);
                            intent.putExtra("entry", "d001");
                            startActivityForResult(intent, 0);
                        } catch (Throwable ex) {
                        }
                    } else {
                        memoryBall.startBoost(false);
                    }
                }
            }
        }, 50);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        gifIcon.setRun(false);
    }

    @Override
    public void setPresenter(BoostContract.Presenter presenter) {
        if (DebugConfig.isDebug()) {
            Log.e(tag, "setPresenter: " + presenter);
        }
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateProgress(int progress) {
        // The ball grade is the complement of progress: progress 30 sets grade 70, and the ticker
        // shows "30".
        memoryBall.setGrade(100 - progress);
        ticker.setText(String.valueOf(progress));
    }

    @Override
    public void showBoosting() {
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.gameboost_boosting);
        memorySizeText.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMyGameLoaded(final LoadMyGameService.GameListEvent event){
        // Runs on the main thread as subscribed. With no games only the tip shows; otherwise both
        // texts become visible with whatever they already hold.
        if (event.games.size()==0) {
            memorySizeText.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            memorySizeText.setText(R.string.gameboost_no_game_tip1);
        }else{
            memorySizeText.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBoostResult(int progress, String sizeFormatted) {
        // Reads the game list from GameBoxManager at call time. With games present, the ball and
        // the ticker take progress the same way as in updateProgress.
        if (GameBoxManager.getInstance().getGameList().size() == 0) {
            memorySizeText.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            memorySizeText.setText(R.string.gameboost_no_game_tip1);
        } else {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.gameboost_boosted);
            memorySizeText.setVisibility(View.VISIBLE);
            memorySizeText.setText(Html.fromHtml(getString(R.string.gameboost_accelerated_memory, sizeFormatted)));
            memoryBall.setGrade(100 - progress);
            ticker.setText(String.valueOf(progress));
        }
    }

    @Override
    public boolean isReady() {
        // Readiness follows attachment, so presenter callbacks that arrive after the fragment is
        // removed do nothing.
        return isAdded();
    }

    @Override
    public void post(Runnable r) {
        getRootView().post(r);
    }

    @Override
    public String getKey() {
        // Chosen at call time: "d004" for an empty game list, otherwise "d005" or "d003" by boost
        // type. Every report here that uses getKey follows this chain.
        return GameBoxManager.getInstance().getGameList().size()==0 ? "d004" : isGameBoostType() ? "d005" : "d003";
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.game_box_icon_mobvista){
            FBPageEvent.simpleReport(null, getKey(), "11");
        }
    }
}
