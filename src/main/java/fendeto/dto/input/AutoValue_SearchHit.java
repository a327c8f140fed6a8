/*
 * Immutable search hit that pairs an input with its score.
 */
package fendeto.dto.input;

import org.jetbrains.annotations.NotNull;

final class AutoValue_SearchHit extends SearchHit {

  private final ClarifaiInput input;

  private final float score;

  AutoValue_SearchHit(
      ClarifaiInput input,
      float score) {
    // Rejecting null here lets input() keep its NotNull promise.
    if (input == null) {
      throw new NullPointerException("Null input");
    }
    this.input = input;
    this.score = score;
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
