/*
 * Creates one collection charge covering a list of receivable titles for a client. It then
 * transmits the charge to the provider selected by the charge type and optionally opens the
 * provider's PDF. The total of the titles becomes the charge amount. The charge is saved, then
 * each title is linked to it and saved through the controller, and only then is it sent to Asaas,
 * Sicredi or, for any other type, Juno. A "processing" dialog stays open through the whole
 * routine.
 */
package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.enumerador.TipoCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.asaas.helpers.AsaasCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.asaas.helpers.AsaasTransmitirCobranca;
import com.galrinia.integracao.juno.JunoCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.juno.JunoCriarBoletoCobrandaIntegracao;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaBoletoPixAbrirPdf;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaTransmitir;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class ContaReceberCriarCobrancaIntegracaoDeLista {

    public static CobrancaIntegracao criar(List<ContaReceber> titulos, TipoCobrancaEnum tipo, Cliente cliente, LocalDate vencimento){
        ProcessandoRotina.exibir("Montando cobrança/boleto");

        // Sums the title values starting at zero. For example, 100.00 and 50.50 give 150.50, and
        // an empty list gives zero.
        BigDecimal valor = titulos.stream().map(ContaReceber::getValor).reduce(BigDecimal.ZERO, BigDecimal::add);

        CobrancaIntegracaoRepository cobRepository = new CobrancaIntegracaoRepository();
        ContaReceberController controller = new ContaReceberController();
        CobrancaIntegracao cobranca = new CobrancaIntegracao(tipo, LocalDateTime.now(), StatusCobrancaEnum.PENDENTE);
        cobranca.setCriadaContaReceberDireto(Boolean.TRUE);
        // Only a single-title charge points to its title. With several titles the link exists only
        // through the ids set on each title below.
        cobranca.setTitulo(titulos.size() == 1 ? titulos.get(0) : null);
        cobranca.setCliente(cliente);
        cobranca.setNomeCliente(cliente.getNomeFantasia());
        cobranca.setDescricaoLinha1("CLIENTE.: "+cliente.getNomeFantasia());

        cobranca.setValor(valor);
        cobranca.setUsuario(FormPrincipal.USUARIO_AUTENTICADO);
        cobranca.setDataVencimento(vencimento);
        cobranca.setDescricao("");
        // Each pass replaces the description, so the final text names only the last title in the
        // list.
        titulos.forEach(reg -> cobranca.setDescricao("BOLETO DE PAGAMENTO DA CONTA "+reg.getId()+" REALIZADA NO DIA "+DataUtil.asString(reg.getDataVencimento())+"\nIdentificador "+cobranca.getIdentificador()));

        // Saved before the titles are updated, so each title receives the id the charge holds
        // after this save.
        cobRepository.salvar(cobranca);

        titulos.forEach(reg -> {
            reg.setIdCobrancaIntegracao(cobranca.getId());
            reg.setIdentificadorCobranca(cobranca.getIdentificador());
            controller.alterar(reg);
        });

        switch (cobranca.getTipoCobranca()){
            case ASAAS_BOLETO: {
                AsaasTransmitirCobranca.transmitir(cobranca);
                break;
            }
            case SICREDI_COBRANCA: {
                SicrediCobrancaTransmitir.transmitir(cobranca);
                break;
            }
            // Every type other than ASAAS_BOLETO and SICREDI_COBRANCA goes to Juno. A Juno API
            // error is only shown as a message, after which the routine still reports success and
            // offers printing.
            default: {
                try {
                    JunoCriarBoletoCobrandaIntegracao.criarAvulso(cobranca);
                } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex){
                    MensagemUtil.mensagemGrande(ex.getMessage());
                }
            }
        }

        MensagemUtil.mensagemGrande("Cobrança gerada com sucesso...");

        // Printing runs before the dialog is closed, so the user answers the print prompt while
        // processing is still shown.
        imprimirBoletoPDF(cobranca);

        ProcessandoRotina.fechar();
        return cobranca;
    }

    private static void imprimirBoletoPDF(CobrancaIntegracao registro){
        // Does nothing if the user declines. If the charge is not yet printable, only a warning is
        // shown.
        if (MensagemUtil.confirmacao("Imprimir PDF da cobrança ?")) {
            if (registro.disponivelImpressao()) {
                switch (registro.getTipoCobranca()) {
                    case ASAAS_BOLETO: {
                        ProcessandoRotina.exibir("Imprimindo cobrança Boleto Asaas"+"\n"+"ID.: "+registro.getIdentificador());
                        AsaasCobrancaBoletoPixAbrirPdf.abrir(registro);
                        break;
                    }
                    case SICREDI_COBRANCA: {
                        ProcessandoRotina.exibir("Imprimindo cobrança Boleto Sicredi"+"\n"+"ID.: "+registro.getIdentificador());
                        SicrediCobrancaBoletoPixAbrirPdf.abrir(registro);
                        break;
                    }
                    case JUNO_BOLETO_PIX: {
                        ProcessandoRotina.exibir("Imprimindo cobrança Boleto Pix"+"\n"+"ID.: "+registro.getIdentificador());
                        JunoCobrancaBoletoPixAbrirPdf.abrir(registro);
                        break;
                    }
                    // A Juno Pix charge has no PDF model, so only a message with the type is
                    // shown.
                    case JUNO_PIX: {
                        MensagemUtil.mensagemGrande("Cobrança Juno Pix não pode ser gerado PDF."+"\n"+registro.getTipoCobranca());
                        break;
                    }
                    default: {
                        MensagemUtil.mensagemGrande("Tipo de cobrança não localizado modelo de impressão."+"\n"+registro.getTipoCobranca());
                        break;
                    }
                }
                // Closes the dialog opened for printing. This line runs only when the charge was
                // printable; the caller closes it again afterwards in every case.
                ProcessandoRotina.fechar();
            } else {
                MensagemUtil.mensagemGrande("Cobrança não está disponível para impressão!");
            }
        }
    }

}
