/*
 * Gson consults each registered TypeAdapterFactory for each type; create answers only for the raw
 * type of typeToken() and wraps the subclass's serializer and deserializer, which work on
 * JsonElement trees, in a streaming TypeAdapter. Writing converts the serializer's tree to output,
 * and reading parses the whole next JSON value into a tree before handing it to the deserializer.
 */
package fendeto.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A Gson adapter for the type of typeToken(), made from a serializer and a deserializer that work
 * on JSON trees. Subclasses give the directions they support; the other one throws
 * UnsupportedOperationException.
 */
public abstract class JSONAdapterFactory<T> implements TypeAdapterFactory {

  @Nullable
  protected Serializer<T> serializer() {
    return null;
  }

  @Nullable
  protected Deserializer<T> deserializer() {
    return null;
  }

  @NotNull
  protected abstract TypeToken<T> typeToken();

  @SuppressWarnings("unchecked")
  @Override
  public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
    final TypeToken<T> typeToken = typeToken();
    // Type arguments are not compared; returning null lets Gson try its other factories for this
    // type.
    if (!typeToken.getRawType().equals(type.getRawType())) {
      return null;
    }
    // Both are fetched once per create call, so the returned adapter reuses these instances for
    // every read and write.
    final Serializer<T> serializer = serializer();
    final Deserializer<T> deserializer = deserializer();
    // The unchecked cast holds because R and T share a raw type.
    return (TypeAdapter<R>) new TypeAdapter<T>() {
      @Override
      public void write(JsonWriter out, T value) throws IOException {
        if (serializer == null) {
          throw new UnsupportedOperationException("No serializer for " + typeToken);
        }
        gson.toJson(serializer.serialize(value, gson), out);
      }

      @Override
      public T read(JsonReader in) throws IOException {
        if (deserializer == null) {
          throw new UnsupportedOperationException("No deserializer for " + typeToken);
        }
        return deserializer.deserialize(JsonParser.parseReader(in), typeToken, gson);
      }
    };
  }

  public interface Serializer<T> {
    @NotNull
    JsonElement serialize(@Nullable T value, @NotNull Gson gson);
  }

  public interface Deserializer<T> {
    @Nullable
    T deserialize(@NotNull JsonElement json, @NotNull TypeToken<T> type, @NotNull Gson gson);
  }
}
