/*
 * Picks the state for a sale as a TUf: the customer's city state when the sale has a customer,
 * otherwise the company's, which is also used for a null sale.
 */
package com.galrinia.modelo.nfe.v2.servico.util;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TUf;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Venda;

public class RetornaUfComb {

    public static TUf validar(final Venda venda) {
        if (venda != null) {
            if (venda.getCliente() != null) {
                return TUf.valueOf(venda.getCliente().getCidade().getEstado().getSigla());
            }
            return TUf.valueOf(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
        }

        return TUf.valueOf(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
    }
}
