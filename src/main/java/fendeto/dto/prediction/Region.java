package fendeto.dto.prediction;

/**
 * A region of an input.
 */
public abstract class Region {

  Region() {
  }
}
