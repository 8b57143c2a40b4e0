package org.alnora.simpleimpl.utils;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Syntax;
import org.alnora.kernel.dto.XMRDFModel;

/**
 * Stands in for the alnora kernel's RDF utilities.
 */
public class SemUtils {

	/**
	 * The model serialized as RDF/XML.
	 */
	public static XMRDFModel getXMRDFModel(Model model) {
		XMRDFModel xmodel = new XMRDFModel();
		xmodel.setSerializationLanguage(Syntax.RdfXml.getMimeType());
		xmodel.setModelSerialization(model.serialize(Syntax.RdfXml));
		return xmodel;
	}
}
