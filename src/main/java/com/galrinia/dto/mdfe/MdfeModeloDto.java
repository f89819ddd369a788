/*
 * Holds the editable fields of a manifest record and turns them into an MdfeObj through gerar.
 * gerar first hands this object and the loading city to GerarMdfe. It then sets descriptive,
 * destination and predominant-product fields on the returned object and appends each item of the
 * five child lists in list order. Lists and flags start with defaults, so a freshly built instance
 * can be converted without null lists.
 */
package com.galrinia.dto.mdfe;

import com.galrinia.enumerador.EstadoMdfe;
import com.galrinia.helpers.mfde.GerarMdfe;
import com.galrinia.modelo.Cidade;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.MdfeCteCidadeDescarga;
import com.galrinia.modelo.MdfeLacre;
import com.galrinia.modelo.MdfeNotaFiscalCidadeDescarga;
import com.galrinia.modelo.MdfeObj;
import com.galrinia.modelo.MdfeUfPercuso;
import com.galrinia.modelo.MdfeValePedagio;
import com.galrinia.modelo.Motorista;
import com.galrinia.modelo.ReboqueVeiculoTransportadora;
import com.galrinia.modelo.VeiculoTransportadora;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, the lists
 * included.
 */
@Data
public class MdfeModeloDto {

    private Long id;
    private Long codigoCliente;
    private Long codigoFornecedor;
    private Long codigoMotorista;
    private Long codigoVeiculo;
    private Long codigoReboque;
    private Long codigoReboque2;
    private Long codigoCidadeFim;
    private VeiculoTransportadora veiculoTransportadora;
    private Motorista motorista;
    private ReboqueVeiculoTransportadora reboqueVeiculoTransportadora;
    private String numero;
    private Cliente cliente;
    private Cidade municipioDescarga;
    private Cidade municipioCarregamento;
    private Cidade municipioEncerramento;
    private Fornecedor fornecedor;
    private String chaveMdfe;
    private Integer quantidadeMdfe;
    private BigDecimal quantidade;
    private BigDecimal valorCarga;
    private String cnpjContratante;
    private String nomeContratante;
    private String descricao;
    private String segRespSeg;
    private String segCnpj;
    private String segInfXSeg;
    private String segInfCnpj;
    private String segInfApolice;
    private String segInfAver;
    private String codigoUnidade;
    private String rnrtc;
    /**
     * New instances start in EDICAO; gerar does not set this field on the result itself.
     */
    private EstadoMdfe estado = EstadoMdfe.EDICAO;
    private String ultimoRetorno;
    private String informacoesFiscais;
    private String informacoesContribuinte;
    private LocalDateTime dataCadastro;
    private LocalDateTime dataAlteracao;
    /**
     * These are Boolean objects, so a setter can still make them null despite the TRUE defaults.
     */
    private Boolean transporteCargaPropia = TRUE;
    private Boolean seguroContaContratante = TRUE;
    /**
     * Starting empty keeps the forEach loops in gerar from failing, unless a setter assigns null.
     */
    private List<MdfeValePedagio> pedagios = new ArrayList<>();
    private List<MdfeNotaFiscalCidadeDescarga> notaFiscalCidadesDercarga = new ArrayList<>();
    private List<MdfeCteCidadeDescarga> cteCidadesDercarga = new ArrayList<>();
    private List<MdfeLacre> lacres = new ArrayList<>();
    private List<MdfeUfPercuso> ufs = new ArrayList<>();

    /**
     * gerar copies this flag and all six produtoPredominante fields whatever the flag's value.
     */
    private Boolean informarProdutoPredominante = FALSE;
    private String produtoPredominanteTpCarga;
    private String produtoPredominantexProd;
    private String produtoPredominanteCean;
    private String produtoPredominanteNcm;
    private String produtoPredominanteCepCarregamento;
    private String produtoPredominanteCepDescarregamento;

    /**
     * Builds the MdfeObj from GerarMdfe's output, then copies fields from this object onto it, so
     * these values take precedence over anything GerarMdfe set for the same fields.
     */
    public MdfeObj gerar() {
        GerarMdfe gerarMdfe = new GerarMdfe(this, municipioCarregamento);
        MdfeObj mdfe = gerarMdfe.gerar();
        mdfe.setDescricao(descricao);
        mdfe.setCodigoCliente(codigoCliente);
        mdfe.setCodigoFornecedor(codigoFornecedor);
        // municipioDescarga and its codigo must be non-null here, or this throws; the end-city id,
        // code text and name all come from it, not from codigoCidadeFim.
        mdfe.setCodigoCidadeFim(municipioDescarga.getId());
        mdfe.setCodigoMunicioDescarga(municipioDescarga.getCodigo().toString());
        mdfe.setMunicipioDescarga(municipioDescarga.getNome());
        mdfe.setInformacoesContribuinte(informacoesContribuinte);
        mdfe.setInformacoesFiscais(informacoesFiscais);

        mdfe.setInformarProdutoPredominante(informarProdutoPredominante);
        mdfe.setProdutoPredominanteCean(produtoPredominanteCean);
        mdfe.setProdutoPredominanteNcm(produtoPredominanteNcm);
        mdfe.setProdutoPredominanteTpCarga(produtoPredominanteTpCarga);
        mdfe.setProdutoPredominantexProd(produtoPredominantexProd);
        mdfe.setProdutoPredominanteCepCarregamento(produtoPredominanteCepCarregamento);
        mdfe.setProdutoPredominanteCepDescarregamento(produtoPredominanteCepDescarregamento);
        // Items are appended through the adiciar methods; for lacres and ufs only the inner lacre
        // or uf value is passed on.
        cteCidadesDercarga.forEach(cidade -> {
            mdfe.adiciarCteCidadesDescarga(cidade);
        });
        notaFiscalCidadesDercarga.forEach(cidade -> {
            mdfe.adiciarNotaFiscalCidadesDescarga(cidade);
        });
        pedagios.forEach(pedagio -> {
            mdfe.adiciarPedagio(pedagio);
        });
        lacres.forEach(lacre -> {
            mdfe.adiciarLacre(lacre.getLacre());
        });
        ufs.forEach(uf -> {
            mdfe.adiciarUfPercurso(uf.getUf());
        });
        // Set after generation, so this id, even null, replaces any id on the result.
        mdfe.setId(id);
        // Each call stamps the current time; dataCadastro is not copied here.
        mdfe.setDataAlteracao(LocalDateTime.now());
        return mdfe;
    }
}
