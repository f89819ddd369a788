/*
 * Adds Registro 0150 participant records to Bloco 0, either from notes, with customers first and
 * then suppliers each building its own record, or from the 1601 rows, which is the method run
 * uses. Records are only appended, with no check against ones already in the block.
 */
package com.galrinia.helpers.sped;

import br.com.swconsultoria.efd.icms.registros.bloco0.Bloco0;
import br.com.swconsultoria.efd.icms.registros.bloco0.Registro0150;

import com.galrinia.dto.EFDRegistro1601DTO;
import com.galrinia.helpers.nfe.NotaFiscalProcessarDestinatarios;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscal;

import java.util.List;
import java.util.stream.Collectors;

public class MontarRegistro0150Participantes {
    
    public static void montar(Bloco0 bloco0, List<NotaFiscal> notas) {
        /* Registro 0150: TABELA DE CADASTRO DO PARTICIPANTE */
        List<Cliente> clientesParticipantes = NotaFiscalProcessarDestinatarios.processar(notas);
        clientesParticipantes.stream().forEach(cliente -> cliente.montarRegistro0150(bloco0));
        List<Fornecedor> fornecedoresParticipantes = NotaFiscalProcessarDestinatarios.processarFornecedores(notas);
        fornecedoresParticipantes.stream().forEach(fornecedor -> fornecedor.montarRegistro0150(bloco0));        
    }
    
    public static void montarRegistro0150(Bloco0 bloco0, List<EFDRegistro1601DTO> registros) {
        // Rows are grouped by CNPJ, so each CNPJ yields one record, and the first row of each
        // group supplies the name and address. groupingBy builds a HashMap, so records come out in
        // hash order, not input order.
        registros.stream().collect(
            Collectors.groupingBy((EFDRegistro1601DTO c) -> c.getCnpj()))
            .forEach((key, value) -> {
                EFDRegistro1601DTO reg = value.get(0);
                Registro0150 registro0150 = new Registro0150();
                // The CNPJ is also used as the participant code.
                registro0150.setCod_part(key);
                // Missing fields get fixed fallbacks: placeholder text for name and municipality,
                // "0" for number, "CENTRO" for complement and district, "RUA" for street, and an
                // empty IE.
                registro0150.setNome(reg.getNome() != null ? reg.getNome() : "NOME_NAO_INFORMADO");
                registro0150.setCod_pais("1058");
                registro0150.setCnpj(reg.getCnpj() != null ? reg.getCnpj() : "CNPJ_NAO_INFORMADO");
                registro0150.setIe(reg.getIe() != null ? reg.getIe() : "");
                registro0150.setCod_mun(reg.getMunicipio() != null ? reg.getMunicipio() : "COD_MUN_NAO_INFORMADO");
                registro0150.setNum(reg.getNumero() != null ? reg.getNumero() : "0");
                registro0150.setCompl(reg.getComplemento() != null ? reg.getComplemento() : "CENTRO");
                registro0150.setEnd(reg.getEndereco() != null ? reg.getEndereco() : "RUA");
                registro0150.setBairro(reg.getBairro() != null ? reg.getBairro() : "CENTRO");
                bloco0.getRegistro0150().add(registro0150);
            });
    }
}
