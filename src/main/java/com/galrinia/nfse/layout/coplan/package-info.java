/**
 * XML binding of the municipal NFS-e messages (ABRASF layout, version 2.01) exchanged with the
 * city's web service.
 */
@XmlSchema(namespace = "http://www.abrasf.org.br/nfse.xsd", elementFormDefault = XmlNsForm.QUALIFIED)
package com.galrinia.nfse.layout.coplan;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
