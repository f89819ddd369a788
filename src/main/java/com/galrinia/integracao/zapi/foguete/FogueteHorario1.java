/*
 * Sends product promotions through Z-API on the days ZapiValidaDiaDaSemana approves. processar
 * loads every ContatoZapi and, only if there is at least one, the products from
 * produtosNotificarZapiAutomaticoHor1; each product whose optional day-of-month window includes
 * today goes to criarMsg. criarMsg sends a photo message to each contact whose tipoZapi equals the
 * product's. The image is the product's stored photo or, when it has none, bytes loaded from its
 * directory path into the field foto, which processar sets and clears around each product and
 * criarMsg reads.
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

public class FogueteHorario1 {

    private final Logger log = Logger.getLogger(this.getClass());
    /**
     * Image loaded from disk for the product being processed; stays null when that product has a
     * stored photo or no path.
     */
    private byte[] foto;

    public FogueteHorario1() {
        log.setLevel(Level.INFO);
    }

    public void enviar() {
        if (ZapiValidaDiaDaSemana.validar()) {
            processar();
        }
    }

    private void processar() {
        try {
            ContatoZapiRepository contatoZapiRepository;
            contatoZapiRepository = new ContatoZapiRepository();

            List<ContatoZapi> contatos;
            contatos = contatoZapiRepository.findAll();

            if (contatos != null && !contatos.isEmpty()) {

                ProdutoRepository repository = new ProdutoRepository();
                List<Produto> registros;
                registros = repository.produtosNotificarZapiAutomaticoHor1();

                if (registros != null && !registros.isEmpty()) {

                    registros.forEach((reg) -> {

                        // Loaded only when there is no stored photo, so criarMsg's stored-photo
                        // branch always takes precedence over the file.
                        if (reg.getFoto() == null && StringUtils.isNotBlank(reg.getEnderecoFotoDiretorio())) {
                            foto = ZapiCriarImagemDeDiretorio.criarImg(reg.getEnderecoFotoDiretorio());
                        }

                        if (reg.getZapiValidarIntervaloDia()) {

                            // The window is inclusive at both ends: with start 5 and end 10, days
                            // 5 to 10 send and day 11 does not.
                            if ((reg.getZapiValidarIntervaloDiaInicio() <= LocalDate.now().getDayOfMonth()) && (reg.getZapiValidarIntervaloDiaFinal() >= LocalDate.now().getDayOfMonth())) {
                                criarMsg(reg, contatos);
                            }

                        } else {
                            criarMsg(reg, contatos);
                        }

                        // Cleared after each product so one product's loaded image is never sent
                        // with the next one.
                        foto = null;
                    });
                }
            }
        } catch (Exception e) {
            // Any exception reaching here ends the whole run and is recorded by ErroERPUtil;
            // products after the failing one are not sent.
            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar(e);
        }
    }

    /**
     * Sends nothing when the product has no stored photo and foto is null; the loaded-image branch
     * also requires the path to exist as a file at this moment.
     */
    private void criarMsg(Produto reg, List<ContatoZapi> contatos) {
        if (reg.getFoto() != null) {
            contatos.stream().filter((con) -> (con.getTipoZapi().equals(reg.getTipoZapi()))).forEach((con) -> {
                try {
                    // A blank Z-API description is replaced on the product itself, so later
                    // contacts reuse it; e.g. description Arroz gives Olá
                    // <b>{CLIENTE}<b><br/><br/><b>Arroz<b>.
                    if (!StringUtils.isNotBlank(reg.getDescricaoZapi())) {
                        reg.setDescricaoZapi("Olá <b>{CLIENTE}<b><br/><br/><b>" + reg.getDescricao() + "<b>");
                    }
                    String descricao;
                    // Each <b> becomes an asterisk and each <br/> a newline, turning that default
                    // into Olá *{CLIENTE}*, a blank line and *Arroz*, followed by the price line,
                    // company phone and configured footer.
                    descricao = reg.getDescricaoZapi().replace("<b>", "*").replace("<br/>", "\n") + "\n\n"
                            + montarPreco(reg)
                            + "\n\n*Fone: ☎️" + FormPrincipal.EMPRESA.getTelefone() + "*\n\n"
                            + FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();

                    // {CLIENTE} is filled per contact, so each recipient sees their own name in
                    // the caption.
                    ZApiUtils.enviarFoto(con.getTelefone(), descricao.replace("{CLIENTE}", con.getNome()),
                            reg.getFoto());
                } catch (FalhaComunicacaoZApiExcecao ex) {
                    // A failed send is recorded and the remaining contacts are still tried.
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            });
        } else if (foto != null) {
            File imagem = new File(reg.getEnderecoFotoDiretorio());
            if (imagem != null && imagem.exists()) {
                contatos.stream().filter((con) -> (con.getTipoZapi().equals(reg.getTipoZapi()))).forEach((con) -> {
                    try {
                        if (!StringUtils.isNotBlank(reg.getDescricaoZapi())) {
                            reg.setDescricaoZapi("Olá <b>{CLIENTE}<b><br/><br/><b>" + reg.getDescricao() + "<b>");
                        }
                        String descricao;
                        descricao = reg.getDescricaoZapi().replace("<b>", "*").replace("<br/>", "\n") + "\n\n"
                                + montarPreco(reg)
                                + "\n\n*Fone: ☎️" + FormPrincipal.EMPRESA.getTelefone() + "*\n\n"
                                + FormPrincipal.EMPRESA_CONFIGURACAO.getZapiRodapeMensagem();

                        ZApiUtils.enviarFoto(con.getTelefone(), descricao.replace("{CLIENTE}", con.getNome()),
                                foto);
                    } catch (FalhaComunicacaoZApiExcecao ex) {
                        ErroERPUtil erroERPUtil = new ErroERPUtil();
                        erroERPUtil.gravar(ex);
                    }
                });
            }
        }
    }

    /**
     * compareTo returning 1 means the price is strictly above zero; a price of 0.00 or below adds
     * no price line and returns an empty string.
     */
    private String montarPreco(Produto reg) {
        if (reg.getPrecoVenda().compareTo(BigDecimal.ZERO) == 1) {
            return "\n\nPor apenas 🙀 *" + CampoUtil.converteBigDecimal2StringMoedaReal(reg.getPrecoVenda()) + "*";
        }
        return "";
    }

}
