package app.core;

/** A continuation: makes the next result from a completed task. */
public interface JsonParser {
    Object then(Task task) throws Exception;
}
