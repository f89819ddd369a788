/*
 * Builds the traction vehicle owner entry from a company by delegating to the entry's own criar
 * method.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.MdfeVeicTracaoProp;

public class MdfeVeicPropDto {

    public MdfeVeicTracaoProp montar(Empresa empresa) {
        MdfeVeicTracaoProp veicTracao = new MdfeVeicTracaoProp();

        veicTracao.criar(empresa);
        return veicTracao;
    }

}
