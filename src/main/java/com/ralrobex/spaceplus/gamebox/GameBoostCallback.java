/*
 * Callback contract that is invoked once a boost has finished.
 */
package com.ralrobex.spaceplus.gamebox;

public interface GameBoostCallback {
    //加速完成后的回调
    void onFinished();
}
