/*
 * Turns one sale payment into installment receivables. GeradorDeParcelas splits the payment value
 * into as many parcels as the payment type defines. Each parcel becomes a ContaReceber for the
 * sale's client, tagged LOJA, and saving starts only after every one was built.
 */
package com.galrinia.helpers.venda;

import com.galrinia.controller.ContaReceberController;
import com.galrinia.enumerador.TipoContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.util.GeradorDeParcelas;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VendaCriarContaReceberAvulsa {

    public static void criar(VendaPagamento pagamento) {

        try {
            System.out.println("Criando contas a receber da venda ....");

            List<ContaReceber> registros = new ArrayList<>();

            // A failure while building installments is recorded through ErroERPUtil.
            // On such a failure no installment is saved and the user is told.
            try {

                Venda venda = pagamento.getVenda();

                GeradorDeParcelas gerador = new GeradorDeParcelas();

                BigDecimal valorConta = pagamento.getValor();

                Integer contador = 1;

                // The parcel count is the payment type's installment count converted to
                // BigDecimal. Each value the generator returns becomes one receivable, numbered
                // from 1 by contador.
                for (BigDecimal valorDaParcela : gerador.parcelas(new BigDecimal(pagamento.getTipoPagamento().getParcelas().intValue()), valorConta)) {

                    ContaReceber fatura = new ContaReceber();

                    fatura.setClienteContaReceber(venda.getClienteVenda().criarClienteContaReceber());

                    fatura.setTipoPagamento(pagamento.getTipoPagamento());

                    fatura.setReferencia(venda.getClienteVenda().getCodigo());

                    // The description reads the client name back from the contaReceber client set
                    // above, so that setter must run before this call.
                    fatura.criarFaturaParcelada(venda, "DUPLICATA VENDA " + venda.getId() + " GERADA AVULSAD | "
                            + fatura.getClienteContaReceber().getNome(), valorDaParcela, contador);

                    fatura.setTipoContaReceber(TipoContaReceber.LOJA);

                    registros.add(fatura);

                    contador++;
                }

            } catch (Exception e) {
                ErroERPUtil erroERPUtil = new ErroERPUtil();
                erroERPUtil.gravar(e);
                MensagemUtil.mensagemGrande("Erro ao gerar as parcelas. Nenhuma conta a receber foi criada.");
                // Returning here skips both the saving and the success message below.
                return;
            }

            // Each receivable is saved by its own salvar call. An exception there reaches the
            // outer catch, which shows only the exception message.
            if (!registros.isEmpty()) {
                ContaReceberController controller = new ContaReceberController();
                registros.forEach((conta) -> {
                    controller.salvar(conta);
                });
            }

            // Shown whenever the list was built without error, including when the generator
            // produced no parcels and nothing was saved.
            MensagemUtil.mensagemGrande("Conta(s) a Receber criada com sucesso...");

        } catch (Exception e) {
            MensagemUtil.mensagemGrande(e.getMessage());
        }

    }
}
