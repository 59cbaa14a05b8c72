package iterate;

import java.lang.reflect.Array;
import java.util.Iterator;

/**
 * Iterator over the elements of an array, read through reflection.
 */
public class ArrayIterator implements Iterator<Object> {
	
	private final Object array;
	
	private int position = 0;
	
	public ArrayIterator(Object array) {
		// A null argument fails here with NullPointerException. Objects that are not arrays are
		// rejected.
		if (!array.getClass().isArray()) { throw new IllegalArgumentException("not an array"); }
		this.array = array;
	}

	/*
	 * Returns true if there are more items remaining.
	 * 
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		// The length is read on every call. Primitive arrays also work, and their elements come
		// back boxed.
		return position < Array.getLength(array);
	}

	/*
	 * @see java.util.Iterator#next()
	 */
	@Override
	public Object next() {
		// Call only after hasNext(). Past the end, Array.get throws
		// ArrayIndexOutOfBoundsException.
		return Array.get(array, position++);
	}

	/*
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove() {
		throw new UnsupportedOperationException("cannot remove items from an array");
	}
	
}
