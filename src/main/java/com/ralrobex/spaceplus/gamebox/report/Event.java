/*
 * Base for reportable events, which EventReporter.log turns into Bundles.
 */
package com.ralrobex.spaceplus.gamebox.report;

import android.os.Bundle;

public abstract class Event {

    public abstract Bundle toBundle();
}
