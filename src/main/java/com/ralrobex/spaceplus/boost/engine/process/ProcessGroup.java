/*
 * Holds the processes one scan found; the list is null until set.
 */
package com.ralrobex.spaceplus.boost.engine.process;

import com.ralrobex.spaceplus.boost.engine.data.ProcessModel;

import java.util.List;

public class ProcessGroup {
    public List<ProcessModel> processList;
}
