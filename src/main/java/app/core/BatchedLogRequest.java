/*
 * Value holder for a non-null list of log requests. Equality and hashing depend only on that list,
 * so it compares equal to any LogRequestBatch whose list is equal.
 */
package app.core;

import java.util.List;

public final class BatchedLogRequest extends LogRequestBatch {
  public final List logRequests;

  @Override
  public List getLogRequests() {
    return this.logRequests;
  }

  /**
   * A null list is rejected here with a NullPointerException, so equals, hashCode and toString can
   * use the field without checks.
   */
  public BatchedLogRequest(List list) {
    if (list != null) {
      this.logRequests = list;
    } else {
      throw new NullPointerException("Null logRequests");
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof LogRequestBatch) {
      return this.logRequests.equals(((LogRequestBatch) obj).getLogRequests());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Equal lists give equal hashes, so this agrees with equals for two instances of this class.
    return ((int) 1000003) ^ this.logRequests.hashCode();
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{logRequests=" + this.logRequests + "}";
  }
}
