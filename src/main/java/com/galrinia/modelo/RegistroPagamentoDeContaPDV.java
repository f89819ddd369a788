package com.galrinia.modelo;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

/**
 * Registro do pagamento de conta(s) recebido pelo PDV.
 */

@Data
@EqualsAndHashCode
public class RegistroPagamentoDeContaPDV {

    private CaixaContaReceber caixaContaReceber; // Informação do Recebimento
    private Cliente cliente; // cliente que realizou o pagamento
    private Empresa empresa; // Emiter
    private BigDecimal valorPago;
    private  String descricaoContas; // Descrição das contas quue foram pagas

    /**
     * Inicilizando o Objeto
     * @param caixaContaReceber
     */
    public RegistroPagamentoDeContaPDV(CaixaContaReceber caixaContaReceber) {
        // Needs at least one linked account: the client comes from the first one, and an empty
        // list fails there.
        this.caixaContaReceber = caixaContaReceber;
        this.empresa = FormPrincipal.EMPRESA;

        /**
         * Devido o recebimento poder ser vinculado com uma ou mais contas,
         * obtemos o dados do cliente pela primeira conta da lista!
         */
        this.cliente = caixaContaReceber.getContasReceber().get(0).getContaReceber().getCliente();
        // Total of the receipt itself, not summed from the linked accounts.
        this.valorPago = caixaContaReceber.getValor();

        String cnpj = this.empresa.getCnpj();
        if(cnpj.length() < 14){ // sera usado CPF
            // The receipt pads its own copy of the company, read again from the database, e.g.
            // 12345678901 becomes 00012345678901; the shared FormPrincipal.EMPRESA keeps the real
            // number. A null CNPJ fails at length().
            this.empresa = new EmpresaRepository().peloId(this.empresa.getId());
            this.empresa.setCnpj(StringUtils.leftPad(cnpj, 14, "0")); // acrescentando o 0 a esquerda do cpf!
        } // fim do if

        /**
         * descrição das Contas
         * Devemos percorrer a lista de caixaContaReceberContaReceber vinculadas ao caixaContaReceber
         * caixaContaReceber.getContasReceber()
         */
        this.descricaoContas = "Conta(s) Recebida(s) : ";
        caixaContaReceber.getContasReceber().stream().forEach(c -> {
            // Each account adds one bracketed entry with id, due date and value, with no separator
            // between entries.
            this.descricaoContas = this.descricaoContas + "[ " + c.getId() + ",Venc. : " + DataUtil.asString(c.getContaReceber().getDataVencimento()) + ", Vlr : " + CampoUtil.converteBigDecimal2StringMoedaReal(c.getContaReceber().getValor()) + " ]";
        }); // fim do Percorer a loista das contaas do caixaContaReceber

    } // Fim do Construtor

    /** Colocando somente o tipo Neutro do Objeto para pode ser inicializado!
     */
    public RegistroPagamentoDeContaPDV() {
    }
}
