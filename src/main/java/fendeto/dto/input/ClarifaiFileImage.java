package fendeto.dto.input;

import com.google.auto.value.AutoValue;

import org.jetbrains.annotations.NotNull;

/**
 * An image whose contents are given as raw bytes, such as a local file.
 */
@AutoValue
public abstract class ClarifaiFileImage extends ClarifaiImage {

  ClarifaiFileImage() {
  }

  @NotNull
  abstract byte[] bytes();
}
