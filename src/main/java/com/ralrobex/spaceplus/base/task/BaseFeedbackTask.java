/*
 * Gives server tasks their host list from resources and a check that turns a failed server answer
 * into a TaskException.
 */
package com.ralrobex.spaceplus.base.task;

import com.ralrobex.base.R;
import com.ralrobex.spaceplus.base.bean.BaseBean;
import com.ralrobex.spaceplus.base.exception.TaskException;
import com.tcl.mig.commonframework.base.BaseApplication;

/**
 * The server hosts, from the setting server_hosts, and the check of a server answer.
 */
public abstract class BaseFeedbackTask {

    public String[] getHosts() {
        return BaseApplication.getContext().getResources().getStringArray(R.array.server_hosts);
    }

    public String getBaseUrl() {
        // Always the first host of the array, so the array must hold at least one entry.
        return getHosts()[0];
    }

    public Object checkResponse(Object body) throws TaskException {
        // Only BaseBean answers are checked; any other object, null included, is returned
        // unchanged.
        if (body instanceof BaseBean && ((BaseBean) body).code != 0) {
            throw new TaskException(((BaseBean) body).msg);
        }
        return body;
    }
}
