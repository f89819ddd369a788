/*
 * Builds the request body for registering a charge. criar copies identifiers, due date and amount
 * from a CobrancaIntegracao, adds a final beneficiary from the configuration when enabled, and
 * fills the payer from the charge's client. It then calls configurar to apply the optional
 * collection rules and text lines. Lombok's @Data supplies the accessors, equals, hashCode and
 * toString.
 */
package com.galrinia.integracao.sicredicobranca.dto.registrar;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.modelo.ConfiguracaoSicrediCobrancaApi;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.DataUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class CobrancaRegistrar {

    /**
     * Set only when the configuration enables a final beneficiary; otherwise it is left untouched.
     */
    private BeneficiarioFinal beneficiarioFinal;
    private String codigoBeneficiario;
    private String dataVencimento;
    private String especieDocumento;
    private Pagador pagador;
    private String tipoCobranca;
    private String seuNumero;
    private Double valor;

    private Integer diasProtestoAuto;
    private Integer diasNegativacaoAuto;
    private Integer validadeAposVencimento;

    private String tipoJuros;
    private BigDecimal juros;
    private BigDecimal multa;

    private List<String> informativos;
    private List<String> mensagens;

    /**
     * Fills this object in place. The charge's client, with its city and that city's state, must
     * be present, because the payer is read from them.
     */
    public void criar(ConfiguracaoSicrediCobrancaApi config, CobrancaIntegracao cobranca) {

        // In homologation mode a fixed beneficiary code is sent instead of the configured one.
        if (config.isHomologacao()) {
            codigoBeneficiario = "12345";
        } else {
            codigoBeneficiario = config.getBeneficiarioCodigo();
        }
        dataVencimento = DataUtil.asAsaas(cobranca.getDataVencimento());
        especieDocumento = "DUPLICATA_MERCANTIL_INDICACAO";
        tipoCobranca = "HIBRIDO";
        // The charge id is sent as text, for example id 857 becomes "857".
        seuNumero = String.valueOf(cobranca.getId());
        // The BigDecimal amount is converted to a double, for example 150.50 becomes 150.5.
        valor = cobranca.getValor().doubleValue();

        if (config.isBeneficiarioAtivar()) {
            beneficiarioFinal = new BeneficiarioFinal();
            beneficiarioFinal.setCep(config.getBeneficiarioCep());
            beneficiarioFinal.setCidade(config.getBeneficiarioCidade());
            beneficiarioFinal.setDocumento(config.getBeneficiarioDocumento());
            beneficiarioFinal.setLogradouro(config.getBeneficiarioLogradouro());
            beneficiarioFinal.setNome(config.getBeneficiarioNome());
            beneficiarioFinal.setNumeroEndereco(config.getBeneficiarioNumero());
            beneficiarioFinal.setTipoPessoa(config.getBeneficiarioTipoPessoa());
            beneficiarioFinal.setUf(config.getBeneficiarioUf());
        }

        pagador = new Pagador();
        Cliente cliente = cobranca.getCliente();
        pagador.setCep(cliente.getEnderecoCep());
        pagador.setCidade(cliente.getCidade().getNome());
        pagador.setDocumento(cliente.getCpfCnpj());
        pagador.setNome(cliente.getNomeFantasia());
        pagador.setEndereco(cliente.getEnderecoRua());
        // Any client type other than FISICA, including null, is sent as PESSOA_JURIDICA.
        pagador.setTipoPessoa(ETipoPessoa.FISICA.equals(cliente.getTipoPessoa()) ? "PESSOA_FISICA" : "PESSOA_JURIDICA");
        pagador.setUf(cliente.getCidade().getEstado().getSigla());

        configurar(config);
    }

    /**
     * Applies the optional rules. Each field is assigned only when its flag is on, so a disabled
     * feature leaves its field as it was, which is null on a new instance.
     */
    private void configurar(ConfiguracaoSicrediCobrancaApi config) {

        // Protest and negativation exclude each other: with both flags on, neither
        // diasProtestoAuto nor diasNegativacaoAuto is set.
        if (config.isProtestarAutomatico() && !config.isNegativarAutomatico()) {
            diasProtestoAuto = config.getDiasProtestar();
        }

        if (config.isNegativarAutomatico() && !config.isProtestarAutomatico()) {
            diasNegativacaoAuto = config.getDiasNegativacao();
        }

        if (config.isValidadePagamento()) {
            validadeAposVencimento = config.getDiasValidade();
        }

        // The interest type and rate are set together, with the rate passed through
        // CampoUtil.duasCasasExata.
        if (config.isCobrarJuros()) {
            tipoJuros = config.getTipoJuros();
            juros = CampoUtil.duasCasasExata(config.getJuros());
        }

        if (config.isCobrarMulta()) {
            multa = CampoUtil.duasCasasExata(config.getMulta());
        }

        // Up to four lines are added in order from 1 to 4, skipping null, empty or whitespace-only
        // values. For example, if only informativo3 is filled, it becomes the sole entry.
        informativos = new ArrayList<>();
        if (StringUtils.isNotBlank(config.getInformativo1())) {
            informativos.add(config.getInformativo1());
        }
        if (StringUtils.isNotBlank(config.getInformativo2())) {
            informativos.add(config.getInformativo2());
        }
        if (StringUtils.isNotBlank(config.getInformativo3())) {
            informativos.add(config.getInformativo3());
        }
        if (StringUtils.isNotBlank(config.getInformativo4())) {
            informativos.add(config.getInformativo4());
        }
        // When none are configured, a single fixed line is sent so the list is never empty.
        if (informativos.isEmpty()) {
            informativos.add("DOCUMENTO PODE SER PAGO EM QUALQUER AGENCIA BANCARIA OU PELO QRCODE PIX");
        }

        // Messages follow the same rules: non-blank mensagem1 to mensagem4 in order, at most four
        // entries.
        mensagens = new ArrayList<>();
        if (StringUtils.isNotBlank(config.getMensagem1())) {
            mensagens.add(config.getMensagem1());
        }
        if (StringUtils.isNotBlank(config.getMensagem2())) {
            mensagens.add(config.getMensagem2());
        }
        if (StringUtils.isNotBlank(config.getMensagem3())) {
            mensagens.add(config.getMensagem3());
        }
        if (StringUtils.isNotBlank(config.getMensagem4())) {
            mensagens.add(config.getMensagem4());
        }
        // When no message is configured, a single default message is sent.
        if (mensagens.isEmpty()) {
            mensagens.add("BOLETO EMITIDO PELO SISTEMA ACME ERP");
        }
    }
}
