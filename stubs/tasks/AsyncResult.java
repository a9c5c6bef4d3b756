// Stand-in for the tasks library's Task: the result or failure of work done on another thread.
package tasks;

public final class AsyncResult {
    public volatile Object result;
    public volatile Exception exception;
    public volatile boolean complete;

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    /**
     * Null if unfinished or failed; the library's Task throws there.
     */
    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
        complete = true;
    }

    public void setException(Exception exception) {
        this.exception = exception;
        complete = true;
    }
}
