/*
 * Parses an NF-e XML file name, optionally tagged with Entrada or Saida, into its digit key. If 44
 * or more digits remain, it takes emission year/month from offsets 2–6, issuer CNPJ from 6–20 and
 * note number from 25–34; otherwise those fields stay null. Lombok generates accessors plus
 * value-based `equals`/`hashCode` over all five fields.
 */
package com.galrinia.modelo;

import java.io.File;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public final class NotaFiscalEnvioDominioAPI {
    private String arquivo;
    private String nome;
    private String cnpjEmissor;
    private String numeroNFe;
    private String anoMeEmissao;
    
    public NotaFiscalEnvioDominioAPI(File file) {
        processar(file);
    }

    public void processar(File file) {

        this.arquivo = file.getAbsolutePath();
        this.nome = file.getName()
                .replace(".xml", "") 
                .replace("nfe", "")
                .replace("nfeProc","")
                .replace("-", "")
                .replace("NFe", "")
                .replace("Entrada", "")
                .replace("Saida", "")
                .replace(".", "");
        // Keeping only digits means any text left after the replacements cannot reach the
        // fixed-offset slicing below.
        this.nome           = formataDados(nome);
        
        if (nome.length() >= 44) {
            this.anoMeEmissao = nome.substring(2, 6);//anomes
            this.cnpjEmissor  = nome.substring(6, 20);
            this.numeroNFe    = nome.substring(25, 34);
        }
    }
  
    private String formataDados(String dado){
        return dado.replaceAll("[^0-9]+","");
    }
}
