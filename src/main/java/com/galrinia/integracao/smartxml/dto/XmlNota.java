/*
 * Holder of one invoice XML upload: CNPJ, file name, uploader version and the XML content as text.
 */
package com.galrinia.integracao.smartxml.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class XmlNota {

    private String cnpj;
    private String nomeArquivo;
    private String versaoUploader;
    private String xml;
}
