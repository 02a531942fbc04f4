package com.ralrobex.spaceplus.gamebox;

/**
 * Implementations receive their presenter of type T through setPresenter.
 */
public interface BaseView<T> {
    boolean isReady();
    void post(Runnable runnable);
    void setPresenter(T presenter);
    String getLabel();
    String getKey();
}
