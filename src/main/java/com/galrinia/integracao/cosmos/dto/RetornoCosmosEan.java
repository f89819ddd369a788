package com.galrinia.integracao.cosmos.dto;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

/**
 * A product of the Cosmos API by its GTIN. erro is not sent by the API: CosmosUtils sets it when
 * nothing came back.
 */
@Getter
@Setter
public class RetornoCosmosEan {

    private String description;
    private String gtin;
    private String thumbnail;
    private Brand brand;
    private Ncm ncm;
    private List<RetornoCosmosEanGtin> gtins;
    private transient String erro;

    @Getter
    @Setter
    public static class Brand {

        private String name;
        private String picture;
    }

    @Getter
    @Setter
    public static class Ncm {

        private String code;
        private String description;
    }
}
