/*
 * Holds one search result, an input together with its score, and reads it from JSON through a Gson
 * adapter. The deserializer requires a JSON object, passes its "input" member to Gson to build a
 * ClarifaiInput, reads "score" as a float, and wraps both in the immutable value class.
 */
package fendeto.dto.input;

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

@JsonAdapter(SearchHit.Adapter.class)
@AutoValue
public abstract class SearchHit {

  SearchHit() {
  }

  @NotNull
  public abstract ClarifaiInput input();

  @NotNull
  public abstract float score();

  /**
   * typeToken() and deserializer() are the two hooks this factory supplies; JSON reading is the
   * only direction handled here.
   */
  static class Adapter extends JSONAdapterFactory<SearchHit> {

    @Nullable
    @Override
    protected Deserializer<SearchHit> deserializer() {
      return new Deserializer<SearchHit>() {
        @Nullable
        @Override
        public SearchHit deserialize(@NotNull JsonElement jsonElement, @NotNull TypeToken<SearchHit> typeToken, @NotNull final Gson gson) {
          final JsonObject jsonObject = InternalUtil.assertJsonIs(jsonElement, JsonObject.class);

          return new AutoValue_SearchHit(
              gson.fromJson(jsonObject.get("input"), ClarifaiInput.class),
              jsonObject.get("score").getAsFloat()
          );
        }
      };
    }

    @NotNull
    @Override
    protected TypeToken<SearchHit> typeToken() {
      return new TypeToken<SearchHit>() {
      };
    }
  }
}
