/*
 * Immutable holder for a video given as raw bytes with an optional crop. Null bytes are refused at
 * construction, and the array is compared, hashed and printed by its contents.
 */
package fendeto.dto.input;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class $AutoValue_ClarifaiFileVideo extends ClarifaiFileVideo {

  private final Crop crop;

  private final byte[] bytes;

  $AutoValue_ClarifaiFileVideo(
      @Nullable Crop crop,
      byte[] bytes) {
    this.crop = crop;
    // After this check the array field is never null.
    if (bytes == null) {
      throw new NullPointerException("Null bytes");
    }
    this.bytes = bytes;
  }

  @Nullable
  @Override
  public Crop crop() {
    return crop;
  }

  @NotNull
  @Override
  byte[] bytes() {
    return bytes;
  }

  @Override
  public String toString() {
    return "ClarifaiFileVideo{"
        + "crop=" + crop + ", "
        + "bytes=" + Arrays.toString(bytes)
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClarifaiFileVideo) {
      ClarifaiFileVideo that = (ClarifaiFileVideo) o;
      return ((this.crop == null) ? (that.crop() == null) : this.crop.equals(that.crop()))
           && (Arrays.equals(this.bytes, (that instanceof $AutoValue_ClarifaiFileVideo) ? ((
              $AutoValue_ClarifaiFileVideo) that).bytes : that.bytes()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With a null crop, h goes 1 × 1000003 = 1000003, XOR 0 leaves 1000003, then the next multiply
    // overflows and wraps within int range before the array's content hash is XORed in.
    int h = 1;
    h *= 1000003;
    h ^= (crop == null) ? 0 : crop.hashCode();
    h *= 1000003;
    h ^= Arrays.hashCode(bytes);
    return h;
  }

}
