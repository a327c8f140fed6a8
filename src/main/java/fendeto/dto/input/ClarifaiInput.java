/*
 * Describes one input and reads it from JSON through a Gson adapter. The root gives id and
 * created_at, and its data object gives the image or video, metadata and concepts. The
 * deserializer builds an AutoValue_ClarifaiInput, using an empty object or list for missing
 * metadata or concepts. It passes null for geo and regions, which it never reads. A malformed URL
 * or date surfaces as JsonParseException.
 */
package fendeto.dto.input;

import fendeto.dto.PointF;
import fendeto.dto.prediction.Concept;
import fendeto.dto.prediction.Region;
import fendeto.internal.InternalUtil;
import fendeto.internal.JSONAdapterFactory;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An input: an image or a video with its id, creation time, metadata and concepts.
 */
@JsonAdapter(ClarifaiInput.Adapter.class)
@AutoValue
public abstract class ClarifaiInput {

  ClarifaiInput() {
  }

  @Nullable
  public abstract String id();

  @Nullable
  public abstract Date createdAt();

  @NotNull
  public abstract ClarifaiInputValue inputValue();

  @NotNull
  abstract JsonObject _metadata();

  @NotNull
  public abstract List<Concept> concepts();

  @Nullable
  public abstract PointF geo();

  @Nullable
  public abstract List<Region> regions();

  @NotNull
  abstract ClarifaiInput withId(String id);

  @NotNull
  public abstract ClarifaiInput withConcepts(List<Concept> concepts);

  static class Adapter extends JSONAdapterFactory<ClarifaiInput> {
    @Nullable
    @Override
    protected Deserializer<ClarifaiInput> deserializer() {
      return new Deserializer<ClarifaiInput>() {
        @Nullable
        @Override
        public ClarifaiInput deserialize(@NotNull JsonElement json, @NotNull TypeToken<ClarifaiInput> type, @NotNull Gson gson) {
          final JsonObject root = InternalUtil.assertJsonIs(json, JsonObject.class);
          final JsonObject data = InternalUtil.assertJsonIs(root.get("data"), JsonObject.class);
          // getAsJsonObject gives null when metadata is absent, replaced by an empty object below;
          // a non-object value throws ClassCastException.
          final JsonObject metadata = data.getAsJsonObject("metadata");
          // Gson returns null for a missing concepts key, which becomes an empty list below.
          final List<Concept> concepts = gson.fromJson(data.get("concepts"), new TypeToken<List<Concept>>() {
          }.getType());
          // Arguments follow the accessor order: id, creation date, value, metadata, concepts,
          // geo, regions.
          return new AutoValue_ClarifaiInput(
              root.has("id") ? root.get("id").getAsString() : null,
              root.has("created_at") ? parseDate(root.get("created_at").getAsString()) : null,
              inputValue(data),
              metadata == null ? new JsonObject() : metadata,
              concepts == null ? Collections.<Concept>emptyList() : concepts,
              null,
              null
          );
        }
      };
    }

    @NotNull
    @Override
    protected TypeToken<ClarifaiInput> typeToken() {
      return new TypeToken<ClarifaiInput>() {
      };
    }

    /**
     * The "image" or else the "video" of an input's data: by its "url", or by its "base64" bytes.
     */
    @NotNull
    static ClarifaiInputValue inputValue(@NotNull JsonObject data) {
      // Data without an image key is read as video, including data that has neither key.
      final boolean video = !data.has("image");
      final JsonObject value = InternalUtil.assertJsonIs(data.get(video ? "video" : "image"), JsonObject.class);
      // base64 takes precedence over url when both are present; crop is always null for values
      // read here.
      if (value.has("base64")) {
        final byte[] bytes = ByteString.decodeBase64(value.get("base64").getAsString()).toByteArray();
        return video ? new AutoValue_ClarifaiFileVideo(null, bytes) : new AutoValue_ClarifaiFileImage(null, bytes);
      }
      try {
        final URL url = new URL(value.get("url").getAsString());
        return video ? new AutoValue_ClarifaiURLVideo(null, url) : new AutoValue_ClarifaiURLImage(null, url);
      } catch (MalformedURLException e) {
        // Wrapping keeps the failure in Gson's own parse exception type.
        throw new JsonParseException(e);
      }
    }

    @NotNull
    static Date parseDate(@NotNull String date) {
      // A new format per call, since SimpleDateFormat is not thread-safe. It needs exactly three
      // fraction digits and a literal Z, read as UTC, so a timestamp without milliseconds fails to
      // parse.
      final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      try {
        return format.parse(date);
      } catch (ParseException e) {
        throw new JsonParseException(e);
      }
    }
  }
}
