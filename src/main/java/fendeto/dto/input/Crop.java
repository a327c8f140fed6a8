package fendeto.dto.input;

/**
 * The part of an input that is used.
 */
public abstract class Crop {

  Crop() {
  }
}
