/*
 * Final concrete ClarifaiFileImage; it hands crop and bytes to its superclass.
 */
package fendeto.dto.input;

final class AutoValue_ClarifaiFileImage extends $AutoValue_ClarifaiFileImage {

  AutoValue_ClarifaiFileImage(Crop crop, byte[] bytes) {
    super(crop, bytes);
  }
}
