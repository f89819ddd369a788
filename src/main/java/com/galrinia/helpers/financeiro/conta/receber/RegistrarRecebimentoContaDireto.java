package com.galrinia.helpers.financeiro.conta.receber;

import com.galrinia.modelo.CaixaContaReceber;
import com.galrinia.modelo.CaixaContaReceberContaReceber;
import com.galrinia.modelo.ContaReceber;
import com.galrinia.util.ProcessandoRotina;

import java.math.BigDecimal;
import java.util.List;
import java.util.Optional;

public class RegistrarRecebimentoContaDireto {

    /**
     * Links the accounts to an already-filled receipt, with pagamento as its value, without saving
     * it. Returns that same object when payment type and cash register are set, otherwise null.
     * contas must not be empty.
     */
    public static CaixaContaReceber registrar( CaixaContaReceber retorno, List<ContaReceber> contas, BigDecimal pagamento){
            retorno.setNomeCliente(contas.get(0).getCliente()== null ? contas.get(0).getDescricao() :contas.get(0).getCliente().getNomeFantasia());
            if(Optional.ofNullable(retorno.getTipoPagamento()).isPresent()
                    && Optional.ofNullable(retorno.getCaixa()).isPresent()){
                retorno.setValor(pagamento);
                contas.stream().forEach(conta ->{
                    CaixaContaReceberContaReceber contaRegistrar = new CaixaContaReceberContaReceber();
                    contaRegistrar.setCaixaContaReceber(retorno);
                    contaRegistrar.setContaReceber(conta);
                    retorno.getContasReceber().add(contaRegistrar);
                });
                // The indicator is closed only on success; on a null return it is left as it was.
                ProcessandoRotina.fechar();
                return retorno;
            }
            return null;
    }

}
