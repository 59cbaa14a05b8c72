package iterate;

import java.util.Iterator;

import visit.Visitable;

/**
 * Iterates over a collection of POJOs but instead of returning the POJO, returns a {@link Visitable}
 * wrapping it.
 * 
 */
public class VisitableIterator<T> implements Iterator<Visitable> {

	private Iterator<T> iterator;
	
	public VisitableIterator(Iterator<T> iterator) {
		this.iterator = iterator;
	}

	/*
	 * @see java.util.Iterator#next()
	 */
	@Override
	public Visitable next() {
		// Every call wraps the next element in a new ValueVisitable.
		return new ValueVisitable<T>(iterator.next());
	}

	/*
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		return iterator.hasNext();
	}

	/*
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove() {
		// Works only if the wrapped iterator supports removal.
		iterator.remove();
	}
	
}
