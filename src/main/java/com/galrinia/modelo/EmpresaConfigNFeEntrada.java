/*
 * Holds eleven boolean settings: ten custo flags mapped to custo_produto_somar_ columns and
 * baixarAutomaticamente mapped to an nfe_entrada column. Each getter carries its column name, so
 * any mapping of this class reads the accessors rather than the fields. Lombok's annotations add
 * no methods here, since it skips accessors that are already written.
 */
package com.galrinia.modelo;

import javax.persistence.Column;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmpresaConfigNFeEntrada {
    /**
     * All eleven flags start false, the Java default for a primitive boolean, until a setter
     * changes them.
     */
    private boolean custoSomarST, custoSomarICMS, custoSomarIPI, custoSomarPIS, custoSomarCOFINS, custoSomarFCP,
            custoSomarFCPST, custoSomarFrete, custoSomarOutro, custoSomarSeguro, baixarAutomaticamente;

    @Column(name = "custo_produto_somar_st")
    public boolean isCustoSomarST() {
        return custoSomarST;
    }

    /**
     * The setters take a primitive boolean, so a null can never be stored in these flags.
     */
    public void setCustoSomarST(boolean custoSomarST) {
        this.custoSomarST = custoSomarST;
    }

    @Column(name = "custo_produto_somar_icms")
    public boolean isCustoSomarICMS() {
        return custoSomarICMS;
    }

    public void setCustoSomarICMS(boolean custoSomarICMS) {
        this.custoSomarICMS = custoSomarICMS;
    }

    @Column(name = "custo_produto_somar_ipi")
    public boolean isCustoSomarIPI() {
        return custoSomarIPI;
    }

    public void setCustoSomarIPI(boolean custoSomarIPI) {
        this.custoSomarIPI = custoSomarIPI;
    }

    @Column(name = "custo_produto_somar_pis")
    public boolean isCustoSomarPIS() {
        return custoSomarPIS;
    }

    public void setCustoSomarPIS(boolean custoSomarPIS) {
        this.custoSomarPIS = custoSomarPIS;
    }

    @Column(name = "custo_produto_somar_cofins")
    public boolean isCustoSomarCOFINS() {
        return custoSomarCOFINS;
    }

    public void setCustoSomarCOFINS(boolean custoSomarCOFINS) {
        this.custoSomarCOFINS = custoSomarCOFINS;
    }

    @Column(name = "custo_produto_somar_fcp")
    public boolean isCustoSomarFCP() {
        return custoSomarFCP;
    }

    public void setCustoSomarFCP(boolean custoSomarFCP) {
        this.custoSomarFCP = custoSomarFCP;
    }

    @Column(name = "custo_produto_somar_fcpst")
    public boolean isCustoSomarFCPST() {
        return custoSomarFCPST;
    }

    public void setCustoSomarFCPST(boolean custoSomarFCPST) {
        this.custoSomarFCPST = custoSomarFCPST;
    }

    @Column(name = "custo_produto_somar_frete")
    public boolean isCustoSomarFrete() {
        return custoSomarFrete;
    }

    public void setCustoSomarFrete(boolean custoSomarFrete) {
        this.custoSomarFrete = custoSomarFrete;
    }

    /**
     * The column ends in outros while the property is Outro; renaming either side must keep this
     * pairing.
     */
    @Column(name = "custo_produto_somar_outros")
    public boolean isCustoSomarOutro() {
        return custoSomarOutro;
    }

    public void setCustoSomarOutro(boolean custoSomarOutro) {
        this.custoSomarOutro = custoSomarOutro;
    }

    @Column(name = "custo_produto_somar_seguro")
    public boolean isCustoSomarSeguro() {
        return custoSomarSeguro;
    }

    public void setCustoSomarSeguro(boolean custoSomarSeguro) {
        this.custoSomarSeguro = custoSomarSeguro;
    }

    /**
     * The only flag whose column uses the nfe_entrada prefix instead of custo_produto_somar.
     */
    @Column(name = "nfe_entrada_baixar_automaticamente")
    public boolean isBaixarAutomaticamente() {
        return baixarAutomaticamente;
    }

    public void setBaixarAutomaticamente(boolean baixarAutomaticamente) {
        this.baixarAutomaticamente = baixarAutomaticamente;
    }
}
