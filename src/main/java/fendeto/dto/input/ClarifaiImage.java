/*
 * Common base of images given by URL or by bytes; the package-private constructor keeps subclasses
 * in this package.
 */
package fendeto.dto.input;

public abstract class ClarifaiImage extends ClarifaiInputValue {

  ClarifaiImage() {
  }
}
