/*
 * Keeps a per-station record of the items in a cash sale that is in progress, but only while
 * getVendaGravarVendaCaixaAndamento is enabled. When it is off, every method does nothing and
 * retornar gives an empty list. Records belong to the station named by DadosEstacao.NOME_MAQUINA
 * and are identified by item sequence. remover deletes one sequence, and limpar clears the whole
 * station.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.VendaCaixaAndamento;
import com.galrinia.repositorio.VendaCaixaAndamentoRepository;
import com.galrinia.util.DadosEstacao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VendaCaixaAndamentoUtil {

    /**
     * The sequence passed here is the key remover later uses to delete this single item for the
     * station.
     */
    public static void gravar(int sequencia,
                              String codigo,
                              BigDecimal quantidade,
                              VendaCaixaAndamentoRepository repository){

        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {
            VendaCaixaAndamento registro = new VendaCaixaAndamento(sequencia, codigo, quantidade);
            repository.salvar(registro);
        }
    }

    public static void limpar(VendaCaixaAndamentoRepository repository){

        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {
            repository.limparEstacao(DadosEstacao.NOME_MAQUINA);
        }
    }


    /**
     * Never returns null from this method itself: a new empty list comes back when recording is
     * off.
     */
    public static List<VendaCaixaAndamento> retornar(VendaCaixaAndamentoRepository repository){
        List<VendaCaixaAndamento> registros = new ArrayList<>();
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {
            registros = repository.findAllByEstacao(DadosEstacao.NOME_MAQUINA);
        }
        return registros;
    }

    public static void remover(VendaCaixaAndamentoRepository repository, int sequencia){
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento()) {
            repository.limparEstacao(DadosEstacao.NOME_MAQUINA, sequencia);
        }
    }
}
