package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ReciboCobranca {
    private Empresa empresa;
    private ContaReceber conta;

    /**
     * The company is read from the static FormPrincipal.EMPRESA when the receipt is built, not
     * when it is printed.
     */
    public ReciboCobranca(ContaReceber conta) {
        this.conta = conta;
        this.empresa = FormPrincipal.EMPRESA;
    }

}
