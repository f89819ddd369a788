/*
 * Groups a PedidoCompra with the company, user and configuration held in FormPrincipal's static
 * fields at construction. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.galrinia.relatorio.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.EmpresaConfiguracao;
import com.galrinia.modelo.PedidoCompra;
import com.galrinia.modelo.Usuario;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ImpressaoPedidoCompra {
    
    private PedidoCompra pedido;
    private Empresa empresa;
    private Usuario usuario;
    private EmpresaConfiguracao configuracao;

    public ImpressaoPedidoCompra(PedidoCompra pedido) {
       
        this.pedido = pedido;
        // The static references are read once here, so reassigning those fields later does not
        // affect this object; the no-args constructor leaves all four null.
        this.empresa=FormPrincipal.EMPRESA;
        this.usuario=FormPrincipal.USUARIO_AUTENTICADO;
        this.configuracao=FormPrincipal.EMPRESA_CONFIGURACAO;
    }
    
    
    
    
}
