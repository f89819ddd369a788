/*
 * Sends a free text promotion, optionally with a picture, to the saved contacts of one promotion
 * type. enviar() shows the FormRotina progress window and runs processar on a SwingWorker thread.
 * processar loads the contacts and, when the text is not blank, passes them to criarMsg. criarMsg
 * reads the optional image and hands off to the private enviar(List). That method converts the
 * simple HTML tags, fills in each contact's name, and sends either a photo with a caption or a
 * text with header and footer.
 */
package com.galrinia.integracao.zapi.foguete;

import com.galrinia.enumerador.TipoPromocaoZapi;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.util.ZapiCriarImagemDeDiretorio;
import com.galrinia.integracao.zapi.zapi.excecoes.FalhaComunicacaoZApiExcecao;
import com.galrinia.modelo.ContatoZapi;
import com.galrinia.repositorio.ContatoZapiRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class FoguetePromocaoTexto {

    private FormRotina rotina;
    private final Logger log = Logger.getLogger(this.getClass());
    /**
     * Message body with optional <b>, </b> and <br/> tags and a {CLIENTE} placeholder.
     */
    private String texto;
    /**
     * Null or blank means the text is sent without an image.
     */
    private String pathImagem;
    private TipoPromocaoZapi tipo;
    private byte[] foto;

    public FoguetePromocaoTexto(TipoPromocaoZapi tipo, String texto) {
        this.log.setLevel(Level.INFO);
        this.tipo = tipo;
        this.texto = texto;
    }

    /**
     * Adds an image path; the file is read only when sending starts.
     */
    public FoguetePromocaoTexto(TipoPromocaoZapi tipo, String texto, String pathImagem) {
        this.log.setLevel(Level.INFO);
        this.tipo = tipo;
        this.texto = texto;
        this.pathImagem = pathImagem;
    }

    public void enviar() {
        rotina = FormRotina.getInstancia();

        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                SwingUtilities.invokeLater(() -> {
                    rotina.setarFrase("Enviando notificação");
                    rotina.setVisible(true);
                });
                processar();

                return null;
            }

            @Override
            protected void done() {
                // Runs after the background work ends, even if it failed, so the window always
                // closes.
                rotina.fechar();
                MensagemUtil.mensagemGrande("Envio finalizado...");
            }
        };
        worker.execute();

    }

    private void processar() {
        try {
            ContatoZapiRepository contatoZapiRepository = new ContatoZapiRepository();
            List<ContatoZapi> contatos = contatoZapiRepository.findAll();
            // A blank text sends nothing, even when contacts exist.
            if (contatos != null && !contatos.isEmpty() && StringUtils.isNotBlank(texto)) {
                criarMsg(contatos);
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    private void criarMsg(List<ContatoZapi> contatos) {
        // The image is read on the worker thread. If criarImg yields null, the plain text path is
        // used instead.
        if (StringUtils.isNotBlank(pathImagem)) {
            foto = ZapiCriarImagemDeDiretorio.criarImg(pathImagem);
        }
        enviar(contatos);

    }

    private void enviar(List<ContatoZapi> contatos) {
        // Only contacts whose ZAPI type equals the type given to the constructor receive the
        // message.
        contatos.stream().filter(con -> con.getTipoZapi().equals(tipo)).forEach(con -> {
            try {
                String cabecalho = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiTituloMensagem();
                String rodape = FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();
                // For example, "Olá <b>{CLIENTE}</b><br/>Oferta" becomes "Olá *X*\nOferta" for a
                // contact named X.
                String msg = texto
                        .replace("<b>", "*")
                        .replace("</b>", "*")
                        .replace("<br/>", "\n");

                // The photo caption carries only the converted text; the configured header and
                // footer are added only to plain text sends.
                if (foto != null) {
                    ZApiUtils.enviarFoto(con.getTelefone(), msg.replace("{CLIENTE}", con.getNome()), foto);
                } else {
                    ZApiUtils.enviaTexto(con.getTelefone(), cabecalho, msg.replace("{CLIENTE}", con.getNome()), rodape);
                }

            } catch (FalhaComunicacaoZApiExcecao ex) {
                // The progress window is closed on the first failure, while the remaining contacts
                // are still attempted and each error is recorded.
                rotina.fechar();
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(ex);
            }


        });
    }

}
