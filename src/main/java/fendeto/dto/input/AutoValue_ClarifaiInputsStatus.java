/*
 * Immutable count of processed, pending and failed items. It can only be created through the
 * nested Builder because the constructor is private. The builder holds boxed values so it can tell
 * an unset count from zero, and build() refuses to create the object until all three counts are
 * set.
 */
package fendeto.dto.input;

import org.jetbrains.annotations.NotNull;

final class AutoValue_ClarifaiInputsStatus extends ClarifaiInputsStatus {

  private final int processed;

  private final int toProcess;

  private final int errors;

  private AutoValue_ClarifaiInputsStatus(
      int processed,
      int toProcess,
      int errors) {
    this.processed = processed;
    this.toProcess = toProcess;
    this.errors = errors;
  }

  @NotNull
  @Override
  public int processed() {
    return processed;
  }

  @NotNull
  @Override
  public int toProcess() {
    return toProcess;
  }

  @NotNull
  @Override
  public int errors() {
    return errors;
  }

  @Override
  public String toString() {
    return "ClarifaiInputsStatus{"
        + "processed=" + processed + ", "
        + "toProcess=" + toProcess + ", "
        + "errors=" + errors
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClarifaiInputsStatus) {
      ClarifaiInputsStatus that = (ClarifaiInputsStatus) o;
      return (this.processed == that.processed())
           && (this.toProcess == that.toProcess())
           && (this.errors == that.errors());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= processed;
    h *= 1000003;
    h ^= toProcess;
    h *= 1000003;
    h ^= errors;
    return h;
  }

  static final class Builder implements ClarifaiInputsStatus.Builder {
    /**
     * Integer rather than int, so null means "not set yet" and a genuine count of zero still
     * passes build().
     */
    private Integer processed;
    private Integer toProcess;
    private Integer errors;
    Builder() {
    }
    @Override
    public ClarifaiInputsStatus.Builder processed(int processed) {
      this.processed = processed;
      return this;
    }
    @Override
    public ClarifaiInputsStatus.Builder toProcess(int toProcess) {
      this.toProcess = toProcess;
      return this;
    }
    @Override
    public ClarifaiInputsStatus.Builder errors(int errors) {
      this.errors = errors;
      return this;
    }
    @Override
    public ClarifaiInputsStatus build() {
      // If only processed was set, missing becomes " toProcess errors" and the message reads
      // "Missing required properties: toProcess errors". Each name brings its own leading space.
      String missing = "";
      if (this.processed == null) {
        missing += " processed";
      }
      if (this.toProcess == null) {
        missing += " toProcess";
      }
      if (this.errors == null) {
        missing += " errors";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing cannot meet null here because the check above has already thrown for any unset
      // field. The builder keeps its values, so calling build() again returns a new object that is
      // equal to the first.
      return new AutoValue_ClarifaiInputsStatus(
          this.processed,
          this.toProcess,
          this.errors);
    }
  }

}
