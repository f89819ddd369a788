/*
 * Builds a boleto-type Cobranca request DTO from a local charge. It uses the customer's remote ID,
 * the value as a float, the description and the due date converted to the API's date format.
 */
package com.galrinia.integracao.asaas.helpers;

import com.galrinia.enumerador.TipoCobrancaAsaas;
import com.galrinia.integracao.asaas.dto.Cobranca;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.DataUtil;

public class AsaasCobrancaIntegracaoCriarCobranca {
      public static Cobranca criar(CobrancaIntegracao objeto) {
          Cobranca cobranca = new Cobranca(TipoCobrancaAsaas.BOLETO, objeto.getCliente().getIdAsaas(),
                  objeto.getValor().floatValue(), objeto.getDescricao(), DataUtil.asAsaas(objeto.getDataVencimento()));
          return cobranca;
      }

}
