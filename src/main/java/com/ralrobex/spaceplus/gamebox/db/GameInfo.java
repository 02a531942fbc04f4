package com.ralrobex.spaceplus.gamebox.db;

/**
 * A saved app: type 1 found by the local detector, 2 confirmed by the server, 3 added by the user,
 * -2 known by the server as not a game.
 */
public class GameInfo {
    private final String packageName;
    private final String label;
    private final int type;

    public GameInfo(String packageName, String label, int type) {
        this.packageName = packageName;
        this.label = label;
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }
}
