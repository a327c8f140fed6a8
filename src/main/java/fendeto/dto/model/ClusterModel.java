/*
 * A Model with Object predictions, built through its own Builder type.
 */
package fendeto.dto.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ClusterModel extends Model<Object> {

  ClusterModel() {
  }

  @AutoValue.Builder
  interface Builder extends Model.Builder<Builder, ClusterModel> {
  }
}
