package fendeto.dto.input;

import org.jetbrains.annotations.NotNull;

final class AutoValue_SearchHit extends SearchHit {

  private final float score;

  private final ClarifaiInput input;

  AutoValue_SearchHit(
      float score,
      ClarifaiInput input) {
    this.score = score;
    if (input == null) {
      throw new NullPointerException("Null input");
    }
    this.input = input;
  }

  @NotNull
  @Override
  public ClarifaiInput input() {
    return input;
  }

  @NotNull
  @Override
  public float score() {
    return score;
  }
}
