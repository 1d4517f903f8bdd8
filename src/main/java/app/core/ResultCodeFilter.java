/*
 * Accepts a result code only when ResultCode.fromValue maps it to a non-null value.
 */
package app.core;

public final class ResultCodeFilter implements FilterCheck {
    public static final FilterCheck INSTANCE = new ResultCodeFilter();

    @Override
    public final boolean accepts(int resultCode) {
        return ResultCode.fromValue(resultCode) != null;
    }
}
