/*
 * Supplies one shared ObjectEncoder for setup events. When the class loads, its static block
 * builds seven Protobuf property maps, for tags 1 to 7. Each map is passed through
 * support.MapCopies.unmodifiableCopy, and none of them is kept.
 */
package barcode.internal;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;

import java.io.IOException;

public final class G4SetupEventEncoder implements ObjectEncoder {
  /**
   * Created before the static block because static initializers run from top to bottom.
   */
  public static final G4SetupEventEncoder INSTANCE = new G4SetupEventEncoder();
  static {
    // Builds the protobuf field properties for tags 1 to 7; the results are discarded.
    final IntEncoding encoding =
        IntEncoding.DEFAULT;
    // Tags 1 to 7 each get their own ProtobufTag. Every one uses IntEncoding.DEFAULT.
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(1, encoding)));
    // Each tag gets a fresh local for its encoding, so every ProtobufTag is built from its own
    // variable even though all of them hold the same value.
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
    final IntEncoding annotation3 =
        IntEncoding.DEFAULT;
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(5, annotation3)));
    final IntEncoding annotation4 =
        IntEncoding.DEFAULT;
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(6, annotation4)));
    final IntEncoding annotation5 =
        IntEncoding.DEFAULT;
    support.MapCopies.unmodifiableCopy(props.PropertyMaps.of(Protobuf.class,
            new ProtobufTag(7, annotation5)));
  }

  /**
   * The parameters are plain Objects because the ObjectEncoder interface is implemented raw, with
   * no type argument.
   */
  @Override
  public void encode(Object event, Object input) throws IOException {
    // Always throws NullPointerException.
    throw null;
  }
}
