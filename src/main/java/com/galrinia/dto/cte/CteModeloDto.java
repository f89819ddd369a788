/*
 * Holds the form data for a CT-e: client and supplier references, freight values, tomador and
 * emitente address data, and linked notas. gerar hands this whole object, with rnrtc and numero,
 * to GerarCte to build a CteObj. It then attaches the notas to that object and copies the ids and
 * an alteration timestamp onto it.
 */
package com.galrinia.dto.cte;

import com.galrinia.enumerador.CodigoUnidadeCte;
import com.galrinia.enumerador.EstadoCte;
import com.galrinia.helpers.cte.GerarCte;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CteNotaFiscal;
import com.galrinia.modelo.CteObj;
import com.galrinia.modelo.Fornecedor;
import lombok.Data;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, including the
 * notas list and the Cliente and Fornecedor entities.
 */
@Data()
public class CteModeloDto {
    private Long id;
    private Long codigoCliente;
    private Long codigoFornecedor;
    private Integer numero;

    private Cliente cliente;
    private Fornecedor fornecedor;

    private String chaveCte;
    private String cfop;
    private String descricao;
    private String naturezaOperacao;
    private String outrasCaracteristicas;
    private String observacao;

    private BigDecimal quantidade;
    private BigDecimal valorIcms;
    private BigDecimal valorCarga;
    private BigDecimal valorFrete;
    private BigDecimal percentual;

    private CodigoUnidadeCte codigoUnidade;
    private String tipoMedida;
    private String cst;
    private String informacoesComplementares;

    private String rnrtc;

    /**
     * A new DTO starts in EDICAO unless a setter replaces it.
     */
    private EstadoCte estado = EstadoCte.EDICAO;
    private String ultimoRetorno;

    private LocalDateTime dataCadastro;
    private LocalDateTime dataAlteracao;

    private String ultimoRetornoCancelamento;

    //####################################################################
    // Dados do Tomador
    //####################################################################
    private String tomador;
    private String indIETomador;
    private String tomadorCnpj;
    private String tomadorCpf;
    private String tomadorIe;
    private String tomadorNome;
    private String tomadorFantasia;
    private String tomadorTelefone;
    private String tomadorLogradouro;
    private String tomadorNumero;
    private String tomadorComplemento;
    private String tomadorBairro;
    private String tomadorCodigoMunicipio;
    private String tomadorMunicipio;
    private String tomadorCep;
    private String tomadorUf;
    private String tomadorCodigoPais;
    private String tomadorPais;
    private String tomadorEmail;

    //####################################################################
    // Dados do Emitente
    //####################################################################
    private String emitenteCnpj;
    private String emitenteCpf;
    private String emitenteIe;
    private String emitenteNome;
    private String emitenteFantasia;
    private String emitenteTelefone;
    private String emitenteLogradouro;
    private String emitenteNumero;
    private String emitenteComplemento;
    private String emitenteBairro;
    private String emitenteCodigoMunicipio;
    private String emitenteMunicipio;
    private String emitenteCep;
    private String emitenteUf;
    private String emitenteCodigoPais;
    private String emitentePais;
    private String emitenteEmail;

    /**
     * Starts as an empty list, so gerar simply attaches nothing when no notas were added.
     */
    private List<CteNotaFiscal> notas = new ArrayList<>();

    /**
     * Because GerarCte receives this object, all fields must be filled before calling gerar.
     */
    public CteObj gerar () {
        GerarCte gerarCte = new GerarCte(rnrtc, this, numero);
        CteObj cte = gerarCte.gerar();
        // Each nota gets its back-reference to the generated cte and is added to that cte's list,
        // so both sides of the link agree.
        notas.forEach( nota -> {
            nota.setCte(cte);
            cte.getNotas().add(nota);
        });
        // These values are set after GerarCte runs, so they replace whatever the generated object
        // held. A null id is copied as null.
        cte.setCodigoCliente(codigoCliente);
        cte.setCodigoFornecedor(codigoFornecedor);
        cte.setId(id);
        // Only dataAlteracao is stamped here; dataCadastro is not passed on by this method.
        cte.setDataAlteracao(LocalDateTime.now());
        return cte;
    }
}
