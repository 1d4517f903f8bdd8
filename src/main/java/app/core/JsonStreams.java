/*
 * Bridges JSON output to arbitrary character sinks. writeTree hands a tree to the shared
 * JsonAdapters.TREE adapter. asWriter returns an Appendable unchanged when it already is a Writer,
 * and otherwise wraps it in AppendableWriter. That wrapper forwards every write and append
 * straight to the Appendable, passing char-array slices through one reused CharSequence view
 * rather than building a String first. Flush and close do nothing, so the underlying sink stays
 * open and remains the caller's to manage.
 */
package app.core;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public abstract class JsonStreams {

	/**
	 * Any IOException raised by the writer propagates to the caller.
	 */
	public static void writeTree(IdentityBase tree, JsonWriter writer) throws IOException {
		JsonAdapters.TREE.write(writer, tree);
	}

	public static Writer asWriter(Appendable appendable) {
		if (appendable instanceof Writer) {
			return (Writer) appendable;
		}
		return new AppendableWriter(appendable);
	}

	/*
	 * Adapts an Appendable to the Writer API.
	 */
	public static final class AppendableWriter extends Writer {
		public final Appendable appendable;
		/**
		 * A mutable sequence placeholder for the chars at hand
		 */
		public final CharBufferSequence buffer = new CharBufferSequence();

		public AppendableWriter(Appendable appendable) {
			this.appendable = appendable;
		}

		@Override public Writer append(CharSequence csq) throws IOException {
			appendable.append(csq);
			return this;
		}

		@Override public Writer append(CharSequence csq, int start, int end) throws IOException {
			appendable.append(csq, start, end);
			return this;
		}

		@Override public void write(int c) throws IOException {
			// The cast keeps the low 16 bits of c, as Writer.write(int) specifies.
			appendable.append((char) c);
		}

		@Override public void write(char[] chars, int offset, int length) throws IOException {
			// The whole array is exposed and the slice is chosen by start and end, so offset +
			// length must stay within chars.length; the buffer keeps referencing chars after the
			// call.
			buffer.setChars(chars);
			appendable.append(buffer, offset, offset + length);
		}

		@Override public void write(String str, int off, int len) throws IOException {
			// A null str throws NullPointerException here instead of appending the text "null",
			// which Appendable.append would do for a null sequence.
			appendable.append(Objects.requireNonNull(str), off, off+len);
		}

		@Override public void flush() {}
		@Override public void close() {}

		/**
		 * A mutable CharSequence wrapping a char[]; setChars changes the
		 * backing array. Not thread safe.
		 */
		public static class CharBufferSequence implements CharSequence {
			public String cachedString;
			public char[] chars;

			public void setChars(char[] chars) {
				this.chars = chars;
				cachedString = null;
			}

			@Override public int length() {
				// Reports the length of the whole backing array, not of the slice being written;
				// setChars must run before any call.
				return chars.length;
			}

			@Override public char charAt(int i) {
				return chars[i];
			}

			@Override public CharSequence subSequence(int start, int end) {
				return new String(chars, start, end - start);
			}

			@Override public String toString() {
				// The String is built at most once per backing array, because setChars clears the
				// cache.
				if (cachedString == null) {
					cachedString = new String(chars);
				}
				return cachedString;
			}
		}
	}
}
