package app.core;

/**
 * A request as the body writer (BaseRequest2.requestWriter) sees it.
 */
public interface ServerRequest {
    String getName();
}
