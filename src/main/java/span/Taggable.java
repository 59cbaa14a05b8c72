package span;

/**
 * A span that takes tags: the three value kinds that the tag types in tracing.tags write.
 */
public interface Taggable {

    Taggable setTag(String key, String value);

    Taggable setTag(String key, boolean value);

    Taggable setTag(String key, Number value);
}
