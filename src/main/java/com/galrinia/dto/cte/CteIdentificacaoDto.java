/*
 * Builds the identification block of a modelo 57 document from a number, a CFOP and a destination
 * city, mixing in the static CT-e configuration, the workstation series and the company city from
 * FormPrincipal. The access key is computed once in the constructor, which passes the DTO itself
 * to CteChave. The montar methods later read cDV and CCt, and setCDV and setCCt are their only
 * writers here. Each montar call replaces the identificacao field, which getIdentificacao then
 * returns, and ends by letting CteIdentificacaoTomadorDto attach the taker.
 */
package com.galrinia.dto.cte;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cte.CteChave;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.CteIdentificacao;
import com.galrinia.modelo.CteObj;

import java.time.LocalDateTime;

public class CteIdentificacaoDto {
    private CteIdentificacao identificacao;
    /**
     * These numbers are used only by montarIdentificacaoCteEstacao, which picks one by ambiente.
     * They stay null until their setters run.
     */
    private Integer numeroCteProducao;
    private Integer numeroCteHomologacao;
    private final Integer numero;
    private final String cfop;
    private final String chave;
    /**
     * Check digit held as text. Both montar methods parse it, so it must hold digits before either
     * runs, or NumberFormatException is thrown.
     */
    private String cDV;
    private String CCt;
    private final String formaEmissao;
    private final Cidade cidadeFim;

    public CteIdentificacaoDto(Integer numero, String cfop, Cidade cidadeFim) {
        this.numero = numero;
        // Any ambiente other than "PRODUCAO" gives "2". The same value later becomes tipoAmbiente;
        // the key takes the emission form (1, normal), as the identification's tipoEmissao. A null
        // ambiente throws NullPointerException.
        this.formaEmissao = FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO") ? "1" : "2";
        this.cfop = cfop;
        this.cidadeFim = cidadeFim;
        CteChave cteChave = new CteChave();
        // A null numero throws NullPointerException here. The series string given to the key is
        // the same one later parsed into serie, and "57" matches setModelo(57).
        this.chave = cteChave.chaveNFe("57", FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.getSerieCte(), this.numero.toString(), "1", this);
    }

