package com.galrinia.integracao.zapi.notificacao;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.util.ConverterLetraMaiuscula;
import com.galrinia.util.EthernetUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Sends an NF-e document, or a short notice text, to a given WhatsApp number through Z-API.
 */
public class NotificarNFeGerada {

    private static final Logger log = Logger.getLogger(NotificarNFeGerada.class);

    @SuppressWarnings({"rawtypes", "unchecked", "unused"})
    public static void enviar(String numero, String pathXMLZipado, String nome) {
        // nome != null is tested before the network probe, so a null name skips the probe
        // entirely.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() // E a empresa tiver ativado a notificação
                && nome != null
                && EthernetUtil.conexaoGoogle()  // Enviar se estiver em uma rede de internet
                && FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao() // E a empresa tiver ativado a notificação
                && FormPrincipal.EMPRESA.getWhatsAppANotificarNfe()) { // E a empresa estar configurada para notificar NF-e

            // Envio em outra Thread
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    try {
                        log.info("Notificando nfe gerada " + pathXMLZipado);

                        // The response is not kept. Failures show up only as exceptions, which
                        // ErroERPUtil records.
                        ZApiUtils.enviaDocumentoBase64(numero, pathXMLZipado, nome);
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


    @SuppressWarnings({"rawtypes", "unchecked", "unused"})
    public static void informativo(String numero, String cliente, String numeroNota) {
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getZapiAtivar() // E a empresa tiver ativado a notificação
                && FormPrincipal.EMPRESA.getWhatsAppAtivarNotificacao() // E a empresa tiver ativado a notificação
                && FormPrincipal.EMPRESA.getWhatsAppANotificarVenda()) { // E a empresa estar configurada para notificar vendas

            // Envio em outra Thread
            SwingWorker worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    try {
                        log.info("Notificando nfe gerada de xml gerado");
                        // Usa apenas o primeiro nome do cliente, ou o nome inteiro se não houver espaço
                        int espaco = cliente.indexOf(" ");
                        // "MARIA DA SILVA" gives "MARIA". A leading space gives index 0 and an
                        // empty first name. A null cliente throws inside the try, and the
                        // exception is recorded, not rethrown.
                        String primeiroNome = espaco >= 0 ? cliente.substring(0, espaco) : cliente;
                        String conteudo = "Olá, *" + ConverterLetraMaiuscula.convert(primeiroNome) + "* " +
                                "\nEstou enviando o XML e o PDF da sua Nota Fiscal *" + numeroNota + "*!" +
                                "\n\uD83D\uDD5D Só um minutinho.";

                        NotificarTextoNormal.enviar(numero, conteudo);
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
