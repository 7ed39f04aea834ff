package com.garneno.hol.android.jkda.testing;

import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.common.bean.DbFoundation;
import com.garneno.hol.android.jkda.common.db.DXDataManager;
import com.garneno.hol.android.jkda.common.utils.DbUtils;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.DemoHelper;
import com.garneno.hol.android.jkda.reconstruction.main.constants.ConstantValues;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import android.os.Environment;
import android.os.Looper;

import com.garneno.stubserver.StubServer;
import com.hyphenate.chat.EMClient;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for tests. Run a test class with {@code @RunWith(StubServerRule.Runner.class)}:
 * the runner starts the one stand-in of this JVM before any app class loads (which sets
 * {@code jkda.server}, where the app reads every host from) and shares it with all test classes.
 * {@link #server()} gives its state; {@link #await} lets the main looper run until a server reply
 * has been handled.
 */
public class StubServerRule extends ExternalResource {

    /** Robolectric, with the stand-in started first and loaded once for all sandboxes. */
    public static class Runner extends RobolectricTestRunner {

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            server();
            // the app binds its step service at start: hand it the real binder
            System.setProperty("robolectric.bindRealServices", "true");
        }

        /** The app installs EventBus's default instance at start, which may happen once per JVM only. */
        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Field defaultInstance = sandbox.bootstrappedClass(EventBus.class).getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
            // ButterKnife ignores clicks until a posted runnable turns them back on; a test that ends
            // before the looper ran it (the queue is dropped between tests) would leave them off
            Field clicksOn = sandbox.bootstrappedClass(DebouncingOnClickListener.class).getDeclaredField("enabled");
            clicksOn.setAccessible(true);
            clicksOn.set(null, true);
            // a new start of the program opens the main screen on its home tab
            Field tab = sandbox.bootstrappedClass(MainFragmentActivity.class).getDeclaredField("mIndex");
            tab.set(null, ConstantValues.HOME_FRAGMENT_INDEX);
            // a new process was not entered from the doctor app
            sandbox.bootstrappedClass(JztApplication.class).getField("fromDoctorType").set(null, 0);
            // a new process is logged in to no chat service and holds no conversation
            Object im = field(sandbox.bootstrappedClass(EMClient.class), "INSTANCE").get(null);
            field(im.getClass(), "currentUser").set(im, null);
            Object chats = field(im.getClass(), "chatManager").get(im);
            synchronized (chats) {
                ((Map<?, ?>) field(chats.getClass(), "conversations").get(chats)).clear();
                // nor tells the screens of earlier tests of messages: its poll ends
                ((List<?>) field(chats.getClass(), "listeners").get(chats)).clear();
            }
            field(sandbox.bootstrappedClass(DemoHelper.class), "instance").set(null, null);
            freshDevice(sandbox);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        /**
         * A fresh install: the databases the app keeps under its relative path (in the JVM's working
         * directory, target/device) are closed and deleted, as the statics of this JVM still hold them;
         * the storage card is emptied and mounted.
         */
        private static void freshDevice(Sandbox sandbox) throws Exception {
            Object manager = sandbox.bootstrappedClass(DXDataManager.class).getField("Instance").get(null);
            Object dbManager = field(manager.getClass(), "dbManager").get(manager);
            close(dbManager == null ? null : field(dbManager.getClass(), "database").get(dbManager));
            close(field(sandbox.bootstrappedClass(DbUtils.class), "database").get(null));
            close(field(sandbox.bootstrappedClass(DbFoundation.class), "database").get(null));
            delete(new File("data/data/com.garneno.hol.android.jkda"));
            // the storage card stays at one place, as on a phone: the app keeps its path in statics
            // (FileTools.SDPATH, FileProvider's roots); it is emptied
            File card = new File("sdcard").getAbsoluteFile();
            delete(card);
            card.mkdirs();
            Class<?> environment = sandbox.bootstrappedClass(ShadowEnvironment.class);
            environment.getMethod("setExternalStorageDirectory", java.nio.file.Path.class).invoke(null, card.toPath());
            // and mounted, as a phone's card is
            environment.getMethod("setExternalStorageState", String.class).invoke(null, Environment.MEDIA_MOUNTED);
            environment.getMethod("setExternalStorageState", File.class, String.class).invoke(null, card, Environment.MEDIA_MOUNTED);
        }

        private static Field field(Class<?> type, String name) throws NoSuchFieldException {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        }

        private static void close(Object database) throws Exception {
            if (database != null) {
                database.getClass().getMethod("close").invoke(database);
            }
        }

        private static void delete(File file) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
            file.delete();
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("com.garneno.stubserver")
                    .build();
        }
    }

    public static StubServer server() {
        try {
            return StubServer.shared();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    @Override
    protected void before() {
        server();
    }

    /**
     * Runs the main looper until done returns true; fails after 10 s.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the server call");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
