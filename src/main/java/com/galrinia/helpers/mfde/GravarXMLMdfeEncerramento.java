/*
 * Writes an MDF-e closing event XML as <key>-eventEncer.xml into the current year-month SaidaMdfe
 * folder beside the authorized and cancellation files, told apart by suffix. Failures are logged
 * and rethrown as GravarArquivoEmDiscoException carrying the cause's message.
 */
package com.galrinia.helpers.mfde;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public class GravarXMLMdfeEncerramento {
    /**
     * mes and ano are read once, at class load, only to seed pathGravar; writes do not refresh
     * them.
     */
    private static int mes = LocalDate.now().getMonth().getValue();
    private static int ano = LocalDate.now().getYear();
    /**
     * Recomputed on every write, so the folder follows the current month.
     */
    private static String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");

    public static void saida(MdfeObj mdfe, String xmlMdfe) {
        // A write in March 2024 yields "202403".
        pathGravar = LocalDate.now().getYear() + StringUtils.leftPad(String.valueOf(LocalDate.now().getMonthValue()), 2, "0");
        String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML() + File.separator +
                "Mdfe" + File.separator + "XML" + File.separator + pathGravar + File.separator + "SaidaMdfe";

        String chave = mdfe.getChaveMdfe();

        File diretorio = new File(pathAplicao);

        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        // Same key written twice in one month targets the same file.
        String path = pathAplicao + File.separator + chave + "-eventEncer.xml";
        byte xml[] = xmlMdfe.getBytes(StandardCharsets.UTF_8);
        File arquivo = new File(path);

        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da mdfe Encerramento no disco!\n" + e.getMessage());
        }
    }
}
