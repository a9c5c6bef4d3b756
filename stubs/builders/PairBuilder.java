// Stand-in for an ML Kit builder holding two values, from which ModelHandleKey is made.
package builders;

public class PairBuilder {
    public Object first;
    public Object second;
}
