/*
 * Resets the order counter only when the repository reports no cash registers open for the current
 * date; otherwise it throws a business exception and leaves the counter as it is.
 */
package com.galrinia.servicos;

import com.galrinia.exception.NegocioException;
import com.galrinia.helpers.empresa.PonteiroEmpresaUtil;
import com.galrinia.repositorio.CaixaRepository;

import java.math.BigInteger;
import java.util.Optional;

public class CaixaUtil {

    private static CaixaRepository repository = new CaixaRepository();

    public static void resetarContadorPedido() {
        // A null result from the repository is treated as zero, so the reset goes ahead in that
        // case.
        BigInteger caixas = Optional.ofNullable(repository.caixasAbertosComDataAtual()).orElse(BigInteger.ZERO);
        if(caixas.compareTo(BigInteger.ZERO) == 0) {
            PonteiroEmpresaUtil.reseteSenhaPedido();
        }else{
            throw new NegocioException("Já existem caixas abertos hj, para resetar, deve-se fechar todos os caixas abertos.");
        }
    }
}
