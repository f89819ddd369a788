/*
 * Checks whether a comanda number can open a new comanda. The table is returned only when the text
 * parses to a positive number, the table exists and no open sale is linked to it. Otherwise the
 * method returns null, with a message in the two lookup cases.
 */
package com.galrinia.helpers.venda;

import com.galrinia.modelo.Mesa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.MensagemUtil;

import java.util.Optional;

public class VendaGourmetInformarComanda {

    public static Mesa buscar(String comandaNumero){
        Integer numeroMesa = 0;
        try {
            numeroMesa = Integer.parseInt(comandaNumero);
        } catch (NumberFormatException e) {
            numeroMesa = 0;
        }

        // Non-numeric or non-positive input returns null silently, unlike the two lookup failures
        // below.
        if (numeroMesa > 0) {

            // pega a mesa pelo numero informado
            Mesa mesa = VendaPdvBuscarMesa.pesquisar(numeroMesa);
            // se a mesa existir
            if (mesa != null) {
                // busco a venda relacionada a mesa
                VendaRepository repository = new VendaRepository();
                Optional<Venda> vendaPesquisa = Optional.ofNullable(repository.buscarVendaAbertaPorMesaComanda(mesa));
                // se existe venda com a mesa pesquisada
                if (vendaPesquisa.isPresent()) {
                    MensagemUtil.mensagemGrande("JÁ EXISTE UMA COMANDA ABERTA COM ESSE NÚMERO [ "+ numeroMesa +" ]");
                    return null;
                }
                return mesa;
            } else {
                MensagemUtil.mensagemGrande("NENHUMA COMANDA /  MESA FOI LOCALIZADA COM O NÚMERO "+ numeroMesa);
                return null;
            }

        }else{
            return null;
        }

    }
}
