/*
 * Lists the saved games as tappable items, followed by an add entry. It draws the manager's
 * current list at once, then redraws whenever the event bus delivers a loaded game list, for as
 * long as its view exists; registering in onViewCreated and unregistering in onDestroyView keeps
 * events to the time gamesView is set.
 */
package com.ralrobex.spaceplus.gamebox.feature.mygame;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.GameBoxManager;
import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.db.GameInfo;
import com.ralrobex.spaceplus.gamebox.feature.addgame.AddGameActivity;
import com.ralrobex.spaceplus.gamebox.service.LoadMyGameService;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostPlaneActivity;
import com.ralrobex.spaceplus.gamebox.ui.fragments.GameBoxBaseFragment;
import com.ralrobex.spaceplus.util.image.ImageLoader;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * The saved games, each opening the boost before the game, and an entry to add games.
 */
public class MyGameFragment extends GameBoxBaseFragment {
    /**
     * The container that each showGames call empties and rebuilds in full.
     */
    private ViewGroup gamesView;

    public static MyGameFragment newInstance(String entry) {
        MyGameFragment fragment = new MyGameFragment();
        Bundle data = new Bundle();
        data.putString("entry", entry);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gameboost_fragment_my_game;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gamesView = (ViewGroup) findChildView(R.id.games);
        // The current list is drawn first so the screen is filled without waiting for an event.
        showGames(GameBoxManager.getInstance().getGameList());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view goes, so no event reaches a container that is being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * MainThread mode lets the handler change views even when the event is posted from a
     * background loader.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMyGameLoaded(LoadMyGameService.GameListEvent event) {
        showGames(event.games);
    }

    private void showGames(List<GameInfo> games) {
        // Clearing first means each load replaces the items instead of adding duplicates.
        gamesView.removeAllViews();
        for (final GameInfo game : games) {
            View item = addItem(game.getLabel());
            ImageLoader.getInstance().loadAppIcon((ImageView) item.findViewById(R.id.icon), game.getPackageName(),
                    true, R.drawable.game_box_gamerecemand_default);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action 3 reports a tap on a game; action 4 below reports a tap on the add
                    // entry.
                    FBPageEvent.simpleReport(getLabel(), getKey(), "3");
                    // Passes the tapped game's package name to the boost screen.
                    GameBoostPlaneActivity.start(v.getContext(), game.getPackageName());
                }
            });
        }
        // The add entry always comes last, after every game, and is the only item when the list is
        // empty.
        View add = addItem(getString(R.string.gameboost_add_game));
        ((ImageView) add.findViewById(R.id.icon)).setImageResource(R.drawable.gameboost_add_icon);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FBPageEvent.simpleReport(getLabel(), getKey(), "4");
                AddGameActivity.start(v.getContext());
            }
        });
    }

    private View addItem(String label) {
        // Inflated with no parent, then added by hand, so each new item becomes the last child.
        View item = View.inflate(getContext(), R.layout.gameboost_item_my_game, null);
        ((TextView) item.findViewById(R.id.title)).setText(label);
        gamesView.addView(item);
        return item;
    }
}
