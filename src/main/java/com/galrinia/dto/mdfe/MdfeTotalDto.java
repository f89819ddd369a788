/*
 * Builds the totals from the model's unit code, quantity and cargo value; the CT-e count is fixed
 * at 1 whatever the model holds.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.MdfeTotal;

public class MdfeTotalDto {

    public MdfeTotal montar(MdfeModeloDto modelo) {
        MdfeTotal total = new MdfeTotal();

        total.setCodigoUnidade(modelo.getCodigoUnidade());
        total.setQCarga(modelo.getQuantidade());
        total.setQCte(1);
        total.setValorCarga(modelo.getValorCarga());

        return total;
    }

   
}
