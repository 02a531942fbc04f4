package com.ralrobex.spaceplus.boost.engine.clean;

import com.ralrobex.spaceplus.boost.engine.process.ProcessGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * What a boost of one type cleans, in groups of processes.
 */
public class CleanRequest {
    public int type;
    public final Map<Integer, ProcessGroup> groups = new HashMap<>();
}
