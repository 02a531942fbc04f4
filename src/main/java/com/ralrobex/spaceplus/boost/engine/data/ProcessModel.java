package com.ralrobex.spaceplus.boost.engine.data;

/**
 * A running app process that a boost may clean: its package and the memory it holds, in bytes.
 */
public class ProcessModel {
    private final String packageName;
    private final long memory;

    public ProcessModel(String packageName, long memory) {
        this.packageName = packageName;
        this.memory = memory;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getMemory() {
        return memory;
    }
}
