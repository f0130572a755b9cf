/*
 * Wraps a provider so its first result is cached and reused without locking. The factory methods
 * avoid wrapping a provider that already caches, and get() drops the delegate once it has produced
 * a value.
 */
package ir.tapsell.mediation.di.dagger.internal;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SingleCheck<T> implements Provider<T> {

    /**
     * A unique sentinel, so a delegate that returns null is still cached as null rather than being
     * called again.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private SingleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> provider(P delegate) {
        Object daggerProvider = Providers.asDaggerProvider(delegate);
        return provider((Provider<T>) daggerProvider);
    }

    public static <T> Provider<T> provider(Provider<T> provider) {
        // Providers that already cache are returned as they are, so wrapping them again adds no
        // extra layer.
        if (!(provider instanceof SingleCheck) && !(provider instanceof DoubleCheck)) {
            return new SingleCheck<T>(Preconditions.checkNotNull(provider));
        }
        return provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            Provider<T> provider = this.provider;
            if (provider == null) {
                // The provider was already consumed by another call
                return (T) instance;
            }
            result = provider.get();
            // instance is written before provider is cleared, so a caller that later sees a null
            // provider finds the stored result.
            instance = result;
            this.provider = null;
        }
        return (T) result;
    }
}
