/*
 * Builds ChaveUtil access-key objects for invoices. Each chaveNFe overload reads the state from
 * FormPrincipal.CONFIGURACAO_NFE and the CNPJ from FormPrincipal.EMPRESA, so both must be loaded
 * before calling, and maps contingencia to emission type "6", otherwise "1". regerarChave instead
 * takes CNPJ and emission type from the caller. Overloads without a model argument pass "55".
 */
package com.galrinia.helpers.nfe.parametro.nfe;

import br.com.swconsultoria.nfe.util.ChaveUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.NotaFiscalConfiguracaoCertificado;

import java.time.LocalDateTime;

public class GerarChave {


    public static ChaveUtil chaveNFe(int serie, int numeroNFe, boolean contingencia, String cnf, LocalDateTime dataEmissao) {
        return chaveNFe(serie, numeroNFe, contingencia, cnf, "55",dataEmissao);
    }

    /**
     * Unlike the overload above, numero comes after cnf here; moving a call between them needs the
     * arguments reordered.
     */
    public static ChaveUtil chaveNFe(int serie, boolean contingencia, String cnf, int numero, LocalDateTime dataEmissao) {
        return chaveNFe(serie, contingencia, cnf, "55", numero, dataEmissao);
    }

    public static ChaveUtil chaveNFe(int serie, boolean contingencia, String cnf, String mod, int numero, LocalDateTime dataEmissao) {
        Empresa emit = FormPrincipal.EMPRESA;
        NotaFiscalConfiguracaoCertificado config = FormPrincipal.CONFIGURACAO_NFE;
        ChaveUtil chaveUtil = new ChaveUtil(
                config.getEstado(),
                emit.getCnpj(),
                mod,
                serie,
                numero,
                contingencia ? "6" : "1",
                cnf,
                dataEmissao
        );
        return chaveUtil;
    }

    /**
     * Builds the same key as the overload with mod before numero; only the parameter order
     * differs.
     */
    public static ChaveUtil chaveNFe(int serie, int numeroNFe, boolean contingencia, String cnf, String mod, LocalDateTime dataEmissao) {
        Empresa emit = FormPrincipal.EMPRESA;
        NotaFiscalConfiguracaoCertificado config = FormPrincipal.CONFIGURACAO_NFE;
        ChaveUtil chaveUtil = new ChaveUtil(
                config.getEstado(),
                emit.getCnpj(),
                mod,
                serie,
                numeroNFe,
                contingencia ? "6" : "1",
                cnf,
                dataEmissao
        );
        return chaveUtil;
    }

    public static ChaveUtil regerarChave(String cnpj, int serie, int numero, String tpEmissao, String cnf, LocalDateTime dataEmissao) {
        return regerarChave(cnpj, serie, numero, "55", tpEmissao, cnf, dataEmissao);
    }

    /**
     * A null dataEmissao is replaced by the current time, and the parameters are echoed to
     * standard output before the key is built.
     */
    public static ChaveUtil regerarChave(String cnpj, int serie, int numero, String mod, String tpEmissao, String cnf, LocalDateTime dataEmissao) {
        if (dataEmissao == null) {
            dataEmissao = LocalDateTime.now();
        }
        System.out.println("\n** REGERANDO CHAVE DA NFE **\n");
        System.out.println("Cnpj : " + cnpj);
        System.out.println("Série : " + serie);
        System.out.println("Número : " + numero);
        System.out.println("Tipo Emissão : " + tpEmissao);
        System.out.println("cNF : " + cnf);
        System.out.println("Dt Emissão : " + dataEmissao);
        String chave = "";
        // The state still comes from FormPrincipal.CONFIGURACAO_NFE, so that must be loaded even
        // though the CNPJ is passed in.
        ChaveUtil chaveUtil = new ChaveUtil(FormPrincipal.CONFIGURACAO_NFE.getEstado(), cnpj, mod, serie, numero, tpEmissao, cnf, dataEmissao);

        return chaveUtil;
    }

}
