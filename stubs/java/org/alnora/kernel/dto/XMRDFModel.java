package org.alnora.kernel.dto;

import java.io.Serializable;

/**
 * Stands in for the alnora kernel's serialized RDF model and its language; this kernel reads RDF/XML.
 */
public class XMRDFModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String modelSerialization;
	private String serializationLanguage;

	public String getModelSerialization() {
		return modelSerialization;
	}

	public void setModelSerialization(String modelSerialization) {
		this.modelSerialization = modelSerialization;
	}

	public void setSerializationLanguage(String serializationLanguage) {
		this.serializationLanguage = serializationLanguage;
	}

	public String toString() {
		return modelSerialization;
	}
}
