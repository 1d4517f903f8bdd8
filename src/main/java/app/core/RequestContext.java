package app.core;

/**
 * A request as the reply check (BaseRequest2.responseValidator) sees it.
 */
public interface RequestContext {
    String getName();
}
