/*
 * Awards loyalty points to a sale's client. The point count is the sale total divided by the
 * configured value per point. When that count is at least one, a PontoCliente is calculated and
 * saved, the client is saved, and the user is told how many points were earned.
 */
package com.galrinia.helpers.cliente;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.configuracoes.RetornaConfiguracaoPontoCliente;
import com.galrinia.modelo.PontoCliente;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.repositorio.PontoClienteRepository;
import com.galrinia.util.DialogInformacao;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PontoClienteByVenda {
    public void criarPontos(Venda venda) {
        if (venda.getCliente() != null) {
            RetornaConfiguracaoPontoCliente retornaConfiguracaoPontoCliente = new RetornaConfiguracaoPontoCliente();
            BigDecimal vlrPonto = retornaConfiguracaoPontoCliente.configPonto().getValorPorPonto();
            // A zero or negative value per point is replaced by one, which avoids division by
            // zero. For example, a total of 57.00 at 10.00 per point gives 5.70, which intValue
            // truncates to 5 points.
            BigDecimal quantidade = venda.getValorTotal().divide(vlrPonto.compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ONE : vlrPonto, 2, RoundingMode.HALF_DOWN);
            // Sales worth less than one point create nothing. For example, 9.99 at 10.00 per point
            // gives 0.99.
            if (quantidade.intValue() > 0) {
                // Items are totalized only once points are due, before the value below is read.
                venda.totalizaItens();
                PontoClienteRepository repository = new PontoClienteRepository();
                ClienteRepository clienteRepository = new ClienteRepository();
                PontoCliente ponto = new PontoCliente();
                ponto.setCliente(venda.getCliente());
                ponto.setVenda(venda);
                // The stored value is the sale with discounts and surcharges minus the part paid
                // with client credit, while the point count comes from getValorTotal.
                ponto.setValor(venda.getValorComDescontosAcrecimos().subtract(venda.getValorCreditoCliente()));
                ponto.setDescricao("PONTOS DERIVADO DE VENDA PARA O CLIENTE : Venda código " + venda.getId() + ", usuário " + FormPrincipal.USUARIO_AUTENTICADO.getUsername());
                ponto.setQuantidade(quantidade.intValue());
                ponto.calcularPontosCliente();
                repository.salvar(ponto);
                clienteRepository.salvar(ponto.getCliente());
                DialogInformacao.show("A venda gerou " + quantidade.intValue() + " pontos para o cliente");
            }
        }
    }


}
