/*
 * Final concrete ClarifaiURLImage; it hands crop and URL to its superclass.
 */
package fendeto.dto.input;

import java.net.URL;

final class AutoValue_ClarifaiURLImage extends $AutoValue_ClarifaiURLImage {

  AutoValue_ClarifaiURLImage(Crop crop, URL url) {
    super(crop, url);
  }
}
