/*
 * Immutable Concept built from three values: the constructor throws NullPointerException for a
 * null id but stores a null name as is, and each accessor returns its stored field unchanged.
 */
package fendeto.dto.prediction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class AutoValue_Concept extends Concept {

  private final String id;

  private final String name;

  private final float value;

  AutoValue_Concept(
      String id,
      @Nullable String name,
      float value) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.name = name;
    this.value = value;
  }

  @NotNull
  @Override
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  @Override
  public float value() {
    return value;
  }
}
