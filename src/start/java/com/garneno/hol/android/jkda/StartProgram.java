package com.garneno.hol.android.jkda;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garneno.hol.android.jkda.activity.loginregister.LoadPageActivity;
import com.garneno.hol.android.jkda.guide.JztGuideActivity;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the program as Android starts it, under Robolectric, against
 * the server stand-in of stubs/server on this machine. It opens the manifest's launcher, follows the
 * screens the program opens (the guide on a first run, then the main screen), taps through the guide
 * and the five tabs as a user would, and saves a picture of each screen under target/screens/.
 */
@RunWith(StubServerRule.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    private static final File SCREENS = new File(System.getProperty("basedir", "."), "target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        Activity screen = Robolectric.buildActivity(LoadPageActivity.class).setup().get();
        save(screen);
        while (!(screen instanceof MainFragmentActivity)) {
            screen = open(next(app));
            save(screen);
            if (screen instanceof JztGuideActivity) {
                ViewPager pager = screen.findViewById(R.id.guide_view_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                idle(500);
                save(screen);
                screen.findViewById(R.id.guide_start_text).performClick();
            }
        }
        ViewGroup tabs = screen.findViewById(R.id.tab_widget);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            idle(2000);
            save(screen);
        }
    }

    /** The next screen the program starts, waiting for its server calls and timers. */
    private Intent next(Application app) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            idle(100);
        }
        throw new AssertionError("the program opened no further screen");
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run for the given time, while the server answers on other threads. */
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private void save(Activity screen) throws Exception {
        idle(300);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
