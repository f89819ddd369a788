/*
 * Sends every pending client change record from CargaPedidoMobile to the PedidoMobile API, using a
 * token supplied by the caller and running in the caller's thread. Each record's type picks
 * insert, update or deletion, and the record is marked as sent once that call returns. Errors are
 * handled per record, so one failure does not stop the loop. A 400 "não encontrado" reply falls
 * back to an insert and other 400 replies are printed. Other statuses go to ErroERPUtil, and in
 * those cases the record stays unmarked.
 */
package com.galrinia.integracao.pedidomobile.service.job.cliente;

import com.galrinia.integracao.pedidomobile.exception.PedidoMobileApiExcecao;
import com.galrinia.integracao.pedidomobile.service.api.cliente.PedidoMobileAtualizarCliente;
import com.galrinia.integracao.pedidomobile.service.api.cliente.PedidoMobileExcluirCliente;
import com.galrinia.integracao.pedidomobile.service.api.cliente.PedidoMobileInserirCliente;
import com.galrinia.modelo.CargaPedidoMobile;
import com.galrinia.repositorio.CargaPedidoMobileRepository;
import com.galrinia.repositorio.ClienteRepository;
import com.galrinia.util.erro.ErroERPUtil;

import java.util.List;

public class EnviarClientesPendentes {

    public static void enviar(String token) {
         CargaPedidoMobileRepository repository = new CargaPedidoMobileRepository();
        ClienteRepository clienteRepository = new ClienteRepository();
        List<CargaPedidoMobile> registros = repository.findAllNotEnviadaAndTipoCliente();
        registros.forEach(reg -> {
            try {
                switch (reg.getTipo()) {
                    case CLIENTE_NOVO:
                        PedidoMobileInserirCliente.inserir(token, reg.getCliente());
                        break;
                    case CLIENTE_ALTERADO:
                        PedidoMobileAtualizarCliente.atualizar(token, reg.getCliente());
                        break;
                    case CLIENTE_EXCLUIDO:
                        // Deletion passes reg.getIdExclusao() rather than a Cliente, unlike the
                        // other two cases.
                        PedidoMobileExcluirCliente.excluir(token, reg.getIdExclusao());
                        break;
                    default:
                        // An unknown type is only printed, but execution still reaches
                        // marcarComoEnviado, so the record is marked as sent without any API call.
                        System.out.println("Nenhum tipo localizado para " + reg.getTipo());
                        break;
                }
                // Reached only when the chosen API call returns without an exception; a failed
                // call leaves the record unsent.
                repository.marcarComoEnviado(reg.getId(), true);
            } catch (PedidoMobileApiExcecao ex) {
                if ("400".equals(ex.getErrorResponse().getStatus())) {
                     // A "400" reply containing "não encontrado" is retried as an insert with
                     // reg.getCliente(), except for a deletion, which is then already complete
                     // remotely. If that insert succeeds, the record is marked as sent.
                     if (ex.getErrorResponse().getMessage().contains("não encontrado")) {
                        try {
                            if (!"CLIENTE_EXCLUIDO".equals(reg.getTipo().name())) {
                                PedidoMobileInserirCliente.inserir(token, reg.getCliente());
                            }
                            repository.marcarComoEnviado(reg.getId(), true);
                        } catch (PedidoMobileApiExcecao e) {
                            ErroERPUtil erroERPUtil = new ErroERPUtil();
                            erroERPUtil.gravar(e);
                        }
                    } else {
                        // Any other 400 reply is printed only, and the record stays unsent.
                        System.err.println("Erro : " + ex.getErrorResponse().getMessage());
                    }
                } else {
                    ErroERPUtil erroERPUtil = new ErroERPUtil();
                    erroERPUtil.gravar(ex);
                }
            }
        });
    }
}
