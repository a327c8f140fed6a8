package fendeto.dto.input;

import com.google.auto.value.AutoValue;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * A image given by its URL.
 */
@AutoValue
public abstract class ClarifaiURLImage extends ClarifaiImage {

  ClarifaiURLImage() {
  }

  @NotNull
  public abstract URL url();
}
