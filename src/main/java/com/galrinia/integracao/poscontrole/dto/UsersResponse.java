package com.galrinia.integracao.poscontrole.dto;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import lombok.Getter;
import lombok.Setter;

/**
 * A lookup list of the POS Controle API. Nothing reads its entries yet, so each stays a plain map
 * of the fields the API sends.
 */
@Getter
@Setter
public class UsersResponse {

    @SerializedName("ResultList")
    private List<Map<String, Object>> resultList = new ArrayList<>();
}
