package app.core;

/**
 * The condition FallbackExecutor asks when its delegate refuses a task: true when the task was
 * cancelled (its refusal then cancels instead of failing the task).
 */
public interface ShutdownCondition {
    boolean test();
}
