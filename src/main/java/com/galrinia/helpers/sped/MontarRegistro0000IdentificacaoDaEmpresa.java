/*
 * Fills the opening records of Bloco 0 from the company record: 0000 with the period and company
 * identity, 0001 opening the block, and 0005 with the company's contact data. Each call sets new
 * records, replacing any already in the block.
 */
package com.galrinia.helpers.sped;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0000;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0001;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0005;

import com.galrinia.modelo.Empresa;
import com.towel.time.DateUtils;

import java.util.Date;

public class MontarRegistro0000IdentificacaoDaEmpresa {

    public static void montar(Bloco0 bloco0, Date dataInicio, Date dataFinal, Empresa empresa) {                
        preencheRegistro0000(bloco0, empresa, dataInicio, dataFinal);
        preencheRegistro0001(bloco0);
        preencheRegistro0005(bloco0, empresa);
    }
    
    // Métodos para montar Registro 0000
    private static void preencheRegistro0000(Bloco0 bloco0, Empresa empresa, Date dataInicio, Date dataFinal) {
        Registro0000 registro0000 = new Registro0000();
        registro0000.setInd_perfil("A"); 
        // Needs a company with a city that has a state, because both the state code and the
        // municipality code are read from that city.
        registro0000.setUf(empresa.getCidade().getEstado().getSigla());
        registro0000.setIe(empresa.getIe());
        registro0000.setCod_mun(String.valueOf(empresa.getCidade().getCodigo()));
        registro0000.setInd_ativ("1"); // outros
        // The period bounds use the same day, month and four-digit year format, with no
        // separators, as E100 and H005.
        registro0000.setDt_ini(DateUtils.format(dataInicio, "ddMMyyyy"));
        registro0000.setDt_fin(DateUtils.format(dataFinal, "ddMMyyyy"));
        registro0000.setCod_fin("0");
        registro0000.setCnpj(empresa.getCnpj());
        registro0000.setNome(empresa.getRazaoSocial());
        
        bloco0.setRegistro0000(registro0000);
    }

    // Métodos para montar Registro 0001
    private static void preencheRegistro0001(Bloco0 bloco0) {
        Registro0001 registro0001 = new Registro0001();
        // Bloco 0 is always declared as having data.
        registro0001.setInd_mov("0");
        bloco0.setRegistro0001(registro0001);
    }

    // Métodos para montar Registro 0005.
    private static void preencheRegistro0005(Bloco0 bloco0, Empresa empresa) {
        Registro0005 registro0005 = new Registro0005();
        // Every field is copied straight from the company record, with no trimming or defaults.
        registro0005.setBairro(empresa.getBairro());
        registro0005.setCep(empresa.getCep());
        registro0005.setCompl(empresa.getBairro());
        registro0005.setEmail(empresa.getEmail());
        registro0005.setEnd(empresa.getLogradouro());
        registro0005.setFantasia(empresa.getNomeFantasia());
        registro0005.setFax(empresa.getFax());
        registro0005.setFone(empresa.getTelefone());
        registro0005.setNum(empresa.getNumero());
        bloco0.setRegistro0005(registro0005);
        
    }    
}
