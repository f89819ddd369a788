package com.galrinia.modelo.nfe.v2;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.nfe.v2.util.NFeNormalizaTexto;

import javax.persistence.Column;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class NFeInfo {

    /**
     * Informações Adicionais de Interesse do Fisco
     * Norma referente ao texto: Uso exclusivo Fisco-Contribuinte.
     * Descrição: Informação de interesse do fisco que deva ser conduzida
     * no DANFE, de forma resumida, desde que o campo não seja de uso
     * exclusivo do contribuinte.
     */
    @Column(name = "infadic_infadfisco")
    private String infAdic_infAdFisco;

    /**
     * Informações Complementares de interesse do Contribuinte
     * Norma referente ao texto: Uso exclusivo Fisco-Contribuinte.
     * Descrição: Informações complementares de interesse do
     * contribuinte, RECOMENDA-SE a indicação no campo: ‘Horário Para
     * Entrada’ de informação a respeito do horário máximo para ser dada
     * entrada na mercadoria.
     */
    @Column(name = "infadic_infcpl")
    private String infAdic_infCpl;

    /**
     * Merges the sale's observation into infAdic_infCpl, then appends an order marker. Only the
     * text is normalized; the marker is added after normalization, with no separator.
     */
    void criarObservacao(Venda venda) {
        // A null field is treated as empty text.
        String infoAtual = infAdic_infCpl == null ? "" : infAdic_infCpl;

        if (venda != null && StringUtils.isNotBlank(venda.getObservacao())) {
            // " | " goes in only when there is already text. For example, "A" and observation "B"
            // give "A | B".
            infoAtual += StringUtils.isNotBlank(infoAtual) ?
                    " | " + venda.getObservacao() : venda.getObservacao();
        }


        String textoDelivery = "";

        // Verifica se é delivery
        if (venda != null && venda.getModoDeliver()) {
            textoDelivery = " Venda Delivery - Fora do Estabelecimento ";
        }

        infAdic_infCpl = NFeNormalizaTexto.normalizar(infoAtual);
        // The marker, including any delivery text, appears only when the sale has an id. For id 10
        // with delivery, it reads "(***  Pedido 10 Venda Delivery - Fora do Estabelecimento
        // ***)".
        if (venda != null && venda.getId() != null) {
            infAdic_infCpl += "(*** " +
                    (StringUtils.isNotBlank(infoAtual) ?
                            " Pedido " + venda.getId() : "Pedido " + venda.getId()) +
                    textoDelivery +
                    " ***)";
        }

    }

}
