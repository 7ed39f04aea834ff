package com.garneno.hol.android.jkda;

import com.garneno.hol.android.jkda.testing.StubServerRule;

import org.greenrobot.eventbus.EventBus;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs tests in the real app (the manifest's JztApplication) against the stand-in server. The app
 * starts as Android starts it, which a shared JVM only allows when two things hold for every test:
 * the step counter the app binds at start is the real StepService (Robolectric binds real services
 * when {@code robolectric.bindRealServices} is set), and the default EventBus, which the app installs
 * once per process, is fresh (it is dropped before each test's application is made).
 */
public class JztAppRunner extends StubServerRule.Runner {

    public JztAppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> bus = sandbox.bootstrappedClass(EventBus.class);
        Field defaultInstance = bus.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
