package fendeto.internal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fills a JsonObject one member at a time; a null value is stored as JSON null.
 */
public final class JSONObjectBuilder {

  private final JsonObject json = new JsonObject();

  @NotNull
  public JSONObjectBuilder add(@NotNull String name, @Nullable String value) {
    json.addProperty(name, value);
    return this;
  }

  @NotNull
  public JSONObjectBuilder add(@NotNull String name, @Nullable JsonElement value) {
    json.add(name, value);
    return this;
  }

  @NotNull
  public JsonObject build() {
    return json;
  }
}
