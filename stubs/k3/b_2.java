// Stand-in for an obfuscated base class of the encoders library; ProtoConfig uses none of its members.
package k3;

public class b_2 {
}
