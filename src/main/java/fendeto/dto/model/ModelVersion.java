package fendeto.dto.model;

/**
 * A version of a model.
 */
public abstract class ModelVersion {

  ModelVersion() {
  }
}
