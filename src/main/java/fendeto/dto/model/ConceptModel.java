/*
 * A Model whose predictions are Concepts, built through its own Builder type.
 */
package fendeto.dto.model;

import fendeto.dto.prediction.Concept;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ConceptModel extends Model<Concept> {

  ConceptModel() {
  }

  @AutoValue.Builder
  interface Builder extends Model.Builder<Builder, ConceptModel> {
  }
}
