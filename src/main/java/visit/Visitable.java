package visit;

/**
 * Something that hands what it holds to a {@link Visitor} (iterate.ValueVisitable implements it).
 */
public interface Visitable {
	void apply(Visitor visitor);
}
