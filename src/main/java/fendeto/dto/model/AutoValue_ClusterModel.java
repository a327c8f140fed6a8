/*
 * Final concrete ClusterModel that passes the seven model properties, in Model's accessor order,
 * to its superclass.
 */
package fendeto.dto.model;

import fendeto.api.ClarifaiClient;
import fendeto.dto.model.output_info.OutputInfo;

import java.util.Date;

final class AutoValue_ClusterModel extends $AutoValue_ClusterModel {

  AutoValue_ClusterModel(String id, String name, Date _createdAt, String _appID, ModelVersion _modelVersion,
      OutputInfo _outputInfo, ClarifaiClient client) {
    super(id, name, _createdAt, _appID, _modelVersion, _outputInfo, client);
  }
}
