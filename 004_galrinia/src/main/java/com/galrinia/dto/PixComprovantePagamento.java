package com.galrinia.dto;

import br.com.galrinia.boleto.util.DataUtil;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.Empresa;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.codec.binary.Base64;

@Data
@NoArgsConstructor
public class PixComprovantePagamento {

    private Empresa empresa;
    private Long venda;
    private BigDecimal total = BigDecimal.ZERO;
    private String mensagem;
    private Date data = new Date();
    private byte[] qrCode;
    private String identificador;
    private boolean pago = false;

    /**
     * Company and promotional message come from FormPrincipal's static fields, not from the
     * charge; only the remaining fields are copied from it.
     */
    public PixComprovantePagamento(CobrancaIntegracao cobranca) {
        this.empresa = FormPrincipal.EMPRESA;
        
        this.mensagem = FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa();
        this.data = DataUtil.asDate(cobranca.getDataHoraCobranca());
        this.qrCode = Base64.decodeBase64(cobranca.getImagemQrCodeBase64());
        this.total = cobranca.getValor();
        // Paid only for CONCLUIDA or PAGO; a null status throws NullPointerException.
        this.pago = cobranca.getStatusCobranca().equals(StatusCobrancaEnum.CONCLUIDA) || cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO);
        // Falls back to getVendaPix() when no regular sale is linked; with neither present, this
        // throws.
        this.venda = cobranca.getVenda() != null ? cobranca.getVenda().getId() : cobranca.getVendaPix().getId();
        this.identificador = cobranca.getIdentificador();
    }

    public void montarParametros(Map map) {
        map.put("QR_CODE", qrCode);
        map.put("cnpjEmpresa", empresa.getCnpj());
        map.put("logo", empresa.getLogoMarca());
        map.put("nomeEmpresa", empresa.getNomeFantasia());
    }
}
