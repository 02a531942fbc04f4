/*
 * Lays out the game box from child fragments: a boost section only in boost mode, then my-games
 * and game-wall sections, each created with this fragment's label. It also listens to its scroll
 * view, hiding a scroll hint while scrolled and reporting the scroll under getKey at a limited
 * rate.
 */
package com.ralrobex.spaceplus.gamebox.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.feature.boost.BoostFragment;
import com.ralrobex.spaceplus.gamebox.feature.gamewall.GameWallFragment;
import com.ralrobex.spaceplus.gamebox.feature.mygame.MyGameFragment;
import com.ralrobex.spaceplus.gamebox.ui.view.ObservableScrollView;

public class GameBoxFragment extends GameBoxBaseFragment implements ObservableScrollView.OnScrollChangedListener {
    final String analyticsTag = "GameBoost";
    private BoostFragment boostFragment;
    private MyGameFragment myGameFragment;
    private GameWallFragment gameWallFragment;

    private ObservableScrollView scrollView;
    private android.widget.ImageView scrollTips;

    /**
     * The entry value is stored in the arguments, where getLabel reads it and setType adds the
     * type beside it.
     */
    public static GameBoxFragment newInstance(String entry) {
        GameBoxFragment fragment = new GameBoxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entry", entry);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gameboost_fragment_gamebox;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView = (ObservableScrollView) findChildView(R.id.scroll_view);
        scrollTips = (android.widget.ImageView) findChildView(R.id.scroll_tips);

        scrollView.setScrollChanged(this);

        initEmpty();

        // boostFragment is only created in boost mode, which the later block relies on before
        // calling setGameBoostType on it.
        if (isGameBoostType()) {
            boostFragment = BoostFragment.newInstance(getLabel());
            getChildFragmentManager().beginTransaction().replace(R.id.boost, boostFragment).commit();
        }

        myGameFragment = MyGameFragment.newInstance(getLabel());
        getChildFragmentManager().beginTransaction().replace(R.id.my_game, myGameFragment).commit();

        gameWallFragment = GameWallFragment.newInstance(getLabel());
        getChildFragmentManager().beginTransaction().replace(R.id.game_wall, gameWallFragment).commit();

        // The children are switched to boost mode after their transactions are committed; commit
        // is asynchronous, so they have not been attached yet.
        if (isGameBoostType()) {
            boostFragment.setGameBoostType();
            myGameFragment.setGameBoostType();
            gameWallFragment.setGameBoostType();
        }
    }

    private void initEmpty() {

    }

    // Hides the scroll hint once scrolled, reporting at most once every 3 seconds.
    @Override
    public void onScrollStateChanged(boolean scrolled) {
        if (scrolled) {
            if (System.currentTimeMillis() - lastReportTime > 3000) {
                lastReportTime = System.currentTimeMillis();
                FBPageEvent.simpleReport(getLabel(), getKey(), "13");
            }
            scrollTips.setVisibility(View.GONE);
        } else {
            scrollTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts at 0 so the first scroll always reports; for example, scrolls at t, t+2000 and t+3500
     * ms report at t and t+3500.
     */
    long lastReportTime = 0;

}
