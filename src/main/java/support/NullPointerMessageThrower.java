package support;

public final class NullPointerMessageThrower {
    public static void fail(String message) {
        // The caller's message is used unchanged, and a null message is allowed.
        throw new NullPointerException(message);
    }

    // The JSON adapters call it by this name.
    public static void throwNullPointer(String message) {
        fail(message);
    }
}
