/*
 * Creates and saves one boleto title for a single receivable installment. If the payment type does
 * not allow boletos, or the receivable has no client, it shows a message and throws
 * NegocioException. Otherwise it refreshes the company and increments the nosso número counter on
 * FormPrincipal.EMPRESA. It then fills the title from the global ACBr configuration and the
 * receivable, builds the nosso número and the digitable line, and saves the title. Finally it
 * writes the company's counter back.
 */
package com.galrinia.helpers.boleto.acbr;

import br.com.galrinia.boleto.modelo.BoletoTitulo;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.empresa.EmpresaGravarAtualizacao;
import com.galrinia.helpers.empresa.EmpresaRetornaEmpresaAtualizada;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.BoletoACBrTituloRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class BoletoACBrCriarListaBoletoContaReceber {

    public BoletoACBrTitulo criar(ContaReceber objeto, int parcela) {

        if (objeto.getTipoPagamento().getGerarBoleto()) {

            BoletoACBrTitulo boleto = new BoletoACBrTitulo();
            BoletoACBrTituloRepository repository = new BoletoACBrTituloRepository();

            /* ATUALIZANDO A EMPRESA */
            EmpresaRetornaEmpresaAtualizada empresaRetornaEmpresaAtualizada = new EmpresaRetornaEmpresaAtualizada();
            // The company refresh is done before the nosso número counter is incremented further
            // down.
            empresaRetornaEmpresaAtualizada.atualizar();

            Venda venda = objeto.getVenda();

            if (objeto.getCliente() != null) {
                // parcelas is used only in the installment count and the description. The title
                // carries the receivable's full value. A receivable of 300 passed as parcela 2
                // with dividir 3 becomes one title of 300 labelled "Parcela 2 de 3".
                int parcelas = objeto.getTipoPagamento().getDividir();
                BigDecimal valorTitulo = objeto.getValor();

                BoletoACBrTitulo titulo = new BoletoACBrTitulo();
                titulo.preencherDadosConfiguracaoBoleto(FormPrincipal.CONFIGURACAO_BOLETO_ACBR);
                // The increment runs before the counter is read, so the nosso número and the
                // document number both get the new value.
                FormPrincipal.EMPRESA.incrementaBoletoNossoNumero();
                titulo.setVenda(venda);
                titulo.setContaReceber(objeto);
                titulo.incluirCliente(objeto.getCliente());
                titulo.incluirConta(0, 0, 0);
                titulo.setParcela(String.valueOf(parcela));
                titulo.setTotalParcelas(String.valueOf(parcelas));
                titulo.setValorDocumento(valorTitulo);
                titulo.setVencimento(objeto.getDataVencimento());
                titulo.setNossoNumero(String.valueOf(FormPrincipal.EMPRESA.getPonteiroBoletoNossoNumero()));
                titulo.setNumeroDocumento(String.valueOf(FormPrincipal.EMPRESA.getPonteiroBoletoNossoNumero()));
                titulo.setDescricao("Boleto gerado da Conta a Receber " + objeto.getId() + " Parcela " + parcela + " de " + parcelas);
                titulo.verificarConfiguracao();

                BoletoTitulo tituloIni = new BoletoTitulo();
                // The nosso número and digitable line are built into the title before it is saved,
                // so the stored record includes them.
                BoletoACBrMontarNossoNumero.montarComLinhaDigitavel(titulo, tituloIni);
                repository.salvar(titulo);
                /* GRAVANDO NOVO VALOR DO NOSSO NUMERO DO BOLETO NA EMPRESA */
                EmpresaGravarAtualizacao empresaGravarAtualizacao = new EmpresaGravarAtualizacao();
                // After saving, the already incremented counter is written to the company without
                // being incremented again.
                empresaGravarAtualizacao.atualizarSemIncrimentar();
                boleto = titulo;
            } else {
                // The message is shown to the user first, then the exception stops the creation
                // without saving anything.
                MensagemUtil.mensagemGrande("Conta a Receber sem cliente não pode gerar boleto");
                throw new NegocioException("Conta a Receber sem cliente não pode gerar boleto");
            }
            return boleto;
        } else {
            MensagemUtil.mensagemGrande("Conta a Receber com Tipo de pagamento não permite gerar boletos");
            throw new NegocioException("Conta a Receber com  Tipo de pagamento não permite gerar boletos");
        }
    }

}
