/*
 * Sends one product's offer to the saved contacts, started from the desktop UI. enviar shows the
 * FormRotina progress window and runs the work on a SwingWorker background thread. That thread
 * loads an image from the product's directory when no photo is stored, then calls processar, which
 * loads all contacts and passes them to criarMsg. criarMsg sends the photo with a caption built
 * from the product, price, phone and footer to each contact whose ZAPI type matches. done closes
 * the window and tells the user the run ended.
 */
package com.galrinia.integracao.zapi.foguete;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.util.ZapiCriarImagemDeDiretorio;
import com.galrinia.integracao.zapi.zapi.excecoes.FalhaComunicacaoZApiExcecao;
import com.galrinia.modelo.ContatoZapi;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ContatoZapiRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Classe Foguete promoção
 *
 */
public class FoguetePromocao {

    /**
     * Set only in doInBackground, and only when the product has no stored photo. Because each
     * instance handles one product, it is never cleared.
     */
    private byte[] foto;
    private FormRotina rotina;

    private final Logger log = Logger.getLogger(this.getClass());

    private Produto produto;


    public FoguetePromocao(Produto produto) {
        this.log.setLevel(Level.INFO);
        this.produto = produto;
    }

    /**
     * Método para enviar promoção
     */
    public void enviar() {

        // The progress window is kept in a field so that done and the per-contact error handlers
        // can close it.
        rotina = FormRotina.getInstancia();

        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Swing components are updated on the event dispatch thread, so showing the window
                // is queued there instead of done from the worker thread.
                SwingUtilities.invokeLater(() -> {
                    rotina.setarFrase("Enviando notificação");
                    rotina.setVisible(true);
                });
                // The image file is read before processar so that criarMsg can choose between the
                // stored photo and these bytes.
                if (produto.getFoto() == null && StringUtils.isNotBlank(produto.getEnderecoFotoDiretorio())) {
                    foto = ZapiCriarImagemDeDiretorio.criarImg(produto.getEnderecoFotoDiretorio());
                }
                processar();
                return null;
            }

            @Override
            protected void done() {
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
            // Nothing is sent when the contact list is empty or no product was given.
            if (contatos != null && !contatos.isEmpty() && produto != null) {
                criarMsg(produto, contatos);
            }
        } catch (Exception e) {
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    private void criarMsg(Produto reg, List<ContatoZapi> contatos) {
        // The stored photo wins. The directory image is used only when there is no stored photo,
        // and with neither, no message goes out.
        if (reg.getFoto() != null) {
            contatos.stream().filter(con -> con.getTipoZapi().equals(reg.getTipoZapi())).forEach(con -> {
                try {
                    // A blank description is replaced with a default on the product object itself,
                    // so every later contact reuses it.
                    if (!StringUtils.isNotBlank(reg.getDescricaoZapi())) {
                        reg.setDescricaoZapi("Olá <b>{CLIENTE}<b><br/><br/><b>" + reg.getDescricao() + "<b>");
                    }
                    // The price text already starts with two newlines. With a zero price, the
                    // description is followed directly by "\n\n*Fone: ...*".
                    String descricao = reg.getDescricaoZapi()
                            .replace("<b>", "*")
                            .replace("<br/>", "\n")
                            + montarPreco(reg)
                            + "\n\n*Fone: ☎️" + FormPrincipal.EMPRESA.getTelefone() + "*"
                            + "\n\n" + FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();
                    ZApiUtils.enviarFoto(con.getTelefone(), descricao.replace("{CLIENTE}", con.getNome()), reg.getFoto());
                } catch (FalhaComunicacaoZApiExcecao ex) {
                    // On a failed send the window is closed, the error is recorded, and sending
                    // goes on to the remaining contacts.
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            });
        } else if (this.foto != null) {
            // This branch does not check whether the file still exists; it relies on foto having
            // been read successfully.
            contatos.stream().filter(con -> con.getTipoZapi().equals(reg.getTipoZapi())).forEach(con -> {
                try {
                    if (!StringUtils.isNotBlank(reg.getDescricaoZapi())) {
                        reg.setDescricaoZapi("Olá <b>{CLIENTE}<b><br/><br/><b>" + reg.getDescricao() + "<b>");
                    }

                    String descricao = reg.getDescricaoZapi()
                            .replace("<b>", "*")
                            .replace("<br/>", "\n")
                            + montarPreco(reg)
                            + "\n\n*Fone: ☎️" + FormPrincipal.EMPRESA.getTelefone() + "*"
                            + "\n\n" + FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();
                    ZApiUtils.enviarFoto(con.getTelefone(), descricao.replace("{CLIENTE}", con.getNome()), this.foto);
                } catch (FalhaComunicacaoZApiExcecao ex) {
                    rotina.fechar();
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }

            });
        }
    }

    private String montarPreco(Produto reg) {
        // The price line is added only for a sale price above zero.
        if (reg.getPrecoVenda().compareTo(BigDecimal.ZERO) == 1) {
            return "\n\nPor apenas \uD83D\uDE40 *" + CampoUtil.converteBigDecimal2StringMoedaReal(reg.getPrecoVenda()) + "*";
        }

        return "";
    }

}
