/*
 * Holds the data for a Pix payment receipt: company, sale id, amount, promotional message, date,
 * QR code image bytes, charge identifier and a paid flag. One constructor fills it from a stored
 * charge and decodes that charge's Base64 image. The other renders a new QR image from the payload
 * text. montarParametros then copies the QR image and three company fields into a caller's map.
 */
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
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.erro.ErroERPUtil;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.util.EnumMap;

@Data
@NoArgsConstructor
public class PixComprovantePagamento {

    private Empresa empresa;
    private Long venda;
    /**
     * Starts at zero, and data starts at creation time, so the no-arg constructor leaves usable
     * defaults.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private String mensagem;
    private Date data = new Date();
    private byte[] qrCode;
    private String identificador;
    private boolean pago = false;

    public PixComprovantePagamento(CobrancaIntegracao cobranca) {
        this.empresa = FormPrincipal.EMPRESA;
        
        this.mensagem = FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa();
        this.data = DataUtil.asDate(cobranca.getDataHoraCobranca());
        // Holds image bytes here, the same kind of value that criarByte produces in the other
        // constructor.
        this.qrCode = Base64.decodeBase64(cobranca.getImagemQrCodeBase64());
        this.total = cobranca.getValor();
        // True only for CONCLUIDA or PAGO; every other status leaves the receipt unpaid.
        this.pago = cobranca.getStatusCobranca().equals(StatusCobrancaEnum.CONCLUIDA) || cobranca.getStatusCobranca().equals(StatusCobrancaEnum.PAGO);
        // Takes the id from the regular sale and falls back to the Pix sale when no regular sale
        // is linked.
        this.venda = cobranca.getVenda() != null ? cobranca.getVenda().getId() : cobranca.getVendaPix().getId();
        this.identificador = cobranca.getIdentificador();
    }

    /**
     * Requires empresa to be set, so it fits objects built by either constructor. If criarByte
     * failed, QR_CODE is stored as null.
     */
    public void montarParametros(Map map) {
        map.put("QR_CODE", qrCode);
        map.put("cnpjEmpresa", empresa.getCnpj());
        map.put("logo", empresa.getLogoMarca());
        map.put("nomeEmpresa", empresa.getNomeFantasia());
    }

	public PixComprovantePagamento(
			String qrCode, 
			String identificador,
			BigDecimal valor,
			String cupom) {
		
		this.empresa=FormPrincipal.EMPRESA;
		this.mensagem=FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa();
		this.data=DataUtil.asDate(LocalDateTime.now());
		this.qrCode=criarByte(qrCode);
		this.total=valor;
		// No charge status is passed in here, so the receipt always starts unpaid.
		this.pago=false;
		// The sale id comes from the coupon text, converted by CampoUtil.
		this.venda=CampoUtil.converteLong(cupom);
		this.identificador=identificador;
		
		
	}

	
	// Gera a imagem PNG (200x200) do QR Code; em caso de erro registra e retorna null
	private byte[] criarByte(String conteudo) {

	try {

		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// Makes the writer encode non-ASCII payload characters as UTF-8 bytes.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

		BitMatrix bitMatrix = new MultiFormatWriter().encode(conteudo, BarcodeFormat.QR_CODE, 200, 200, hints);

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		MatrixToImageWriter.writeToStream(bitMatrix, "PNG", outputStream);
		byte[] qrCodeBytes = outputStream.toByteArray();

		return qrCodeBytes;

	} catch (Exception ex) {
		ErroERPUtil errolog=new ErroERPUtil();
		errolog.gravar(ex);
		return null;
	}
  }

}
