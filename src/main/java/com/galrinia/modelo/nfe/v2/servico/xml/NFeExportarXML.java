/*
 * Exports a single NF-e or NFC-e XML straight into a folder the user picks, naming the file by the
 * access key and rebuilding the XML from the note data when none is stored.
 */
package com.galrinia.modelo.nfe.v2.servico.xml;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.enumerador.EstadoNFe;
import com.galrinia.exception.NegocioException;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.nfce.emissao.CriarObjetoNFCe;
import com.galrinia.modelo.nfe.v2.servico.emissao.normal.CriarObjetoNFe;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Window;

import org.apache.commons.lang3.StringUtils;

public class NFeExportarXML {
    public static void exportar(Window window, NFe nfe) {
        exportar(window, nfe, false);
    }
    public static void exportar(Window window, NFe nfe, boolean contingencia) {
        try {
            String local = CapturarDiretorio.abrirDiretorioAcessadoUsuario(window);
            // contingencia only matters for pending notes. Pending with contingencia gives the
            // contingency XML, pending without it gives the pending XML, and any other state gives
            // the authorized XML.
            String xml = contingencia && nfe.getEstado().equals(EstadoNFe.PENDENTE)
                    ? nfe.getXml().getXmlContingencia()
                    : nfe.getEstado().equals(EstadoNFe.PENDENTE)
                    ? nfe.getXml().getXml_pendente()
                    : nfe.getXml().getXmlAutorizado();

            if (StringUtils.isBlank(xml)) {
                // Model 55 is rebuilt as an NF-e; every other model goes through the NFC-e
                // builder.
                TEnviNFe enviNFe = nfe.getCabecalho().getMod().intValue() == 55
                        ? CriarObjetoNFe.criar(nfe)
                        : CriarObjetoNFCe.criar(nfe);

                if (enviNFe == null)
                    throw new NegocioException("XML informado para exportar da NFe está vazio!");

                xml = XmlNfeUtil.objectToXml(enviNFe);
            }

            final String nome  = nfe.getCabecalho().getChave();
            CriarXML.criar(xml, nome, local);
        } catch (Exception e) {
            // Errors are recorded through ErroERPUtil, shown as a warning and rethrown as
            // NegocioException with the same message.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            NotifyManager.aviso(e.getMessage());
            throw new NegocioException(e.getMessage());
        }
    }
}
