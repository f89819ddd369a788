/*
 * Turns a sale payment into store receivables. The payment value is split into as many
 * installments as the payment type defines, and one ContaReceber per installment is built for the
 * sale's client. All of them are then saved through ContaReceberController. A busy indicator is
 * shown during the work, and a large message reports the outcome.
 */
package com.galrinia.helpers.venda;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.GeradorDeParcelas;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VendaCriarContaReceberAvulsa {

    public static void criar(VendaPagamento pagamento) {

        try {

            ProcessandoRotina.exibir("Criando contas a receber da venda ....");
            VendaRepository dao = new VendaRepository();
            List<ContaReceber> registros = new ArrayList<>();
            // A failure while building installments is recorded here. On such a failure no
            // installment is saved and the user is told.
            try {
                Venda venda = pagamento.getVenda();
                GeradorDeParcelas gerador = new GeradorDeParcelas();
                BigDecimal valorConta = pagamento.getValor();
                Integer contador = 1;
                // Installment values come from GeradorDeParcelas, given the installment count and
                // the total; numbering starts at 1 and increases by one per installment.
                for (BigDecimal valorDaParcela : gerador.parcelas(new BigDecimal(pagamento.getTipoPagamento().getParcelas().intValue()), valorConta)) {
                    ContaReceber fatura = new ContaReceber();
                    fatura.setClienteContaReceber(venda.getClienteVenda().criarClienteContaReceber());
                    fatura.setTipoPagamento(pagamento.getTipoPagamento());
                    fatura.setReferencia(venda.getClienteVenda().getCodigo());
                    // The description carries the sale id and the client name resolved just above.
                    fatura.criarFaturaParcelada(venda, "DUPLICATA VENDA " + venda.getId() + " GERADA AVULSAD | " + fatura.getClienteContaReceber().getNome(), valorDaParcela, contador++);
                    fatura.setTipoContaReceber(TipoContaReceber.LOJA);
                    registros.add(fatura);
                }
            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                MensagemUtil.mensagemGrande("Erro ao gerar as parcelas. Nenhuma conta a receber foi criada.");
                return;
            }
            // Saving begins only after every installment has been built. If a save fails, the
            // outer catch closes the indicator and shows the message, and installments saved
            // before it are not undone here.
            if (!registros.isEmpty()) {
                ContaReceberController controller = new ContaReceberController();
                registros.forEach(conta -> {
                    controller.salvar(conta);
                });

            }

            MensagemUtil.mensagemGrande("Conta(s) a Receber criada com sucesso...");

        } catch (Exception e) {
            ProcessandoRotina.fechar();
            MensagemUtil.mensagemGrande(e.getMessage());
        }

    }
}
