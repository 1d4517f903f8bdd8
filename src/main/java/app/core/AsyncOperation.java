/*
 * Abstract contract for a pending result: state queries, result access, listener registration and
 * chained continuations. Each registration or continuation method returns an AsyncOperation, so
 * calls can be chained. Listeners run either on a given Executor or, in the OnMain variants, with
 * no executor argument.
 */
package app.core;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * Represents an asynchronous operation.
 */
public abstract class AsyncOperation {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract Object getResult();

    /**
     * Returns the result typed to the requested class rather than as a plain Object.
     */
    public abstract Object getResultAs(Class resultClass);

    public abstract Exception getException();

    public abstract AsyncOperation addOnCompleteListenerOnMain(CompletionListener listenerOnMain);

    public abstract AsyncOperation addOnCompleteListener(Executor executor, CompletionListener listener);

    /**
     * Takes a Converter that runs only on success. The returned operation stands for the converted
     * result.
     */
    public abstract AsyncOperation onSuccessContinuationOnMain(Converter continuationOnMain);

    public abstract AsyncOperation onSuccessContinuation(Executor executor, Converter continuation);

    /**
     * Both continueWithTask and continueWith take a JsonParser as the continuation, together with
     * the executor it runs on.
     */
    public abstract AsyncOperation continueWithTask(Executor executor, JsonParser continuation);

    public abstract AsyncOperation continueWith(Executor executor, JsonParser continuation);

    public abstract AsyncOperation addOnSuccessListenerOnMain(SuccessCallback onSuccessListenerOnMain);

    public abstract AsyncOperation addOnSuccessListener(
            Executor executor,
            SuccessCallback listener
    );

    public abstract AsyncOperation addOnFailureListenerOnMain(ErrorCallback failureListenerOnMain);

    public abstract AsyncOperation addOnFailureListener(
            Executor executor,
            ErrorCallback listener
    );

    /**
     * Cancellation listeners are given as a Refreshable and always need an explicit executor.
     */
    public abstract AsyncOperation addOnCanceledListener(
            Executor executor,
            Refreshable listener
    );

    /**
     * Ties the failure listener to an Activity instead of an executor.
     */
    public abstract AsyncOperation addOnFailureListener(Activity activity, ErrorCallback listener);
}
