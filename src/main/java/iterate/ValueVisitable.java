package iterate;

import visit.Visitable;
import visit.Visitor;

/**
 * Wrapper that is both a visitable and a generic holder of a value of any type.
 */
public class ValueVisitable<T> implements Visitable {
	
	private T value;
	
	public ValueVisitable(T value) {
		this.value = value;
	}

	/*
	 * Hands the wrapped value to the visitor.
	 */
	@Override
	public void apply(Visitor objectVisitor) {
		// The value goes to the visitor as it is, even when it is null.
		objectVisitor.visit(this.value);
	}
	
}
