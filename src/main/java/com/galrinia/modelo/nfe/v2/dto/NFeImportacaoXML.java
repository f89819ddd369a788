/*
 * Holds an imported XML's path, its text and a TNfeProc object.
 */
package com.galrinia.modelo.nfe.v2.dto;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNfeProc;

import lombok.Data;

@Data
public class NFeImportacaoXML {
	private String path;
	private String xml;
	private TNfeProc nfe;

}
