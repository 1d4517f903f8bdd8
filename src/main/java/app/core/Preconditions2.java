/*
 * Argument checks that throw IllegalArgumentException with the caller's message. checkNotEmpty
 * rejects both null and "", and returns the text so it can be used inline.
 */
package app.core;

public abstract class Preconditions2 {

	public static void checkNotNull(Object obj, String message) {
		if (obj == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static String checkNotEmpty(String text, String message) {
		if (text == null || text.length() == 0) {
			throw new IllegalArgumentException(message);
		}
		return text;
	}

	public static void checkArgument(boolean expression, String message) {
		if (!expression) {
			throw new IllegalArgumentException(message);
		}
	}
	
}
