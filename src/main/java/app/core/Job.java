package app.core;

/**
 * Background work of a form; FormScreen's onJobError, onJobFailed and onJobAborted receive the
 * job that went wrong.
 */
public abstract class Job {
}
