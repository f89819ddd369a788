/*
 * Builds an incoming-invoice record from an XML file: keeps the absolute path, reduces the file
 * name to at most 44 digits, and, only when 44 digits remain, slices emission year/month, issuer
 * CNPJ and invoice number out of them; otherwise those three fields are left untouched.
 */
package com.galrinia.modelo;

import java.io.File;
import java.util.Optional;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public final class NotaFiscalEntradaXML {

    private String botao;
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
        this.nome = file.getName().replace(".xml", "").replace("nfe", "").replace("nfeProc", "").replace("-", "").replace("NFe", "").replace(".", "");
        this.nome = formataDados(this.nome);
        // Extrai ano/mes, CNPJ do emissor e numero da NFe da chave de acesso
        if (nome.length() >= 44) {
            this.anoMeEmissao = nome.substring(2, 6);
            this.cnpjEmissor = nome.substring(6, 20);
            this.numeroNFe = nome.substring(25, 34);
        }
    }

    private String formataDados(String dado) {
        dado = Optional.ofNullable(dado).orElse("0");
        dado = dado.replaceAll("[^0-9]+", "");
        // Digits after the 44th are dropped, so a name with extra numeric suffixes still yields 44
        // characters for the slicing in processar.
        if (dado.length() > 44) {
            dado = dado.substring(0, 44);
        }
        return dado;
    }

}
