/*
 * Lists the Brazilian federative units plus an entry for abroad, each with a full name and a
 * numeric IBGE code. Static lookups find a unit by code, by name ignoring case, or by exact
 * constant name, and return null when nothing matches instead of throwing. An autocomplete helper
 * filters all units by a case-insensitive substring of the name.
 */
package com.galrinia.modelo.nfe.v2.enumeradores;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public enum UnidadeFederativaEnum {
    AC("Acre", 12),
    AL("Alagoas", 27),
    AM("Amazonas", 13),
    AP("Amapá", 16),
    BA("Bahia", 29),
    CE("Ceará", 23),
    DF("Distrito Federal", 53),
    ES("Espírito Santo", 32),
    GO("Goiás", 52),
    MA("Maranhão", 21),
    MG("Minas Gerais", 31),
    MS("Mato Grosso do Sul", 50),
    MT("Mato Grosso", 51),
    PA("Pará", 15),
    PB("Paraíba", 25),
    PE("Pernambuco", 26),
    PI("Piauí", 22),
    PR("Paraná", 41),
    RJ("Rio de Janeiro", 33),
    RN("Rio Grande do Norte", 24),
    RO("Rondônia", 11),
    RR("Roraima", 14),
    RS("Rio Grande do Sul", 43),
    SC("Santa Catarina", 42),
    SE("Sergipe", 28),
    SP("São Paulo", 35),
    TO("Tocantins", 17),
    EX("Exterior", 99);

    private String descricao;
    private Integer codIBGE;

    UnidadeFederativaEnum(String descricao, Integer codIBGE) {
        this.descricao = descricao;
        this.codIBGE = codIBGE;
    }

    /**
     * Returns the name in upper case. fromDescricao compares against the stored name ignoring
     * case, so both "Acre" and "ACRE" match.
     */
    public String getDescricao() {
        return this.descricao.toUpperCase();
    }

    public Integer getCodIBGE() {
        return codIBGE;
    }

    public static UnidadeFederativaEnum fromCodigoIbge(Integer codigo) {
        for (UnidadeFederativaEnum unidadeFederativa: UnidadeFederativaEnum.values()) {
            // The stored code is never null, so a null argument simply fails every comparison and
            // the method returns null.
            if (unidadeFederativa.codIBGE.equals(codigo))
                return unidadeFederativa;
        }
        return null;
    }

    public static UnidadeFederativaEnum fromDescricao(String descricao) {
        for (UnidadeFederativaEnum unidadeFederativa : UnidadeFederativaEnum.values()) {
            // equalsIgnoreCase returns false for null, so a null argument yields null rather than
            // an exception.
            if (unidadeFederativa.descricao.equalsIgnoreCase(descricao)) {
                return unidadeFederativa;
            }
        }
        return null;
    }

    public static UnidadeFederativaEnum fromName(String name) {
        for (UnidadeFederativaEnum unidadeFederativa : UnidadeFederativaEnum.values()) {
            // The comparison is case-sensitive: "SP" returns SP, but "sp" returns null.
            if (unidadeFederativa.name().equals(name)) {
                return unidadeFederativa;
            }
        }
        return null;
    }

    public static List<UnidadeFederativaEnum> autoCompleteUnidadeFederativaEnum(String texto) {
        List<UnidadeFederativaEnum> unidadeFederativaEnumListFiltrado = new ArrayList<>();

        List<UnidadeFederativaEnum> unidadeFederativaEnumList = Arrays.asList(UnidadeFederativaEnum.values());

        try {
            // The filter matches any unit whose upper-cased name contains the upper-cased text.
            // For example, "sul" matches MS and RS, and an empty string matches all 28 constants.
            unidadeFederativaEnumListFiltrado = unidadeFederativaEnumList
                    .stream()
                        .filter(regimeTributario -> regimeTributario.getDescricao().toUpperCase()
                        .contains(texto.toUpperCase()))
                            .collect(Collectors.toList());
        }catch (Exception e){
            // A null text throws inside the filter and ends up here, so the caller gets an empty
            // list instead of an exception.
            unidadeFederativaEnumListFiltrado = new ArrayList<>();
        }

        return unidadeFederativaEnumListFiltrado;
    }



}
