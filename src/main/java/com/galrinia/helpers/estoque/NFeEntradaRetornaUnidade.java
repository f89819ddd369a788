/*
 * Maps a unit text from an NF-e to EUnidadeMedida by comparing it with each constant's upper-cased
 * name. An unmatched unit is logged and UN is returned.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.util.ManipularFile;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class NFeEntradaRetornaUnidade {

    public static EUnidadeMedida processar(String un) {

        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());

        Optional<EUnidadeMedida> unidadeRetorno = null;


        try {

            // An empty match list makes get(0) throw IndexOutOfBoundsException, and that is how
            // the unknown case is detected. Lowercase input never matches because un itself is not
            // upper-cased, and a null un matches nothing.
            unidadeRetorno = Optional.ofNullable(unidades.
                    stream().filter(unidade -> unidade.toString().toUpperCase().equals(un)).collect(Collectors.toList()).get(0)
            );

        } catch (IndexOutOfBoundsException e) {
            ManipularFile.gravaLogErroPdv
                    ("Unidade do produto importado não esta cadastrada\n Unidade = "
                            + un + "\n" + e.getMessage(), Thread.currentThread().getStackTrace());
            return EUnidadeMedida.UN;
        } finally {

            // The return in finally overrides the return in catch, and both give UN when no match
            // was found.
            if (unidadeRetorno == null)
                return EUnidadeMedida.UN;
            else
                return unidadeRetorno.get();
        }
    }
}
