/*
 * Holds a set of outgoing tax settings: CFOP codes, ICMS origin and CST codes, calculation modes,
 * and ICMS, ST, FCP, PIS, COFINS and IPI rates. Each getter names its column, so the mapping is
 * property based, and column names often differ from field names, as pICMS is stored in
 * alicota_icms_saida. Codes and some percentages are strings, while most rates are BigDecimal
 * defaulting to zero, and the class only holds values and computes nothing from them.
 */
package com.galrinia.modelo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embedded;

public class ProdImposto implements Serializable {

    /**
     * Codes are text with no default, so an unset code stays null and is saved as NULL.
     */
    private String cfopVenda;
    private String cfopNFCe;
    private String icmsOrigem;
    private String icmsCST;
    private String icmsCSTNFCe;
    private String icmsCSTNaoContribuinte;
    /**
     * Although it is a percentage, it is held as a String, so any arithmetic on it must parse it
     * first, unlike BigDecimal rates such as pICMS.
     */
    private String pRedBC;//PORCENTAGEM REDUÇÃO BASE DE CALCULO.
    /**
     * BigDecimal rates default to ZERO on new objects, so an unset rate is saved as 0 rather than
     * NULL; a NULL column still loads as null through the setter.
     */
    private BigDecimal pICMS = BigDecimal.ZERO;
    private String modBC; //Modalidade de determinação da BC
    private String pMVAST;
    private String pRedBCST;
    private String modBCST;
    private String pICMSST;
    /**
     * pBCop, pPISST and pCOFINSST declare no precision or scale, so their column size is left to
     * the provider's default, unlike the 10/5 rates.
     */
    private BigDecimal pBCop = BigDecimal.ZERO;
    private String motDesICMS;
    private BigDecimal pICMSDeson = BigDecimal.ZERO; //ICMS Desonerado
    private BigDecimal pDif = BigDecimal.ZERO;
    private BigDecimal pFCP = BigDecimal.ZERO;
    private BigDecimal pFCPST = BigDecimal.ZERO;
    private BigDecimal pFCPSTRet = BigDecimal.ZERO;
    private BigDecimal pST = BigDecimal.ZERO;
    private BigDecimal pFCPDif = BigDecimal.ZERO;
    private String motDesICMSST;
    private String pisCofinsCST;
    private String ipiCST;
    private String ipicEnq;
    private BigDecimal pIPI = BigDecimal.ZERO;
    private BigDecimal pPIS = BigDecimal.ZERO;
    private BigDecimal pPISST = BigDecimal.ZERO;
    private BigDecimal pCOFINS = BigDecimal.ZERO;
    private BigDecimal pCOFINSST = BigDecimal.ZERO;
    private String infAdprod;
    /**
     * Precision 10 with scale 5 allows up to 99999.99999; a rate of 18.5 is held as 18.50000 in
     * such a column.
     */
    private BigDecimal icms_predbcefet_opc = BigDecimal.ZERO;
    private BigDecimal icms_picmsefet_opc = BigDecimal.ZERO;
    /**
     * No default, so it is null until set; as an embedded value its fields map to columns of this
     * same row, and Hibernate loads it as null when all of those columns are NULL.
     */
    private ICMSMonofasico icmsMonofasico;
    /**
     * As primitives these are false on new objects and cannot receive null, so the columns behind
     * them must hold a value when a row is loaded.
     */
    private boolean impostoIcmsDesonAbatervNF;
    private boolean impostoIcmsDesonDestacar;
    private String cBenefic;

    /**
     * No column name is given here, so the column names come from ICMSMonofasico's own mappings.
     */
    @Embedded
    public ICMSMonofasico getIcmsMonofasico() {
        return icmsMonofasico;
    }

    public void setIcmsMonofasico(ICMSMonofasico icmsMonofasico) {
        this.icmsMonofasico = icmsMonofasico;
    }

    @Column(name = "cfop_venda")
    public String getCfopVenda() {
        return cfopVenda;
    }

    public void setCfopVenda(String cfopVenda) {
        this.cfopVenda = cfopVenda;
    }

    @Column(name = "cfop_nfce")
    public String getCfopNFCe() {
        return cfopNFCe;
    }

    public void setCfopNFCe(String cfopNFCe) {
        this.cfopNFCe = cfopNFCe;
    }

    @Column(name = "icms_origem_saida")
    public String getIcmsOrigem() {
        return icmsOrigem;
    }

    public void setIcmsOrigem(String icmsOrigem) {
        this.icmsOrigem = icmsOrigem;
    }

