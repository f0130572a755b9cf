/*
 * Builds a string through a presized StringBuilder; the adapters' toString calls it.
 */
package ir.tapsell.mediation.internal;

public abstract class StringBuilders {
	/**
	 * Returns s as a string. initCapacity only presizes the builder.
	 */
	public static String build(final int initCapacity, final String s, final String e) {
		final StringBuilder sb = new StringBuilder(initCapacity);
		sb.append(s);
		return sb.toString();
	}
}
