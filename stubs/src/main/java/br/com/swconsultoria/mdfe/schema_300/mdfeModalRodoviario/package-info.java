// Stands in for java-mdfe's schema package br.com.swconsultoria.mdfe.schema_300.mdfeModalRodoviario (no registry serves java-mdfe): the MDF-e namespace
// and field access for the JAXB data holders of this package.
@XmlSchema(namespace = "http://www.portalfiscal.inf.br/mdfe", elementFormDefault = XmlNsForm.QUALIFIED,
        xmlns = @XmlNs(prefix = "", namespaceURI = "http://www.portalfiscal.inf.br/mdfe"))
@XmlAccessorType(XmlAccessType.FIELD)
package br.com.swconsultoria.mdfe.schema_300.mdfeModalRodoviario;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlNs;
import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
