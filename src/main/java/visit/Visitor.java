package visit;

/**
 * Receives the values that a {@link Visitable} hands to it.
 */
public interface Visitor {
	void visit(Object value);
}
