package unnamed;

/**
 * Deprecated. It adds nothing to xj1 and passes the response straight through.
 */
@Deprecated
public final class ApiResponseException extends xj1 {
  public ApiResponseException(hk1<?> response) {
    super(response);
  }
}
