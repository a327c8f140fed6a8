/*
 * Common base of videos given by URL or by bytes; the package-private constructor keeps subclasses
 * in this package.
 */
package fendeto.dto.input;

public abstract class ClarifaiVideo extends ClarifaiInputValue {

  ClarifaiVideo() {
  }
}
