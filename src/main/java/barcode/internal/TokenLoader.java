/*
 * Wraps the version lookup as a Callable so it can run as an asynchronous task; call returns what
 * the shared LibraryVersions instance reports for the model name.
 */
package barcode.internal;

import java.util.concurrent.Callable;

/**
 * Looks up the library version of a model off the caller's thread; the session uses it as the
 * events' token.
 */
public final class TokenLoader implements Callable {
    public final String modelName;

    public TokenLoader(String modelName) {
        this.modelName = modelName;
    }

    @Override
    public Object call() {
        return base.LibraryVersions.instance.getVersion(modelName);
    }
}
