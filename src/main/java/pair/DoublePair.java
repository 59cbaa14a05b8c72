/*
 * Holds two Double values, either of which may be null, set at construction and read back through
 * two getters.
 */
package pair;

public class DoublePair {
    Double anotherFirst;
    Double anotherSecond;

    public DoublePair(Double first, Double second) {
        anotherFirst = first;
        anotherSecond = second;
    }
    public Double getFirst() {
        return anotherFirst;
    }
    public Double getSecond() {
        return anotherSecond;
    }
}
