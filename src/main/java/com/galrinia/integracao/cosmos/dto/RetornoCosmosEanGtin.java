/*
 * Data holder for one GTIN entry, pairing the code with its commercial packaging unit.
 */
package com.galrinia.integracao.cosmos.dto;

public class RetornoCosmosEanGtin {

    private String gtin;
    /**
     * The snake_case name is kept in the getter and setter too, so the bean property is named
     * commercial_unit.
     */
    private RetornoCosmosEanGtinCommercialUnit commercial_unit;

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public RetornoCosmosEanGtinCommercialUnit getCommercial_unit() {
        return commercial_unit;
    }

    public void setCommercial_unit(RetornoCosmosEanGtinCommercialUnit commercial_unit) {
        this.commercial_unit = commercial_unit;
    }

    @Override
    public String toString() {
        // gtin is quoted, while the unit is printed through its own toString, or as null.
        return "RetornoCosmosEanGtin{" +
                "gtin='" + gtin + '\'' +
                ", commercial_unit=" + commercial_unit +
                '}';
    }
}
