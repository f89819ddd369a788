/*
 * Creates one payment charge for one or more registered sales of a customer, saves it, sends it to
 * the payment provider chosen by its type, and then offers to open its PDF. The charge value is
 * the sum of the sales' payment totals, and its description lists each sale's id and value. Saving
 * happens before transmission, so the charge is stored even when the type has no transmitter or
 * the Juno call reports an error. The print step switches on the same type to pick the provider's
 * PDF opener.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.helpers.AsaasCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.asaas.helpers.AsaasTransmitirCobranca;
import com.galrinia.integracao.juno.JunoCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.juno.JunoCriarBoletoCobrandaIntegracao;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayTransmitirCobranca;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaTransmitir;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.ViewVendasRegistradas;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class CriarCobrancaDeVendas {

    /**
     * Returns the saved charge, or null after a message when cliente is null. vencimento becomes
     * the due date and tipo chooses the provider. An empty vendas list gives a zero value and an
     * empty description.
     */
    public CobrancaIntegracao criar(List<ViewVendasRegistradas> vendas, TipoCobrancaEnum tipo, Cliente cliente, LocalDate vencimento) {

        // Example: sales with payment totals of 10.00 and 25.50 give a charge value of 35.50.
        BigDecimal total = vendas.stream().
                map(ViewVendasRegistradas::getValorTotalPagamentos).
                reduce(BigDecimal.ZERO, BigDecimal::add);
        ProcessandoRotina.exibir("Transmitindo cobrança");
        if (cliente != null) {
            CobrancaIntegracao cobranca = new CobrancaIntegracao(tipo,
                    LocalDateTime.now(),
                    StatusCobrancaEnum.PENDENTE);
            cobranca.setCliente(cliente);
            cobranca.setCriadaVendaDireto(Boolean.TRUE);
            // A single sale is also linked to the charge. The Optional from VendaBuscarPorId is
            // unwrapped with get, which throws NoSuchElementException if no sale is found for that
            // id.
            if (vendas.size() == 1) {
                VendaBuscarPorId vendaBuscarPorId = new VendaBuscarPorId();
                cobranca.setVenda(vendaBuscarPorId.buscar(vendas.get(0).getId()).get());
            }
            cobranca.setNomeCliente(cliente.getNomeFantasia());
            cobranca.setDescricao("");
            // Each sale adds one line: " VENDA COD ", the id, " VLR ", the formatted value, and a
            // newline.
            vendas.forEach(venda -> {
                cobranca.setDescricao(cobranca.getDescricao()
                        + " VENDA COD " + venda.getId() + " VLR "
                        + CampoUtil.converteBigDecimal2StringMoedaReal(venda.getValorTotalPagamentos())
                        + "\n");
            });
            // Upper-casing and then removing "NULL" strips literal null text that string
            // concatenation produces for a null id or value. trim drops the first line's leading
            // space and the last newline.
            cobranca.setDescricao(cobranca.getDescricao().toUpperCase().replace("NULL", "").trim());
            cobranca.setDescricaoLinha1("CLIENTE.: " + cliente.getNomeFantasia() + "\n");
            cobranca.setValor(total);
            cobranca.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
            cobranca.setDataVencimento(vencimento);
            CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
            // The charge is stored before the switch, so each transmitter receives a charge that
            // is already saved.
            repository.salvar(cobranca);
            switch (cobranca.getTipoCobranca()) {
                case ASAAS_BOLETO:
                    AsaasTransmitirCobranca.transmitir(cobranca);
                    break;
                case SICREDI_COBRANCA:
                    SicrediCobrancaTransmitir.transmitir(cobranca);
                    break;
                case SAFE2PAY_BOLETO:
                    Safe2PayTransmitirCobranca.transmitir(cobranca);
                    break;
                // Only the two Juno exceptions are caught, and they are shown as a message; this
                // method catches nothing thrown by the other transmitters.
                case JUNO_BOLETO_PIX:
                    try {
                        JunoCriarBoletoCobrandaIntegracao.criarAvulso(cobranca);
                    } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
                        MensagemUtil.mensagemGrande(ex.getMessage());
                    }
                    break;
                default:
                    MensagemUtil.mensagemGrande("Tipo de cobrança ainda não implementado!\nTipo : " + cobranca.getTipoCobranca());
                    break;
            }
            // The success message and the print offer run after whichever switch branch was taken.
            MensagemUtil.mensagemGrande("Cobrança gerada com sucesso...");
            imprimirBoletoPDF(cobranca);
            return cobranca;
        } else {
            MensagemUtil.mensagemGrande("Informe um cliente para gerar a cobrança");
            return null;
        }
    }

    /**
     * Acts only when the user confirms and disponivelImpressao is true. JUNO_PIX and unmapped
     * types only show a message. The processing indicator is closed after the switch on every
     * branch.
     */
    private static void imprimirBoletoPDF(CobrancaIntegracao registro) {
        if (MensagemUtil.confirmacao("Imprimir PDF da cobrança ?")) {
            if (registro.disponivelImpressao()) {
                switch (registro.getTipoCobranca()) {
                    case ASAAS_BOLETO:
                        ProcessandoRotina.exibir("Imprimindo cobrança Boleto Asaas\nID.: "
                                + registro.getIdentificador());
                        AsaasCobrancaBoletoPixAbrirPdf.abrir(registro);
                        break;
                    case SICREDI_COBRANCA:
                        ProcessandoRotina.exibir("Imprimindo cobrança Boleto sicredi\nID.: "
                                + registro.getIdentificador());
                        SicrediCobrancaBoletoPixAbrirPdf.abrir(registro);
                        break;
                    case JUNO_BOLETO_PIX:
                        ProcessandoRotina.exibir("Imprimindo cobrança Boleto Pix\nID.: "
                                + registro.getIdentificador());
                        JunoCobrancaBoletoPixAbrirPdf.abrir(registro);
                        break;
                    case JUNO_PIX:
                        MensagemUtil.mensagemGrande("Cobrança Juno Pix não pode ser gerado PDF.\n" + registro.getTipoCobranca());
                        break;
                    default:
                        MensagemUtil.mensagemGrande("Tipo de cobrança não localizado modelo de impressão.\n" + registro.getTipoCobranca());
                        break;
                }
                ProcessandoRotina.fechar();
            } else {
                MensagemUtil.mensagemGrande("Cobrança não está disponível para impressão!");
            }
        }
    }
}
