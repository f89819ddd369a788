/*
 * Exports NF-e XML files to a folder the user picks, one note at a time or as a batch. Each export
 * writes under <chosen>/xmls-notas. It uses the authorized XML for authorized notes and the
 * pending XML otherwise. When the stored XML is blank, it is regenerated from the note data. The
 * batch path also writes inutilization and cancellation XMLs into subfolders and can name files by
 * number and series instead of the access key. Failures are rethrown as NegocioException.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.emissao.normal.CriarObjetoNFe;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.VerificaDiretorio;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;
import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NFeExportarPackXML {
    private static final Logger log = LoggerFactory.getLogger(NFeExportarPackXML.class);

    public static void exportar(Window window, NFe nfe) {
        log.info("Exportando XML da NFe:" + nfe.getCabecalho().getChave());
        // The chosen folder is passed on unchanged; the overload below appends the xmls-notas
        // subfolder.
        String local = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);
        log.info("Local:" + local);
        exportar(window, local, nfe);
    }

    public static void exportar(Window window, String local, NFe nfe) {
        try {
            local += File.separator + "xmls-notas";
            log.info("Exportando Xmls para o local:" + local);

            VerificaDiretorio.verificar(local);

            log.info("Verificando estado do NFe");
            String xml = EstadoNFe.AUTORIZADA.equals(nfe.getEstado())
                    ? nfe.getXml().getXmlAutorizado()
                    : nfe.getXml().getXml_pendente();
            log.info("xml:" + xml);

            // A blank stored XML is rebuilt from the note via CriarObjetoNFe and serialized; a
            // null object stops the export.
            if (StringUtils.isBlank(xml)) {
                TEnviNFe enviNFe = CriarObjetoNFe.criar(nfe);
                if (enviNFe == null) {
                    log.error("XML informado para exportar da NFe está vazio!");
                    throw new NegocioException("XML informado para exportar da NFe está vazio!");
                }

                xml = XmlNfeUtil.objectToXml(enviNFe);
            }

            String nome = nfe.getCabecalho().getChave();
            CriarXML.criar(xml, nome, local);
            log.info("Processo realizado...");
            NotifyManager.sucesso(window, "Processo realizado...");
        } catch (Exception e) {
            log.error("Erro ao exportar XML da NFe:" + nfe.getCabecalho().getChave(), e);
            NotifyManager.aviso(e.getMessage());
            throw new NegocioException(e.getMessage());
        }
    }
    /**
     * Batch variant of the export. Unlike the single export, it only logs when the XML cannot be
     * rebuilt and still writes the file. It shows no notification and adds event XMLs for
     * inutilized and cancelled notes.
     */
    private static void exportarOff(Window window, String local, NFe nfe, boolean recriarXML, boolean novaDataEmissao, boolean criarXmlComNumeroSerie) {
        try {
            // Appending to the parameter changes only this call's copy, so each record in a batch
            // starts again from the folder the user chose.
            local += File.separator + "xmls-notas";
            log.info("Exportando Xmls para o local:" + local);

            VerificaDiretorio.verificar(local);

            log.info("Verificando estado do NFe");
            String xml = EstadoNFe.AUTORIZADA.equals(nfe.getEstado())
                    ? nfe.getXml().getXmlAutorizado()
                    : nfe.getXml().getXml_pendente();
            log.info("xml:" + xml);

            if (StringUtils.isBlank(xml)) {
                log.info("Recriando xml de nota número " + nfe.getCabecalho().getNNF());
                TEnviNFe enviNFe = CriarObjetoNFe.criar(nfe);
                if (enviNFe != null) {
                    xml = XmlNfeUtil.objectToXml(enviNFe);
                } else {
                    log.error("XML informado para exportar da NFe está vazio!");
                }
            }

            // The same nome is reused as the suffix of the event file names, e.g.
            // Evento_Cancelamento_<nome>.
            String nome = criarXmlComNumeroSerie
                    ? nfe.numeroSerie()
                    : nfe.getCabecalho().getChave();
            CriarXML.criar(xml, nome, local);
            log.info("Processo realizado...");

            if (EstadoNFe.INUTILIZADA.equals(nfe.getEstado())) {
                log.info("Exportando XML de inutilização");
                xml = nfe.getXml().getXmlInutilizacaoRetorno();

                // Prefers the inutilization return XML and falls back to the request XML when the
                // return is blank.
                if (StringUtils.isBlank(xml)) {
                    xml = nfe.getXml().getXmlInutilizacao();
                }

                local += File.separator + "inutilizacao";
                VerificaDiretorio.verificar(local);

                // Only null ends the export here; a blank but non-null XML is still written.
                if (xml==null) {
                    log.error("XML de inutilização não encontrado");
                    return;
                }
                CriarXML.criar(xml, "Evento_Inutilizacao_" + nome, local);
                log.info("XML de inutilização exportado");
            } else if (EstadoNFe.CANCELADA.equals(nfe.getEstado())) {
                log.info("Exportando XML de cancelamento");
                xml = nfe.getXml().getXmlCancelamento();
                local += File.separator + "cancelamento";

                VerificaDiretorio.verificar(local);
                CriarXML.criar(xml, "Evento_Cancelamento_" + nome, local);
                log.info("XML de cancelamento exportado");
            }
        } catch (Exception e) {
            log.error("Erro ao exportar XML da NFe:" + nfe.getCabecalho().getChave(), e);
            throw new NegocioException(e.getMessage());
        }
    }
    /**
     * Asks once whether to name files by number and series, then exports every record into the
     * same chosen folder. An exception from any record propagates out of forEach, so the remaining
     * records are not exported.
     */
    public static void exportar(Window window, List<NFe> registros, FormRotina rotina) {
        boolean criarXmlComNumeroSerie = MensagemUtil.confirmacao("Deseja criar XMLs com o número e série?");
        log.info("Exportando pack de xmls");
        rotina.fechar();
        String local = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);
        rotina.setarFrase("Exportando XMLs...");
        registros.forEach(registro -> exportarOff(window, local, registro, true, registro.recriarDataEmissao(),criarXmlComNumeroSerie));
        rotina.fechar();
    }
}
