/*
 * A response bean whose data holds a game link and a picture link; GameSkip prints itself as JSON
 * and offers a built-in fallback.
 */
package com.ralrobex.spaceplus.net.oper.bean;

import com.ralrobex.spaceplus.base.bean.BaseBean;
import com.ralrobex.spaceplus.net.base.JsonHelper;

public class GameSkipBean extends BaseBean {

    public GameSkip data;

    public static class GameSkip {
        public boolean isDefault = false;
        public String gameUrl;
        public String pictureUrl;

        @Override
        public String toString() {
            return JsonHelper.toJson(this);
        }

        /**
         * The fallback has a fixed store link, no pictureUrl and isDefault set, so callers can
         * tell it apart from server data.
         */
        public static GameSkip getDefault() {
            GameSkip gameSkip = new GameSkip();
            gameSkip.gameUrl = "https://play.google.com/store/apps/details?id=com.tapsky.wordzoo";
            gameSkip.isDefault = true;
            return gameSkip;
        }
    }
}
