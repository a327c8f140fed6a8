/*
 * Final concrete subclass that can actually be instantiated and that supplies the copy methods.
 * Each with-method builds a new instance carrying every current field except the one replaced, and
 * leaves the receiver unchanged.
 */
package fendeto.dto.input;

import fendeto.dto.PointF;
import fendeto.dto.prediction.Concept;
import fendeto.dto.prediction.Region;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class AutoValue_ClarifaiInput extends $AutoValue_ClarifaiInput {

  AutoValue_ClarifaiInput(
      String id,
      Date createdAt,
      ClarifaiInputValue inputValue,
      JsonObject _metadata,
      List<Concept> concepts,
      PointF geo,
      List<Region> regions) {
    // Delegating straight to the parent means its null checks on the required fields apply here
    // too.
    super(id,
        createdAt,
        inputValue,
        _metadata,
        concepts,
        geo,
        regions);
  }

  @NotNull
  @Override
  final ClarifaiInput withId(String id) {
    return new AutoValue_ClarifaiInput(
        id,
        createdAt(),
        inputValue(),
        _metadata(),
        concepts(),
        geo(),
        regions());
  }

  @NotNull
  @Override
  public final ClarifaiInput withConcepts(List<Concept> concepts) {
    // Passing null concepts makes the parent constructor throw NullPointerException.
    return new AutoValue_ClarifaiInput(
        id(),
        createdAt(),
        inputValue(),
        _metadata(),
        concepts,
        geo(),
        regions());
  }

}
