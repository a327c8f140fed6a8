package fendeto.dto.input;

import com.google.auto.value.AutoValue;

import java.net.URL;

import org.jetbrains.annotations.NotNull;

/**
 * A video given by its URL.
 */
@AutoValue
public abstract class ClarifaiURLVideo extends ClarifaiVideo {

  ClarifaiURLVideo() {
  }

  @NotNull
  public abstract URL url();
}
