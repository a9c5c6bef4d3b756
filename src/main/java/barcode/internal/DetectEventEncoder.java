package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

/**
 * Encoder reached through INSTANCE. Its static block runs once, when the class is initialized.
 */
public final class DetectEventEncoder implements ObjectEncoder {
  public static final DetectEventEncoder INSTANCE = new DetectEventEncoder();
  static {
    // Builds the protobuf field properties for tags 1 to 3; the results are discarded.
    final IntEncoding encoding =
        IntEncoding.DEFAULT;
    // Each of tags 1 to 3 gets its own ProtobufTag.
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
  }

  /**
   * The call fails for any event and input.
   */
  @Override
  public void encode(Object event, Object input) throws IOException {
    // Always throws NullPointerException.
    throw null;
  }
}