    public CteIdentificacao montarIdentificacaoCte(CteObj cte, CteModeloDto modelo){
        this.identificacao = new CteIdentificacao();
        // The state code arrives as a string and is parsed, so a non-numeric code throws
        // NumberFormatException.
        this.identificacao.setCodigoUf(Integer.parseInt(FormPrincipal.CONFIGURACAO_CTE.getEstado().getCodigoUF()));
        this.identificacao.setCfop(cfop);
        this.identificacao.setNaturezaOperacao("TRANSPORTE INTERNO");
        this.identificacao.setModelo(57);
        this.identificacao.setSerie(Integer.parseInt(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.getSerieCte()));
        this.identificacao.setNumero(this.numero);
        this.identificacao.setCodigoCct(this.CCt);
        // The emission timestamp is taken at build time, not at construction, so it can differ
        // from the moment the key was made.
        this.identificacao.setDataEmissao(LocalDateTime.now());
        this.identificacao.setTipoImpressao(1);
        this.identificacao.setTipoEmissao(1);
        this.identificacao.setDigitoVerificador(Integer.parseInt(this.cDV));
        // Turns formaEmissao into the environment: PRODUCAO gives 1 and anything else gives 2.
        this.identificacao.setTipoAmbiente(Integer.parseInt(formaEmissao));
        this.identificacao.setTipoCte(0);
        this.identificacao.setProcessoEmissao(0);
        this.identificacao.setVersaoProcesso("1.0");
        this.identificacao.setCodigoMunicipioEnvio(String.valueOf(FormPrincipal.EMPRESA.getCidade().getCodigo()));
        this.identificacao.setMunicipioEnvio(FormPrincipal.EMPRESA.getCidade().getNome());
        // Here the sending UF is the configured state's toString, whereas
        // montarIdentificacaoCteEstacao uses the sigla of the company city's state.
        this.identificacao.setUfEnvio(FormPrincipal.CONFIGURACAO_CTE.getEstado().toString());
        this.identificacao.setModal("01");
        this.identificacao.setTipoDeServico(0);
        // The trip starts at the company's city and ends at cidadeFim.
        this.identificacao.setCodigoMunicipioInicio(String.valueOf(FormPrincipal.EMPRESA.getCidade().getCodigo()));
        this.identificacao.setMunicipioInicio(FormPrincipal.EMPRESA.getCidade().getNome());
        this.identificacao.setUfInicio(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
        this.identificacao.setCodigoMunicipioFim(String.valueOf(this.cidadeFim.getCodigo()));
        this.identificacao.setMunicipioFim(this.cidadeFim.getNome());
        this.identificacao.setUfFim(this.cidadeFim.getEstado().getSigla());
        this.identificacao.setRetirada(1);
        // Integer.valueOf rejects a null or non-numeric indicator. CteParametrizacaoDto.montarIde
        // overwrites this value after the method returns.
        this.identificacao.setIndIeTomador(Integer.valueOf(modelo.getIndIETomador()));

        // The taker is built last because CteIdentificacaoTomadorDto writes it into this
        // identificacao.
        CteIdentificacaoTomadorDto tomadorDto = new CteIdentificacaoTomadorDto(this.identificacao);
        tomadorDto.montar(modelo);
        // Only this variant stores the key on the CteObj.
        cte.setChaveCte(this.chave);

        return this.identificacao;
    }
    /**
     * Variant without a CteObj: it takes the number from the production or homologation field,
     * sets no codigoCct, fixes the IE indicator at 1 and stores no key.
     */
    public CteIdentificacao montarIdentificacaoCteEstacao(CteModeloDto modelo){
        this.identificacao = new CteIdentificacao();
        this.identificacao.setCodigoUf(Integer.parseInt(FormPrincipal.CONFIGURACAO_CTE.getEstado().getCodigoUF()));
        this.identificacao.setCfop(cfop);
        this.identificacao.setNaturezaOperacao("TRANSPORTE INTERNO");
        this.identificacao.setModelo(57);
        this.identificacao.setSerie(Integer.parseInt(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_CTE.getSerieCte()));

        if(FormPrincipal.CONFIGURACAO_CTE.getAmbiente().equals("PRODUCAO")) {
            // numeroCteProducao is null unless setNumeroCteProducao ran, and the same holds for
            // the homologation number.
            this.identificacao.setNumero(this.numeroCteProducao);
        } else {
            this.identificacao.setNumero(this.numeroCteHomologacao);
        }
        this.identificacao.setDataEmissao(LocalDateTime.now());
        this.identificacao.setTipoImpressao(1);
        this.identificacao.setTipoEmissao(1);
        this.identificacao.setDigitoVerificador(Integer.parseInt(this.cDV));
        this.identificacao.setTipoAmbiente(Integer.parseInt(formaEmissao));
        this.identificacao.setTipoCte(0);
        this.identificacao.setProcessoEmissao(0);
        this.identificacao.setVersaoProcesso("1.0");
        this.identificacao.setCodigoMunicipioEnvio(String.valueOf(FormPrincipal.EMPRESA.getCidade().getCodigo()));
        this.identificacao.setMunicipioEnvio(FormPrincipal.EMPRESA.getCidade().getNome());
        this.identificacao.setUfEnvio(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
        this.identificacao.setModal("01");
        this.identificacao.setTipoDeServico(0);
        this.identificacao.setCodigoMunicipioInicio(String.valueOf(FormPrincipal.EMPRESA.getCidade().getCodigo()));
        this.identificacao.setMunicipioInicio(FormPrincipal.EMPRESA.getCidade().getNome());
        this.identificacao.setUfInicio(FormPrincipal.EMPRESA.getCidade().getEstado().getSigla());
        this.identificacao.setCodigoMunicipioFim(String.valueOf(this.cidadeFim.getCodigo()));
        this.identificacao.setMunicipioFim(this.cidadeFim.getNome());
        this.identificacao.setUfFim(this.cidadeFim.getEstado().getSigla());
        this.identificacao.setRetirada(1);
        this.identificacao.setIndIeTomador(1);

        CteIdentificacaoTomadorDto tomadorDto = new CteIdentificacaoTomadorDto(this.identificacao);
        tomadorDto.montar(modelo);

        return this.identificacao;
    }

// <editor-fold defaultstate="collapsed" desc="getters">
    public CteIdentificacao getIdentificacao() {
        return identificacao;
    }

    public Integer getNumeroCteProducao() {
        return numeroCteProducao;
    }

    public Integer getNumeroCteHomologacao() {
        return numeroCteHomologacao;
    }

    public Integer getNumero() {
        return numero;
    }

    public String getCfop() {
        return cfop;
    }

    public String getChave() {
        return chave;
    }

    public String getCDV() {
        return cDV;
    }

    public String getCCt() {
        return CCt;
    }

    public String getFormaEmissao() {
        return formaEmissao;
    }

    public Cidade getCidadeFim() {
        return cidadeFim;
    }
// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="setters">

    public void setIdentificacao(CteIdentificacao identificacao) {
        this.identificacao = identificacao;
    }

    public void setNumeroCteProducao(Integer numeroCteProducao) {
        this.numeroCteProducao = numeroCteProducao;
    }

    public void setNumeroCteHomologacao(Integer numeroCteHomologacao) {
        this.numeroCteHomologacao = numeroCteHomologacao;
    }

    public void setCDV(String cDV) {
        this.cDV = cDV;
    }

    public void setCCt(String CCt) {
        this.CCt = CCt;
    }
// </editor-fold>

}
