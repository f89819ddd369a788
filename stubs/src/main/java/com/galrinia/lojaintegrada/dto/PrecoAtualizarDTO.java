// Stands in for com.galrinia.lojaintegrada.dto.PrecoAtualizarDTO, from the maker's separate online-shop API client jar
// (not in any registry): the prices sent for a product. Field names are those of the API's JSON.
package com.galrinia.lojaintegrada.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PrecoAtualizarDTO {
    private BigDecimal custo;
    private BigDecimal cheio;
    private BigDecimal promocional;
}
