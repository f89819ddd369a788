/*
 * Builds the text of a non-fiscal sale receipt as a single string of printer command tags mixed
 * with plain text, then hands it to ACBrLibPosPrint.imprimir. The public imprimir methods choose a
 * full or a compact layout from a company configuration flag and, when order numbers are
 * controlled, print a second ticket with the order number. Each layout creates a StringBuilder,
 * lets ACBrPostPrinterCriarCab.criar write into it first, then calls the montar helpers in a fixed
 * order, each appending its own section. The order of those calls is the order the sections appear
 * on paper. Fixed-width columns come from manipula, which truncates or right-pads text.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.venda.cupom;

import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosPrint;
import com.galrinia.integracao.acbr.acbrlibpos.service.utils.ACBrPostPrinterCriarCab;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static com.galrinia.formulario.FormPrincipal.EMPRESA;
import static com.galrinia.formulario.FormPrincipal.EMPRESA_CONFIGURACAO;
import static com.galrinia.formulario.FormPrincipal.PARAMETRO_SISTEMA;
import static com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando.*;
import static com.towel.time.DateUtils.format;

public class ACBrPosPrinterCupomNaoFiscal {

    private static final Logger log = LoggerFactory.getLogger(ACBrPosPrinterCupomNaoFiscal.class);
    /**
     * The three flags are read once, when the instance is created, from the static FormPrincipal
     * settings. Changes to those settings reach only instances created afterwards. Only the
     * food-mode flag turns a null into false; the other two getters are used as returned.
     */
    private boolean MODO_ALIMENTO = Optional.ofNullable(PARAMETRO_SISTEMA.getVendaModoAlimentos()).orElse(false);
    private boolean CUPOM_PEQUENO = EMPRESA_CONFIGURACAO.getCupomPdvModeloSimplificado();
    private boolean CONTROLA_SENHA = EMPRESA_CONFIGURACAO.getCaixaControlarSenhaPedido();

    /**
     * Static because it needs none of the instance flags. The drawer-open tag is sent alone as its
     * own print job.
     */
    public static void abrirGaveta() throws Exception {
        ACBrLibPosPrint.imprimir(ACBrLibPosComando.ABRE_GAVETA.getTag());
        log.info("ABERTO GAVETA VIA ACBR");
    }

    /**
     * The receipt and the order-number ticket are two separate print jobs, in that order. If the
     * first call throws, the ticket is never sent.
     */
    public void imprimir(Venda venda) throws Exception {
        ACBrLibPosPrint.imprimir(CUPOM_PEQUENO ? criarCupomSimples(venda) : criarCupom(venda));
        if (CONTROLA_SENHA) {
            ACBrLibPosPrint.imprimir(montarSenha(venda.getSenhaPedido(), EMPRESA));
        }
    }

    /**
     * Same flow as imprimir(Venda); the flag is passed down so the built receipt text is also
     * written to the info log.
     */
    public void imprimir(Venda venda, boolean logger) throws Exception {
        ACBrLibPosPrint.imprimir(CUPOM_PEQUENO ? criarCupomSimples(venda, logger) : criarCupom(venda, logger));
        if (CONTROLA_SENHA) {
            ACBrLibPosPrint.imprimir(montarSenha(venda.getSenhaPedido(), EMPRESA));
        }
    }

    private String criarCupom(Venda venda) {
        return criarCupom(venda, false);
    }

    private String criarCupomSimples(Venda venda) {
        return criarCupomSimples(venda, false);
    }

    /**
     * Full layout. A budget sale (isOrcamento) skips the cash and change lines and the signature
     * block. Observation and footer are appended in every case, and the footer must stay last
     * because it holds the paper cut.
     */
    private String criarCupom(Venda venda, boolean logger) {
        StringBuilder builder = new StringBuilder();
        ACBrPostPrinterCriarCab.criar(builder);
        montarCabecalho(venda.isOrcamento(), builder, EMPRESA);
        verificaMesa(builder, venda);
        montarDadosDaVenda(builder, venda);
        montarCliente(builder, venda);
        // The order-number block goes between the client data and the item list, so it prints
        // above the products on the receipt itself.
        if (CONTROLA_SENHA) {
            montarSenhaCupom(builder, venda.getSenhaPedido());
        }
        montarItens(builder, venda);
        montarPagamentos(builder, venda);
        montarTotal(builder, venda);
        if (!venda.isOrcamento()) {
            montarTroco(builder, venda);
            montarAssinaturaCliente(builder, venda);
        }
        montarObservacao(builder, venda);
        montarRodape(builder);
        var conteudo = builder.toString();
        if (logger) {
            log.info(conteudo);
        }
        return conteudo;
    }

    /**
     * Compact layout. Compared with criarCupom, it has no table/comanda block and no signature
     * block. Totals come before payments here, and the change lines come after them.
     */
    private String criarCupomSimples(Venda venda, boolean logger) {
        StringBuilder builder = new StringBuilder();
        ACBrPostPrinterCriarCab.criar(builder);
        montarCabecalhoSimples(venda.isOrcamento(), builder, EMPRESA);
        montarDadosDaVendaSimples(builder, venda);
        montarClienteCupomSimples(builder, venda);
        if (CONTROLA_SENHA) {
            montarSenhaCupom(builder, venda.getSenhaPedido());
        }
        montarItensSimples(builder, venda);
        montarTotalSimples(builder, venda);
        montarPagamentos(builder, venda);
        if (!venda.isOrcamento()) {
            montarTrocoSimples(builder, venda);
        }
        montarObservacao(builder, venda);
        montarRodape(builder);
        var conteudo = builder.toString();
        if (logger) {
            log.info(conteudo);
        }
        return conteudo;
    }

    /**
     * The title text comes from the company configuration: the budget title for a budget, the
     * receipt title otherwise. Font B and bold apply only to the fixed "not a fiscal document"
     * line.
     */
    private void montarCabecalho(boolean orcamento, StringBuilder builder, Empresa empresa) {
        builder
                .append(ZERAR)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_FONTE_TIPO_B)
                .append(LIGA_NEGRITO)
                .append("NAO E DOCUMENTO FISCAL")
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append((orcamento ? EMPRESA_CONFIGURACAO.getTituloOrcamento() : EMPRESA_CONFIGURACAO.getTituloCupom()))
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA);
    }

    /**
     * The company trade name is passed through manipula, so it prints as exactly 46 characters:
     * cut when longer, padded with spaces when shorter.
     */
    private void montarCabecalhoSimples(boolean orcamento, StringBuilder builder, Empresa empresa) {
        builder
                .append(ZERAR)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_EXPANDIDO)
                .append(orcamento ? "ORCAMENTO" : "PEDIDO")
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(FONTE_NORMAL)
                .append(LIGA_NEGRITO)
                .append(manipula(empresa.getNomeFantasia(), 46))
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA);
    }

    /**
     * A table/comanda value of "0" means the sale has no table, and the block is skipped. Any
     * other value prints the number in expanded font and the elapsed time given by
     * tempoMesaComanda.
     */
    private void verificaMesa(StringBuilder builder, Venda venda) {
        if (!"0".equals(venda.getMesa())) {
            builder.append(LINHA_SIMPLES)
                    .append(LIGA_EXPANDIDO)
                    .append(LIGA_ALINHAMENTO_CENTRO)
                    .append("MESA/COMANDA ")
                    .append(" ( ")
                    .append(venda.getMesa())
                    .append(" ) ")
                    .append(DESLIGA_EXPANDIDO)
                    .append(PROXIMA_LINHA)
                    .append(LIGA_ALINHAMENTO_CENTRO)
                    .append(FONTE_NORMAL)
                    .append("TEMPO ")
                    .append(venda.tempoMesaComanda())
                    .append(PROXIMA_LINHA);
        }
    }

    /**
     * "Impresso" is the moment of printing, taken from the clock now. "Data Venda" is the stored
     * sale date in dd-MM-yyyy HH:mm format, so the two can differ on a reprint.
     */
    private void montarDadosDaVendaSimples(StringBuilder builder, Venda venda) {
        builder.append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_FONTE_TIPO_A)
                .append("Impresso : ")
                .append(DataUtil.asString(LocalDateTime.now()))
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_FONTE_TIPO_A)
                .append("Data Venda :")
                .append(format(venda.getDtVenda(), "dd-MM-yyyy HH:mm"))
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_FONTE_TIPO_A)
                .append("Pedido : ")
                .append(venda.getId())
                .append(PROXIMA_LINHA);
    }

    /**
     * getUsuario() is dereferenced directly, so the sale must carry a user here to get the seller
     * name.
     */
    private void montarDadosDaVenda(StringBuilder builder, Venda venda) {
        builder.append(LIGA_FONTE_TIPO_A)
                .append("Data : ")
                .append(format(venda.getDtVenda(), "dd-MM-yyyy HH:mm"))
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_FONTE_TIPO_A)
                .append("Codigo : ")
                .append(venda.getId())
                .append(", ")
                .append("Vendedor : ")
                .append(venda.getUsuario().getUsername())
                .append(PROXIMA_LINHA);
    }

    /**
     * Picks one of three client blocks. A registered client (comCliente) gets name, document and
     * address. With no registered client and table "0", it prints a name and document. At a table,
     * it prints only the name.
     */
    private void montarCliente(StringBuilder builder, Venda venda) {
        if (venda.comCliente()) {
            montarClienteCompleto(builder, venda.getCliente());
        } else if ("0".equals(venda.getMesa())) {
            montarClienteSimples(builder, venda);
        } else {
            montarClienteMesaSimples(builder, venda);
        }
    }

    /**
     * Street, number, district and city share one line with no width control, so a long address
     * wraps as the printer decides. getCidade() must not be null. The extra line break leaves a
     * blank line before the next section.
     */
    private void montarClienteCompleto(StringBuilder builder, Cliente cliente) {
        builder.append(LIGA_ALINHAMENTO_CENTRO)
                .append(FONTE_NORMAL)
                .append(LIGA_NEGRITO)
                .append("Nome : ")
                .append(cliente.getNomeFantasia())
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_NEGRITO)
                .append("Doc: ")
                .append(cliente.getCpfCnpj())
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append("End:")
                .append(cliente.getEnderecoRua())
                .append(", Nº : ")
                .append(cliente.getEnderecoNumero())
                .append(", Bairro : ")
                .append(cliente.getEnderecoBairro())
                .append(", Cidade : ")
                .append(cliente.getCidade().getNome())
                .append(PROXIMA_LINHA)
                .append(PROXIMA_LINHA);
    }

    /**
     * When there is no walk-in client record, the name falls back to "Consumidor Final". The
     * document falls back to a placeholder both when the record is null and when its CPF/CNPJ is
     * null.
     */
    private void montarClienteSimples(StringBuilder builder, Venda venda) {
        builder.append(LIGA_ALINHAMENTO_CENTRO)
                .append(FONTE_NORMAL)
                .append(LIGA_NEGRITO)
                .append((venda.getClienteVenda() == null ? "Consumidor Final" : venda.getClienteVenda().getNome()))
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(FONTE_NORMAL)
                .append(LIGA_NEGRITO)
                .append("Doc: ")
                .append(Optional.ofNullable(venda.getClienteVenda() == null ? "999.999.999-99" : venda.getClienteVenda().getCpfCnpj()).orElse("999.999.999-99"))
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA);
    }

    /**
     * Used by the compact layout: only the client name or "Consumidor Final", with no document
     * line.
     */
    private void montarClienteCupomSimples(StringBuilder builder, Venda venda) {
        builder.append(LIGA_ALINHAMENTO_CENTRO)
                .append(FONTE_NORMAL)
                .append(LIGA_NEGRITO)
                .append((venda.getClienteVenda() == null ? "Consumidor Final" : venda.getClienteVenda().getNome()))
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA);
    }

    /**
     * Used in the full layout for table sales without a registered client; it prints the name
     * only.
     */
    private void montarClienteMesaSimples(StringBuilder builder, Venda venda) {
        builder.append(LIGA_ALINHAMENTO_CENTRO)
                .append(FONTE_NORMAL)
                .append(LIGA_NEGRITO)
                .append((venda.getClienteVenda() == null ? "Consumidor Final" : venda.getClienteVenda().getNome()))
                .append(DESLIGA_NEGRITO)
                .append(PROXIMA_LINHA);
    }

    /**
     * The header labels are padded to 5, 28, 8, 10 and 10 characters to line up over the rows that
     * montarItem writes in font B. Items follow the order of getVendaProdutoListOrdenada. The
     * closing FONTE_NORMAL keeps font B from leaking into the totals.
     */
    private void montarItens(StringBuilder builder, Venda venda) {
        builder.append(LIGA_FONTE_TIPO_A);
        builder.append("PRODUTOS/SERVIÇOS");
        builder.append(PROXIMA_LINHA);
        builder.append(LIGA_FONTE_TIPO_B);
        builder.append(manipula("#", 5));
        builder.append(manipula("DESCRICAO", 28));
        builder.append(manipula("QTD", 8));
        builder.append(manipula("UND", 10));
        builder.append(manipula("TOTAL", 10));
        builder.append(PROXIMA_LINHA);
        venda.getVendaProdutoListOrdenada().forEach(prod -> montarItem(builder, prod));
        builder.append(ACBrLibPosComando.FONTE_NORMAL).append(LINHA_SIMPLES);
    }

    private void montarItensSimples(StringBuilder builder, Venda venda) {
        builder.append(LIGA_FONTE_TIPO_A);
        builder.append("Descricao / Quantide x Unitario");
        // The cast to Object makes the ternary call append(Object) with either the command or an
        // empty string. Expanded font is switched on only in food mode, for the whole item list,
        // and switched off again after the last item.
        builder.append(PROXIMA_LINHA).append(MODO_ALIMENTO ? (Object) LIGA_EXPANDIDO : "");
        venda.getVendaProdutoListOrdenada().forEach(prod -> montarItemSimples(builder, prod));
        builder.append(MODO_ALIMENTO ? (Object) DESLIGA_EXPANDIDO : "").append(ACBrLibPosComando.FONTE_NORMAL).append(LINHA_SIMPLES);
    }

    /**
     * In food mode, each "||" in the description becomes a line break. The total then moves to its
     * own line after "Tot.:", and an extra break separates items. The inserted tag text counts
     * toward the 27-character limit of manipula. Outside food mode, each item is one line:
     * quantity plus " x " padded to 8, description to 27, a space, then the total padded to 10.
     */
    private void montarItemSimples(StringBuilder builder, VendaProduto prod) {
        var descricao = prod.getDescricao();
        if (MODO_ALIMENTO) {
            descricao = descricao.replace("||", PROXIMA_LINHA.getTag());
        }
        builder.append(manipula(CampoUtil.converteBigDecimal2StringExato(prod.getQuantidade()) + " x ", 8)).append(manipula(descricao, 27)).append(" ").append(MODO_ALIMENTO ? PROXIMA_LINHA.getTag() : "").append(MODO_ALIMENTO ? " Tot.: " : "").append(manipula(CampoUtil.converteBigDecimal2StringExato(prod.getValorTotal()), 10)).append(MODO_ALIMENTO ? (Object) PROXIMA_LINHA : "").append(PROXIMA_LINHA);
    }

    /**
     * The sequence number is zero-padded to 4 digits, then padded to 5, so sequence 7 prints as
     * "0007 ". The two spaces after the 27-character description keep the numeric columns apart.
     */
    private void montarItem(StringBuilder builder, VendaProduto prod) {
        builder
                .append(LIGA_FONTE_TIPO_B)
                .append(manipula(StringUtils.leftPad(String.valueOf(prod.getSequenciaCupom()), 4, "0"), 5))
                .append(manipula(prod.getDescricao(), 27))
                .append("  ")
                .append(manipula(CampoUtil.converteBigDecimal2StringExato(prod.getQuantidade()), 8))
                .append(manipula(CampoUtil.converteBigDecimal2StringExato(prod.getPrecoUnidade()), 10))
                .append(manipula(CampoUtil.converteBigDecimal2StringExato(prod.getValorTotal()), 10))
                .append(PROXIMA_LINHA);
    }

    /**
     * Each label is padded to 10 characters, followed by "  : ", so the values line up, e.g.
     * "TOTAL     " then "  : ". The "OUT. DES." line prints the sale's acréscimo value. The last
     * line prints the liquid value.
     */
    private void montarTotal(StringBuilder builder, Venda venda) {
        builder
                .append(FONTE_NORMAL)
                .append(manipula("TOTAL", 10))
                .append("  : ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotal()))
                .append(PROXIMA_LINHA)
                .append(manipula("DESCONTOS", 10))
                .append("  : ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorDesconto()))
                .append(PROXIMA_LINHA)
                .append(manipula("OUT. DES.", 10))
                .append("  : ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorAcrescimento()))
                .append(PROXIMA_LINHA)
                .append(manipula("SUBTOTAL", 10))
                .append("  : ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorLiquido()))
                .append(PROXIMA_LINHA);
    }

    /**
     * Total, discount and acréscimo share one line, and the liquid value gets its own line, to
     * save paper in the compact layout.
     */
    private void montarTotalSimples(StringBuilder builder, Venda venda) {
        builder
                .append(FONTE_NORMAL)
                .append("TOTAL: ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotal()))
                .append(" ")
                .append("DESC: ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorDesconto()))
                .append(" ")
                .append("ACRES: ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorAcrescimento()))
                .append(PROXIMA_LINHA)
                .append("SUBTOTAL: ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorLiquido()))
                .append(PROXIMA_LINHA)
                .append(LINHA_SIMPLES);
    }

    /**
     * A null cash-received value counts as zero. BigDecimal.compareTo returns 1 only when the
     * value is greater than zero, so the lines print only when cash was received. For example,
     * 50.00 received prints RECEIVED and the change from getTrocoVenda, while 0.00 or null prints
     * nothing.
     */
    private void montarTrocoSimples(StringBuilder builder, Venda venda) {
        if (Optional.ofNullable(venda.getValorDinheiroRecebido()).orElse(BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1) {
            builder
                    .append("RECEBIDO: ")
                    .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorDinheiroRecebido()))
                    .append(PROXIMA_LINHA)
                    .append("TROCO: ")
                    .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getTrocoVenda()))
                    .append(PROXIMA_LINHA);
        }
    }

    /**
     * Same rule as montarTrocoSimples, but with the labels padded to 10 characters to match
     * montarTotal's column.
     */
    private void montarTroco(StringBuilder builder, Venda venda) {

        if (Optional.ofNullable(venda.getValorDinheiroRecebido()).orElse(BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1) {
            builder
                    .append(manipula("RECEBIDO", 10))
                    .append("  : ")
                    .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorDinheiroRecebido()))
                    .append(PROXIMA_LINHA)
                    .append(manipula("TROCO", 10))
                    .append("  : ")
                    .append(CampoUtil.converteBigDecimal2StringMoedaReal(venda.getTrocoVenda()))
                    .append(PROXIMA_LINHA);
        }
    }

    /**
     * One line per entry of getVendaPagamentoList, in list order. An empty list still prints the
     * header and the closing rule.
     */
    private void montarPagamentos(StringBuilder builder, Venda venda) {
        montarCabPagamentos(builder);
        venda.getVendaPagamentoList().forEach(pag -> montarPag(builder, pag));
        builder.append(LINHA_SIMPLES);
    }

    private void montarCabPagamentos(StringBuilder builder) {
        builder.append(LIGA_ALINHAMENTO_ESQUERDA)
                .append(FONTE_NORMAL)
                .append("PAGAMENTOS")
                .append(PROXIMA_LINHA);
    }

    /**
     * getTipoPagamento() is dereferenced, so every payment needs a type. The amount shown is the
     * full paid value (getValorPagoIntegral).
     */
    private void montarPag(StringBuilder builder, VendaPagamento pagamento) {
        builder.append(LIGA_FONTE_TIPO_A)
                .append(pagamento.getTipoPagamento().getNome())
                .append(" ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(pagamento.getValorPagoIntegral()))
                .append(PROXIMA_LINHA);
    }

    /**
     * Printed only when the sale has a registered client and was paid on credit. criarCupom calls
     * it only for sales that are not budgets. The two line breaks leave room above the rule for
     * the signature.
     */
    private void montarAssinaturaCliente(StringBuilder builder, Venda venda) {
        if (venda.comCliente() && venda.isPagamentoCredito()) {
            builder
                    .append(PROXIMA_LINHA)
                    .append(PROXIMA_LINHA)
                    .append(FONTE_NORMAL)
                    .append(LINHA_SIMPLES)
                    .append(BLOCO_ALINHADO_CENTRO)
                    .append("ASSINATURA DO COMPRADOR")
                    .append(FECHA_BLOCO_ALINHADO_CENTRO)
                    .append(BLOCO_ALINHADO_CENTRO)
                    .append("ESTOU CIENTE DA COMPRA")
                    .append(FECHA_BLOCO_ALINHADO_CENTRO)
                    .append(PROXIMA_LINHA);
        }

    }

    /**
     * The default thank-you text replaces only a null observation. An empty string prints an empty
     * bold line.
     */
    private void montarObservacao(StringBuilder builder, Venda venda) {

        builder
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(FONTE_NORMAL)
                .append("OBSERVACAO")
                .append(PROXIMA_LINHA)
                .append(LIGA_ALINHAMENTO_CENTRO)
                .append(FONTE_NORMAL)
                .append(LIGA_NEGRITO)
                .append(Optional.ofNullable(venda.getObservacao()).orElse("VOLTE SEMPRE E OBRIGADO PELA PREFERENCIA"))
                .append(PROXIMA_LINHA)
                .append(FONTE_NORMAL)
                .append(LINHA_SIMPLES);
    }

    /**
     * A partial cut is used when a separate order-number ticket follows, and a full cut otherwise.
     * ZERAR afterwards resets the printer state for the next job.
     */
    private void montarRodape(StringBuilder builder) {
        builder.append(CONTROLA_SENHA ? CORTE_PARCIAL : CORTE_TOTAL).append(ZERAR);
    }

    /**
     * Returns exactly tamanho characters. Longer input is cut, e.g. ("DESCRICAO", 5) gives
     * "DESCR", and shorter input is left-aligned and space-padded through a %-Ns format, e.g.
     * ("QTD", 8) gives "QTD" plus 5 spaces. input.length() is called first, so a null input throws
     * NullPointerException.
     */
    public String manipula(String input, int tamanho) {
        if (input.length() > tamanho) {
            return input.substring(0, tamanho);
        }
        return String.format("%-" + tamanho + "s", input);
    }

    /**
     * A null order number prints as 0. The block ends by turning off double height and restoring
     * left alignment. It then sets the font to normal for the compact layout or to font B for the
     * full one, so the item section does not inherit centering or double height.
     */
    private void montarSenhaCupom(StringBuilder builder, Integer senha) {
        builder.append(ZERAR)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(LIGA_ALTURA_DUPLA)
                .append(LINHA_SIMPLES)
                .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                .append("SENHA DO PEDIDO")
                .append(ACBrLibPosComando.DESLIGA_EXPANDIDO)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(DESLIGA_ALTURA_DUPLA)
                .append(PROXIMA_LINHA)
                .append(LIGA_ALTURA_DUPLA)
                .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                .append(Optional.ofNullable(senha).orElse(0))
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(LINHA_SIMPLES)
                .append(ACBrLibPosComando.DESLIGA_ALTURA_DUPLA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_ESQUERDA)
                .append(CUPOM_PEQUENO ? FONTE_NORMAL : ACBrLibPosComando.LIGA_FONTE_TIPO_B);
    }

    /**
     * A standalone ticket: trade name, a waiting message and the order number between arrows, then
     * a full cut and a reset. Because it is sent as its own job, imprimir cuts the receipt only
     * partially when this ticket follows.
     */
    private String montarSenha(Integer senha, Empresa empresa) {
        StringBuilder builder = new StringBuilder();
        builder.append(ZERAR)
                .append(FONTE_NORMAL)
                .append(LIGA_ALTURA_DUPLA)
                .append(LINHA_SIMPLES)
                .append(PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(empresa.getNomeFantasia())
                .append(PROXIMA_LINHA)
                .append("AGUARDE SEU PEDIDO")
                .append(PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append("---> SENHA ").append(Optional.ofNullable(senha).orElse(0)).append(" <---")
                .append(DESLIGA_EXPANDIDO)
                .append(PROXIMA_LINHA)
                .append(LINHA_SIMPLES)
                .append(CORTE_TOTAL)
                .append(ZERAR);
        return builder.toString();
    }

}
