/*
 * Sends product offers as WhatsApp-style messages through ZApiUtils to saved contacts, for the
 * products that ProdutoRepository returns for the third time slot. enviar runs only when
 * ZapiValidaDiaDaSemana.validar() allows it. processar then loads all contacts and the products
 * once, picks each product's image and checks its day-of-month window, and hands each product to
 * criarMsg. criarMsg builds one caption per contact from the product, the company phone and the
 * footer, and sends it to every contact whose ZAPI type matches the product.
 */
package com.galrinia.integracao.zapi.foguete;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.zapi.ZApiUtils;
import com.galrinia.integracao.zapi.util.ZapiCriarImagemDeDiretorio;
import com.galrinia.integracao.zapi.util.ZapiValidaDiaDaSemana;
import com.galrinia.integracao.zapi.zapi.excecoes.FalhaComunicacaoZApiExcecao;
import com.galrinia.modelo.ContatoZapi;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ContatoZapiRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Foguete que será usado no horario 3
 *
 */
public class FogueteHorario3 {

    private final Logger log = Logger.getLogger(this.getClass());
    /**
     * Holds the image bytes read from disk for the product being processed, and is shared between
     * processar and criarMsg. It is only set when the product has no stored photo, and it is
     * cleared after each product.
     */
    private byte[] foto;

    public FogueteHorario3() {
        this.log.setLevel(Level.INFO);
    }

    public void enviar() {
        // The whole run is skipped when validar() returns false.
        if (ZapiValidaDiaDaSemana.validar()) {
            processar();
        }
    }

    private void processar() {
        try {
            ContatoZapiRepository contatoZapiRepository = new ContatoZapiRepository();
            List<ContatoZapi> contatos = contatoZapiRepository.findAll();
            // With no contacts, the product query is never run.
            if (contatos != null && !contatos.isEmpty()) {
                ProdutoRepository repository = new ProdutoRepository();
                List<Produto> registros = repository.produtosNotificarZapiAutomaticoHor3();
                if (registros != null && !registros.isEmpty()) {
                    registros.forEach(reg -> {
                        // A stored photo takes priority, so the directory image is read only when
                        // getFoto() is null and a path is set.
                        if (reg.getFoto() == null && StringUtils.isNotBlank(reg.getEnderecoFotoDiretorio())) {
                            foto = ZapiCriarImagemDeDiretorio.criarImg(reg.getEnderecoFotoDiretorio());
                        }
                        if (reg.getZapiValidarIntervaloDia()) {
                            // The day window is inclusive at both ends. With start 10 and end 20,
                            // days 10 through 20 send and day 21 does not. A start above the end,
                            // such as 25 to 5, matches no day.
                            if (reg.getZapiValidarIntervaloDiaInicio() <= LocalDate.now().getDayOfMonth() && reg.getZapiValidarIntervaloDiaFinal() >= LocalDate.now().getDayOfMonth()) {
                                criarMsg(reg, contatos);
                            }
                        } else {
                            criarMsg(reg, contatos);
                        }

                        // Without this reset, a later product with no image of its own would be
                        // sent with the previous product's picture.
                        this.foto = null;
                    });
                }
            }
        } catch (Exception e) {
            // Any exception outside the per-contact sends ends the loop, so the remaining products
            // are not sent.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }

    }

    /**
     * If the product has neither a stored photo nor a loaded foto, nothing is sent to anyone.
     */
    private void criarMsg(Produto reg, List<ContatoZapi> contatos) {
        if (reg.getFoto() != null) {
            contatos.stream().filter(con -> con.getTipoZapi().equals(reg.getTipoZapi())).forEach(con -> {
                try {
                    // A blank Zapi description is replaced with a default on the product itself,
                    // so the change persists on that object for later contacts.
                    if (!StringUtils.isNotBlank(reg.getDescricaoZapi())) {
                        reg.setDescricaoZapi("Olá <b>{CLIENTE}<b><br/><br/><b>" + reg.getDescricao() + "<b>");
                    }
                    // The default "Olá <b>{CLIENTE}<b><br/><br/><b>Desc<b>" becomes "Olá
                    // *{CLIENTE}*\n\n*Desc*". Then come two newlines, the price line (which adds
                    // two more), the phone line and the footer.
                    String descricao = reg.getDescricaoZapi()
                            .replace("<b>", "*")
                            .replace("<br/>", "\n")
                            + "\n\n"
                            + montarPreco(reg)
                            + "\n\n*Fone: ☎️" + FormPrincipal.EMPRESA.getTelefone() + "*"
                            + "\n\n" + FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();
                    // The placeholder is replaced per contact, so one built caption serves each
                    // recipient.
                    ZApiUtils.enviarFoto(con.getTelefone(), descricao.replace("{CLIENTE}", con.getNome()), reg.getFoto());
                } catch (FalhaComunicacaoZApiExcecao ex) {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            });
        } else if (this.foto != null) {
            File imagem = new File(reg.getEnderecoFotoDiretorio());

            // The path is checked again here, so bytes that were read earlier are not sent if the
            // file no longer exists.
            if (imagem != null && imagem.exists()) {

                contatos.stream().filter(con -> con.getTipoZapi().equals(reg.getTipoZapi())).forEach(con -> {
                    try {
                        if (!StringUtils.isNotBlank(reg.getDescricaoZapi())) {
                            reg.setDescricaoZapi("Olá <b>{CLIENTE}<b><br/><br/><b>" + reg.getDescricao() + "<b>");
                        }

                        String descricao = reg.getDescricaoZapi()
                                .replace("<b>", "*")
                                .replace("<br/>", "\n")
                                + "\n\n"
                                + montarPreco(reg)
                                + "\n\n*Fone: ☎️" + FormPrincipal.EMPRESA.getTelefone() + "*"
                                + "\n\n" + FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();
                        ZApiUtils.enviarFoto(con.getTelefone(), descricao.replace("{CLIENTE}", con.getNome()), this.foto);
                    } catch (FalhaComunicacaoZApiExcecao ex) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(ex);
                    }

                });
            }
        }
    }

    /**
     * The price line is added only when the sale price is strictly positive. For zero or a
     * negative price an empty string is returned, and no price line appears.
     */
    private String montarPreco(Produto reg) {
        if (reg.getPrecoVenda().compareTo(BigDecimal.ZERO) == 1) {
            return "\n\nPor apenas \uD83D\uDE40 *" + CampoUtil.converteBigDecimal2StringMoedaReal(reg.getPrecoVenda()) + "*";
        }

        return "";
    }

}
