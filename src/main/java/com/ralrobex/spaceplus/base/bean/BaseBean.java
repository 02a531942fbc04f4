package com.ralrobex.spaceplus.base.bean;

/**
 * The fields every server answer may carry: code 0 (or none) is success, any other a failure
 * told in msg.
 */
public class BaseBean {
    public int code;
    public String msg;
}
