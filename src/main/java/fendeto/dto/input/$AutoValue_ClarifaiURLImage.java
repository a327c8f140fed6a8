/*
 * Immutable pair of a required URL and an optional crop for an image fetched by address. Equality
 * and hashing combine the crop, tested for null, with the URL's own equals and hashCode.
 */
package fendeto.dto.input;

import java.net.URL;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class $AutoValue_ClarifaiURLImage extends ClarifaiURLImage {

  private final Crop crop;

  private final URL url;

  $AutoValue_ClarifaiURLImage(
      @Nullable Crop crop,
      URL url) {
    this.crop = crop;
    // Refusing a null URL here lets url(), equals and hashCode use it without further checks.
    if (url == null) {
      throw new NullPointerException("Null url");
    }
    this.url = url;
  }

  @Nullable
  @Override
  public Crop crop() {
    return crop;
  }

  @NotNull
  @Override
  public URL url() {
    return url;
  }

  @Override
  public String toString() {
    return "ClarifaiURLImage{"
        + "crop=" + crop + ", "
        + "url=" + url
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClarifaiURLImage) {
      ClarifaiURLImage that = (ClarifaiURLImage) o;
      // java.net.URL equality compares resolved hosts, so this comparison may perform a network
      // name lookup.
      return ((this.crop == null) ? (that.crop() == null) : this.crop.equals(that.crop()))
           && (this.url.equals(that.url()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (crop == null) ? 0 : crop.hashCode();
    h *= 1000003;
    h ^= url.hashCode();
    return h;
  }

}
