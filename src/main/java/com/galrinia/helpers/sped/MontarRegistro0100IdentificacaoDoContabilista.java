/*
 * Builds Registro 0100 in Bloco 0 from the company's accountant and replaces any 0100 already
 * there. The company must have an accountant with a city, since every field is read through them.
 */
package com.galrinia.helpers.sped;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0100;

import com.galrinia.modelo.Empresa;

public class MontarRegistro0100IdentificacaoDoContabilista {
    
    public static void montar(Bloco0 bloco0, Empresa empresa) {
        // Métodos para montar Registro 0100
        Registro0100 registro0100 = new Registro0100();
        registro0100.setNome(empresa.getContabilista().getNomeFantasia());
        registro0100.setBairro(empresa.getContabilista().getBairro());
        registro0100.setCep(empresa.getContabilista().getCep());
        registro0100.setCod_mun(String.valueOf(empresa.getContabilista().getCidade().getCodigo()));
        registro0100.setCpf(empresa.getContabilista().getCpf());
        // The street fills both the complement and the address, and the accountant's phone fills
        // both fax and phone.
        registro0100.setCompl(empresa.getContabilista().getRua());
        registro0100.setCrc(empresa.getContabilista().getCrc());
        registro0100.setEmail(empresa.getContabilista().getEmail());
        registro0100.setEnd(empresa.getContabilista().getRua());
        registro0100.setFax(empresa.getContabilista().getTelefone());
        registro0100.setFone(empresa.getContabilista().getTelefone());
        registro0100.setNum(empresa.getContabilista().getNumero());
        bloco0.setRegistro0100(registro0100);
    }

}
