/*
 * Describes a JSON node and source that exposes its items, its metadata, whether it is ready, and
 * its JsonValue form. The nested Settings class is a fluent builder: every setter returns the same
 * instance so calls can be chained.
 */
package o;

import java.util.HashMap;
import java.util.List;

public interface JsonContainer extends JsonNode, JsonSource {

    final class Settings {
        HashMap<String, String> properties;
        public String shortName;
        public String title;
        boolean enabled;

        public final Settings setProperties(HashMap<String, String> properties) {
            this.properties = properties;
            return this;
        }

        public final Settings setTitle(String title) {
            this.title = title;
            return this;
        }

        // keeps at most the first 32 characters
        public final Settings setShortName(String shortName) {
            // A null argument throws NullPointerException. A 40-character name keeps characters 0
            // to 31, and a 10-character name is kept whole.
            this.shortName = shortName.substring(0, Math.min(shortName.length(), 32));
            return this;
        }

        public final Settings setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    List<ContainerItem> getItems();

    ContainerMetadata getMetadata();

    boolean isReady();

    JsonValue toJsonValue();
}
