package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

/**
 * Encoder reached through INSTANCE. Its static block runs once, at class initialization.
 */
public final class LoadModelEventEncoder implements ObjectEncoder {
  public static final LoadModelEventEncoder INSTANCE = new LoadModelEventEncoder();
  static {
    // Builds the protobuf field properties for tags 1 to 2; the results are discarded.
    final IntEncoding encoding =
        IntEncoding.DEFAULT;
    // Each tag gets its own ProtobufTag with the default int encoding.
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(1, encoding)));
    final IntEncoding annotation =
        IntEncoding.DEFAULT;
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(2, annotation)));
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
