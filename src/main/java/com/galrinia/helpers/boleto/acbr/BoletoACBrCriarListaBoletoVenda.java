/*
 * Splits one sale payment into boleto titles, one for each installment given by the payment type's
 * dividir. It applies the same checks as the receivable version: the payment type must allow
 * boletos and the sale must have a client. The base date is the sale date, unless the sale carries
 * a different first due date; in that case the first title falls on that date. Every loop pass
 * increments the company counter, saves a title and writes the counter back. If a pass fails, the
 * titles saved before it stay saved and the counter stays advanced.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoTitulo;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.EmpresaGravarAtualizacao;
import com.galrinia.helpers.empresa.EmpresaRetornaEmpresaAtualizada;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaPagamento;
import com.galrinia.repositorio.BoletoACBrTituloRepository;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BoletoACBrCriarListaBoletoVenda {

    public List<BoletoACBrTitulo> criar(VendaPagamento vendaPagamento) {

        if (vendaPagamento.getTipoPagamento().getGerarBoleto()) {
            List<BoletoACBrTitulo> boletos = new ArrayList<>();
            BoletoACBrTituloRepository repository = new BoletoACBrTituloRepository();

            /* ATUALIZANDO A EMPRESA */
            EmpresaRetornaEmpresaAtualizada retornaEmpresaAtualizada = new EmpresaRetornaEmpresaAtualizada();
            retornaEmpresaAtualizada.atualizar();

            Venda venda = vendaPagamento.getVenda();

            LocalDate dataVenda = DataUtil.asLocalDate(venda.getDtVenda());
            // Becomes true only when the sale's first boleto due date differs from the sale date.
            // In that case the due dates count intervals from that first date instead of the sale
            // date.
            boolean mudarPrimeiroVencimento = false;
            if (!venda.getDataPrimeiroVencimentoBoleto().equals(dataVenda)) {
                dataVenda = venda.getDataPrimeiroVencimentoBoleto();
                mudarPrimeiroVencimento = true;
            }

            if (vendaPagamento.getVenda().getCliente() != null) {
                int parcelas = vendaPagamento.getTipoPagamento().getDividir();
                // Each title gets the value divided by the installment count, rounded HALF_UP to 2
                // decimals. For example, 100.00 over 3 gives 33.33 each, and the three titles
                // total 99.99. A dividir of 0 throws ArithmeticException here.
                BigDecimal valorTitulo = vendaPagamento.getValor().divide(new BigDecimal(parcelas), 2, RoundingMode.HALF_UP);

                for (int i = 1; i <= parcelas; i++) {

                    BoletoACBrTitulo titulo = new BoletoACBrTitulo();
                    titulo.preencherDadosConfiguracaoBoleto(FormPrincipal.CONFIGURACAO_BOLETO_ACBR);
                    // Each installment takes its own number: the counter is incremented before it
                    // is read for the nosso número and the document number.
                    FormPrincipal.EMPRESA.incrementaBoletoNossoNumero();
                    titulo.setVenda(venda);
                    titulo.incluirCliente(venda.getCliente());
                    titulo.incluirVenda(0, 0);
                    titulo.setParcela("1");
                    titulo.setTotalParcelas("1");
                    titulo.setValorDocumento(valorTitulo);
                    if (i == 1) {
                        if (mudarPrimeiroVencimento) {
                            titulo.setVencimento(dataVenda);
                        } else {
                            // Installment i is due on base plus i times the interval (i - 1 times
                            // with a changed first date). With interval 30 and sale date D: D+30,
                            // D+60, D+90. With a changed first date F: F, F+30, F+60.
                            titulo.setVencimento(dataVenda.plusDays(i * vendaPagamento.getTipoPagamento().getIntervaloDias().intValue()));
                        }
                    } else {
                        titulo.setVencimento(dataVenda.plusDays((mudarPrimeiroVencimento ? i - 1 : i) * vendaPagamento.getTipoPagamento().getIntervaloDias().intValue()));
                    }
                    titulo.setNossoNumero(String.valueOf(FormPrincipal.EMPRESA.getPonteiroBoletoNossoNumero()));
                    titulo.setNumeroDocumento(String.valueOf(FormPrincipal.EMPRESA.getPonteiroBoletoNossoNumero()));
                    // The installment index and total appear in the description text.
                    titulo.setDescricao("Boleto gerado da venda " + venda.getId() + " Parcela " + i + " de " + parcelas);
                    titulo.verificarConfiguracao();

                    BoletoTitulo tituloIni = new BoletoTitulo();
                    BoletoACBrMontarNossoNumero.montarComLinhaDigitavel(titulo, tituloIni);
                    // Each title is saved and the counter written back inside the loop, so the
                    // stored counter matches the last title saved.
                    repository.salvar(titulo);
                    /* GRAVANDO NOVO VALOR DO NOSSO NUMERO DO BOLETO NA EMPRESA */
                    EmpresaGravarAtualizacao empresaGravarAtualizacao = new EmpresaGravarAtualizacao();
                    empresaGravarAtualizacao.atualizarSemIncrimentar();
                    // The returned list holds the titles in installment order, from 1 to parcelas.
                    boletos.add(titulo);
                }
            } else {
                MensagemUtil.mensagemGrande("Venda sem cliente não pode gerar boleto");
                throw new NegocioException("Venda sem cliente não pode gerar boleto");
            }
            return boletos;
        } else {
            // Thrown before anything is refreshed or saved when the payment type does not allow
            // boletos.
            MensagemUtil.mensagemGrande("Tipo de pagamento não permite gerar boletos");
            throw new NegocioException("Tipo de pagamento não permite gerar boletos");
        }
    }
}
