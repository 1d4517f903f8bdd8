package app.core;

import java.util.List;

/** A usage report: its code and the {@link UsageRecord}s it carries. */
public final class UsageRequest implements TaskSpec {
    public final int code;
    public final List<UsageRecord> records;

    public UsageRequest(int code, List<UsageRecord> records) {
        this.code = code;
        this.records = records;
    }
}
