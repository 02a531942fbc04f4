package com.ralrobex.spaceplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.ralrobex.spaceplus.backend.BackendServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;

import de.greenrobot.event.EventBus;

/**
 * Runs a test on the app as Robolectric starts it, and clears the app's singletons after it, so
 * that the next test's app starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameBoxTestCase {
    private BackendServer backend;

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with that label and an icon of its own colour; system or a game as told. */
    protected PackageInfo install(String pkg, String label, boolean system, boolean game) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.category = game ? ApplicationInfo.CATEGORY_GAME : ApplicationInfo.CATEGORY_UNDEFINED;
        shadowOf(app().getPackageManager()).installPackage(info);
        shadowOf(app().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(0xFF000000 | pkg.hashCode()));
        return info;
    }

    /** Starts the backend replacement where the app's hosts setting points, with this catalogue. */
    protected BackendServer startBackend(String catalogue) throws Exception {
        File file = File.createTempFile("catalogue", ".properties");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(catalogue);
        }
        backend = new BackendServer(8686, file);
        backend.start();
        return backend;
    }

    /** Lets the main looper run what other threads posted, until the condition holds. */
    protected void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void clearSingletons() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        for (String name : new String[]{"com.ralrobex.spaceplus.GameBoxManager.instance",
                "com.ralrobex.spaceplus.GrayStateCache.grayStates",
                "com.ralrobex.spaceplus.base.config.ConfigStore.instance",
                "com.ralrobex.spaceplus.gamebox.GameBoxPrefs.instance",
                "com.ralrobex.spaceplus.gamebox.DailyCounter.instance",
                "com.ralrobex.spaceplus.gamebox.db.dao.GameInfoDao.instance",
                "com.ralrobex.spaceplus.gamebox.db.dao.GameCheckTimeDao.instance",
                "com.ralrobex.spaceplus.gamebox.db.GameBoxDatabase.instance",
                "com.ralrobex.spaceplus.gamebox.detect.GameDetector.instance",
                "com.ralrobex.spaceplus.util.GameBoxControlCache.sInstance",
                "de.greenrobot.event.EventBus.defaultInstance"}) {
            int dot = name.lastIndexOf('.');
            Field field = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
