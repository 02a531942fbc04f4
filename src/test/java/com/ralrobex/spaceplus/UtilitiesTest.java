/*
 * Checks the utility classes through their public calls: size formatting in 1024-based units,
 * splitting a delimited list into ints, package lookups in Robolectric's package manager,
 * PackageComparator's order, and the JSON text of two beans' defaults. Packages come from
 * GameBoxTestCase.install, and the base class clears the singletons after each test.
 */
package com.ralrobex.spaceplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrobex.spaceplus.gamebox.feature.addgame.PackageComparator;
import com.ralrobex.spaceplus.net.oper.bean.GameSkipBean;
import com.ralrobex.spaceplus.setting.control.bean.CloudControlGameBoxBean;
import com.ralrobex.spaceplus.util.AppPackageUtils;
import com.ralrobex.spaceplus.util.IntArrayParser;
import com.ralrobex.spaceplus.util.SizeFormatUtils;

import org.junit.Test;

/**
 * The utilities' public calls.
 */
public class UtilitiesTest extends GameBoxTestCase {

    @Test
    public void sizesAreFormattedInBinaryUnits() {
        // 1536 / 1024 = 1.5, given with the one decimal asked for.
        assertEquals("1.5 KB", SizeFormatUtils.formatSize(1536, 1));
        // 3 << 29 is 3 × 2^29 = 1.5 × 2^30 bytes, so 1.50 GB with two decimals.
        assertEquals("1.50 GB", SizeFormatUtils.formatSize(3L << 29, 2));
        assertEquals("0 KB", SizeFormatUtils.formatSize(0, 2));
        // Zero gives 0 KB, 500 bytes (under 1024) gives < 1 KB, and a negative size gives an empty
        // string.
        assertEquals("< 1 KB", SizeFormatUtils.formatSize(500, 2));
        assertEquals("", SizeFormatUtils.formatSize(-1, 2));
        String[] parts = new String[2];
        // 1,500,000 / 1,048,576 ≈ 1.43, so the parts are the number and the unit; 50 bytes stays
        // in B with one decimal.
        SizeFormatUtils.formatSizeParts(1_500_000, parts);
        assertArrayEquals(new String[]{"1.43", "MB"}, parts);
        SizeFormatUtils.formatSizeParts(50, parts);
        assertArrayEquals(new String[]{"50.0", "B"}, parts);
    }

    @Test
    public void intListsAreParsed() {
        assertArrayEquals(new int[]{3, 14, 15}, IntArrayParser.splitToInts("3,14,15", ","));
        // An empty input gives null rather than an empty array.
        assertNull(IntArrayParser.splitToInts("", ","));
    }

    @Test
    public void packageInfoIsLookedUp() {
        install("user.app", "User", false, false);
        assertEquals("user.app", AppPackageUtils.getApplicationInfo(app(), "user.app").packageName);
        assertNull(AppPackageUtils.getApplicationInfo(app(), "missing.app"));
        assertFalse(AppPackageUtils.isSystemApp(install("system.app", "System", true, false)));
    }

    @Test
    public void keywordsOrderPackages() {
        PackageComparator comparator = new PackageComparator();
        android.content.pm.PackageInfo plain = install("com.tool", "Tool", false, false);
        android.content.pm.PackageInfo gameloft = install("com.gameloft.x", "G", false, false);
        android.content.pm.PackageInfo outfit = install("com.outfit7.cat", "C", false, false);
        // com.tool sorts before com.gameloft.x, which sorts before com.outfit7.cat, and a package
        // compares equal to itself.
        assertTrue(comparator.compare(plain, gameloft) < 0);
        assertTrue(comparator.compare(gameloft, outfit) < 0);
        assertEquals(0, comparator.compare(plain, plain));
    }

    @Test
    public void beansGiveTheirText() {
        assertEquals("{\"isDefault\":true,\"gameUrl\":\"https://play.google.com/store/apps/details?id\\u003dcom.tapsky.wordzoo\"}",
                GameSkipBean.GameSkip.getDefault().toString());
        // Each guide limit defaults to 1 and screenlock to 0, in the order shown.
        assertEquals("{\"guide\":{\"dialog_times_one_day\":1,\"dialog_show_on_times\":1,\"toast_show_on_times\":1,"
                + "\"toast_times_one_day\":1,\"screenlock\":0}}", new CloudControlGameBoxBean().toString());
    }
}
