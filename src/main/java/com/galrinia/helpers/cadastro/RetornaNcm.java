/*
 * Returns the NCM stored for a code. When no row is found or the lookup throws, it returns a
 * default NCM whose four federal, state, municipal and import values are all zero.
 */
package com.galrinia.helpers.cadastro;

import com.galrinia.modelo.NCM;
import com.galrinia.repositorio.NcmRepository;

import java.math.BigDecimal;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetornaNcm {
    private static final Logger log = LoggerFactory.getLogger(RetornaNcm.class);
    /**
     * One repository instance, created when the class loads, is shared by every call.
     */
    private static final NcmRepository repository = new NcmRepository();

    public static NCM getNCM(String codigo){
        NCM padrao = new NCM();
        padrao.setImportadosFederal(BigDecimal.ZERO);
        padrao.setEstadual(BigDecimal.ZERO);
        padrao.setMunicipal(BigDecimal.ZERO);
        padrao.setNacionalFederal(BigDecimal.ZERO);
        try {
          return Optional.ofNullable(repository.findByCodigo(codigo)).orElse(padrao);
        } catch (Exception e) {
            log.error("Erro ao buscar NCM: " + codigo, e);
            return padrao;
        }
    }
}
