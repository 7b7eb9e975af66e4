/*
 * Immutable value that pairs a nonzero status code with the wait in milliseconds before the next
 * request. Equality, hashing and the text form all pass the status through ErrorLogger helpers
 * instead of using it directly.
 */
package app.core;

public final class BackendResponse {

  /**
   * The status of the response. This value is required and must not be 0.
   */
  public final int status;

  public final long nextRequestWaitMillis;

  public BackendResponse(int status, long nextRequestWaitMillis) {
    // A zero status is rejected with NullPointerException, so 0 is treated as a missing status.
    if (status == 0) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackendResponse) {
      BackendResponse that = (BackendResponse) o;
      return (ErrorLogger.statusEquals(this.status, that.status))
          && (this.nextRequestWaitMillis == that.nextRequestWaitMillis);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // The hash folds in each field after multiplying by 1000003. The long wait is reduced to an
    // int by XORing its high and low 32 bits.
    int h = 1;
    h *= 1000003;
    h ^= ErrorLogger.statusHash(this.status);
    long value = this.nextRequestWaitMillis;
    h *= 1000003;
    h ^= (int) (value ^ (value >>> 32));
    return h;
  }

  @Override
  public final String toString() {
    return CodeUtils.newBuilderWith("BackendResponse{status=")
        .append(ErrorLogger.statusName(status))
        .append(", nextRequestWaitMillis=")
        .append(nextRequestWaitMillis)
        .append("}")
        .toString();
  }
}
