/*
 * Queries an MDFe's status at Sefaz on a SwingWorker. It saves the reply XML, shows the status,
 * and maps the returned cStat onto the local MDFe state, persisting cancelled or closed records.
 * Exceptions from the background task are collected in done() through get(), then logged and
 * shown. gravarXML is a separate helper that writes a string to a fixed temporary file under the
 * application path.
 */
package com.galrinia.helpers.mfde;

import br.com.swconsultoria.mdfe.MdfeController;
import br.com.swconsultoria.mdfe.dom.ConfiguracoesMDFe;
import br.com.swconsultoria.mdfe.schema_300.retConsSitMDFe.TRetConsSitMDFe;
import br.com.swconsultoria.mdfe.util.XmlMdfeUtil;

import com.galrinia.exception.GravarArquivoEmDiscoException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.GravarXML;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.GravarArquivoEmDisco;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.PathAplicacao;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;

import javax.swing.SwingWorker;

public class ConsultaMdfe {

    /**
     * This returns right after scheduling the worker; failures inside the query surface in done(),
     * not to this caller.
     */
    public static void consultar(MdfeObj mdfe) throws Exception {

        // Consulta executada em segundo plano
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception    {

                ProcessandoRotina.exibir("Consultando Manifesto na Sefaz");

                //Certificado
                ConfiguracoesMDFe config = CertificadoMdfePadrao.retornaCertificadoPadrao();

                //Consultando Nota
                TRetConsSitMDFe retorno = MdfeController.consultarXml(config, mdfe.getChaveMdfe().replaceAll("MDFe", ""));

                String xmlEvento = XmlMdfeUtil.objectMdfeToXml(retorno);
                GravarXML.gravarXML(xmlEvento,
                        mdfe.getChaveMdfe()+"-envConMdfe.xml",
                        FormPrincipal.EMPRESA_CONFIGURACAO.getMdfePastaArmazenarXML());

                System.out.println("Status:" + retorno.getCStat());
                System.out.println("Motivo:" + retorno.getXMotivo());

                // The status dialog is shown before the local state is updated.
                MensagemUtil.mensagemGrande(
                        "<html><h2>Status...: " + retorno.getCStat() + "\n"
                                + "Motivo.: " + retorno.getXMotivo() +
                                "</h2></html>");

                // The string switch picks the state transition. For example, "101" marks the MDFe
                // cancelled and persists it with the one-argument overload, since no event object
                // exists here. Any code not listed sets pending. A null cStat throws
                // NullPointerException, which reaches done().
                switch (retorno.getCStat()) {
                    case "100":
                        // Mdfe Autorizado
                        mdfe.autorizado();
                        break;
                    case "101":
                        // MDFe Cancelado
                        mdfe.cancelado();
                        GravarMdfeCancelado.gravar(mdfe);
                        break;
                    case "132":
                        // Mdfe Encerrado
                        mdfe.encerrar();
                        GravarMdfeEncerrado.gravar(mdfe);
                        break;
                    case "104":
                        // Mdfe Processado
                        mdfe.processado();
                        break;
                    default:
                        // Atualiza o status do MDFe para Pendente
                        mdfe.pendente();
                        break;
                }
                return null;
            }
            @Override
            protected void done() {
                try {
                    get(); // Obtenha o resultado da tarefa de fundo (pode lançar exceções)
                    ProcessandoRotina.fechar();
                } catch (Exception e) {
                    // The dialog is closed in both branches so it never stays open after a
                    // failure.
                    ProcessandoRotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    // The exception is logged through ErroERPUtil before being shown to the user.
                    erroERPUtil.gravar(e);
                    DialogExcecao.showMsgError(e);
                }
            }

        };
        worker.execute(); // Inicia a execução da tarefa em segundo plano
    }

    public static void gravarXML(String xmlNFe) {
        // The Temp folder under the application path is created on demand, including missing
        // parents.
        File diretorio = new File(PathAplicacao.path() + File.separator + "Temp" + File.separator);

        if (!diretorio.exists()) {
            diretorio.mkdirs();
        }

        // The file name is fixed, so each call overwrites the previous query XML.
        String path = PathAplicacao.path() + File.separator + "Temp" + File.separator + "Xml_Consulta_Mdfe_Sefaz.xml";
        // getBytes() uses the platform default charset.
        byte[] xml = xmlNFe.getBytes();

        File arquivo = new File(path);
        try {
            new GravarArquivoEmDisco(arquivo, xml).gravar();

        } catch (Exception e) {
            // A write failure is logged, then rethrown as GravarArquivoEmDiscoException with the
            // original message appended.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
            throw new GravarArquivoEmDiscoException("Erro ao gravar arquivo xml da nota fiscal eletrônica no disco!\n" + e.getMessage());
        }
    }
}
