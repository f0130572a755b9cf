package ir.tapsell.mediation.billboard.internal;

public abstract class StringConcat {
    public static String build(int capacity, String head, String tail) {
        // capacity only presizes the builder; it does not limit the result.
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(head);
        return builder.toString();
    }
}
