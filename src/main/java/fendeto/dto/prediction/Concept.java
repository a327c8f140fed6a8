/*
 * Concept holds one concept's id, optional name and float value, and Gson reads it through the
 * nested Adapter, which turns a JSON object into an AutoValue_Concept. Adapter overrides only
 * deserializer(), so writing a Concept through Gson throws UnsupportedOperationException.
 */
package fendeto.dto.prediction;

import fendeto.internal.InternalUtil;
import fendeto.internal.JSONAdapterFactory;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A concept of an input, with the value given to it.
 */
@JsonAdapter(Concept.Adapter.class)
@AutoValue
public abstract class Concept {

  Concept() {
  }

  @NotNull
  public abstract String id();

  @Nullable
  public abstract String name();

  public abstract float value();

  static class Adapter extends JSONAdapterFactory<Concept> {
    @Nullable
    @Override
    protected Deserializer<Concept> deserializer() {
      return new Deserializer<Concept>() {
        @Nullable
        @Override
        public Concept deserialize(@NotNull JsonElement json, @NotNull TypeToken<Concept> type, @NotNull Gson gson) {
          final JsonObject root = InternalUtil.assertJsonIs(json, JsonObject.class);
          // A missing id or value makes root.get return null, so the getAs call throws
          // NullPointerException, while a missing name gives null; {"id":"a","value":0.5} yields
          // id a, no name and value 0.5.
          return new AutoValue_Concept(
              root.get("id").getAsString(),
              root.has("name") ? root.get("name").getAsString() : null,
              root.get("value").getAsFloat()
          );
        }
      };
    }

    @NotNull
    @Override
    protected TypeToken<Concept> typeToken() {
      return new TypeToken<Concept>() {
      };
    }
  }
}
