/*
 * Collects the distinct customers and suppliers referenced by a list of notes, considering only
 * notes of model "NFe". Each method fills a new list, and a verifier built around that same list
 * decides whether an entity is already in it. So the first occurrence is kept in input order and
 * later duplicates are skipped.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscal;

import java.util.ArrayList;
import java.util.List;

public class NotaFiscalProcessarDestinatarios {

    public static List<Cliente> processar(List<NotaFiscal> notas) {

        List<Cliente> clientesAgrupados = new ArrayList<>();

        VerificaExistenciaClienteNotaFiscal verificador
                = new VerificaExistenciaClienteNotaFiscal(clientesAgrupados);

        // Notes of other models, or with no customer on the recipient, are ignored; an empty input
        // yields an empty list.
        notas.stream().filter((nota)
                -> (nota.getModeloDocumento().equals("NFe") && nota.getDestinatario().getCliente() != null)).forEach((nota) -> {
            if (!verificador.verificar(nota.getDestinatario().getCliente())) {
                clientesAgrupados.add(nota.getDestinatario().getCliente());
            }
        });

        return clientesAgrupados;
    }

    public static List<Fornecedor> processarFornecedores(List<NotaFiscal> notas) {

        List<Fornecedor> fornecedoresAgrupados = new ArrayList<>();

        VerificaExistenciaFornecedorNotaFiscal verificador
                = new VerificaExistenciaFornecedorNotaFiscal(fornecedoresAgrupados);

        notas.stream().filter((nota)
                -> (nota.getModeloDocumento().equals("NFe") && nota.getDestinatario().getFornecedor() != null)
                || (nota.getModeloDocumento().equals("NFe") && nota.getEmitente().getFornecedor() != null)
        ).forEach((nota) -> {
            //Case 1 - Notas Emitidas
            if (nota.getDestinatario().getFornecedor() != null) {
                if (!verificador.verificar(nota.getDestinatario().getFornecedor())) {
                    fornecedoresAgrupados.add(nota.getDestinatario().getFornecedor());
                }
            } else {
                //Case 2 - Notas Recebidas
                if (!verificador.verificar(nota.getEmitente().getFornecedor())) {
                    fornecedoresAgrupados.add(nota.getEmitente().getFornecedor());
                }
            }
        });

        return fornecedoresAgrupados;
    }

}
