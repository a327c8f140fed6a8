package fendeto.dto.input;

import org.jetbrains.annotations.Nullable;

/**
 * What an input holds: an image or a video, given by URL or by its bytes.
 */
public abstract class ClarifaiInputValue {

  ClarifaiInputValue() {
  }

  @Nullable
  public abstract Crop crop();
}
