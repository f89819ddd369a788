/*
 * Computes the cash currently in a register, for display and for checks against the configured
 * sangria limit. The main path reads the grouped view as dinheiro + suprimentos + recebimentos −
 * sangrias. If the view has no row, it loads the Caixa itself and adds its cash payments from
 * closed sales to its suprimentos, then subtracts sangrias. A null caixa, or one with no view row
 * and no stored record, shows a message and throws NegocioException. The PDV and central variants
 * both read the global FormPrincipal.CAIXA, so that global must already be set, for example by
 * RetornaCaixaDaEstacao.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.ViewVendaPagamentoAgrupado;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.util.MensagemUtil;

import java.math.BigDecimal;
import java.util.Optional;

//via sql
public class CaixaTotalDinheiroCaixa {

    /**
     * Static and shared by every call. Each successful path overwrites it before returning, so an
     * earlier result is never mixed into a new one.
     */
    private static BigDecimal valor = BigDecimal.ZERO;
    private static final CaixaRepository repository = new CaixaRepository();

    /**
     * Both lookups use c.getId(), so the caixa passed in only needs its id and estação filled in.
     */
    private static BigDecimal processar(Caixa c) {

        Optional<Caixa> caixaVerificar = Optional.ofNullable(c);
        if (caixaVerificar.isPresent()) {

            //logica para verificar o caixa no banco
            //Toda a contagem ocorre dessa view
            ViewVendaPagamentoAgrupado caixa = repository.viewCaixaPorId(c.getId());
            Optional<ViewVendaPagamentoAgrupado> caixaDb = Optional.ofNullable(caixa);
            if (caixaDb.isPresent()) {
                // Example: dinheiro 500, suprimentos 100, recebimentos 50 and sangrias 200 give
                // 500 + 100 + 50 − 200 = 450.
                valor = caixa.getDinheiro().add(caixa.getSuprimentos()).add(caixa.getRecebimentos());
                valor = valor.subtract(caixa.getSangrias());
                return valor;
            } else {
                //caso não econtre no banco faz via registros na memoria
                Caixa caixaValidado = repository.peloId(c.getId());
                if (caixaValidado != null) {
                    CaixaVendasDinheiro caixaVendasDinheiro = new CaixaVendasDinheiro();
                    CaixaTotalSuprimentos caixaTotalSuprimentos = new CaixaTotalSuprimentos();
                    CaixaTotalSangrias caixaTotalSangrias = new CaixaTotalSangrias();
                    // This path has no recebimentos term. A register with cash sales 300,
                    // suprimentos 100 and sangrias 50 gives 350 here.
                    valor = caixaVendasDinheiro.total(caixaValidado).
                            add(CaixaTotalSuprimentos.total(caixaValidado)).
                            subtract(CaixaTotalSangrias.total(caixaValidado));
                    return valor;
                }
                // The user sees the message first, and the exception then stops the caller.
                MensagemUtil.mensagemGrande("Não foi encontrado nenhum registro do caixa " + c.getId() + " - ESTAÇÃO " + c.getEstacaoTrabalho());
                throw new NegocioException("Não foi encontrado nenhum registro do caixa " + c.getId() + " - ESTAÇÃO " + c.getEstacaoTrabalho());
            }
        } else {
            MensagemUtil.mensagemGrande("Caixa informando é nulo, informe seu suporte!");
            throw new NegocioException("Caixa informado é nulo");
        }
    }

    /*
     Função que contabiliza em forma de padrão o saldo da aplicação    
     *
     */
    public static BigDecimal calcular(Caixa caixa) {
        return CaixaTotalDinheiroCaixa.processar(caixa);
    }

    public static BigDecimal calcularPdv() {
        return CaixaTotalDinheiroCaixa.processar(FormPrincipal.CAIXA);
    }

    public static BigDecimal calcularCentral() {
        return CaixaTotalDinheiroCaixa.processar(FormPrincipal.CAIXA);
    }
    
    public static Boolean validarValorCaixaPDVLimite(){
        // True only when the balance is strictly below the configured limit. A balance equal to
        // the limit gives false.
        return (CaixaTotalDinheiroCaixa.calcularPdv().compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvValorLimiteSangria())) < 0; 
    }
    
    public static Boolean validarValorCaixaCentralLimite(){
        // Compares against the same getCaixaPdvValorLimiteSangria value as the PDV check.
        return (CaixaTotalDinheiroCaixa.calcularCentral().compareTo(FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaPdvValorLimiteSangria())) < 0; 
    }
   
    
   

}
