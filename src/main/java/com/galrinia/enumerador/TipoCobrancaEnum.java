/*
 * Lists each charge option as a platform name, a kind label and a list of kind codes. getDescricao
 * joins label and platform, e.g. "Pix - Asaas" for ASAAS_PIX. autoComplete searches only the tipo
 * label, never plataforma or the tipos list.
 */
package com.galrinia.enumerador;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public enum TipoCobrancaEnum {

    ASAAS_BOLETO("Asaas", "Boleto", Collections.singletonList("BOLETO")),
    ASAAS_PIX("Asaas", "Pix", Collections.singletonList("PIX")),
    JUNO_BOLETO_PIX("Juno", "Boleto/Pix", Collections.singletonList("BOLETO_PIX")),
    JUNO_PIX("Juno", "Pix", Collections.singletonList("PIX")),
    SAFE2PAY_BOLETO("Safe2Pay", "Boleto", Collections.singletonList("BOLETO")),
    SAFE2PAY_PIX("Safe2Pay", "Pix", Collections.singletonList("PIX")),
    SICREDI_PIX("Sicredi", "Pix", Collections.singletonList("PIX")),
    SICREDI_COBRANCA("Sicredi", "Cobranca", Collections.singletonList("BOLETO")),
    OUTROS("Outros", "Outros", Collections.singletonList("OUTROS"));

    private String plataforma;
    private String tipo;
    /**
     * The constructor always overwrites this ArrayList initializer. Each constant ends up holding
     * an immutable singletonList, so adding to or removing from what getTipos returns throws
     * UnsupportedOperationException.
     */
    private List<String> tipos = new ArrayList<>();

    public String getPlataforma() {
        return plataforma;
    }

    public String getTipo() {
        return tipo;
    }

    public List<String> getTipos() {
        return tipos;
    }

    public String getDescricao(){
        return tipo + " - " + plataforma;
    }

    TipoCobrancaEnum(String plataforma, String tipo, List<String> tipos) {
        this.plataforma = plataforma;
        this.tipo = tipo;
        this.tipos = tipos;
    }

    /**
     * Both tipo and texto are upper-cased, so lowercase input such as "pix" matches as "PIX" does. "PIX"
     * matches the five Pix entries, including JUNO_BOLETO_PIX. An empty texto matches all. A null
     * texto throws inside the stream and yields an empty list.
     */
    public static List<TipoCobrancaEnum> autoComplete(String texto) {
        List<TipoCobrancaEnum> enumListFiltrado = new ArrayList<>();
        List<TipoCobrancaEnum> enumList = Arrays.asList(TipoCobrancaEnum.values());
        try {
            // Searching "boleto" yields ASAAS_BOLETO, JUNO_BOLETO_PIX and SAFE2PAY_BOLETO, in
            // declaration order. SICREDI_COBRANCA is left out because its label is "Cobranca",
            // even though its tipos holds "BOLETO", and "Asaas" matches nothing.
            enumListFiltrado = enumList.stream()
                    .filter(tipoCobrancaEnum -> tipoCobrancaEnum.getTipo().toUpperCase().contains(texto.toUpperCase()))
                    .collect(Collectors.toList());
        } catch (Exception e) {
            enumListFiltrado = new ArrayList<>();
        }
        return enumListFiltrado;
    }

}
