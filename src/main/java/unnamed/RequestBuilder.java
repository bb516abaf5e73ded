package unnamed;

/**
 * Adds no members. All behavior comes from zo with this class as its own type argument.
 */
public final class RequestBuilder<TranscodeType> extends zo<RequestBuilder<TranscodeType>, TranscodeType> {

}
