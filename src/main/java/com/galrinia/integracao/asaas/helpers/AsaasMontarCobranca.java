/*
 * Copies an Asaas charge response onto a local charge record and downloads the bank slip PDF from
 * the response's URL. The record is then saved unless Asaas marks the charge as deleted. The
 * caller must set the record's client first, because both client name fields are read from it.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.integracao.asaas.dto.CobrancaResponse;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class AsaasMontarCobranca {

    public static void montarCobranca(CobrancaIntegracao cobranca, CobrancaResponse response) {
        cobranca.setChargeId(response.getId());
        // The BigDecimal is built from the value's printed text, so a value printed as 19.9
        // becomes exactly 19.9.
        cobranca.setValor(new BigDecimal(response.getValue().toString()));
        cobranca.setStatusCobranca(ConverterStatusAsaas.converter(response.getStatus()));
        cobranca.setByteBoleto(AsaasBaixarPDFCobranca.baixar(response.getBankSlipUrl()));
        cobranca.setDescricao(response.getDescription());
        cobranca.setLinkBoleto(response.getBankSlipUrl());
        cobranca.setLinkPagamento(response.getTransactionReceiptUrl());
        cobranca.setIdentificador(response.getInvoiceNumber());
        cobranca.setDataVencimento(DataUtil.dataAsaas(response.getDueDate()));
        // The maximum deadline is taken from the same due date as the due date itself.
        cobranca.setDataPrazoMaximo(DataUtil.dataAsaas(response.getDueDate()));
        cobranca.setDataHoraCobranca(DataUtil.asAsaas(response.getDateCreated()));
        // If the creation date converts to null, the current time is used, so the record always
        // has a charge timestamp.
        if(cobranca.getDataHoraCobranca() == null) {
            cobranca.setDataHoraCobranca(LocalDateTime.now());
        }
        cobranca.setDescricaoCliente(cobranca.getCliente().getNomeFantasia());
        cobranca.setNomeCliente(cobranca.getCliente().getNomeFantasia());
        cobranca.setObservacaoEmail("COBRANCA SINCRONIZADA DO ASAAS");
        // Charges that Asaas reports as deleted are only filled in memory and are never saved.
        if(!response.getDeleted()) {
            CobrancaIntegracaoRepository repository = new CobrancaIntegracaoRepository();
            repository.salvar(cobranca); // SALVA A COBRANCA NO BANCO DE DADOS PARA NÃO DEIXAR APENAS NA MEMÓRIA
        }

    }
}
