package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaContaReceberContaReceber;
import com.galrinia.modelo.ContaReceber;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

public class RegistrarRecebimentoContaDireto {

    /**
     * Sets pagamento as the value of the given retorno, adds the links to it in place and returns
     * it. Returns null when its payment type or cash register is unset. Nothing is saved here.
     */
    public static CaixaContaReceber registrar( CaixaContaReceber retorno, List<ContaReceber> contas, BigDecimal pagamento) {
        // The name comes from the first account, so contas must not be empty. A client whose trade
        // name is null gives a null name.
        retorno.setNomeCliente(contas.get(0).getCliente() == null ? contas.get(0).getDescricao() :
                contas.get(0).getCliente().getNomeFantasia());

        if (Optional.ofNullable(retorno.getTipoPagamento()).isPresent() && Optional.ofNullable(retorno.getCaixa()).isPresent()) {
            retorno.setValor(pagamento);
            contas.stream().forEach(
                    conta -> {

                        CaixaContaReceberContaReceber contaRegistrar = new CaixaContaReceberContaReceber();
                        contaRegistrar.setCaixaContaReceber(retorno);
                        contaRegistrar.setContaReceber(conta);
                        retorno.getContasReceber().add(contaRegistrar);
                    });
            return retorno;
        }
        return null;
    }

}
