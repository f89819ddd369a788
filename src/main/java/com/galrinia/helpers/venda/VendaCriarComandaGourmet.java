/*
 * Builds a new table sale for the given table number and opens it with the current cashier and
 * authenticated user. When static tables are turned off, it links the sale to a registered table.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.BuscarMesaPeloNumero;
import com.galrinia.interfaces.TotalizaOperacao;
import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Venda;

import java.util.Optional;

public class VendaCriarComandaGourmet {

    public static Venda criar(String numeroMesa) {

        // Trimming first means the same trimmed number is both stored on the sale and used for the
        // table lookup.
        numeroMesa = numeroMesa.trim();

        // The totalization chain is nested three deep and ends in null.
        TotalizaOperacao totalizaOperacao = new OperacaoComAcrescimoDesconto(new OperacaoComAcrescimoSemDesconto(
                new OperacaoComDescontoSemAcrescimo(null)));

        Venda registro = new Venda(totalizaOperacao);

        registro.novaVenda(FormPrincipal.CAIXA, FormPrincipal.USUARIO_AUTENTICADO);

        registro.setMesa(numeroMesa);

        if (!FormPrincipal.EMPRESA_CONFIGURACAO.getVendaMesaUsarMesaEstatica()) {
            BuscarMesaPeloNumero buscador = new BuscarMesaPeloNumero();
            Optional<Mesa> mesa = buscador.buscar(numeroMesa);
            // When no registered table matches, the sale keeps only the table number.
            if (mesa.isPresent()) {
                registro.setMesaCliente(mesa.get());
            }
        }

        return registro;
    }
}
