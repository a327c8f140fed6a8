/*
 * A Model with Object predictions, built through its own Builder type.
 */
package fendeto.dto.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class DemographicsModel extends Model<Object> {

  DemographicsModel() {
  }

  @AutoValue.Builder
  interface Builder extends Model.Builder<Builder, DemographicsModel> {
  }
}
