/*
 * Holds the shared ObjectEncoder for create events; its static initializer builds a single
 * Protobuf property map for tag 1 when the class loads.
 */
package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

public final class CreateEventEncoder implements ObjectEncoder {
  /**
   * Constructed before the static block, which comes after it in source order.
   */
  public static final CreateEventEncoder INSTANCE = new CreateEventEncoder();
  static {
    // Builds the protobuf field properties for tag 1; the result is discarded.
    final IntEncoding encoding =
        IntEncoding.DEFAULT;
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(1, encoding)));
  }

  @Override
  public void encode(Object event, Object input) throws IOException {
    // Always throws NullPointerException.
    throw null;
  }
}
