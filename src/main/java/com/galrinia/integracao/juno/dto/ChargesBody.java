/*
 * Request body for JunoWS.chargesPost, pairing a Charge with a Billing payer. Besides the plain
 * constructors, one constructor builds both parts from a CobrancaIntegracao. The payer comes from
 * the sale's client, or from the company in FormPrincipal.EMPRESA when there is none. The charge
 * terms come from the cobranca's due dates, fine, interest, Pix key and charge type.
 */
package com.galrinia.integracao.juno.dto;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.DateUtilsNfse;

import java.time.LocalDate;

import org.apache.commons.lang3.StringUtils;

public class ChargesBody {
    private Charge charge;
    private Billing billing;

    public ChargesBody() {
    }

    public ChargesBody(Charge charge, Billing billing) {
        this.charge = charge;
        this.billing = billing;
    }

    /**
     * cobranca.getVenda(), getDataVencimento's partner dates, getMulta(), getJuros() and
     * getTipoCobranca() are dereferenced, so any of them being null ends in a
     * NullPointerException.
     */
    public ChargesBody(CobrancaIntegracao cobranca) {
        Billing billing = null;
        Cliente cliente = cobranca.getVenda().getCliente();
        // Without a client the company itself is billed, with its CNPJ as document and an empty
        // e-mail.
        if( cliente != null ) {
            billing = new Billing(cliente.getRazaoSocial(), cliente.getCpfCnpj(), cliente.getEmail(), null, null, null, false);
        } else {
            billing = new Billing(FormPrincipal.EMPRESA.getRazaoSocial(), FormPrincipal.EMPRESA.getCnpj(), "", null, null, null, false);
        }

        LocalDate dataVencimento = cobranca.getDataVencimento();
        LocalDate dataPrazoMaximo = cobranca.getDataPrazoMaximo();
        // The day count between due date and maximum deadline becomes the charge argument that
        // follows the installment count of 1; what the true flag changes is decided inside
        // DateUtilsNfse.
        Long diferencaDias = DateUtilsNfse.diferencaDias(dataVencimento, dataPrazoMaximo, true);

        String chavePix = cobranca.getChavePix();
        boolean pixIncludeImage = false;
        // Image inclusion is requested only for a non-blank Pix key, so null, "" or "  " all leave
        // it false.
        if( StringUtils.isNotBlank(chavePix) ) {
            pixIncludeImage = true;
        }
        // Fine and interest pass through intValue, which drops any fractional part, so a fine of
        // 2.5 is sent as 2.
        Charge charge = new Charge(chavePix, pixIncludeImage,
                cobranca.getDescricao(), null, null,
                cobranca.getValor(), dataVencimento, 1, diferencaDias.intValue(),
                cobranca.getMulta().intValue(), cobranca.getJuros().intValue(),
                "0", -1, cobranca.getTipoCobranca().getTipos(),
                false, null, null
        );
        this.charge = charge;
        this.billing = billing;

    }

    public Charge getCharge() {
        return charge;
    }

    public void setCharge(Charge charge) {
        this.charge = charge;
    }

    public Billing getBilling() {
        return billing;
    }

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    @Override
    public String toString() {
        return "ChargesBody{" +
                "charge=" + charge +
                ", billing=" + billing +
                '}';
    }
}
