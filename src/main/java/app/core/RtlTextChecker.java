package app.core;

/**
 * Handled used to detect if a given text is RTL or not.
 */
public interface RtlTextChecker {

	/**
	 * Indicates if a given text is RTL or not.
	 * @param str The text to query.
	 * @param off The text offset.
	 * @param len The text length.
	 * @return true if the text is RTL otherwise false.
	 */
	boolean isRtl(CharSequence str, int off, int len);
}
