/*
 * Builds a new active Cliente, flagged as imported from XML, from the recipient block of an NFe.
 * Credit limit and balance start at zero, and the birth and notification dates start at the
 * current day.
 */
package com.galrinia.helpers.nfe;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.helpers.cadastro.RetornaCidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.nfe.v2.NFeDestinatario;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class NFeConverterDest {
    public static Cliente converter(NFeDestinatario dest) {
        Cliente reg = new Cliente();
        reg.setAtivo(true);
        reg.setNomeFantasia(dest.getDest_xNome());
        reg.setRazaoSocial(dest.getDest_xNome());
        // A non-blank CPF makes the client a natural person; otherwise it becomes a legal entity,
        // even when the CNPJ is blank as well.
        reg.setTipoPessoa(StringUtils.isNotBlank(dest.getDest_CPF()) ? ETipoPessoa.FISICA : ETipoPessoa.JURIDICA);
        // The CNPJ is used only when the CPF is blank.
        reg.setCpfCnpj(StringUtils.isNotBlank(dest.getDest_CPF()) ? dest.getDest_CPF() : dest.getDest_CNPJ());
        reg.setRgIe(dest.getDest_IE());
        // The single phone number fills both the mobile and the landline fields.
        reg.setCelular(dest.getDest_fone());
        reg.setTelefone(dest.getDest_fone());
        reg.setEmail(dest.getDest_eMail());
        reg.setEnderecoBairro(dest.getDest_xBairro());
        reg.setEnderecoRua(dest.getDest_xLgr());
        reg.setEnderecoNumero(dest.getDest_nro());
        reg.setEnderecoUf(dest.getDest_UF());
        reg.setDataCadastro(new Date());
        reg.setDataNascimento(LocalDate.now());
        reg.setDataNotificaoAniversario(LocalDate.now());
        reg.setDataNotificacaoAniversarioWhatas(LocalDate.now());
        reg.setEnderecoCidade(dest.getDest_xMun());
        reg.setVenderAtrasado(false);
        reg.setVenderAcimaLimite(false);
        reg.setValorLimiteCredito(BigDecimal.ZERO);
        reg.setValorCredito(BigDecimal.ZERO);
        reg.setUsarTipoPagamentoPadrao(false);
        // The city entity is looked up by municipality code, while the text field above keeps the
        // name from the XML.
        reg.setCidade(RetornaCidade.getCidade(dest.getDest_cMun()));
        reg.setImportadoXml(true);
        return reg;
    }

}
