package fendeto.api;

/**
 * The client that a model belongs to. Nothing here calls a server yet.
 */
public interface ClarifaiClient {
}
