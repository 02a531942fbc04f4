package com.ralrobex.spaceplus.gamebox;

/**
 * Implementations receive their presenter of type T through setPresenter.
 */
public interface Dispatcher<T> {
    boolean isReady();
    void post2(Runnable runnable);
    void setPresenter(T presenter);
    String getLabel();
    String getKey();
}
