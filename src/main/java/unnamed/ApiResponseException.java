package unnamed;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Deprecated. It adds nothing to HttpException and passes the response straight through.
 */
@Deprecated
public final class ApiResponseException extends HttpException {
  public ApiResponseException(Response<?> response) {
    super(response);
  }
}
