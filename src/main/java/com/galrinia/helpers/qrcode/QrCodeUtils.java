package com.galrinia.helpers.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.galrinia.helpers.qrcode.dto.AditionalDataFieldTemplate;
import com.galrinia.helpers.qrcode.dto.BRCode;
import com.galrinia.helpers.qrcode.dto.MerchantAccountInformationPix;
import com.galrinia.helpers.util.CalculosUtils;
import com.galrinia.helpers.util.ImagemUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.StringUtils;

/**
 * Utilitários para manipulação de QRCode
 * 
 */

public class QrCodeUtils
{
	public static void main(String[] args) throws Exception
	{
		// All five arguments must be non-blank or montaBrCode throws; the text fields are
		// upper-cased before the BRCode is built.
		BRCode brcode = montaBrCode("00000000-0000-0000-0000-000000000000", "***0603CL*0803POT0903ACD", new BigDecimal("0.01"), "EMPRESA EXEMPLO", " RIO DE JANEIRO");		
		System.out.println("BRCODE : " + brcode);
		
		// Null width and height fall back to 250 x 250 pixels.
		BufferedImage img = montaQrCodePix(brcode, null, null);
		File arquivo = new File("pix.png");
		ImageIO.write(img, "png", arquivo);				
		System.out.println("ARQUIVO : " + arquivo.getAbsolutePath());
		
	}
	
	
	
	//*****************************************************************************************************
	// PIX
	//*****************************************************************************************************
	
	
	/**
	 * Decodifica o PAYLOAD do PIX em BASE64
	 * @param payloadBase64 PAYLOAD em BASE64
	 * @return PAYLOAD do Pix RAW
	 */
	public static String montaPayloadBase64(String payloadBase64)
	{
		// Throws IllegalArgumentException when the input is not valid Base64. The bytes become
		// text using the platform default charset.
		byte[] decodedBytes = Base64.getDecoder().decode(payloadBase64);
		String decodedString = new String(decodedBytes);		
		return decodedString;
	}

	/**
	* Grava QR Code no disco
	* @param bufferedImage BufferedImage do QR CODE
	* @param path Caminho onde será gravado
	*/
	public static void gravaQrCodeDisco(BufferedImage bufferedImage, String path) throws IOException
	{
		File file = new File(path);
		ImageIO.write(bufferedImage, "png", file);
	}
	
	/**
	* Devolve instancia BufferedImage do QR CODE
	* @param qrCodeBase64 QR CODE em BASE64
	* @return BufferedImage QRCode
	*/
	public static BufferedImage montaQrCodeBase64(String qrCodeBase64) throws IOException
	{
		// Only the exact "data:image/png;base64," prefix is removed. Any other data URI header
		// stays in and makes decoding fail.
		byte[] byteQrCode = Base64.getDecoder().decode((qrCodeBase64.replace("data:image/png;base64,", "")));
		InputStream byteArrayInputStreamQrCode = new ByteArrayInputStream(byteQrCode);
		// ImageIO.read returns null when no installed reader recognises the bytes.
		BufferedImage bufferedImageQrCode = ImageIO.read(byteArrayInputStreamQrCode);
		return bufferedImageQrCode;
	}


	/**
	* Devolver instancia de BufferedImage com a logo embutida no QRCODE
	* @param byteLogo Logo em bytes
	* @param bufferedImageQrCode QR CODE em BufferedImage
	* @return BufferedImage QRCode com a logo
	*/
	public static BufferedImage montaQrCodeComLogo(byte[] byteLogo, BufferedImage bufferedImageQrCode) throws IOException
	{
		InputStream byteArrayInputStreamLogo = new ByteArrayInputStream(byteLogo);
		BufferedImage bufferedImageLogo = ImageIO.read(byteArrayInputStreamLogo);
		
		// REDIMENCIONA LOGO
		int width = bufferedImageQrCode.getWidth();
		int height = bufferedImageQrCode.getHeight();
		// The logo is scaled to one sixth of the QR code size with integer division, so a 250 x
		// 250 code gets a 41 x 41 logo.
		bufferedImageLogo = ImagemUtils.redimencionar(bufferedImageLogo, width/6, height/6);				
		
		//Insere logo
		BufferedImage bufferedImageCombined = ImagemUtils.combinar(bufferedImageQrCode, bufferedImageLogo);				
		return bufferedImageCombined;
	}



