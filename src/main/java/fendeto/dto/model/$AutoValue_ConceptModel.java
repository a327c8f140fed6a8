/*
 * Immutable holder for a concept model's id, name, creation date, app id, model version, output
 * info and the client that owns it. It is made either by calling the constructor or by the nested
 * Builder, whose build() refuses to proceed while id or client is unset. Id and client must never
 * be null, while the remaining four values are optional and stored unchanged. The equality, hash
 * and string methods all read all seven values, client included.
 */
package fendeto.dto.model;

import fendeto.api.ClarifaiClient;
import fendeto.dto.model.output_info.OutputInfo;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

 abstract class $AutoValue_ConceptModel extends ConceptModel {

  private final String id;

  private final String name;

  private final Date _createdAt;

  private final String _appID;

  private final ModelVersion _modelVersion;

  private final OutputInfo _outputInfo;

  private final ClarifaiClient client;

  /**
   * A null id throws NullPointerException before any assignment, and a null client throws only
   * after the optional fields are stored; either way no object is returned.
   */
  $AutoValue_ConceptModel(
      String id,
      @Nullable String name,
      @Nullable Date _createdAt,
      @Nullable String _appID,
      @Nullable ModelVersion _modelVersion,
      @Nullable OutputInfo _outputInfo,
      ClarifaiClient client) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.name = name;
    this._createdAt = _createdAt;
    this._appID = _appID;
    this._modelVersion = _modelVersion;
    this._outputInfo = _outputInfo;
    if (client == null) {
      throw new NullPointerException("Null client");
    }
    this.client = client;
  }

  @Override
  @NotNull
  public String id() {
    return id;
  }

  @Override
  @Nullable
  public String name() {
    return name;
  }

  @Override
  @Nullable
  Date _createdAt() {
    return _createdAt;
  }

  @Override
  @Nullable
  String _appID() {
    return _appID;
  }

  @Override
  @Nullable
  ModelVersion _modelVersion() {
    return _modelVersion;
  }

  @Override
  @Nullable
  OutputInfo _outputInfo() {
    return _outputInfo;
  }

  @Override
  @NotNull
  ClarifaiClient client() {
    return client;
  }

  @Override
  public String toString() {
    // Every value appears in declaration order, the client through its own toString, with absent
    // optional values written as "null".
    return "ConceptModel{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "_createdAt=" + _createdAt + ", "
        + "_appID=" + _appID + ", "
        + "_modelVersion=" + _modelVersion + ", "
        + "_outputInfo=" + _outputInfo + ", "
        + "client=" + client
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Works with any ConceptModel via its accessors, not just this class; a nullable pair counts
    // as equal when both are null or equals() says so, while id and client are compared directly
    // because the constructor forbids null for both.
    if (o instanceof ConceptModel) {
      ConceptModel that = (ConceptModel) o;
      return (this.id.equals(that.id()))
          && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
          && ((this._createdAt == null) ? (that._createdAt() == null) : this._createdAt.equals(that._createdAt()))
          && ((this._appID == null) ? (that._appID() == null) : this._appID.equals(that._appID()))
          && ((this._modelVersion == null) ? (that._modelVersion() == null) : this._modelVersion.equals(that._modelVersion()))
          && ((this._outputInfo == null) ? (that._outputInfo() == null) : this._outputInfo.equals(that._outputInfo()))
          && (this.client.equals(that.client()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The running value starts at 1 and, for each field in turn, is multiplied by 1000003 and
    // XORed with that field's hash, using 0 for null; after the id step h is 1000003 * (1000003 ^
    // id.hashCode()), with overflow wrapping as int arithmetic does.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= (this.name == null) ? 0 : this.name.hashCode();
    h *= 1000003;
    h ^= (this._createdAt == null) ? 0 : this._createdAt.hashCode();
    h *= 1000003;
    h ^= (this._appID == null) ? 0 : this._appID.hashCode();
    h *= 1000003;
    h ^= (this._modelVersion == null) ? 0 : this._modelVersion.hashCode();
    h *= 1000003;
    h ^= (this._outputInfo == null) ? 0 : this._outputInfo.hashCode();
    h *= 1000003;
    h ^= this.client.hashCode();
    return h;
  }

  /**
   * Collects values through chainable setters that return the same builder; a second call to a
   * setter overwrites the first, and only id and client are checked for null when set.
   */
  static final class Builder implements ConceptModel.Builder {
    private String id;
    private String name;
    private Date _createdAt;
    private String _appID;
    private ModelVersion _modelVersion;
    private OutputInfo _outputInfo;
    private ClarifaiClient client;
    Builder() {
    }
    @Override
    public ConceptModel.Builder id(String id) {
      if (id == null) {
        throw new NullPointerException("Null id");
      }
      this.id = id;
      return this;
    }
    @Override
    public ConceptModel.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public ConceptModel.Builder _createdAt(@Nullable Date _createdAt) {
      this._createdAt = _createdAt;
      return this;
    }
    @Override
    public ConceptModel.Builder _appID(@Nullable String _appID) {
      this._appID = _appID;
      return this;
    }
    @Override
    public ConceptModel.Builder _modelVersion(@Nullable ModelVersion _modelVersion) {
      this._modelVersion = _modelVersion;
      return this;
    }
    @Override
    public ConceptModel.Builder _outputInfo(@Nullable OutputInfo _outputInfo) {
      this._outputInfo = _outputInfo;
      return this;
    }
    @Override
    public ConceptModel.Builder client(ClarifaiClient client) {
      if (client == null) {
        throw new NullPointerException("Null client");
      }
      this.client = client;
      return this;
    }
    @Override
    public ConceptModel build() {
      // Each unset required name is appended after a space, giving "Missing required properties:
      // id client" when neither is set, or "Missing required properties: client" when only the
      // client is absent.
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.client == null) {
        missing += " client";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every call builds a new object from the current builder values, so repeated calls are
      // possible, and the constructor checks id and client for null once more.
      return new AutoValue_ConceptModel(
          this.id,
          this.name,
          this._createdAt,
          this._appID,
          this._modelVersion,
          this._outputInfo,
          this.client);
    }
  }

}
