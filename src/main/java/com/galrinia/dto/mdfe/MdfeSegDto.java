/*
 * Builds the insurance section by letting a new MdfeSeg fill itself from the model.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.MdfeSeg;

public class MdfeSegDto {

    public MdfeSeg montar(MdfeModeloDto modelo) {
        MdfeSeg seg = new MdfeSeg();
        seg.criar(modelo);
        return seg;
    }
}
