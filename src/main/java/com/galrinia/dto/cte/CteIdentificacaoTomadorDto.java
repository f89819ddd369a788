/*
 * Fills the taker of an identification according to the model's tomador code, then stores that
 * single tomador instance on the identification in every branch.
 */
package com.galrinia.dto.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CteIdentificacao;
import com.galrinia.modelo.CteIdentificacaoTomador;

import java.util.Optional;

public class CteIdentificacaoTomadorDto {
    private CteIdentificacaoTomador tomador = new CteIdentificacaoTomador();
    private CteIdentificacao identificacao;

    public CteIdentificacaoTomadorDto(CteIdentificacao identificador) {
        identificacao = identificador;
    }

    public void montar(CteModeloDto modelo){
        // A null code throws NullPointerException in the switch.
        switch (modelo.getTomador()) {
            case "0":
            case "4":
                tomador.criar(modelo);
                identificacao.setTomador(tomador);
                break;
            case "1":
                // A null taker name throws NullPointerException. An empty one, e.g. "", falls back
                // to the company.
                if(modelo.getTomadorNome().length() > 0) {
                    tomador.criar(modelo);
                }
                else {
                    tomador.criar(FormPrincipal.EMPRESA);
                }

                identificacao.setTomador(tomador);
                break;
            case "3":
                // Cliente is preferred over Fornecedor. With neither, the taker is stored without
                // criar having run.
                if(Optional.ofNullable(modelo.getCliente()).isPresent()){
                    CteDestinatarioClienteDto cliente = new CteDestinatarioClienteDto(modelo.getCliente());
                    tomador.criar(cliente.montar());
                } else if(Optional.ofNullable(modelo.getFornecedor()).isPresent()){
                    CteDestinatarioFornecedorDto fornecedor = new CteDestinatarioFornecedorDto(modelo.getFornecedor());
                    tomador.criar(fornecedor.montar());
                }

                identificacao.setTomador(tomador);
                break;
            default:
                // Any other code, e.g. "2", is parsed into valor. A non-numeric code throws
                // NumberFormatException.
                tomador.setValor(Integer.valueOf(modelo.getTomador()));
                identificacao.setTomador(tomador);
        }
    }
    
}
