// Stand-in for ML Kit's client settings: the SDK instance id, a random id made for each client.
package common;

import java.util.UUID;

public final class ClientOptions {
    public final String instanceId = UUID.randomUUID().toString();
}
