// Stand-in for the encoders library's field descriptor: a field's name and its properties, keyed by annotation type.
package encoders;

import java.util.Map;

public class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
