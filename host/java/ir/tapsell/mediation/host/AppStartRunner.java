/*
 * A JUnit runner that wraps each test. First it writes the test method's Settings entries as
 * tapsell.host.* system properties and resets the SDK's and WorkManager's statics inside the
 * sandbox's class loader. It then turns on eager content-provider installation and lets the normal
 * Robolectric setup create the app. After the test it drains the SDK's background work, lets
 * Robolectric tear down, and removes the same properties. The properties must exist before
 * super.beforeTest, because HostApplication reads them through HostSettings while the app is
 * created.
 */
package ir.tapsell.mediation.host;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Starts the host app for each test as a device starts an app: in a fresh process state, with the
 * manifest's content providers (the SDK's InitProvider among them) created before
 * Application.onCreate. Robolectric 4.18.1 creates providers lazily unless its environment's
 * setInstallContentProviders(true) is set; the SDK's and WorkManager's statics survive from test
 * to test in one sandbox, so they are reset first, as a new process would have them.
 */
public class AppStartRunner extends RobolectricTestRunner {

    /** Settings of the test's run (HostSettings): "meta.NAME=VALUE" or "config.KEY=JSON". */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD, ElementType.TYPE})
    public @interface Settings {
        // Each entry is split at its first '=', so it must contain one. For example,
        // "meta.foo=a=b" becomes property tapsell.host.meta.foo with value "a=b".
        String[] value();
    }

    public AppStartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod)
            throws Throwable {
        // Only the method's own annotation is read here and in afterTest.
        Settings settings = method.getAnnotation(Settings.class);
        if (settings != null) {
            for (String entry : settings.value()) {
                int eq = entry.indexOf('=');
                System.setProperty("tapsell.host." + entry.substring(0, eq), entry.substring(eq + 1));
            }
        }
        // The reset runs on classes loaded by the sandbox's loader, because those are the copies
        // the test's code uses. The runner's own loader would hold separate statics.
        resetProcess(sandbox.getRobolectricClassLoader());
        Object env = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The environment's class comes from the sandbox, so its setter is found and called by
        // reflection rather than through a cast.
        env.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(env, true);
        // This creates the application, so the settings, the reset and the provider flag must
        // already be in place.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // AppEnd is loaded through the test's class loader, so drain reads the same
            // SdkExecutors statics the test's app used. It is drained before teardown.
            bootstrappedMethod.getDeclaringClass().getClassLoader()
                    .loadClass(AppEnd.class.getName()).getMethod("drain").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
        Settings settings = method.getAnnotation(Settings.class);
        if (settings != null) {
            for (String entry : settings.value()) {
                // Removes exactly the names beforeTest set, parsed the same way up to the first
                // '='.
                System.clearProperty("tapsell.host." + entry.substring(0, entry.indexOf('=')));
            }
        }
    }

    /** The statics that a new app process starts without. */
    private static void resetProcess(ClassLoader loader) throws Exception {
        set(loader, "ir.tapsell.mediation.core.internal.init.Initializer", "initialized", false);
        // Both component maps are emptied in place rather than replaced, so the field keeps its
        // map object.
        clear(loader, "ir.tapsell.mediation.core.internal.TapsellInternals", "_components");
        clear(loader, "ir.tapsell.mediation.core.internal.TapsellInternals", "componentsByName");
        set(loader, "ir.tapsell.mediation.core.internal.TapsellInternals", "mediationAppKey", null);
        // Tlog is reached through its INSTANCE field, and the list returned by getLogHandlers is
        // emptied in place.
        Class<?> tlog = loader.loadClass("ir.tapsell.mediation.core.internal.log.Tlog");
        ((java.util.List<?>) tlog.getMethod("getLogHandlers").invoke(tlog.getField("INSTANCE").get(null))).clear();
        Class<?> platform = loader.loadClass("ir.tapsell.mediation.core.internal.Platform");
        set(loader, "ir.tapsell.mediation.core.internal.PlatformKt", "currentPlatform", platform.getField("Unknown").get(null));
        String privacy = "ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider";
        Class<?> consent = loader.loadClass("ir.tapsell.mediation.core.gdpr.UserConsentStatus");
        set(loader, privacy, "userConsentStatus", consent.getField("UNKNOWN").get(null));
        set(loader, privacy, "installationSource", "");
        set(loader, privacy, "sdkConsentStatus", true);
        ((java.util.Set<?>) field(loader, "ir.tapsell.mediation.internal.AdNetworkDefaultsKt", "initializedAdNetworks").get(null)).clear();
        set(loader, "androidx.work.impl.WorkManagerImpl", "sDelegatedInstance", null);
        set(loader, "androidx.work.impl.WorkManagerImpl", "sDefaultInstance", null);
    }

    private static Field field(ClassLoader loader, String className, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones.
        // setAccessible lets private static fields be read and written with a null target.
        Field field = loader.loadClass(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(ClassLoader loader, String className, String name, Object value) throws Exception {
        field(loader, className, name).set(null, value);
    }

    private static void clear(ClassLoader loader, String className, String name) throws Exception {
        ((Map<?, ?>) field(loader, className, name).get(null)).clear();
    }
}
