/*
 * Orders packages by the first listed keyword their name contains.
 */
package com.ralrobex.spaceplus.gamebox.feature.addgame;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PackageComparator implements Comparator<PackageInfo> {

    /**
     * Checked in insertion order, so a name's rank is the index of the earliest listed keyword it
     * contains.
     */
    List<String> keywords = new ArrayList<>();

    @Override
    public int compare(PackageInfo lhs, PackageInfo rhs) {
        return compareByKeyword(lhs, rhs);
    }

    public PackageComparator() {
        keywords.add(".eg");
        keywords.add("game");
        keywords.add("outfit7");
        keywords.add("games");
        keywords.add("gameloft");
    }

    public int compareByKeyword(PackageInfo a, PackageInfo b) {
        int aIndex = indexOfKeyword(a.packageName);
        int bIndex = indexOfKeyword(b.packageName);
        if (aIndex == bIndex) {
            return 0;
        }
        // Lower index sorts first, and a name with no keyword gets -1: "com.a.tool" (-1) comes
        // before "com.b.game" (1). Equal indexes give 0, so the stable Collections.sort keeps
        // their original order.
        return aIndex > bIndex ? 1 : -1;
    }

    private int indexOfKeyword(String pkgName) {
        for (int i = 0; i < keywords.size(); i++) {
            if (pkgName.contains(keywords.get(i))) {
                return i;
            }
        }
        return -1;
    }
}
