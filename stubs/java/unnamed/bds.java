// Stand-in for Firebase's DataSnapshot (com.google.firebase.database.DataSnapshot): holds the JSON value.
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class bds {
    private final JsonElement value;

    bds(JsonElement value) {
        this.value = value;
    }

    /** getValue: a JSON null gives null */
    public <T> T a(Class<T> type) {
        // Maps with Gson by field names, not by Firebase's bean properties.
        return value.isJsonNull() ? null : new Gson().fromJson(value, type);
    }
}
