/*
 * Response type for a feedback submission. It adds nothing beyond BaseBean.
 */
package com.ralrobex.spaceplus;

import com.ralrobex.spaceplus.base.bean.BaseBean;

public class FeedbackResponse extends BaseBean {
    FeedbackResponse() {
    }

}
