package app.core;

/**
 * One entry of the transaction journal: its key (the time it was saved), status, the values it
 * sent and the values its reply carried, and how often its reversal was retried.
 */
public class ResultRecord {
    public String key;
    public String status;
    public DictionaryMap request = new DictionaryMap();
    public DictionaryMap reply = new DictionaryMap();
    public int retryCount;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DictionaryMap getRequest() {
        return request;
    }

    public void setRequest(DictionaryMap request) {
        this.request = request;
    }

    public DictionaryMap getReply() {
        return reply;
    }

    public void setReply(DictionaryMap reply) {
        this.reply = reply;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
