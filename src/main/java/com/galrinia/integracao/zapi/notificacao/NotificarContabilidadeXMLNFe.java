package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.dto.ZApiResponse;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Sends zipped NF-e XML files to the company's accountant over WhatsApp through Z-API.
 */
public class NotificarContabilidadeXMLNFe {

    private static final Logger log = Logger.getLogger(NotificarContabilidadeXMLNFe.class);

    // Envia o XML e exibe uma notificação de sucesso na tela
    @SuppressWarnings({"rawtypes", "unchecked", "unused"})
    public static void enviar(String pathXMLZipado, String nome) {
        // All four checks run on the calling thread before any worker starts, and the network
        // probe runs first. The sales notification flag controls this, not a separate accountant
        // flag.
        if (EthernetUtil.conexaoGoogle()  // Enviar se estiver em uma rede de internet
                && FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() // E a empresa tiver ativado a notificação
                && FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao() // E a empresa tiver ativado a notificação
                && FormPrincipal.EMPRESA.getWhatsAppANotificarVenda()) { // E a empresa estar configurada para notificar vendas

            // Envio em outra Thread
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    try {
                        log.info("Notificando contabilidade de xml gerado");
                        String conteudo = "Olá _*" + FormPrincipal.EMPRESA.getContabilista().getNomeFantasia() + "*_" +
                                "\nEstou enviado os xml das notas fiscais do cliente" +
                                "\n*" + FormPrincipal.EMPRESA.getNomeFantasia() + "*";

                        // The greeting text is sent before the document, and both go to the
                        // accountant's phone.
                        NotificarTextoNormal.enviar(FormPrincipal.EMPRESA.getContabilista().getTelefone(), conteudo);

                        ZApiResponse sendTextResponse = ZApiUtils.enviaDocumentoBase64(FormPrincipal.EMPRESA.getContabilista().getTelefone(), pathXMLZipado, nome);
                        System.out.println(sendTextResponse);
                        
                        // This is reached only when both sends return without throwing. Any
                        // failure is recorded by ErroERPUtil instead, and no success notice is
                        // shown.
                        NotifyManager.sucesso(FormPrincipal.getInstancia(), "XML enviado pelo whatsapp do seu contador com sucesso...");
                    } catch (Exception e) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                    } finally {
                        // Closes the processing indicator whether the send succeeded or failed.
                        ProcessandoRotina.fechar();
                    }
                    return null;
                }
            };
            worker.execute();
        }
    }

    // Envia o XML sem exibir notificação na tela
    @SuppressWarnings({"rawtypes", "unchecked", "unused"})
    public static void enviarSemExibirNotificacao(String pathXMLZipado) {
        // Uses the same gate as enviar, but shows no on-screen notification.
        if (EthernetUtil.conexaoGoogle()  // Enviar se estiver em uma rede de internet
                && FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() // E a empresa tiver ativado a notificação
                && FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao() // E a empresa tiver ativado a notificação
                && FormPrincipal.EMPRESA.getWhatsAppANotificarVenda()) { // E a empresa estar configurada para notificar vendas

            // Envio em outra Thread
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    try {
                        log.info("Notificando contabilidade de xml gerado");

                        String nome = "*\uD83D\uDEA8XML DE NF-e/NFC-e DO CLIENTE " + FormPrincipal.EMPRESA.getNomeFantasia() + "\uD83D\uDEA8*";
                        String rodape = "Atenção eu sou um robô de notificação, não há ninguém para ler, por favor não responda! \uD83D\uDE01\uD83D\uDC4D";
                        ZApiResponse sendTextResponse = ZApiUtils.enviaDocumentoBase64(FormPrincipal.EMPRESA.getContabilista().getTelefone(), pathXMLZipado, nome);
                        System.out.println(sendTextResponse);
                    } catch (Exception e) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(e);
                    } finally {
                        ProcessandoRotina.fechar();
                    }
                    return null;
                }
            };
            worker.execute();
        }
    }
}
