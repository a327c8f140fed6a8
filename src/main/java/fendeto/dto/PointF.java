package fendeto.dto;

/**
 * A point, such as an input's geo location.
 */
public abstract class PointF {

  PointF() {
  }
}
