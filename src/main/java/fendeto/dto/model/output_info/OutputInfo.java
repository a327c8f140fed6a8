package fendeto.dto.model.output_info;

/**
 * What a model puts out.
 */
public abstract class OutputInfo {

  OutputInfo() {
  }
}
