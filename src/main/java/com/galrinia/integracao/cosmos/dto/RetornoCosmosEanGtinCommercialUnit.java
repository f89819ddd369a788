/*
 * Data holder for the packaging details of a GTIN. All four values are kept as strings, so numbers
 * such as the packaging quantity are neither parsed nor checked here.
 */
package com.galrinia.integracao.cosmos.dto;

public class RetornoCosmosEanGtinCommercialUnit {

    /**
     * The snake_case names carry into the accessors, giving bean properties such as type_packaging
     * and quantity_packaging.
     */
    private String type_packaging;

    private String quantity_packaging;

    private String ballast;

    private String layer;

    public String getType_packaging() {
        return type_packaging;
    }

    public void setType_packaging(String type_packaging) {
        this.type_packaging = type_packaging;
    }

    public String getQuantity_packaging() {
        return quantity_packaging;
    }

    public void setQuantity_packaging(String quantity_packaging) {
        this.quantity_packaging = quantity_packaging;
    }

    public String getBallast() {
        return ballast;
    }

    public void setBallast(String ballast) {
        this.ballast = ballast;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    @Override
    public String toString() {
        // Every field is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "RetornoCosmosEanGtinCommercialUnit{" +
                "type_packaging='" + type_packaging + '\'' +
                ", quantity_packaging='" + quantity_packaging + '\'' +
                ", ballast='" + ballast + '\'' +
                ", layer='" + layer + '\'' +
                '}';
    }
}
