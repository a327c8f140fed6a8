/*
 * Immutable counts of inputs processed, still to process and failed, built through the nested
 * Builder, which needs all three set before build.
 */
package fendeto.dto.input;

import com.google.auto.value.AutoValue;

import org.jetbrains.annotations.NotNull;

/**
 * How many inputs are processed, still to process, and failed.
 */
@AutoValue
public abstract class ClarifaiInputsStatus {

  ClarifaiInputsStatus() {
  }

  @NotNull
  public abstract int processed();

  @NotNull
  public abstract int toProcess();

  @NotNull
  public abstract int errors();

  @AutoValue.Builder
  interface Builder {
    Builder processed(int processed);

    Builder toProcess(int toProcess);

    Builder errors(int errors);

    ClarifaiInputsStatus build();
  }
}
