/*
 * Resolves a Cidade by IBGE code or by name. Whenever the lookup finds nothing, it falls back to
 * the city of FormPrincipal.EMPRESA, so callers get the company's own city rather than an empty
 * result.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cidade;
import com.galrinia.repositorio.CidadeRepository;

import java.util.Optional;

public class RetornaCidade {
    
    /**
     * Instance variant that takes an Integer code directly, so it involves no parsing and no parse
     * fallback.
     */
    public Cidade getCidade(Integer codigo) {
        CidadeRepository cidadeRepository = new CidadeRepository();
        Optional<Cidade> retorno = cidadeRepository.porCodigoIBGE(codigo);
        if (retorno.isPresent()) {
            return retorno.get();
        } else {
            return FormPrincipal.EMPRESA.getCidade();
        }
    }
    
    /**
     * Text that is not an integer, such as "35x", also falls back to the company's city instead of
     * throwing. A valid code with no match does the same.
     */
    public static Cidade getCidade(String codigo) {
        try {
            Integer cod = Integer.parseInt(codigo);
            CidadeRepository cidadeRepository = new CidadeRepository();
            Optional<Cidade> retorno = cidadeRepository.porCodigoIBGE(cod);
            if (retorno.isPresent()) {
                return retorno.get();
            } else {
                return FormPrincipal.EMPRESA.getCidade();
            }
        } catch (NumberFormatException e) {
            return FormPrincipal.EMPRESA.getCidade();
        }
    }
    
    /**
     * Nothing here parses, so the catch only covers a NumberFormatException raised by porNome
     * itself. An unmatched name returns the company's city.
     */
    public static Cidade getCidadePorNome(String nome) {
        try {
            CidadeRepository cidadeRepository = new CidadeRepository();
            Optional<Cidade> retorno = cidadeRepository.porNome(nome);
            if (retorno.isPresent()) {
                return retorno.get();
            } else {
                return FormPrincipal.EMPRESA.getCidade();
            }
        } catch (NumberFormatException e) {
            return FormPrincipal.EMPRESA.getCidade();
        }
    }
    
}
