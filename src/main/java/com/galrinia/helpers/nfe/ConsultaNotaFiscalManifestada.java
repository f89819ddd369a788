/*
 * Answers whether a manifested-note record already exists, looked up either by access key or by
 * NSU. Each call creates a fresh repository and reports only whether the lookup returned a value.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.NotaFiscalManifestada;
import com.galrinia.repositorio.NotaFiscalManifestadaRepository;

import java.util.Optional;

public class ConsultaNotaFiscalManifestada {
    public static boolean consultarChave(String chave) {
        NotaFiscalManifestadaRepository repository = new NotaFiscalManifestadaRepository();
        Optional<NotaFiscalManifestada> registro = repository.findByManifestadaOptionalChave(chave);
        return registro.isPresent();
    }

    public static boolean consultarNSU(String nsu) {
        NotaFiscalManifestadaRepository repository = new NotaFiscalManifestadaRepository();
        Optional<NotaFiscalManifestada> registro = repository.findByManifestadaOptionalNSU(nsu);
        return registro.isPresent();
    }
}
