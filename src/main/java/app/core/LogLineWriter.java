/*
 * Collects written characters into a buffer and splits them into lines. A newline, or a call to
 * flush or close, empties the buffer, and newline characters themselves are never stored.
 */
package app.core;

import java.io.Writer;

public final class LogLineWriter extends Writer {
    public StringBuilder buffer;
    public final String tag;

    public LogLineWriter(String tag) {
        this.buffer = new StringBuilder(128);
        this.tag = tag;
    }

    public final void flushBuffer() {
        if (this.buffer.length() > 0) {
            String text = this.buffer.toString();
            int len = this.buffer.length();
            this.buffer.delete(0, len);
        }
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        // Only the len characters starting at off are read, and each '\n' ends the current line
        // instead of being appended.
        for (int i = 0; i < len; ++i) {
            char ch = cbuf[off + i];
            if (ch == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(ch);
            }
        }
    }
}
