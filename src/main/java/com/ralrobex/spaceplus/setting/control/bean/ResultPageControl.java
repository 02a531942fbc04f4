package com.ralrobex.spaceplus.setting.control.bean;

import java.io.Serializable;

/**
 * A section of the cloud settings that this module reads nothing from.
 */
public class ResultPageControl implements Serializable {
}
