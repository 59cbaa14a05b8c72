/*
 * Wraps a Moshi JsonAdapter so that JSON null maps to Java null in both directions without
 * reaching the delegate. Every other token or value is handed to the delegate.
 */
package json.adapters;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {
	private final JsonAdapter<T> delegate;

	public NullSafeJsonAdapter(JsonAdapter<T> delegate) {
		this.delegate = delegate;
	}

	@Override
	public T fromJson(JsonReader reader) throws IOException {
		if (reader.peek() == JsonReader.Token.NULL) {
			// nextNull consumes the null token and returns null, which keeps the reader positioned
			// at the next value.
			return reader.nextNull();
		}
		return this.delegate.fromJson(reader);
	}

	@Override
	public void toJson(JsonWriter writer, T value) throws IOException {
		if (value == null) {
			writer.nullValue();
		} else {
			this.delegate.toJson(writer, value);
		}
	}

	@Override
	public String toString() {
		return this.delegate + ".nullSafe()";
	}
}
