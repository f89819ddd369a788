/*
 * Builds one trailer entry by letting a new MdfeVeicReboque fill itself from the carrier's trailer
 * record.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.MdfeVeicReboque;
import com.galrinia.modelo.ReboqueVeiculoTransportadora;

public class MdfeVeicTracaoReboqueDto {
    
    public MdfeVeicReboque montar(ReboqueVeiculoTransportadora reboque) {
        MdfeVeicReboque veicReboque= new MdfeVeicReboque();
        
        veicReboque.criar(reboque);
        
        return veicReboque;
    }
}
