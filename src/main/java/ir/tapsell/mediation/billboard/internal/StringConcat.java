package ir.tapsell.mediation.billboard.internal;

public abstract class StringConcat {
    public static String build(int capacity, String head, String nullCheckMessage) {
        // capacity only presizes the builder; it does not limit the result. The last argument is
        // the message of the null check on the built string, not a part of it.
        StringBuilder builder = new StringBuilder(capacity);
        builder.append(head);
        return builder.toString();
    }
}
