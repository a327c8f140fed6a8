/*
 * Final concrete ClarifaiURLVideo; it hands crop and URL to its superclass.
 */
package fendeto.dto.input;

import java.net.URL;

final class AutoValue_ClarifaiURLVideo extends $AutoValue_ClarifaiURLVideo {

  AutoValue_ClarifaiURLVideo(Crop crop, URL url) {
    super(crop, url);
  }
}
