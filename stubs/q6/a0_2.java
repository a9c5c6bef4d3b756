// Stand-in for an obfuscated ML Kit builder holding the three values of a ModelDescriptor.
package q6;

public class a0_2 {
    public Object b;
    public Object c;
    public Object d;
}
