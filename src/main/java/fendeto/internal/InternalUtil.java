package fendeto.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InternalUtil {

  private InternalUtil() {
  }

  /**
   * Returns json as the given kind of element, or throws JsonParseException when it is another
   * kind or missing.
   */
  @NotNull
  public static <T extends JsonElement> T assertJsonIs(@Nullable JsonElement json, @NotNull Class<T> jsonClass) {
    if (!jsonClass.isInstance(json)) {
      throw new JsonParseException("Expected a " + jsonClass.getSimpleName() + ", got " + json);
    }
    return jsonClass.cast(json);
  }

  /**
   * Writes obj as its declared type; null gives JSON null.
   */
  @NotNull
  public static <T> JsonElement toJson(@NotNull Gson gson, @Nullable T obj, @NotNull Class<T> type) {
    return gson.toJsonTree(obj, type);
  }
}