	/**
	 * Monta BR CODE
	 * @param chavePix Chave cadastrada no PIX
    * @param referenciaPix Campo livre para referência
    * @param valorPix Valor do PIX
    * @param nomeRecebedor Nome do recebedor do PIX
    * @param cidadeRecebedor Cidade recebedora do PIX
	 * @return BRCode Instância BR CODE
	 * 
	 */
	public static BRCode montaBrCode(String chavePix, String referenciaPix, BigDecimal valorPix, String nomeRecebedor, String cidadeRecebedor) throws Exception
	{
		// Validation runs before upper-casing, so a null argument is rejected here instead of
		// failing in toUpperCase.
		if (StringUtils.isBlank(chavePix) || StringUtils.isBlank(referenciaPix) || CalculosUtils.isVazio(valorPix) || StringUtils.isBlank(nomeRecebedor) || StringUtils.isBlank(cidadeRecebedor))
			throw new Exception("Todos os campos são obrigatórios!");

		// Every text field, including the Pix key, is upper-cased before it goes into the payload.
		chavePix = chavePix.toUpperCase();
		referenciaPix = referenciaPix.toUpperCase();
		nomeRecebedor = nomeRecebedor.toUpperCase();
		cidadeRecebedor= cidadeRecebedor.toUpperCase();
		
		MerchantAccountInformationPix merchantAccountInformationPix  = new MerchantAccountInformationPix("BR.GOV.BCB.PIX", chavePix);
		AditionalDataFieldTemplate aditionalDataFieldTemplate         = new AditionalDataFieldTemplate(referenciaPix);
		BRCode brCode = new BRCode(merchantAccountInformationPix, "0000", valorPix, nomeRecebedor, cidadeRecebedor, aditionalDataFieldTemplate);
		return brCode;
	}
	
	
	/**
	 * Transforma o BR CODE em BufferedImage para ser gravado em disco
	 * @param brCode Instância E BrCode
	 * @param largura Tamanho em px
	 * @param altura Tamanho em px
	 * @return BufferedImage BufferedImage
	 * 
	 */
	public static BufferedImage montaQrCodePix(BRCode brCode, Integer largura, Integer altura) throws WriterException
	{
		// Null sizes default to 250 pixels. ZXing treats the sizes as a minimum, so a payload that
		// needs more modules yields a larger image.
		if (largura == null)
			largura = 250;
			
		if (altura == null)
			altura = 250;
				
		QRCodeWriter barcodeWriter = new QRCodeWriter();
		// The encoded text is brCode.toString(), so that method defines the payload.
		BitMatrix bitMatrix = barcodeWriter.encode(brCode.toString(), BarcodeFormat.QR_CODE, largura, altura);
		BufferedImage bufferedImage = MatrixToImageWriter.toBufferedImage(bitMatrix);
		
		return bufferedImage;
	}
	
	
	
	/**
	 * Transforma o RAW PIX em BufferedImage para ser gravado em disco
	 * @param payload RAW PIX
	 * @param largura Tamanho em px
	 * @param altura Tamanho em px
	 * @return BufferedImage BufferedImage
	 * 
	 */
	public static BufferedImage montaQrCodePix(String payload, Integer largura, Integer altura) throws WriterException
	{
		// Same defaults as the BRCode overload; the payload is encoded unchanged, and ZXing throws
		// IllegalArgumentException for empty contents.
		if (largura == null)
			largura = 250;
			
		if (altura == null)
			altura = 250;
				
		QRCodeWriter barcodeWriter = new QRCodeWriter();
		BitMatrix bitMatrix = barcodeWriter.encode(payload, BarcodeFormat.QR_CODE, largura, altura);
		BufferedImage bufferedImage = MatrixToImageWriter.toBufferedImage(bitMatrix);
		
		return bufferedImage;
	}

}