    /**
     * icmsCST is stored in icms_saida and icmsOrigem in icms_origem_saida, so SQL must use these
     * column names rather than the property names.
     */
    @Column(name = "icms_saida")
    public String getIcmsCST() {
        return icmsCST;
    }

    public void setIcmsCST(String icmsCST) {
        this.icmsCST = icmsCST;
    }

    @Column(name = "cst_nfce")
    public String getIcmsCSTNFCe() {
        return icmsCSTNFCe;
    }

    public void setIcmsCSTNFCe(String icmsCSTNFCe) {
        this.icmsCSTNFCe = icmsCSTNFCe;
    }

    @Column(name = "cst_nao_contribuinte")
    public String getIcmsCSTNaoContribuinte() {
        return icmsCSTNaoContribuinte;
    }

    public void setIcmsCSTNaoContribuinte(String icmsCSTNaoContribuinte) {
        this.icmsCSTNaoContribuinte = icmsCSTNaoContribuinte;
    }

    /**
     * The getter is getpRedBC, not getPRedBC, because JavaBeans introspection would read getPRedBC
     * as the property PRedBC; this spelling keeps the property name equal to the field, and the
     * other p-prefixed getters follow the same rule.
     */
    @Column(name = "icms_reducao_bc_porcentagem")
    public String getpRedBC() {
        return pRedBC;
    }

    public void setpRedBC(String pRedBC) {
        this.pRedBC = pRedBC;
    }

    @Column(name = "icms_predbcefet_opc", precision = 10, scale = 5)
    public BigDecimal getIcms_predbcefet_opc() {
        return icms_predbcefet_opc;
    }

    public void setIcms_predbcefet_opc(BigDecimal icms_predbcefet_opc) {
        this.icms_predbcefet_opc = icms_predbcefet_opc;
    }

    @Column(name = "icms_picmsefet_opc", precision = 10, scale = 5)
    public BigDecimal getIcms_picmsefet_opc() {
        return icms_picmsefet_opc;
    }

    public void setIcms_picmsefet_opc(BigDecimal icms_picmsefet_opc) {
        this.icms_picmsefet_opc = icms_picmsefet_opc;
    }

    @Column(name = "alicota_icms_saida", precision = 10, scale = 5)
    public BigDecimal getpICMS() {
        return pICMS;
    }

    public void setpICMS(BigDecimal pICMS) {
        this.pICMS = pICMS;
    }

    @Column(name = "icms_modalidade")
    public String getModBC() {
        return modBC;
    }

    public void setModBC(String modBC) {
        this.modBC = modBC;
    }

    @Column(name = "p_mvast")
    public String getpMVAST() {
        return pMVAST;
    }

    public void setpMVAST(String pMVAST) {
        this.pMVAST = pMVAST;
    }

    @Column(name = "pRedBCST")
    public String getpRedBCST() {
        return pRedBCST;
    }

    public void setpRedBCST(String pRedBCST) {
        this.pRedBCST = pRedBCST;
    }

    @Column(name = "modBCST")
    public String getModBCST() {
        return modBCST;
    }

    public void setModBCST(String modBCST) {
        this.modBCST = modBCST;
    }

    @Column(name = "pICMSST")
    public String getpICMSST() {
        return pICMSST;
    }

    public void setpICMSST(String pICMSST) {
        this.pICMSST = pICMSST;
    }

    @Column(name = "pBCop")
    public BigDecimal getpBCop() {
        return pBCop;
    }

    public void setpBCop(BigDecimal pBCop) {
        this.pBCop = pBCop;
    }

    @Column(name = "motDesICMS")
    public String getMotDesICMS() {
        return motDesICMS;
    }

    public void setMotDesICMS(String motDesICMS) {
        this.motDesICMS = motDesICMS;
    }

    @Column(name = "pICMSDeson", precision = 10, scale = 5)
    public BigDecimal getpICMSDeson() {
        return pICMSDeson;
    }

    public void setpICMSDeson(BigDecimal pICMSDeson) {
        this.pICMSDeson = pICMSDeson;
    }

    /**
     * pDif is stored in cst_alicota_dif, another column whose name is not derived from the
     * property.
     */
    @Column(name = "cst_alicota_dif", precision = 10, scale = 5)
    public BigDecimal getpDif() {
        return pDif;
    }

    public void setpDif(BigDecimal pDif) {
        this.pDif = pDif;
    }

    @Column(name = "pFCP", precision = 10, scale = 5)
    public BigDecimal getpFCP() {
        return pFCP;
    }

    public void setpFCP(BigDecimal pFCP) {
        this.pFCP = pFCP;
    }

