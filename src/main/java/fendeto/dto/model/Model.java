package fendeto.dto.model;

import fendeto.api.ClarifaiClient;
import fendeto.dto.model.output_info.OutputInfo;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A model of a client's app, whose predictions are of type P.
 */
public abstract class Model<P> {

  Model() {
  }

  @NotNull
  public abstract String id();

  @Nullable
  public abstract String name();

  @Nullable
  abstract Date _createdAt();

  @Nullable
  abstract String _appID();

  @Nullable
  abstract ModelVersion _modelVersion();

  @Nullable
  abstract OutputInfo _outputInfo();

  @NotNull
  abstract ClarifaiClient client();

  /**
   * The builder that each kind of model gives, as B, building M.
   */
  interface Builder<B, M extends Model<?>> {
    B id(String id);

    B name(@Nullable String name);

    B _createdAt(@Nullable Date _createdAt);

    B _appID(@Nullable String _appID);

    B _modelVersion(@Nullable ModelVersion _modelVersion);

    B _outputInfo(@Nullable OutputInfo _outputInfo);

    B client(ClarifaiClient client);

    M build();
  }
}
