/*
 * Checked failure carrying a message; checkResponse throws it with a failed answer's msg.
 */
package com.ralrobex.spaceplus.base.exception;

public class TaskException extends Exception {
    public TaskException(String message) {
        super(message);
    }
}
