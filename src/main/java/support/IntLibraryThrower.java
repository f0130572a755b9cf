package support;

import uc.e0_2;

public final class IntLibraryThrower {
    public static void fail(int value) {
        // Never returns normally, and value goes to the constructor unchanged.
        throw new e0_2(value);
    }
}
