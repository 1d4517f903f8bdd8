package app.core;

/**
 * One use of an API in a {@link UsageRequest}: its type and subtype, a status, the start and end
 * times, the calling module and entry point, a service id and the latency.
 */
public final class UsageRecord {
    public final int type;
    public final int subtype;
    public final int status;
    public final long startTime;
    public final long endTime;
    public final String module;
    public final String entryPoint;
    public final int serviceId;
    public final int latency;

    public UsageRecord(int type, int subtype, int status, long startTime, long endTime,
            String module, String entryPoint, int serviceId, int latency) {
        this.type = type;
        this.subtype = subtype;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.module = module;
        this.entryPoint = entryPoint;
        this.serviceId = serviceId;
        this.latency = latency;
    }
}
