/*
 * Holds the charges list that Gson reads from the "_embedded" object of an answer; the nested list
 * is initialised empty.
 */
package com.galrinia.integracao.juno.dto;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ChargesResponse {

    @SerializedName("_embedded")
    private Embedded embedded;

    @Getter
    @Setter
    public static class Embedded {

        private List<Charge> charges = new ArrayList<>();
    }
}
