/*
 * Carries one product to and from a JSON API, using Gson's @SerializedName to fix each field's
 * JSON key regardless of the Java name. The Produto constructor does the real work: it maps the
 * domain entity onto these fields, picks fixed identifier strings for status, type and unit,
 * copies the tax codes and rates, truncates the name and attaches an optional resized,
 * Base64-encoded photo. The other members are plain accessors plus a toString for logging. Fields
 * the constructors never touch stay null until a setter fills them. With Gson's default settings,
 * null fields are left out of the JSON.
 */
package com.galrinia.integracao.poscontrole.dto;

import com.google.gson.annotations.SerializedName;
import com.galrinia.modelo.Produto;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ImageResizerService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Base64;

public class Product implements Serializable {

	/**
	 * Pinned so Java serialization of this class stays compatible across recompiles as long as the
	 * fields keep their types.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Gson reads and writes these fields directly, so the JSON keys are the annotation values
	 * ("ProductID", "Name" and so on), not the Java names or the accessor names. Renaming a Java
	 * field is safe; changing an annotation value changes the wire format.
	 */
	@SerializedName("ProductID")
	private String productID;
	@SerializedName("SequentialID")
	private String sequentialID;
	@SerializedName("ListOrder")
	private String listOrder;
	@SerializedName("StatusID")
	private String statusID;
	@SerializedName("ProductGroupID")
	private String productGroupID;
	@SerializedName("ProductTypeID")
	private String productTypeID;
	@SerializedName("UnitTypeID")
	private String unitTypeID;
	@SerializedName("Name")
	private String name;
	@SerializedName("NameEng")
	private String nameEng;
	@SerializedName("InternalCode")
	private String internalCode;
	@SerializedName("BarCode")
	private String barCode;
	@SerializedName("BarCodeJS")
	private String barCodeJS;
	@SerializedName("ImageBase64")
	private String imageBase64;

	/**
	 * Tax data sent with the product. Every one is a String, so Gson emits these values as JSON
	 * strings even when they hold numbers such as rates.
	 */
	@SerializedName("NFCeNCM")
	private String nFCeNCM;
	@SerializedName("NFCeCFOP")
	private String nFCeCFOP;
	@SerializedName("NFCeCST")
	private String nFCeCST;
	@SerializedName("NFCeAliqICMS")
	private String nFCeAliqICMS;
	@SerializedName("NFCeCEST")
	private String nFCeCEST;
	@SerializedName("NFCeCSTPIS")
	private String nFCeCSTPIS;
	@SerializedName("NFCeAliqPIS")
	private String nFCeAliqPIS;
	@SerializedName("NFCeCSTCOFINS")
	private String nFCeCSTCOFINS;
	@SerializedName("NFCeAliqCOFINS")
	private String nFCeAliqCOFINS;
	@SerializedName("NFCeCodANP")
	private String nFCeCodANP;
	@SerializedName("NFCeBaseRedICMS")
	private String nFCeBaseRedICMS;
	@SerializedName("NFCeCodBenef")
	private String nFCeCodBenef;
	@SerializedName("NFCeMotBenef")
	private String nFCeMotBenef;

	/**
	 * salePrice is the only numeric field, so it is written as a JSON number; every other price
	 * and quantity below is a String.
	 */
	@SerializedName("SalePrice")
	private BigDecimal salePrice;
	@SerializedName("SalePriceDesc")
	private String salePriceDesc;
	@SerializedName("DataDescIni")
	private String dataDescIni;
	@SerializedName("DataDescFim")
	private String dataDescFim;

	/**
	 * Price and quantity pairs, a general one and five numbered tiers, each tier matched by the
	 * same suffix in both names. No constructor sets them, so they go out only when a caller uses
	 * the setters.
	 */
	@SerializedName("SalePriceDescMult")
	private String salePriceDescMult;
	@SerializedName("QTDescMult")
	private String qTDescMult;

	@SerializedName("SalePriceDescMultFaixa1")
	private String salePriceDescMultFaixa1;
	@SerializedName("QTDescFaixa1")
	private String qTDescFaixa1;

