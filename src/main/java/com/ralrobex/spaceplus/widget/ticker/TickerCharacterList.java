package com.ralrobex.spaceplus.widget.ticker;

public class TickerCharacterList {
    /**
     * The digits, in the order a ticker rolls through them.
     */
    public static char[] getDefaultList() {
        return "0123456789".toCharArray();
    }
}
