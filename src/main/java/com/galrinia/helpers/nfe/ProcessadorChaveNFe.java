package com.galrinia.helpers.nfe;

//Desmembrador de chave - ProcessadorChaveNFe
public class ProcessadorChaveNFe {

    /**
     * Every field stays null until desmontar is called. The setters do not check anything against
     * the key.
     */
    private String codigoEstado;
    private String anoMesEmissao;
    private String cnpjEmitente;
    private String modeloNFe;
    private String serieNFe;
    private String numeroNFe;
    private String codigoNFe;
    private String digitoVerificador;

    /**
     * Retorna o campo Codigo Estado.
     *
     * @return O valor do campo codigoEstado
     */
    public String getCodigoEstado() {
        return codigoEstado;
    }

    /**
     * Modifica o campo codigoEstado.
     *
     * @param pCodigoEstado O valor a ser atribuido ao campo codigoEstado
     */
    public void setCodigoEstado(String pCodigoEstado) {
        this.codigoEstado = pCodigoEstado;
    }

    /**
     * Retorna o campo Ano/Mes de Emissao.
     *
     * @return O valor do campo anoMesEmissao
     */
    public String getAnoMesEmissao() {
        return anoMesEmissao;
    }

    /**
     * Modifica o campo anoMesEmissao.
     *
     * @param pAnoMesEmissao O valor a ser atribuido ao campo anoMesEmissao
     */
    public void setAnoMesEmissao(String pAnoMesEmissao) {
        this.anoMesEmissao = pAnoMesEmissao;
    }

    /**
     * Retorna o campo CNPJ de Emitente.
     *
     * @return O valor do campo cnpjEmitente
     */
    public String getCnpjEmitente() {
        return cnpjEmitente;
    }

    /**
     * Modifica o campo cnpjEmitente.
     *
     * @param pCnpjEmitente O valor a ser atribuido ao campo cnpjEmitente
     */
    public void setCnpjEmitente(String pCnpjEmitente) {
        this.cnpjEmitente = pCnpjEmitente;
    }

    /**
     * Retorna o campo Modelo da Nota Fiscal.
     *
     * @return O valor do campo modeloNFe
     */
    public String getModeloNFe() {
        return modeloNFe;
    }

    /**
     * Modifica o campo modeloNFe.
     *
     * @param pModeloNFe O valor a ser atribuido ao campo modeloNFe
     */
    public void setModeloNFe(String pModeloNFe) {
        this.modeloNFe = pModeloNFe;
    }

    /**
     * Retorna o campo Serie da Nota Fiscal.
     *
     * @return O valor do campo serieNFe
     */
    public String getSerieNFe() {
        return serieNFe;
    }

    /**
     * Modifica o campo serieNFe.
     *
     * @param pSerieNFe O valor a ser atribuido ao campo serieNFe
     */
    public void setSerieNFe(String pSerieNFe) {
        this.serieNFe = pSerieNFe;
    }

    /**
     * Retorna o campo Numero da Nota Fiscal.
     *
     * @return O valor do campo numeroNFe
     */
    public String getNumeroNFe() {
        return numeroNFe;
    }

    /**
     * Modifica o campo numeroNFe.
     *
     * @param pNumeroNFe O valor a ser atribuido ao campo numeroNFe
     */
    public void setNumeroNFe(String pNumeroNFe) {
        this.numeroNFe = pNumeroNFe;
    }

    /**
     * Retorna o campo Codigo da Nota Fiscal.
     *
     * @return O valor do campo codigoNFe
     */
    public String getCodigoNFe() {
        return codigoNFe;
    }

    /**
     * Modifica o campo codigoNFe.
     *
     * @param pCodigoNFe O valor a ser atribuido ao campo codigoNFe
     */
    public void setCodigoNFe(String pCodigoNFe) {
        this.codigoNFe = pCodigoNFe;
    }

    /**
     * Retorna o campo Digito Verificador.
     *
     * @return O valor do campo digitoVerificador
     */
    public String getDigitoVerificador() {
        return digitoVerificador;
    }

    /**
     * Modifica o campo digitoVerificador.
     *
     * @param pDigitoVerificador O valor a ser atribuido ao campo digitoVerificador
     */
    public void setDigitoVerificador(String pDigitoVerificador) {
        this.digitoVerificador = pDigitoVerificador;
    }

    /**
     * Splits a 44-character key into fixed-width parts. A key shorter than 44 characters throws
     * StringIndexOutOfBoundsException. Extra characters beyond 44 are ignored.
     */
    public void desmontar(String chave) {
        this.codigoEstado = chave.substring(0, 2);
        this.anoMesEmissao = chave.substring(2, 6);
        this.cnpjEmitente = chave.substring(6, 20);
        this.modeloNFe = chave.substring(20, 22);
        this.serieNFe = chave.substring(22, 25);
        this.numeroNFe = chave.substring(25, 34);
        // The character at index 34 is not stored in any field. This part starts at index 35.
        this.codigoNFe = chave.substring(35, 43);
        this.digitoVerificador = chave.substring(43, 44);

    }

}
