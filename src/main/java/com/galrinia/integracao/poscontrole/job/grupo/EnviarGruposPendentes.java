package com.galrinia.integracao.poscontrole.job.grupo;

import com.galrinia.modelo.CargaPosControle;
import com.galrinia.repositorio.CargaPosControleRepository;
import com.galrinia.repositorio.ProdutoCategoriaRepository;

import java.util.List;

public class EnviarGruposPendentes {

    public static void enviar(String token) {

        CargaPosControleRepository repository = new CargaPosControleRepository();
        ProdutoCategoriaRepository categoriaRepository = new ProdutoCategoriaRepository();

        List<CargaPosControle> registros = repository.findAllNotEnviadaAndTipoGrupo();
        // A null or empty result means there is nothing to send.
        if (registros == null || registros.isEmpty()) {
            return;
        }
        registros.forEach(reg -> {
            switch (reg.getTipo()) {
                case GRUPO_NOVO:
                case GRUPO_ALTERADO:
                    PosControleEnviarGrupo.inserir(token, reg.getGrupo(), categoriaRepository);
                    break;
                default:
                    System.out.println("Nenhum tipo localizado para " + reg.getTipo());
                    break;
            }
            // Marked as sent after a send that returns, and for unknown types. A failed send throws
            // before this line, so it stays unmarked and is retried.
            repository.marcarComoEnviado(reg.getId(), true);
        });
    }
}
