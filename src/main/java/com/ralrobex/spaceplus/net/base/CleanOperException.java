/*
 * A checked exception with no fields or message of its own.
 */
package com.ralrobex.spaceplus.net.base;

public class CleanOperException extends Exception {
}
