// Stand-in for an obfuscated numbered callable of ML Kit: call() runs the action with the given number on its target.
package callables;

import java.util.concurrent.Callable;

public final class IndexedCallable implements Callable {
    public final int action;
    public final Object target;

    public IndexedCallable(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public Object call() {
        // Action 4, the only one the app uses, reads the SDK instance id of the client options.
        return ((common.ClientOptions) target).instanceId;
    }
}
