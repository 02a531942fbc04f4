/*
 * Shows the game wall layout and makes the whole view one tap target that reports the tap and
 * opens the default recommended game's link with a view intent.
 */
package com.ralrobex.spaceplus.gamebox.feature.gamewall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ralrobex.spaceplus.base.utils.analytics.bean.FBPageEvent;
import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.ui.fragments.GameBoxBaseFragment;
import com.ralrobex.spaceplus.net.oper.bean.GameSkipBean;
import com.ralrobex.spaceplus.util.IntentUtils;

/**
 * The recommended game; a tap opens its page.
 */
public class GameWallFragment extends GameBoxBaseFragment {

    /**
     * The entry goes into the arguments so it survives the system recreating the fragment.
     */
    public static GameWallFragment newInstance(String entry) {
        GameWallFragment fragment = new GameWallFragment();
        Bundle data = new Bundle();
        data.putString("entry", entry);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.gameboost_fragment_game_wall;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once when the view is made; the click handler uses this same object.
        final GameSkipBean.GameSkip game = GameSkipBean.GameSkip.getDefault();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action 5 marks this tap in page events, labelled with this fragment's label and
                // key.
                FBPageEvent.simpleReport(getLabel(), getKey(), "5");
                // The URL is parsed as it stands, so its scheme decides which app can open it.
                IntentUtils.startActivitySafely(v.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(game.gameUrl)));
            }
        });
    }
}
