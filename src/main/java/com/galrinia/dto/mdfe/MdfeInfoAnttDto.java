/*
 * Builds the ANTT info block from either a client or a supplier, and both overloads take the same
 * steps: criar from the party, then set the RNTRC and the contracting CNPJ. Because the setters
 * run after criar, those two fields always end with the passed values.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.MdfeInfoAntt;

public class MdfeInfoAnttDto {

    public MdfeInfoAntt montar(String rntrc, Cliente cliente, String cnpj) {
        MdfeInfoAntt infoAntt = new MdfeInfoAntt();
        infoAntt.criar(cliente);
        infoAntt.setRntrc(rntrc);
        infoAntt.setCnpj(cnpj);
        return infoAntt;
    }

    public MdfeInfoAntt montar(String rntrc, Fornecedor fornecedor, String cnpj) {
        MdfeInfoAntt infoAntt = new MdfeInfoAntt();
        infoAntt.criar(fornecedor);
        infoAntt.setRntrc(rntrc);
        infoAntt.setCnpj(cnpj);
        return infoAntt;
    }
}
