/*
 * A cloud-control bean for the app lock holding one int, broswer_entrance, which
 * getEntranceShowCloudState returns unchanged, plus named constants to compare against it.
 */
package com.ralrobex.spaceplus.setting.control.bean;

import java.io.Serializable;

/**
 * @Description 应用锁云控参数信息
 */
public class ApplockControl implements Serializable{
	public final static int SHOW_BROSWER = 3;
	/**
	 * 全部显示
	 */
	public final static int SHOW_ALL = 7;

	public final static int ABLE = 1; //可用
	public final static int UNABLE = 0; //不可用
	/**
	 * 应用锁入口显示控制
	 */
	public int broswer_entrance;

	public int getEntranceShowCloudState() {
		return broswer_entrance;
	}

	@Override
	public String toString() {
		return "ApplockControl: broswer_entrance=" + broswer_entrance;
	}
}
