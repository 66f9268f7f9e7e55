// Stand-in for Google Play services' Task: an operation's result or failure, here already complete.
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The result; a failure of type failureType is thrown as is, any other as a RuntimeException. */
    public <X extends Throwable> TResult getResult(Class<X> failureType) throws X {
        if (exception == null) {
            return result;
        }
        if (failureType.isInstance(exception)) {
            throw failureType.cast(exception);
        }
        // Play services throws RuntimeExecutionException, a RuntimeException subclass.
        throw new RuntimeException(exception);
    }
}
