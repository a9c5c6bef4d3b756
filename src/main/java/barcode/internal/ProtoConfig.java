/*
 * Final subclass of k3.b_2 that adds no members of its own.
 */
package barcode.internal;

public final class ProtoConfig extends k3.b_2
{
}
