/*
 * Builds a pre-closing bill for a table as one string of printer command tokens and text, then
 * passes it to ACBrLibPosPrint.imprimir. criarCupom fills a single StringBuilder in a fixed order:
 * the shared start from ACBrPostPrinterCriarCab, the table title and time seated, sale data,
 * customer, item table, partial payments and totals. Cash change and the signature block follow
 * only for sales that are not quotes, and then the observation and the footer, which ends with a
 * paper cut. Item rows get fixed-width cells from manipula, and totals get label and value rows
 * from alinhar. When log is true, the finished text is also printed to standard output.
 */
package com.galrinia.integracao.acbr.acbrlibpos.service.venda.comanda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosComando;
import com.galrinia.integracao.acbr.acbrlibpos.service.posprint.ACBrLibPosPrint;
import com.galrinia.integracao.acbr.acbrlibpos.service.utils.ACBrPostPrinterCriarCab;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamentoParcial;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.towel.time.DateUtils;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class ACBrPosPrinterPreviaMesaComanda {

    /**
     * Overwritten by each criarCupom call with that call's flag, so it holds the value from the
     * latest build.
     */
    private boolean log;

    /**
     * Builds the bill with logging off and prints it, passing on any exception thrown by the print
     * call.
     */
    public void imprimir(Venda venda) throws Exception {
        ACBrLibPosPrint.imprimir(criarCupom(venda));
    }

    public void imprimir(Venda venda, boolean log) throws Exception {
        ACBrLibPosPrint.imprimir(criarCupom(venda, log));
    }

    private String criarCupom(Venda venda) {
        return criarCupom(venda, false);
    }

    /**
     * The order of the steps is the order of the paper, because every step appends to the same
     * builder. Pagamentos comes before the totals so that partial payments appear above the
     * "Pagamentos" and "Subtotal" rows that sum them.
     */
    private String criarCupom(Venda venda, boolean log) {

        this.log = log;

        StringBuilder builder = new StringBuilder();

        ACBrPostPrinterCriarCab.criar(builder);

        montarCabecalho(venda, builder, FormPrincipal.EMPRESA);

        montarDadosDaVenda(builder, venda);

        montarCliente(builder, venda);

        montarItens(builder, venda);

        montarPagamentos(builder, venda);

        montarTotal(builder, venda);

        // A quote (orcamento) skips both the cash change rows and the credit signature block.
        if (!venda.isOrcamento()) {

            montarTroco(builder, venda);

            montarAssinaturaCliente(builder, venda);
        }

        montarObservacao(builder, venda);

        montarRodape(builder);

        String conteudo = builder.toString();

        if (log) {
            System.out.println(conteudo);
        }

        return conteudo;
    }

    /**
     * Prints the title and the table number in expanded font, then returns to normal font for the
     * time the table has been open. The venda date must not be null, because caculaTempo calls
     * toInstant on it.
     */
    private void montarCabecalho(Venda venda, StringBuilder builder, Empresa obj) {

        builder
                .append(ACBrLibPosComando.ZERAR)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                .append("PREVIA DE FECHAMENTO")
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.LIGA_EXPANDIDO)
                .append("MESA ")
                .append(venda.getMesa())
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append("PERMANENCIA ")
                .append(caculaTempo(venda.getDtVenda()))
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private void montarDadosDaVenda(StringBuilder builder, Venda venda) {

        // "Impresso" is the time of printing, not of the sale. The sale date is formatted as
        // day/month/year hours:minutes. getUsuario() must return a user, or the username lookup
        // fails.
        builder
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append("Impresso : ")
                .append(DataUtil.asString(LocalDateTime.now()))
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append("Data : ")
                .append(DateUtils.format(venda.getDtVenda(), "dd/MM/yyyy HH:mm"))
                .append(", Código : ")
                .append(venda.getId())
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append("Vendedor : ")
                .append(venda.getUsuario().getUsername())
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    /**
     * A sale with a linked Cliente gets the full block with address. Every other sale, whatever
     * its table number, gets the simple name and document block.
     */
    private void montarCliente(StringBuilder builder, Venda venda) {
        if (venda.comCliente()) {
            montarClienteCompleto(builder, venda.getCliente());
        }
        else if ("0".equals(venda.getMesa())) {
            montarClienteSimples(builder, venda);
        }
        else {
            montarClienteSimples(builder, venda);
        }
    }

    /**
     * The client's getCidade() must not be null, because its name is read directly. Two line
     * breaks close the block, so there is a blank line before the items.
     */
    private void montarClienteCompleto(StringBuilder builder, Cliente cliente) {
        builder
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.LIGA_NEGRITO)
                .append("Nome : ")
                .append(cliente.getNomeFantasia())
                .append(ACBrLibPosComando.DESLIGA_NEGRITO)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.LIGA_NEGRITO)
                .append("Doc: ")
                .append(cliente.getCpfCnpj())
                .append(ACBrLibPosComando.DESLIGA_NEGRITO)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append("End:")
                .append(cliente.getEnderecoRua())
                .append(", Nº : ")
                .append(cliente.getEnderecoNumero())
                .append(", Bairro : ")
                .append(cliente.getEnderecoBairro())
                .append(", Cidade : ")
                .append(cliente.getCidade().getNome())
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    /**
     * With no clienteVenda, the name falls back to "Consumidor Final". The document falls back to
     * a fixed placeholder both when there is no clienteVenda and when its CpfCnpj is null.
     */
    private void montarClienteSimples(StringBuilder builder, Venda venda) {

        builder
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.LIGA_NEGRITO)
                .append(venda.getClienteVenda() == null ? "Consumidor Final" : venda.getClienteVenda().getNome())
                .append(ACBrLibPosComando.DESLIGA_NEGRITO)
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.LIGA_NEGRITO)
                .append("Doc: ")
                .append(Optional.ofNullable(venda.getClienteVenda() == null ? "999.999.999-99" : venda.getClienteVenda().getCpfCnpj())
                .orElse("999.999.999-99"))
                .append(ACBrLibPosComando.DESLIGA_NEGRITO)
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private void montarItens(StringBuilder builder, Venda venda) {
        builder
                .append(ACBrLibPosComando.LIGA_FONTE_TIPO_A);

        // Font A is used for the section title and font B for the header and rows, so the narrower
        // font fits the 61-column table.
        builder.append("Produtos / Serviço");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B);
        //descrição x qt vlrUnd vlrTotal
        builder
                .append(manipula("#", 5))
                .append(manipula("DESCRICAO", 28))
                .append(manipula("QTD", 8))
                .append(manipula("UND", 10))
                .append(manipula("TOTAL", 10));

        builder.append(ACBrLibPosComando.PROXIMA_LINHA);

        // Rows follow the order of getVendaProdutoListOrdenada, and each product adds exactly one
        // line.
        venda.getVendaProdutoListOrdenada()
                .forEach(prod -> montarItem(builder, prod));

        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private void montarItem(StringBuilder builder, VendaProduto prod) {

        // The sequence number is zero-padded to four digits and then padded to the five-column
        // cell. For example, 7 becomes "0007" and then "0007 ". A description longer than 26
        // characters is cut at 26, and the two literal spaces separate it from the quantity.
        builder.append(ACBrLibPosComando.LIGA_FONTE_TIPO_B)
                .append(manipula(StringUtils.leftPad(String.valueOf(prod.getSequenciaCupom()), 4, "0"), 5))
                .append(manipula(prod.getDescricao(), 26))
                .append("  ")
                .append(manipula(CampoUtil.converteBigDecimal2StringExato(prod.getQuantidade()), 8))
                .append(manipula(CampoUtil.converteBigDecimal2StringExato(prod.getPrecoUnidade()), 10))
                .append(manipula(CampoUtil.converteBigDecimal2StringExato(prod.getValorTotal()), 10))
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private void montarTotal(StringBuilder builder, Venda venda) {
        // Each row is a label padded to 25 columns followed by its value. Pagamentos is the sum of
        // the partial payments already made.
        builder
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_DIREITA)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append(alinhar("Total", CampoUtil.converteBigDecimal2StringExato(venda.getValorTotal())))
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(alinhar("Descontos", CampoUtil.converteBigDecimal2StringExato(venda.getValorDesconto())))
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(alinhar("Outros", CampoUtil.converteBigDecimal2StringExato(venda.getValorAcrescimento())))
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(alinhar("Pagamentos", CampoUtil.converteBigDecimal2StringExato(venda.somaPagamentoParcial())))
                .append(ACBrLibPosComando.PROXIMA_LINHA);

        // Subtotal is the net value minus the partial payments, shown as zero unless
        // CalculosUtils.isPositivo accepts it. For example, 100.00 net minus 30.00 paid prints
        // 70.00, while 100.00 minus 120.00 gives -20.00 and prints 0.
        BigDecimal subtotal = venda.getValorLiquido().subtract(venda.somaPagamentoParcial());
        builder.append(alinhar("Subtotal",
                CampoUtil.converteBigDecimal2StringExato(CalculosUtils.isPositivo(subtotal) ? subtotal : BigDecimal.ZERO)))
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private void montarTroco(StringBuilder builder, Venda venda) {
        // A null cash amount counts as zero, so the Recebido and Troco rows appear only when cash
        // received is greater than zero.
        if (Optional.ofNullable(venda.getValorDinheiroRecebido()).orElse(BigDecimal.ZERO).compareTo(BigDecimal.ZERO) == 1) {
            builder.append(alinhar("Recebido", CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorDinheiroRecebido())))
                    .append(ACBrLibPosComando.PROXIMA_LINHA)
                    .append(alinhar("Troco", CampoUtil.converteBigDecimal2StringMoedaReal(venda.getTrocoVenda())))
                    .append(ACBrLibPosComando.PROXIMA_LINHA);
        }
    }

    private void montarPagamentos(StringBuilder builder, Venda venda) {

        // With no partial payments, nothing is printed here, not even the heading or the separator
        // line.
        if (!venda.getPagamentoParciais().isEmpty()) {
            pagamentosParciais(builder);
            venda.getPagamentoParciais().forEach(pag -> montaPagParcial(builder, pag));

            builder
                    .append(ACBrLibPosComando.LINHA_SIMPLES);

        }
    }

    private void pagamentosParciais(StringBuilder builder) {
        builder
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append("Pagamentos parciais")
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    /**
     * Prints one line per partial payment: the payment type name, a space, and the value in
     * currency format. Each payment must have a tipoPagamento.
     */
    private void montaPagParcial(StringBuilder builder, VendaPagamentoParcial pagamento) {

        builder
                .append(ACBrLibPosComando.LIGA_FONTE_TIPO_A)
                .append(pagamento.getTipoPagamento().getNome())
                .append(" ")
                .append(CampoUtil.converteBigDecimal2StringMoedaReal(pagamento.getValor()))
                .append(ACBrLibPosComando.PROXIMA_LINHA);
    }

    private void montarAssinaturaCliente(StringBuilder builder, Venda venda) {
        // The signature lines are added only for a sale with a linked client paid on credit. The
        // caller has already left out quotes.
        if (venda.comCliente() && venda.isPagamentoCredito()) {
            builder
                    .append(ACBrLibPosComando.PROXIMA_LINHA)
                    .append(ACBrLibPosComando.PROXIMA_LINHA)
                    .append(ACBrLibPosComando.FONTE_NORMAL)
                    .append(ACBrLibPosComando.LINHA_SIMPLES)
                    .append(ACBrLibPosComando.BLOCO_ALINHADO_CENTRO)
                    .append("ASSINATURA DO COMPRADOR")
                    .append(ACBrLibPosComando.FECHA_BLOCO_ALINHADO_CENTRO)
                    .append(ACBrLibPosComando.BLOCO_ALINHADO_CENTRO)
                    .append("ESTOU CIENTE DA COMPRA")
                    .append(ACBrLibPosComando.FECHA_BLOCO_ALINHADO_CENTRO)
                    .append(ACBrLibPosComando.PROXIMA_LINHA);
        }
    }

    private void montarObservacao(StringBuilder builder, Venda venda) {
        builder
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append("OBSERVAÇÃO")
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.LIGA_NEGRITO)
                .append(Optional.ofNullable(venda.getObservacao()).orElse("VOLTE SEMPRE E OBRIGADO PELA PREFERÊNCIA"))
                .append(ACBrLibPosComando.PROXIMA_LINHA)
                .append(ACBrLibPosComando.FONTE_NORMAL)
                .append(ACBrLibPosComando.LINHA_SIMPLES);

    }

    private void montarRodape(StringBuilder builder) {
        builder.append(ACBrLibPosComando.LIGA_ALINHAMENTO_CENTRO);
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        builder.append("Acme Software");
        builder.append(ACBrLibPosComando.PROXIMA_LINHA);
        // The partial cut is the last command, so the whole bill is printed before the paper is
        // cut.
        builder.append(ACBrLibPosComando.CORTE_PARCIAL);
    }

    /**
     * Truncates input to exactly tamanho characters, or pads it on the right with spaces up to
     * tamanho. For example, manipula("QTD", 8) gives "QTD" followed by five spaces. input must not
     * be null, because length() is called on it.
     */
    public String manipula(String input, int tamanho) {
        if (input.length() > tamanho) {
            return input.substring(0, tamanho);
        }
        return String.format("%-" + tamanho + "s", input);
    }

    /**
     * Measures from the given date, read in the system time zone, to now. At one hour or more,
     * only whole hours are shown and the leftover minutes are dropped, so 2h35m prints "2 horas".
     * From 1 to 59 minutes, the minutes are shown. A date under a minute old, or one in the
     * future, prints "menos de 1 minuto": at -90 minutes, hours is -1 and the remainder is -90 -
     * (-60) = -30.
     */
    private String caculaTempo(Date data) {

        Instant instant = data.toInstant();// Converte Date para Instant
        LocalDateTime fornecido = instant.atZone(ZoneId.systemDefault()).toLocalDateTime();
        // Data atual
        LocalDateTime agora = LocalDateTime.now();

        // Diferença entre as datas
        Duration duracao = Duration.between(fornecido, agora);

        // Calcula a diferença em horas
        long horas = duracao.toHours();
        // Minutos que sobram além das horas completas
        long minutosRestantes = duracao.toMinutes() - (horas * 60);

        // Define a unidade de tempo (horas ou minutos)
        String resultado;
        if (horas > 0) {
            resultado = horas + (horas == 1 ? " hora" : " horas");
        }
        else if (minutosRestantes > 0) {
            resultado = minutosRestantes + (minutosRestantes == 1 ? " minuto" : " minutos");
        }
        else {
            // Caso seja menos de 1 minuto
            resultado = "menos de 1 minuto";
        }

        return resultado;
    }

    /**
     * Pads strEsquerda on the right to 25 columns and then appends strDireita. For example,
     * "Total" (5 characters) gets 20 spaces before "150,00". A label of 25 characters or more gets
     * no padding, so the value follows it with no space. The right value is not aligned to a fixed
     * end column.
     */
    private static String alinhar(String strEsquerda, String strDireita) {
        int tamanhoTotal = 25; // Largura da coluna onde fica a string da esquerda
        int lenEsquerda = strEsquerda.length();
        int lenDireita = strDireita.length();

        // Calcula quantos espaços são necessários entre as strings
        int espacosEsquerda = tamanhoTotal - lenEsquerda;
        if (espacosEsquerda < 0) espacosEsquerda = 0;

        // Alinha a string da esquerda e a string da direita
        String resultado = String.format("%-" + (lenEsquerda + espacosEsquerda) + "s%s", strEsquerda, strDireita);

        return resultado;
    }
}
