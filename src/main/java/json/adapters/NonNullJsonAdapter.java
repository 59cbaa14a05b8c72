/*
 * Wraps a Moshi JsonAdapter so that JSON null is refused in both directions. Reading a null token
 * or writing a null value throws JsonDataException naming the current path, and every other value
 * goes to the delegate.
 */
package json.adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NonNullJsonAdapter<T> extends JsonAdapter<T> {
	private final JsonAdapter<T> delegate;

	public NonNullJsonAdapter(JsonAdapter<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public T fromJson(JsonReader reader) throws IOException {
		// Only peeks at the token, so for non-null input the reader position is untouched and the
		// delegate still reads the whole value.
		if (reader.peek() == JsonReader.Token.NULL) {
			throw new JsonDataException("Unexpected null at " + reader.getPath());
		}
		return this.delegate.fromJson(reader);
	}

	@Override
	public void toJson(JsonWriter writer, T value) throws IOException {
		if (value == null) {
			throw new JsonDataException("Unexpected null at " + writer.getPath());
		}
		this.delegate.toJson(writer, value);
	}

	@Override
	public String toString() {
		return this.delegate + ".nonNull()";
	}
}
