package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

/**
 * Encoder reached through INSTANCE. Its static block runs once, when the class is initialized.
 */
public final class ClassifierDetectEventEncoder implements ObjectEncoder {
  public static final ClassifierDetectEventEncoder INSTANCE = new ClassifierDetectEventEncoder();
  static {
    // Builds the protobuf field properties for tags 1 to 4; the results are discarded.
    final IntEncoding encoding =
        IntEncoding.DEFAULT;
    // Tags 1 to 4 each get their own ProtobufTag with the default int encoding.
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(1, encoding)));
    final IntEncoding annotation =
        IntEncoding.DEFAULT;
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(2, annotation)));
    final IntEncoding annotation1 =
        IntEncoding.DEFAULT;
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(3, annotation1)));
    final IntEncoding annotation2 =
        IntEncoding.DEFAULT;
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(4, annotation2)));
  }

  /**
   * The call fails for any event and input, including null.
   */
  @Override
  public void encode(Object event, Object input) throws IOException {
    // Always throws NullPointerException.
    throw null;
  }
}