	@SerializedName("SalePriceDescMultFaixa2")
	private String salePriceDescMultFaixa2;
	@SerializedName("QTDescFaixa2")
	private String qTDescFaixa2;

	@SerializedName("SalePriceDescMultFaixa3")
	private String salePriceDescMultFaixa3;
	@SerializedName("QTDescFaixa3")
	private String qTDescFaixa3;

	@SerializedName("SalePriceDescMultFaixa4")
	private String salePriceDescMultFaixa4;
	@SerializedName("QTDescFaixa4")
	private String qTDescFaixa4;

	@SerializedName("SalePriceDescMultFaixa5")
	private String salePriceDescMultFaixa5;
	@SerializedName("QTDescFaixa5")
	private String qTDescFaixa5;

	/**
	 * Leaves every field null; callers then fill the object through the setters.
	 */
	public Product() {
	}

	/**
	 * Sets only these eight fields; everything else, including barCode, the tax fields and the
	 * image, stays null.
	 */
	public Product(String productID, String statusID, String productGroupID, String productTypeID, String unitTypeID,
			String name, String internalCode, BigDecimal salePrice) {
		this.productID = productID;
		this.statusID = statusID;
		this.productGroupID = productGroupID;
		this.productTypeID = productTypeID;
		this.unitTypeID = unitTypeID;
		this.name = name;
		this.internalCode = internalCode;
		this.salePrice = salePrice;
	}

	/**
	 * Builds the payload from a domain Produto. Produto, its category, and its description must be
	 * non-null, or this throws before returning. getAtivo and getProdutoPesavel are unboxed in
	 * conditions, so a null there throws too.
	 */
	public Product(Produto produto) {
		// A stored ID of "0" is sent as an empty string. Any other value, null included, is passed
		// through unchanged, because "0".equals(null) is false.
		this.productID = (!"0".equals(produto.getPosControleID())) ? produto.getPosControleID() : "";
		// Active and inactive products get one of two fixed status identifiers. The choice depends
		// only on getAtivo.
		this.statusID = (produto.getAtivo()) ? "ABCDEABC-ABCD-ABCD-ABCD-ABCED1758966"
				: "ABCDEABC-ABCD-ABCD-ABCD-ABCED1457822";

		// Reuses the remote ID already stored on the product's category, so the category has to
		// carry that value first.
		this.productGroupID = produto.getProdutoCategoria().getPosControleID();
		this.productTypeID = "55550E77-10D1-40DA-A067-075CB2124577";
		// Weighable products get one fixed unit identifier and all others get the second. The
		// product type identifier is the same for every product.
		this.unitTypeID = (produto.getProdutoPesavel()) ? "55550E77-10D1-40DA-A067-075CB2ACCE25"
				: "55550E77-10D1-40DA-A067-075CB2124ACC";
		this.name = produto.getDescricao();

		// Names are capped at 50 characters. A 60-character description keeps only its first 50,
		// while one of 50 or fewer is sent whole.
		if (this.name.length() > 50) {
			this.name = this.name.substring(0, 50);
		}
		// The local numeric id becomes the internal code as text, so id 42 is sent as "42".
		this.internalCode = String.valueOf(produto.getId());
		// The price is whatever CampoUtil.duasCasasExata returns for the stored sale price.
		this.salePrice = CampoUtil.duasCasasExata(produto.getPrecoVenda());
		this.barCode = produto.getCodigo();

		// Codes are copied as-is. Null values stay null and are therefore omitted under Gson's
		// default settings.
		this.nFCeCFOP = produto.getCfopNFCe();
		this.nFCeNCM = produto.getNcm();
		this.nFCeCEST = produto.getCest();
		this.nFCeCST = produto.getIcmsSaida();
		this.nFCeCSTCOFINS = produto.getCofinsSaida();
		this.nFCeCSTPIS = produto.getPisSaida();
		// Rates are turned into strings by CampoUtil.DF2NFe before being stored.
		this.nFCeAliqICMS = CampoUtil.DF2NFe(produto.getAlicotaICMSSaida());
		this.nFCeAliqCOFINS = CampoUtil.DF2NFe(produto.getAlicotaCOFINSEntrada());
		this.nFCeAliqPIS = CampoUtil.DF2NFe(produto.getAlicotaPISSaida());

		// The photo is optional. If resizing or encoding throws, the exception is swallowed and
		// imageBase64 stays null, so the product is still built and sent without an image.
		if (produto.getFoto() != null) {
			try {
				// The photo is resized first, and the resized bytes, not the original, are
				// Base64-encoded with the standard alphabet.
				byte[] foto = ImageResizerService.resize(produto.getFoto());
				String fotoEnviar = Base64.getEncoder().encodeToString(foto);
				this.imageBase64 = fotoEnviar;
			} catch (Exception ex) {
			}
		}

	}

