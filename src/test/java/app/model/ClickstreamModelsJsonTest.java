/*
 * Scans the compiled classes next to Clickstream, builds each concrete model with its no-argument
 * constructor, and checks that its Gson tree has every annotated key; a second test checks that
 * deepCopy copies nested objects rather than sharing them.
 */
package app.model;

import static org.junit.Assert.assertTrue;

import app.analytics.payload.EventPayloadUtils;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/** Every event model writes each field under the JSON key its annotation names. */
public class ClickstreamModelsJsonTest {

    @Test
    public void everyModelSerializesToItsAnnotatedKeys() throws Exception {
        // Needs the classes as files in a directory, as in a local test run; a jar URI would not
        // convert to a File.
        File dir = new File(Clickstream.class.getResource("Clickstream.class").toURI()).getParentFile();
        int models = 0;
        for (String name : dir.list()) {
            // Nested and anonymous classes, whose names contain $, are skipped.
            if (!name.endsWith(".class") || name.contains("$")) {
                continue;
            }
            Class<?> type = Class.forName("app.model." + name.replace(".class", ""));
            if (type.isInterface() || type.isEnum() || Modifier.isAbstract(type.getModifiers())) {
                continue;
            }
            JsonObject json = EventPayloadUtils.gson.toJsonTree(type.getDeclaredConstructor().newInstance()).getAsJsonObject();
            for (Field field : type.getDeclaredFields()) {
                SerializedName key = field.getAnnotation(SerializedName.class);
                if (key != null && !Modifier.isTransient(field.getModifiers())) {
                    assertTrue(type.getSimpleName() + "." + field.getName() + " -> " + key.value(), json.has(key.value()));
                }
            }
            models++;
        }
        // A floor so that a wrong directory or an empty scan cannot pass with no assertions made.
        assertTrue("models found: " + models, models >= 100);
    }

    @Test
    public void deepCopyKeepsNestedValues() {
        Clickstream event = new Clickstream();
        event.userInfo.guid = "g-1";
        event.uncategorized.put("sdkTag", "ALL");
        Clickstream copy = EventPayloadUtils.deepCopy(event);
        assertTrue("g-1".equals(copy.userInfo.guid) && "ALL".equals(copy.uncategorized.get("sdkTag")));
        // Changing the copy must leave the original's guid as it was.
        copy.userInfo.guid = "g-2";
        assertTrue("g-1".equals(event.userInfo.guid));
    }
}
