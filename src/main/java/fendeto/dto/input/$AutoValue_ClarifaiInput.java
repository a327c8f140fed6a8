/*
 * Immutable record of one input, with an optional id and creation date, a required value, metadata
 * JSON and concept list, and an optional geo point and region list. The constructor enforces which
 * fields may be null. equals and hashCode guard the nullable fields with explicit null tests and
 * call equals or hashCode directly on the required ones.
 */
package fendeto.dto.input;

import fendeto.dto.PointF;
import fendeto.dto.prediction.Concept;
import fendeto.dto.prediction.Region;

import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class $AutoValue_ClarifaiInput extends ClarifaiInput {

  private final String id;

  private final Date createdAt;

  private final ClarifaiInputValue inputValue;

  private final JsonObject _metadata;

  private final List<Concept> concepts;

  private final PointF geo;

  private final List<Region> regions;

  $AutoValue_ClarifaiInput(
      @Nullable String id,
      @Nullable Date createdAt,
      ClarifaiInputValue inputValue,
      JsonObject _metadata,
      List<Concept> concepts,
      @Nullable PointF geo,
      @Nullable List<Region> regions) {
    this.id = id;
    this.createdAt = createdAt;
    // Checks run in parameter order, so if several required arguments are null the exception names
    // the first one, inputValue.
    if (inputValue == null) {
      throw new NullPointerException("Null inputValue");
    }
    this.inputValue = inputValue;
    if (_metadata == null) {
      throw new NullPointerException("Null _metadata");
    }
    this._metadata = _metadata;
    if (concepts == null) {
      throw new NullPointerException("Null concepts");
    }
    this.concepts = concepts;
    this.geo = geo;
    // The lists are stored as the very references passed in, not copies.
    this.regions = regions;
  }

  @Nullable
  @Override
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public Date createdAt() {
    return createdAt;
  }

  @NotNull
  @Override
  public ClarifaiInputValue inputValue() {
    return inputValue;
  }

  @NotNull
  @Override
  JsonObject _metadata() {
    return _metadata;
  }

  @NotNull
  @Override
  public List<Concept> concepts() {
    return concepts;
  }

  @Nullable
  @Override
  public PointF geo() {
    return geo;
  }

  @Nullable
  @Override
  public List<Region> regions() {
    return regions;
  }

  @Override
  public String toString() {
    return "ClarifaiInput{"
        + "id=" + id + ", "
        + "createdAt=" + createdAt + ", "
        + "inputValue=" + inputValue + ", "
        + "_metadata=" + _metadata + ", "
        + "concepts=" + concepts + ", "
        + "geo=" + geo + ", "
        + "regions=" + regions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ClarifaiInput) {
      ClarifaiInput that = (ClarifaiInput) o;
      // Comparison reads the other object through its accessors, so any instance of the parent
      // type can be equal to this one. The lists compare by List.equals, meaning the same elements
      // in the same order.
      return ((this.id == null) ? (that.id() == null) : this.id.equals(that.id()))
           && ((this.createdAt == null) ? (that.createdAt() == null) : this.createdAt.equals(that.createdAt()))
           && (this.inputValue.equals(that.inputValue()))
           && (this._metadata.equals(that._metadata()))
           && (this.concepts.equals(that.concepts()))
           && ((this.geo == null) ? (that.geo() == null) : this.geo.equals(that.geo()))
           && ((this.regions == null) ? (that.regions() == null) : this.regions.equals(that.regions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each of the seven fields is folded in by multiplying by 1000003 and XORing its hash, with
    // null fields adding 0. As a result a value's position in the sequence affects the final hash.
    int h = 1;
    h *= 1000003;
    h ^= (id == null) ? 0 : id.hashCode();
    h *= 1000003;
    h ^= (createdAt == null) ? 0 : createdAt.hashCode();
    h *= 1000003;
    h ^= inputValue.hashCode();
    h *= 1000003;
    h ^= _metadata.hashCode();
    h *= 1000003;
    h ^= concepts.hashCode();
    h *= 1000003;
    h ^= (geo == null) ? 0 : geo.hashCode();
    h *= 1000003;
    h ^= (regions == null) ? 0 : regions.hashCode();
    return h;
  }

}
