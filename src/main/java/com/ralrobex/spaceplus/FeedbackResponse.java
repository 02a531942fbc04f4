package com.ralrobex.spaceplus;

public class FeedbackResponse {
    /**
     * The constructor is package-private, so code outside this package cannot create one.
     */
    FeedbackResponse() {
    }

}
