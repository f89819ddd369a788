/*
 * Writes MDF-e XML as UTF-8 under the company's configured storage folder, in a year-month folder
 * with a SaidaMdfe or EntradaMdfe subfolder, named after the access key. saida also marks the
 * MDF-e as stored, records the file's absolute path and clears its temporary copy. entrada only
 * writes the file. Any failure is logged and rethrown as GravarArquivoEmDiscoException.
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

public class GravarXMLMdfeAutorizado {

    /**
     * These values are recomputed on every write, so a session running past the end of a
     * month writes to the current month.
     */
    private static int mes = LocalDate.now().getMonth().getValue();
    private static int ano = LocalDate.now().getYear();
    private static String pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");

    /**
     * Refreshes month, year and folder name together under the class lock; March 2024 gives
     * "202403", and the two-digit pad keeps folders in calendar order.
     */
    private static synchronized String atualizarPathGravar() {
        LocalDate hoje = LocalDate.now();
        mes = hoje.getMonthValue();
        ano = hoje.getYear();
        pathGravar = ano + StringUtils.leftPad(String.valueOf(mes), 2, "0");
        return pathGravar;
    }

    public static void saida(MdfeObj mdfe, String xmlMdfe) {
        // Resulting folder: <configured folder>/Mdfe/XML/202403/SaidaMdfe.
        String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML() + File.separator +
                "Mdfe" + File.separator + "XML" + File.separator + atualizarPathGravar() + File.separator + "SaidaMdfe";

        String chave = mdfe.getChaveMdfe();

        File diretorio = new File(pathAplicao);

        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        // Named <key>-procMdfe.xml, so writing the same key twice in one month targets the same
        // file.
        String path = pathAplicao + File.separator + chave + "-procMdfe.xml";
        // The XML is encoded as UTF-8.
        byte xml[] = xmlMdfe.getBytes(StandardCharsets.UTF_8);
        File arquivo = new File(path);

        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();
            // These only change the in-memory object; nothing here saves it, so the caller must
            // persist the MDF-e to keep the flag and path.
            mdfe.setArmazenadoXml(Boolean.TRUE);
            mdfe.setLocalizacaoXml(arquivo.getAbsolutePath());

            // Runs only after a successful write; an exception here still reaches the catch below.
            Boolean deteladoXmlTemporario = MdfeDeletarXMLTemporario.buscar(mdfe.getChaveMdfe());
            if (deteladoXmlTemporario) {
                System.out.println("Removido Mdfe " + mdfe.getChaveMdfe() + ".xml da pasta Temp do GalriNia");
            }

        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da cte fiscal eletrônica no disco!\n" + e.getMessage());
        }
    }

    /**
     * Same layout as saida but under EntradaMdfe, and the MDF-e object is left unchanged.
     */
    public static void entrada(MdfeObj mdfe, String xmlMdfe) {
        String pathAplicao = FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML() + File.separator +
                "Mdfe" + File.separator + "XML" + File.separator + atualizarPathGravar() + File.separator + "EntradaMdfe";

        String chave = mdfe.getChaveMdfe();

        File diretorio = new File(pathAplicao);

        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        String path = pathAplicao + File.separator + chave + "-procMdfe.xml";
        byte xml[] = xmlMdfe.getBytes(StandardCharsets.UTF_8);
        File arquivo = new File(path);

        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da cte fiscal eletrônica no disco!\n" + e.getMessage());
        }
    }
}
