package com.ralrobex.spaceplus.gamebox;

/**
 * Implementations receive targets of type T through accept.
 */
public interface Dispatcher<T> {
    boolean isReady();
    void post2(Runnable runnable);
    void accept(T target);
    String getLabel();
    String getKey();
}
