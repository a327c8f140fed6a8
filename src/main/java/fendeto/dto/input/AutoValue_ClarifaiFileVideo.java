/*
 * Final concrete ClarifaiFileVideo; it hands crop and bytes to its superclass.
 */
package fendeto.dto.input;

final class AutoValue_ClarifaiFileVideo extends $AutoValue_ClarifaiFileVideo {

  AutoValue_ClarifaiFileVideo(Crop crop, byte[] bytes) {
    super(crop, bytes);
  }
}
