// Stand-in for the tasks library's failure listener: told when a task fails.
package tasks;

public interface FailureCallback {
    void onFailure(Exception e);
}
