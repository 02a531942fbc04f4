/*
 * Base for game-box fragments that keeps a type flag and the entry label in the fragment arguments
 * and derives an analytics page key from them and the game list.
 */
package com.ralrobex.spaceplus.gamebox.ui.fragments;

import android.os.Bundle;

import com.ralrobex.spaceplus.GameBoxManager;
import com.ralrobex.spaceplus.base.BaseFragment;

public abstract class GameBoxBaseFragment extends BaseFragment {
    final String typeKey = "type";

    public GameBoxBaseFragment setType(int type) {
        // Existing arguments are reused so values such as entry set by newInstance are kept.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(typeKey, type);
        setArguments(args);
        return this;
    }

    public GameBoxBaseFragment setGameBoostType() {
        setType(1);
        return this;
    }

    public boolean isGameBoostType() {
        return getArguments() != null && getArguments().getInt(typeKey, 0) == 1;
    }

    public String getLabel() {
        return getArguments().getString("entry");
    }

    public String getKey() {
        if (GameBoxManager.getInstance().getGameList().size() == 0) {
            return "d004";
        }
        return (isGameBoostType() ? "d005" : "d003");
    }
}
