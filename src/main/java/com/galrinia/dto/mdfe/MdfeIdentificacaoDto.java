/*
 * Builds the identification section of an MDF-e (model 58) and its access key. The constructor
 * reads the environment and the workstation series from FormPrincipal's static configuration, then
 * computes the key once through MdfeChave, passing itself so the helper can fill cDV and CCt.
 * montarIdentificacaoMdfe then copies those values, the fixed codes and the city data into a new
 * MdfeIdentificacao and stores the key on the given MdfeObj.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.mfde.MdfeChave;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.MdfeIdentificacao;
import com.galrinia.modelo.MdfeObj;

import java.time.LocalDateTime;

public class MdfeIdentificacaoDto {

    private MdfeIdentificacao identificacao;
    private final String numero;
    private final String chave;
    private String cDV;
    private String CCt;
    private final String tipoAmbiente;
    private final Cidade cidadeFim, cidadeCarregamento;
    private final Boolean transporteProprio;

    public MdfeIdentificacaoDto(String numero, Cidade cidadeFim, Cidade cidadeCarregamento, Boolean transporteProprio) {
        this.numero = numero;
        // The ambiente value "PRODUCAO" maps to "1" and any other value maps to "2"; a null
        // ambiente throws here.
        this.tipoAmbiente = FormPrincipal.CONFIGURACAO_MDFE.getAmbiente().equals("PRODUCAO") ? "1" : "2";
        this.cidadeFim = cidadeFim;
        this.cidadeCarregamento = cidadeCarregamento;
        this.transporteProprio = transporteProprio;

        // numero must be non-null. The key helper is handed this object, and the emission form (1,
        // normal) that the identification's tipoEmissao holds. cDV and CCt are assigned only
        // through their setters, and montarIdentificacaoMdfe copies whatever they hold at that point.
        this.chave = MdfeChave.chaveNFe("58", FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.getSerieMdfe(), this.numero.toString(),
                "1", this);

    }

    /**
     * Each call creates a new identification, replaces the identificacao field and stamps the
     * current time as the emission date. cidadeFim, cidadeCarregamento and transporteProprio must
     * be non-null; transporteProprio is unboxed, so true gives tipoEmitente "2".
     */
    public MdfeIdentificacao montarIdentificacaoMdfe(MdfeObj mdfe) {
        identificacao = new MdfeIdentificacao();
        // The state's UF code is held as text and parsed here, so a non-numeric code throws
        // NumberFormatException.
        identificacao.setCodigoUf(Integer.parseInt(FormPrincipal.CONFIGURACAO_MDFE.getEstado().getCodigoUF()));
        identificacao.setTipoAmbiente(tipoAmbiente);
        identificacao.setTipoEmitente(transporteProprio ? "2" : "1"); //1-Prestador de serviço de TRANSPORTE. 2-Transportador de Carga Própria.
        identificacao.setTipoTransporta("1"); // 					1 - ETC / 2 - TAC / 3 -CTC
        identificacao.setModelo("58");
        // Reads the same workstation series getter that the constructor passed to the key helper.
        identificacao.setSerie(FormPrincipal.ESTACAO_DE_TRABALHO_CONFIGURACAO_MDFE.getSerieMdfe());
        identificacao.setNumero(numero);
        identificacao.setCodigoCct(CCt);
        identificacao.setDigitoVerificador(cDV);
        identificacao.setModal("1");  // 1- rodoviario  /  2-Aereo / 3- Aquaviário / 4- Ferroviario
        identificacao.setDataEmissao(LocalDateTime.now());
        identificacao.setTipoEmissao("1");// 					1 - Normal / 2- Contigencia 
        identificacao.setVersaoProcesso("1.00");
        identificacao.setProcessoEmissao("0"); //0-emissao propria, 1- aplicativo do contribunte
        identificacao.setUfFim(cidadeFim.getEstado().getSigla());
        identificacao.setUfInicio(cidadeCarregamento.getEstado().getSigla());
        identificacao.setCodigoMunicipioCarrega(String.valueOf(cidadeCarregamento.getCodigo()));
        identificacao.setMunicipioCarrega(cidadeCarregamento.getNome());
        // The key was fixed at construction; calling this method again does not recompute it.
        mdfe.setChaveMdfe(chave);

        return identificacao;
    }

    public MdfeIdentificacao getIdentificacao() {
        return identificacao;
    }

    public String getNumero() {
        return numero;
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

    public String getTipoAmbiente() {
        return tipoAmbiente;
    }

    public Cidade getCidadeFim() {
        return cidadeFim;
    }

    public Cidade getCidadeCarregamento() {
        return cidadeCarregamento;
    }

    public Boolean getTransporteProprio() {
        return transporteProprio;
    }

    public void setIdentificacao(MdfeIdentificacao identificacao) {
        this.identificacao = identificacao;
    }

    public void setCDV(String cDV) {
        this.cDV = cDV;
    }

    public void setCCt(String CCt) {
        this.CCt = CCt;
    }

}
