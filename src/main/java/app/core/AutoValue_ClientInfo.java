/*
 * Holds a client type and its Android client details as a value object. Two instances are equal
 * when both fields match, and the hash and text forms are built from the same two fields. The
 * nested Builder collects the fields through chained setters, and build() copies them into a new
 * instance without checking them, so either field may be null.
 */
package app.core;

public final class AutoValue_ClientInfo extends ClientInfoBase {

  public final ClientInfoBase.ClientType clientType;
  public final AndroidClientInfo androidClientInfo;

  public AutoValue_ClientInfo(final ClientInfoBase.ClientType clientType, final AndroidClientInfo androidClientInfo) {
    this.clientType = clientType;
    this.androidClientInfo = androidClientInfo;
  }

  @Override
  public AndroidClientInfo getAndroidClientInfo() {
    return androidClientInfo;
  }

  @Override
  public ClientInfoBase.ClientType getClientType() {
    return clientType;
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Any ClientInfoBase is accepted and read through its getters, so an instance of another
    // subclass with equal fields also compares equal. Two null fields count as equal.
    if (o instanceof ClientInfoBase) {
      final ClientInfoBase other = (ClientInfoBase) o;
      if (clientType == null ? other.getClientType() == null : clientType.equals(other.getClientType())) {
        if (androidClientInfo == null ? other.getAndroidClientInfo() == null : androidClientInfo.equals(other.getAndroidClientInfo())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the client type hash with a constant, multiplies it, then XORs in the Android info
    // hash. A null field adds 0, which keeps hashCode consistent with equals.
    final int h = ((clientType == null ? 0 : clientType.hashCode()) ^ 0xf4243) * 1000003;
    return h ^ (androidClientInfo != null ? androidClientInfo.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + androidClientInfo + "}";
  }

  public static final class Builder extends ClientInfoBase.Builder {
    public ClientInfoBase.ClientType clientType;
    public AndroidClientInfo androidClientInfo;

    /**
     * Each call makes a new instance from the current builder fields, so one builder can produce
     * several values.
     */
    @Override
    public ClientInfoBase build() {
      return new AutoValue_ClientInfo(clientType, androidClientInfo);
    }

    @Override
    public ClientInfoBase.Builder setAndroidClientInfo(final AndroidClientInfo androidClientInfo) {
      this.androidClientInfo = androidClientInfo;
      return this;
    }

    @Override
    public ClientInfoBase.Builder setClientType(final ClientInfoBase.ClientType clientType) {
      this.clientType = clientType;
      return this;
    }
  }

}
