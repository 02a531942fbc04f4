/*
 * Game-box cloud settings whose only field, guide, is filled by the constructor with a Guide
 * holding counts of 1 and screenlock 0; both classes print as JSON through Gson.
 */
package com.ralrobex.spaceplus.setting.control.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class CloudControlGameBoxBean implements Serializable {

	public Guide guide;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public CloudControlGameBoxBean(){
		guide = new Guide();
	}

	public static class Guide implements Serializable {

		/**
		 * These starting values of 1 apply whenever the object is built through its constructor.
		 */
		public int dialog_times_one_day = 1;
		public int dialog_show_on_times = 1;
		public int toast_show_on_times = 1;
		public int toast_times_one_day = 1;

		public int screenlock;

		@Override
		public String toString() {
			return new Gson().toJson(this);
		}
	}

}
