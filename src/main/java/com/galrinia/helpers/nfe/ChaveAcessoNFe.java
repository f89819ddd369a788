package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalCabecalho;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Builds the infNFe Id of a NotaFiscal: "NFe" followed by the 44-digit access key
 * (cUF, AAMM, CNPJ, mod, serie, nNF, tpEmis, cNF) and its modulo 11 check digit.
 * The header's cNF is drawn when still empty, and the header keeps the key.
 */
public class ChaveAcessoNFe {

    public static String chaveNFe(NotaFiscal nota) {
        NotaFiscalCabecalho cabecalho = nota.getCabecalho();
        if (cabecalho.getcNF() == 0) {
            cabecalho.setcNF(ThreadLocalRandom.current().nextInt(10000000, 100000000));
        }
        int mod = cabecalho.getMod() != 0 ? cabecalho.getMod() : ("NFCe".equals(nota.getModeloDocumento()) ? 65 : 55);
        // montarIdentificacaoSefaz always sends tpEmis 1, so the key carries the same value.
        String chave = montar(nota.getEmitente().retornaCodigoUF(), LocalDate.now(),
                nota.getEmitente().getEmpresa().getCnpj(), mod, cabecalho.getSerie(),
                nota.getnNF() == null ? 0 : nota.getnNF(), 1, cabecalho.getcNF());
        cabecalho.setChaveNF(chave);
        return "NFe" + chave;
    }

    /**
     * The 44 digits of an access key, check digit included.
     */
    public static String montar(int cUF, LocalDate emissao, String cnpj, int mod, int serie, long numero, int tpEmis, int cNF) {
        String documento = cnpj == null ? "" : cnpj.replaceAll("\\D", "");
        String semDigito = String.format("%02d", cUF)
                + emissao.format(DateTimeFormatter.ofPattern("yyMM"))
                + String.format("%14s", documento).replace(' ', '0')
                + String.format("%02d", mod)
                + String.format("%03d", serie)
                + String.format("%09d", numero)
                + tpEmis
                + String.format("%08d", cNF);
        return semDigito + digitoVerificador(semDigito);
    }

    /**
     * Modulo 11 with weights 2 to 9 from the right; a remainder of 0 or 1 gives 0.
     */
    public static int digitoVerificador(String chave43) {
        int soma = 0;
        int peso = 2;
        for (int i = chave43.length() - 1; i >= 0; i--) {
            soma += (chave43.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        int resto = soma % 11;
        return resto < 2 ? 0 : 11 - resto;
    }
}
