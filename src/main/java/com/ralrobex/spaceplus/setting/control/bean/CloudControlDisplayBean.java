/*
 * Gathers several cloud-control settings into one Serializable bean, with one public field per
 * nested settings object, including the separate ApplockControl. Any nested object may be null;
 * toString prints null for it and otherwise calls each object's own toString.
 */
package com.ralrobex.spaceplus.setting.control.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * @Description 各种云控参数信息
 */
public class CloudControlDisplayBean implements Serializable {

	public DisplayResidualBean residual;
	public SuperFamily superFamily;
	public CommonCfg commonCfg;
	public CpuControl cpuControl;
	public BatterySaverControl batterySaverConfig;
	public ResultPageControl resultPageControl;
	public DynamicControl dynamicControl;
	/**
	 * 应用锁云控参数对象
	 */
	public ApplockControl applockControl;

	@Override
	public String toString() {
		// Each label follows the previous value directly, with no separator between fields.
		return "CloudControlDisplayBean{" +
				"residual=" + residual +
				"superFamily=" + superFamily +
				"commonCfg=" + commonCfg +
				"cpuControl=" + cpuControl +
				"BatterySaverControl=" + batterySaverConfig +
				"ResultPageControl=" + resultPageControl +
				"DynamicControl=" + dynamicControl +
				"ApplockControl=" + applockControl +
				 '}';
	}

	/**
	 * Keeps displayTime as a String, and no parsing or format check happens here.
	 */
	public static class DisplayResidualBean implements Serializable {
		public String displayTime;

		@Override
		public String toString() {
			return "DisplayResidualBean{" +
					"displayTime='" + displayTime + '\'' +
					'}';
		}
	}

	public static class SuperFamily implements Serializable {
		public String batterId;

		@Override
		public String toString() {
			return "SuperFamily{" +
					"batterId='" + batterId +
					'}';
		}
	}

	/**
	 * Holds an id and two double percentages as given, with no range check.
	 */
	public static class CommonCfg implements Serializable {
		public int mobvistaId;
		public double percentAd;
		public double percentHawkAd;

		@Override
		public String toString() {
			return "CommonCfg{" +
					"mobvistaId='" + mobvistaId +
					"percentAd" + percentAd +
					"percentHawkAd=" + percentHawkAd +
					'}';
		}
	}

	public static class CpuControl implements java.io.Serializable {
		public int cpushortcut;
		public int cpushortcutSecondSwitch;

		@Override
		public String toString() {
			return "CpuControl{" +
					"cpushortcut='" + cpushortcut +
					"cpushortcutSecondSwitch='" + cpushortcutSecondSwitch +
					'}';
		}
	}

	/**
	 * full_version_detail starts at 1 while every other field starts at 0; if Gson builds this
	 * object, a key missing from the JSON keeps 1, because Gson runs the no-argument constructor.
	 */
	public static class BatterySaverControl implements java.io.Serializable {
		public int batterysaverShortcutSwitch;

		public int full_version_detail = 1;

		public int full_version_ad_banner_0;
		public int full_version_ad_banner_1;
		public int full_version_ad_banner_2;

		public int full_version_ad_title_0;
		public int full_version_ad_title_1;
		public int full_version_ad_title_2;
		public int full_version_ad_title_3;

		public int app_use_day;
		public int battery_use_day;

		public int batterysaverShortcutSecondSwitch;

		@Override
		public String toString() {
			// Uses Gson instead of hand-written concatenation, so every field appears in the
			// output automatically.
			return "BatterySaverControl :" + new Gson().toJson(this);
		}
	}

}
