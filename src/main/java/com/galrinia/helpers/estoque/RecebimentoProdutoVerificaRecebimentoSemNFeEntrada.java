/*
 * Finds finalized fiscal receipts dated within a range that have no NotaFiscal stored under their
 * key. For each one, it reloads the receipt with its items, runs processarNFeEntradaNaoGerada and
 * generates the entry NF-e XML. A message reports the outcome at the end. The static recebimentos
 * list holds the last query result and is shared by all callers.
 */
package com.galrinia.helpers.estoque;

import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.helpers.nfe.NotaFiscalEntradaGerarXML;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.repositorio.NotaFiscalRepository;
import com.galrinia.repositorio.RecebimentoProdutoRepository;
import com.galrinia.repositorio.filtro.RecebimentoProdutoFiltro;
import com.galrinia.util.MensagemUtil;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class RecebimentoProdutoVerificaRecebimentoSemNFeEntrada {

    private static final NotaFiscalRepository nFeRepository = new NotaFiscalRepository();
    private static final RecebimentoProdutoRepository recebimentoRepository = new RecebimentoProdutoRepository();
    private static List<RecebimentoProduto> recebimentos = new ArrayList<>();

    public static void processar(LocalDateTime inicio, LocalDateTime fim) {
        RecebimentoProdutoFiltro filtroRecebimento = new RecebimentoProdutoFiltro();

        // withHour changes only the hour, so minutes and seconds are kept from the caller. A start
        // of 10:30 becomes 00:30, and an end of 14:20 becomes 23:20.
        filtroRecebimento.setDataRecebimentoInicio(inicio.withHour(0));
        filtroRecebimento.setDataRecebimentoFinal(fim.withHour(23));
        filtroRecebimento.setRecebimentoFiscal(Boolean.TRUE);
        filtroRecebimento.setEstado(EEstadoRecebimentoProduto.FINALIZADO);

        recebimentos = recebimentoRepository.filtrados(filtroRecebimento);

        if (recebimentos.size() > 0) {
            recebimentos.stream().forEach(recebimento -> {

                // The receipt is reloaded by id with its items before processing. The XML,
                // however, is generated from the key and stored XML of the filtered receipt, with
                // the range start passed along.
                if (!existeNFe(recebimento.getChaveNotaFiscal())) {
                    RecebimentoProduto recebimentoP = recebimentoRepository.comItens(recebimento.getId());
                    recebimentoP.processarNFeEntradaNaoGerada();
                    NotaFiscalEntradaGerarXML.executa(recebimento.getChaveNotaFiscal(), recebimento.getXmlNFeRecebimento(), inicio);

                }

            });
            // The success message appears whenever any receipt matched the filter, even if every
            // one of them already had a note.
            MensagemUtil.mensagemGrande("Processamento realizado com sucesso...");
        } else {
            MensagemUtil.mensagemGrande("Recebimentos pendentes nao encontrados..");
        }

    }

    /**
     * Returns true exactly when porChave gives a non-null note.
     */
    private static Boolean existeNFe(String chave) {
        Optional<NotaFiscal> nota = Optional.ofNullable(nFeRepository.porChave(chave));

        if (nota.isPresent()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

}
