/*
 * A Model with Object predictions, built through its own Builder.
 */
package fendeto.dto.model;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ColorModel extends Model<Object> {

  ColorModel() {
  }

  @AutoValue.Builder
  interface Builder extends Model.Builder<Builder, ColorModel> {
  }
}
