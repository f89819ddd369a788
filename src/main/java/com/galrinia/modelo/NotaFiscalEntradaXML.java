/*
 * Derives identifying data from an NF-e XML file name. The code strips known words and
 * punctuation, then keeps only the digits. If at least 44 digits remain, it slices out the
 * emission year/month, issuer CNPJ and note number at fixed offsets.
 */
package com.galrinia.modelo;

import java.io.File;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public final class NotaFiscalEntradaXML {
    private String arquivo;
    private String nome;
    private String cnpjEmissor;
    private String numeroNFe;
    private String anoMeEmissao;
    
    
    public NotaFiscalEntradaXML(File file) {
        processar(file);
    }

    public void processar(File file) {

        this.arquivo = file.getAbsolutePath();
        // The replacements only shape which characters remain; `formataDados` afterwards removes
        // every non-digit anyway.
        this.nome = file.getName()
                .replace(".xml", "")
                .replace("nfe", "")
                .replace("nfeProc","")
                .replace("-", "")
                .replace("NFe", "")
                .replace(".", "");
        this.nome = formataDados(nome);
        
        // With fewer than 44 digits, the three derived fields stay null. The offsets assume the
        // key starts at the first digit, so any extra leading digits in the name shift every
        // slice.
        if (nome.length() >= 44) {
            this.anoMeEmissao = nome.substring(2, 6);//anomes
            this.cnpjEmissor = nome.substring(6, 20);
            this.numeroNFe = nome.substring(25, 34);
        }

    }
    
    private String formataDados(String dado){
        return dado.replaceAll("[^0-9]+","");
    }
    
}
