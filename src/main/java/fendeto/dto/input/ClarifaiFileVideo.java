/*
 * Video input carried as a byte array, serialized to JSON through the nested adapter named in
 * @JsonAdapter. Outside code reads the content via videoBytes(), which hands out a copy, while the
 * package-private bytes() exposes the stored array for serializing.
 */
package fendeto.dto.input;

import fendeto.internal.InternalUtil;
import fendeto.internal.JSONAdapterFactory;
import fendeto.internal.JSONObjectBuilder;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A video whose contents are given as raw bytes, such as a local file.
 */
@JsonAdapter(ClarifaiFileVideo.Adapter.class)
@AutoValue
public abstract class ClarifaiFileVideo extends ClarifaiVideo {
  /**
   * Package-private, so only classes in this package can subclass it.
   */
  ClarifaiFileVideo() {
  }

  @NotNull
  public final byte[] videoBytes() {
    final byte[] b = bytes();
    // Copying means a caller that changes the returned array cannot alter the stored bytes, equals
    // or hashCode.
    return Arrays.copyOf(b, b.length);
  }

  @NotNull
  abstract byte[] bytes();

  static class Adapter extends JSONAdapterFactory<ClarifaiFileVideo> {
    @SuppressWarnings("NullableProblems")
    @Nullable
    @Override
    protected Serializer<ClarifaiFileVideo> serializer() {
      return new Serializer<ClarifaiFileVideo>() {
        @Override
        @NotNull
        public JsonElement serialize(@Nullable ClarifaiFileVideo value, @NotNull Gson gson) {
          // A null video becomes JSON null. Otherwise the bytes are written as a base64 string
          // under "base64", next to a "crop" entry.
          return value == null
              ? JsonNull.INSTANCE
              : new JSONObjectBuilder()
              .add("base64", ByteString.of(value.bytes()).base64())
              .add("crop", InternalUtil.toJson(gson, value.crop(), Crop.class))
              .build();
        }
      };
    }

    @SuppressWarnings("NullableProblems")
    @NotNull
    @Override
    protected TypeToken<ClarifaiFileVideo> typeToken() {
      // The empty anonymous subclass lets TypeToken capture the generic type at runtime.
      return new TypeToken<ClarifaiFileVideo>() {
      };
    }
  }
}