    @Column(name = "pFCPST", precision = 10, scale = 5)
    public BigDecimal getpFCPST() {
        return pFCPST;
    }

    public void setpFCPST(BigDecimal pFCPST) {
        this.pFCPST = pFCPST;
    }

    @Column(name = "pFCPSTRet", precision = 10, scale = 5)
    public BigDecimal getpFCPSTRet() {
        return pFCPSTRet;
    }

    public void setpFCPSTRet(BigDecimal pFCPSTRet) {
        this.pFCPSTRet = pFCPSTRet;
    }

    @Column(name = "pST", precision = 10, scale = 5)
    public BigDecimal getpST() {
        return pST;
    }

    public void setpST(BigDecimal pST) {
        this.pST = pST;
    }

    @Column(name = "pFCPDif", precision = 10, scale = 5)
    public BigDecimal getpFCPDif() {
        return pFCPDif;
    }

    public void setpFCPDif(BigDecimal pFCPDif) {
        this.pFCPDif = pFCPDif;
    }

    @Column(name = "motDesICMSST")
    public String getMotDesICMSST() {
        return motDesICMSST;
    }

    public void setMotDesICMSST(String motDesICMSST) {
        this.motDesICMSST = motDesICMSST;
    }

    @Column(name = "pis_cofins_cst")
    public String getPisCofinsCST() {
        return pisCofinsCST;
    }

    public void setPisCofinsCST(String pisCofinsCST) {
        this.pisCofinsCST = pisCofinsCST;
    }

    @Column(name = "pPISST")
    public BigDecimal getpPISST() {
        return pPISST;
    }

    public void setpPISST(BigDecimal pPISST) {
        this.pPISST = pPISST;
    }

    @Column(name = "ipi_saida")
    public String getIpiCST() {
        return ipiCST;
    }

    public void setIpiCST(String ipiCST) {
        this.ipiCST = ipiCST;
    }

    @Column(name = "alicota_ipi_saida", precision = 10, scale = 5)
    public BigDecimal getpIPI() {
        return pIPI;
    }

    public void setpIPI(BigDecimal pIPI) {
        this.pIPI = pIPI;
    }

    @Column(name = "cenqIPI")
    public String getIpicEnq() {
        return ipicEnq;
    }

    public void setIpicEnq(String ipicEnq) {
        this.ipicEnq = ipicEnq;
    }

    @Column(name = "alicota_pis_saida", precision = 10, scale = 5)
    public BigDecimal getpPIS() {
        return pPIS;
    }

    public void setpPIS(BigDecimal pPIS) {
        this.pPIS = pPIS;
    }

    @Column(name = "alicota_cofins_saida", precision = 10, scale = 5)
    public BigDecimal getpCOFINS() {
        return pCOFINS;
    }

    public void setpCOFINS(BigDecimal pCOFINS) {
        this.pCOFINS = pCOFINS;
    }

    @Column(name = "pCOFINSST")
    public BigDecimal getpCOFINSST() {
        return pCOFINSST;
    }

    public void setpCOFINSST(BigDecimal pCOFINSST) {
        this.pCOFINSST = pCOFINSST;
    }

    @Column(name = "informacao_adicional_fiscal")
    public String getInfAdprod() {
        return infAdprod;
    }

    public void setInfAdprod(String infAdprod) {
        this.infAdprod = infAdprod;
    }

    /**
     * The is-prefix works here only because the property is a primitive boolean; JavaBeans
     * introspection accepts isX getters only for that type.
     */
    @Column(name = "imposto_icms_deson_abater_vnf")
    public boolean isImpostoIcmsDesonAbatervNF() {
        return impostoIcmsDesonAbatervNF;
    }

    public void setImpostoIcmsDesonAbatervNF(boolean impostoIcmsDesonAbatervNF) {
        this.impostoIcmsDesonAbatervNF = impostoIcmsDesonAbatervNF;
    }

    @Column(name = "imposto_icms_deson_destacar")
    public boolean isImpostoIcmsDesonDestacar() {
        return impostoIcmsDesonDestacar;
    }

    public void setImpostoIcmsDesonDestacar(boolean impostoIcmsDesonDestacar) {
        this.impostoIcmsDesonDestacar = impostoIcmsDesonDestacar;
    }

    /**
     * getcBenefic keeps the property name cBenefic under the same JavaBeans rule as the p-prefixed
     * getters, and the value goes to imposto_icms_deson_cbenef.
     */
    @Column(name = "imposto_icms_deson_cbenef")
    public String getcBenefic() {
        return cBenefic;
    }

    public void setcBenefic(String cBenefic) {
        this.cBenefic = cBenefic;
    }

}