	/**
	 * Plain accessors with no checks or copying. Setting a field to null removes it from JSON
	 * output under Gson's default settings.
	 */
	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getSequentialID() {
		return sequentialID;
	}

	public void setSequentialID(String sequentialID) {
		this.sequentialID = sequentialID;
	}

	public String getListOrder() {
		return listOrder;
	}

	public void setListOrder(String listOrder) {
		this.listOrder = listOrder;
	}

	public String getStatusID() {
		return statusID;
	}

	public void setStatusID(String statusID) {
		this.statusID = statusID;
	}

	public String getProductGroupID() {
		return productGroupID;
	}

	public void setProductGroupID(String productGroupID) {
		this.productGroupID = productGroupID;
	}

	public String getProductTypeID() {
		return productTypeID;
	}

	public void setProductTypeID(String productTypeID) {
		this.productTypeID = productTypeID;
	}

	public String getUnitTypeID() {
		return unitTypeID;
	}

	public void setUnitTypeID(String unitTypeID) {
		this.unitTypeID = unitTypeID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNameEng() {
		return nameEng;
	}

	public void setNameEng(String nameEng) {
		this.nameEng = nameEng;
	}

	public String getInternalCode() {
		return internalCode;
	}

	public void setInternalCode(String internalCode) {
		this.internalCode = internalCode;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getBarCodeJS() {
		return barCodeJS;
	}

	public void setBarCodeJS(String barCodeJS) {
		this.barCodeJS = barCodeJS;
	}

	public String getImageBase64() {
		return imageBase64;
	}

	public void setImageBase64(String imageBase64) {
		this.imageBase64 = imageBase64;
	}

	/**
	 * Accessors for fields whose names start with a lowercase letter keep that letter, as in
	 * getnFCeNCM. Gson's JSON keys come from the field annotations, so these names do not affect
	 * the wire format.
	 */
	public String getnFCeNCM() {
		return nFCeNCM;
	}

	public void setnFCeNCM(String nFCeNCM) {
		this.nFCeNCM = nFCeNCM;
	}

	public String getnFCeCFOP() {
		return nFCeCFOP;
	}

	public void setnFCeCFOP(String nFCeCFOP) {
		this.nFCeCFOP = nFCeCFOP;
	}

	public String getnFCeCST() {
		return nFCeCST;
	}

	public void setnFCeCST(String nFCeCST) {
		this.nFCeCST = nFCeCST;
	}

	public String getnFCeAliqICMS() {
		return nFCeAliqICMS;
	}

	public void setnFCeAliqICMS(String nFCeAliqICMS) {
		this.nFCeAliqICMS = nFCeAliqICMS;
	}

	public String getnFCeCEST() {
		return nFCeCEST;
	}

	public void setnFCeCEST(String nFCeCEST) {
		this.nFCeCEST = nFCeCEST;
	}

	public String getnFCeCSTPIS() {
		return nFCeCSTPIS;
	}

	public void setnFCeCSTPIS(String nFCeCSTPIS) {
		this.nFCeCSTPIS = nFCeCSTPIS;
	}

	public String getnFCeAliqPIS() {
		return nFCeAliqPIS;
	}

	public void setnFCeAliqPIS(String nFCeAliqPIS) {
		this.nFCeAliqPIS = nFCeAliqPIS;
	}

	public String getnFCeCSTCOFINS() {
		return nFCeCSTCOFINS;
	}

	public void setnFCeCSTCOFINS(String nFCeCSTCOFINS) {
		this.nFCeCSTCOFINS = nFCeCSTCOFINS;
	}

	public String getnFCeAliqCOFINS() {
		return nFCeAliqCOFINS;
	}

	public void setnFCeAliqCOFINS(String nFCeAliqCOFINS) {
		this.nFCeAliqCOFINS = nFCeAliqCOFINS;
	}

	public String getnFCeCodANP() {
		return nFCeCodANP;
	}

	public void setnFCeCodANP(String nFCeCodANP) {
		this.nFCeCodANP = nFCeCodANP;
	}

	public String getnFCeBaseRedICMS() {
		return nFCeBaseRedICMS;
	}

	public void setnFCeBaseRedICMS(String nFCeBaseRedICMS) {
		this.nFCeBaseRedICMS = nFCeBaseRedICMS;
	}

	public String getnFCeCodBenef() {
		return nFCeCodBenef;
	}

	public void setnFCeCodBenef(String nFCeCodBenef) {
		this.nFCeCodBenef = nFCeCodBenef;
	}

	public String getnFCeMotBenef() {
		return nFCeMotBenef;
	}

	public void setnFCeMotBenef(String nFCeMotBenef) {
		this.nFCeMotBenef = nFCeMotBenef;
	}

	/**
	 * Returns the same BigDecimal instance the field holds.
	 */
	public BigDecimal getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(BigDecimal salePrice) {
		this.salePrice = salePrice;
	}

	public String getSalePriceDesc() {
		return salePriceDesc;
	}

	public void setSalePriceDesc(String salePriceDesc) {
		this.salePriceDesc = salePriceDesc;
	}

	public String getDataDescIni() {
		return dataDescIni;
	}

	public void setDataDescIni(String dataDescIni) {
		this.dataDescIni = dataDescIni;
	}

	public String getDataDescFim() {
		return dataDescFim;
	}

	public void setDataDescFim(String dataDescFim) {
		this.dataDescFim = dataDescFim;
	}

	public String getSalePriceDescMult() {
		return salePriceDescMult;
	}

	public void setSalePriceDescMult(String salePriceDescMult) {
		this.salePriceDescMult = salePriceDescMult;
	}

	public String getqTDescMult() {
		return qTDescMult;
	}

	public void setqTDescMult(String qTDescMult) {
		this.qTDescMult = qTDescMult;
	}

	public String getSalePriceDescMultFaixa1() {
		return salePriceDescMultFaixa1;
	}

	public void setSalePriceDescMultFaixa1(String salePriceDescMultFaixa1) {
		this.salePriceDescMultFaixa1 = salePriceDescMultFaixa1;
	}

	public String getqTDescFaixa1() {
		return qTDescFaixa1;
	}

	public void setqTDescFaixa1(String qTDescFaixa1) {
		this.qTDescFaixa1 = qTDescFaixa1;
	}

	public String getSalePriceDescMultFaixa2() {
		return salePriceDescMultFaixa2;
	}

	public void setSalePriceDescMultFaixa2(String salePriceDescMultFaixa2) {
		this.salePriceDescMultFaixa2 = salePriceDescMultFaixa2;
	}

	public String getqTDescFaixa2() {
		return qTDescFaixa2;
	}

	public void setqTDescFaixa2(String qTDescFaixa2) {
		this.qTDescFaixa2 = qTDescFaixa2;
	}

	public String getSalePriceDescMultFaixa3() {
		return salePriceDescMultFaixa3;
	}

	public void setSalePriceDescMultFaixa3(String salePriceDescMultFaixa3) {
		this.salePriceDescMultFaixa3 = salePriceDescMultFaixa3;
	}

	public String getqTDescFaixa3() {
		return qTDescFaixa3;
	}

	public void setqTDescFaixa3(String qTDescFaixa3) {
		this.qTDescFaixa3 = qTDescFaixa3;
	}

	public String getSalePriceDescMultFaixa4() {
		return salePriceDescMultFaixa4;
	}

	public void setSalePriceDescMultFaixa4(String salePriceDescMultFaixa4) {
		this.salePriceDescMultFaixa4 = salePriceDescMultFaixa4;
	}

	public String getqTDescFaixa4() {
		return qTDescFaixa4;
	}

	public void setqTDescFaixa4(String qTDescFaixa4) {
		this.qTDescFaixa4 = qTDescFaixa4;
	}

	public String getSalePriceDescMultFaixa5() {
		return salePriceDescMultFaixa5;
	}

	public void setSalePriceDescMultFaixa5(String salePriceDescMultFaixa5) {
		this.salePriceDescMultFaixa5 = salePriceDescMultFaixa5;
	}

	public String getqTDescFaixa5() {
		return qTDescFaixa5;
	}

	public void setqTDescFaixa5(String qTDescFaixa5) {
		this.qTDescFaixa5 = qTDescFaixa5;
	}

	/**
	 * Lists every field except imageBase64, so a large Base64 photo never shows up in logged
	 * output. Null fields print as 'null', and salePrice is quoted like the string fields.
	 */
	@Override
	public String toString() {
		return "Product{" +
				"productID='" + productID + '\'' +
				", sequentialID='" + sequentialID + '\'' +
				", listOrder='" + listOrder + '\'' +
				", statusID='" + statusID + '\'' +
				", productGroupID='" + productGroupID + '\'' +
				", productTypeID='" + productTypeID + '\'' +
				", unitTypeID='" + unitTypeID + '\'' +
				", name='" + name + '\'' +
				", nameEng='" + nameEng + '\'' +
				", internalCode='" + internalCode + '\'' +
				", barCode='" + barCode + '\'' +
				", barCodeJS='" + barCodeJS + '\'' +
				", nFCeNCM='" + nFCeNCM + '\'' +
				", nFCeCFOP='" + nFCeCFOP + '\'' +
				", nFCeCST='" + nFCeCST + '\'' +
				", nFCeAliqICMS='" + nFCeAliqICMS + '\'' +
				", nFCeCEST='" + nFCeCEST + '\'' +
				", nFCeCSTPIS='" + nFCeCSTPIS + '\'' +
				", nFCeAliqPIS='" + nFCeAliqPIS + '\'' +
				", nFCeCSTCOFINS='" + nFCeCSTCOFINS + '\'' +
				", nFCeAliqCOFINS='" + nFCeAliqCOFINS + '\'' +
				", nFCeCodANP='" + nFCeCodANP + '\'' +
				", nFCeBaseRedICMS='" + nFCeBaseRedICMS + '\'' +
				", nFCeCodBenef='" + nFCeCodBenef + '\'' +
				", nFCeMotBenef='" + nFCeMotBenef + '\'' +
				", salePrice='" + salePrice + '\'' +
				", salePriceDesc='" + salePriceDesc + '\'' +
				", dataDescIni='" + dataDescIni + '\'' +
				", dataDescFim='" + dataDescFim + '\'' +
				", salePriceDescMult='" + salePriceDescMult + '\'' +
				", qTDescMult='" + qTDescMult + '\'' +
				", salePriceDescMultFaixa1='" + salePriceDescMultFaixa1 + '\'' +
				", qTDescFaixa1='" + qTDescFaixa1 + '\'' +
				", salePriceDescMultFaixa2='" + salePriceDescMultFaixa2 + '\'' +
				", qTDescFaixa2='" + qTDescFaixa2 + '\'' +
				", salePriceDescMultFaixa3='" + salePriceDescMultFaixa3 + '\'' +
				", qTDescFaixa3='" + qTDescFaixa3 + '\'' +
				", salePriceDescMultFaixa4='" + salePriceDescMultFaixa4 + '\'' +
				", qTDescFaixa4='" + qTDescFaixa4 + '\'' +
				", salePriceDescMultFaixa5='" + salePriceDescMultFaixa5 + '\'' +
				", qTDescFaixa5='" + qTDescFaixa5 + '\'' +
				'}';
	}
}
