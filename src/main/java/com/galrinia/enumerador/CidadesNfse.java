/*
 * Maps each supported municipality to its display name, seven-digit IBGE code and three web
 * addresses: a production WSDL, a homologation WSDL and a validation page link. All four constants
 * share one homologation address. The production and validation addresses differ only in the city
 * path segment. The setters overwrite the shared constant itself, not a copy.
 */
package com.galrinia.enumerador;

public enum CidadesNfse {

    PEIXOTO_DE_AZEVEDO("Peixoto de Azevedo - MT", "5106422",
            "https://www.gp.srv.br/tributario/peixotodeazevedo/anfse_web_service?wsdl",
            "https://www.gp.srv.br/tributario/homologacao/anfse_web_service?wsdl",
            "https://www.gp.srv.br/tributario/peixotodeazevedo/tnfse_validacao?_NFSE_,1"),
    MATUPA("Matupá - MT", "5105606",
            "https://www.gp.srv.br/tributario/matupa/anfse_web_service?wsdl",
            "https://www.gp.srv.br/tributario/homologacao/anfse_web_service?wsdl",
            "https://www.gp.srv.br/tributario/matupa/tnfse_validacao?_NFSE_,1"),
    GUARANTA_DO_NORTE("Guarantã do Norte - MT", "5104104",
            "https://www.gp.srv.br/tributario/guarantadonorte/anfse_web_service?wsdl",
            "https://www.gp.srv.br/tributario/homologacao/anfse_web_service?wsdl",
            "https://www.gp.srv.br/tributario/guarantadonorte/tnfse_validacao?_NFSE_,1"),
    SINOP_MT("Sinop - MT", "5107909",
            "https://www.gp.srv.br/tributario/sinop/anfse_web_service?wsdl",
            "https://www.gp.srv.br/tributario/homologacao/anfse_web_service?wsdl",
            "https://www.gp.srv.br/tributario/sinop/tnfse_validacao?_NFSE_,1");

    private String nome;
    /**
     * Kept as a String, e.g. "5107909" for SINOP_MT, so the code is stored and returned as text
     * rather than as a number.
     */
    private String codigoIBGe;
    /**
     * wsProducacao holds the city-specific WSDL address, while wsHomologacao holds the same
     * address for every constant.
     */
    private String wsProducacao;
    private String wsHomologacao;
    /**
     * Validation link ending in the literal query "_NFSE_,1", returned unchanged by
     * getLinkPdfNfse.
     */
    private String linkPdfNfse;

    CidadesNfse(String nome, String codigoIBGe, String wsProducacao, String wsHomologacao, String linkPdfNfse) {
        this.nome = nome;
        this.codigoIBGe = codigoIBGe;
        this.wsProducacao = wsProducacao;
        this.wsHomologacao = wsHomologacao;
        this.linkPdfNfse = linkPdfNfse;
    }

    public String getNome() {
        return nome;
    }

    /**
     * Each setter mutates the enum singleton, so a change made here affects every later reader of
     * this city in the same JVM.
     */
    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCodigoIBGe() {
        return codigoIBGe;
    }

    public void setCodigoIBGe(String codigoIBGe) {
        this.codigoIBGe = codigoIBGe;
    }

    public String getWsProducacao() {
        return wsProducacao;
    }

    public void setWsProducacao(String wsProducacao) {
        this.wsProducacao = wsProducacao;
    }

    public String getWsHomologacao() {
        return wsHomologacao;
    }

    public void setWsHomologacao(String wsHomologacao) {
        this.wsHomologacao = wsHomologacao;
    }

    public String getLinkPdfNfse() {
        return linkPdfNfse;
    }

    public void setLinkPdfNfse(String linkPdfNfse) {
        this.linkPdfNfse = linkPdfNfse;
    }
}
