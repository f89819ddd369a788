/*
 * Holds the data for a PIX payment receipt. The constructor fills the company, promotional message
 * and timestamp from FormPrincipal's static state, turns the PIX payload text into a 200x200 PNG
 * QR code image, and converts the coupon text into the sale number. montarParametros then copies
 * the QR image and company details into a map supplied by the caller, under fixed keys. The no-arg
 * constructor leaves empresa null, so montarParametros needs the four-argument constructor or a
 * set empresa first.
 */
package com.galrinia.dto;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Empresa;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;
import com.galrinia.util.erro.ErroERPUtil;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class PixComprovantePagamento {

	private Empresa empresa;
	
	private Long venda;
	
	private BigDecimal total=BigDecimal.ZERO;
	
	private String mensagem;
	
	private Date data=new Date();
	
	private byte[] qrCode;
	
	private String identificador;
	
	private boolean pago=false;

	public PixComprovantePagamento(
			String qrCode, 
			String identificador,
			BigDecimal valor,
			String cupom) {
		
		this.empresa=FormPrincipal.EMPRESA;
		this.mensagem=FormPrincipal.PARAMETRO_SISTEMA.getMensagemPromocionalEmpresa();
		this.data=DataUtil.asDate(LocalDateTime.now());
		// qrCode becomes null when encoding fails, because criarByte logs the error and returns
		// null.
		this.qrCode=criarByte(qrCode);
		this.total=valor;
		// Nothing in this class ever sets pago to true.
		this.pago=false;
		this.venda=CampoUtil.converteLong(cupom);
		this.identificador=identificador;
		
		
	}
	
	
	
	/**
	 * Raw Map: put replaces any existing entries under these four keys, and QR_CODE may be null if
	 * encoding failed.
	 */
	public void montarParametros(Map parametros) {
		
		parametros.put("QR_CODE", this.qrCode);
		parametros.put("cnpjEmpresa", this.empresa.getCnpj());
		parametros.put("logo", this.empresa.getLogoMarca());
		parametros.put("nomeEmpresa", this.empresa.getNomeFantasia());
		
		
		
	}
	
	// Gera a imagem PNG (200x200) do QR Code; em caso de erro registra e retorna null
	private byte[] criarByte(String conteudo) {

	try {

		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// The UTF-8 hint makes non-ASCII characters in the payload encode as UTF-8 bytes.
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
