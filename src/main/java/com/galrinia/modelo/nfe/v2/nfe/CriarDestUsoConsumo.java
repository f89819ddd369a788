/*
 * Builds a recipient from the shared company record FormPrincipal.EMPRESA and puts it on the given
 * note, so the company that runs the program is the note's recipient. The company record and its
 * city must be loaded before criar is called.
 */
package com.galrinia.modelo.nfe.v2.nfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;

public class CriarDestUsoConsumo {
    
    public static void criar(NFe nfe){
        
        Empresa emp = FormPrincipal.EMPRESA;
        NFeDestinatario dest = new NFeDestinatario();
        // The trade name from getNomeFantasia is what goes into xNome.
        dest.setDest_xNome(emp.getNomeFantasia());
        dest.setDest_IE(emp.getIe());
        dest.setDest_CNPJ(emp.getCnpj());
        dest.setDest_fone(emp.getTelefone());
        dest.setDest_eMail(emp.getEmail());
        dest.setDest_indIEDest("1");
        dest.setDest_nro(emp.getNumero());
        dest.setDest_xBairro(emp.getBairro());
        // The company keeps no address complement, so the note carries none, as its emitter does.
        dest.setDest_xCpl(null);
        dest.setDest_xLgr(emp.getLogradouro());
        dest.setDest_CEP(emp.getCep());
        // getCidade() is read three times without a check, so the company must have a city set.
        dest.setDest_xMun(emp.getCidade().getNome());
        dest.setDest_cMun(emp.getCidade().codigoNFe());
        dest.setDest_UF(emp.getCidade().siglaUF());
        // The country code and name are fixed as a pair; changing one means changing the other.
        dest.setDest_cPais("1058");
        dest.setDest_xPais("Brasil");
        
        nfe.setDest(dest);
        
    }
    
}
