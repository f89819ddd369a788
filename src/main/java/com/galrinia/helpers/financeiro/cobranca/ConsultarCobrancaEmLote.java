/*
 * Refreshes the status of a batch of charges by querying each one's provider, chosen by its
 * TipoCobranca. The status is read before and after each provider call. A changed status is saved
 * unless the new status is PAGO. Charges are processed one at a time on the calling thread, with a
 * three-second pause after each. A FormRotina shows progress, and the shared instance is used when
 * none was passed in.
 */
package com.galrinia.helpers.financeiro.cobranca;

import com.galrinia.enumerador.StatusCobrancaEnum;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.integracao.asaas.helpers.AsaasConsultarCobranca;
import com.galrinia.integracao.juno.JunoConsultarBoletoPixCobrancaIntegracao;
import com.galrinia.integracao.juno.JunoConsultarPixCobrancaIntegracao;
import com.galrinia.integracao.juno.excecoes.JunoApiExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoAutorizadoExcecao;
import com.galrinia.integracao.juno.excecoes.JunoApiNaoEncontradoExcecao;
import com.galrinia.integracao.safe2pay.helpers.Safe2PayConsultarBoleto;
import com.galrinia.integracao.sicredi.helper.SicrediPixConsultar;
import com.galrinia.integracao.sicredicobranca.helpers.SicrediCobrancaConsultar;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.repositorio.CobrancaIntegracaoRepository;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConsultarCobrancaEmLote {
    
    /**
     * The charges to refresh. The list is kept as given, and its objects are changed in place by
     * the query steps.
     */
    private final List<CobrancaIntegracao> registros;
    /**
     * The progress window. A null value is replaced by FormRotina.getInstancia() when consultar
     * starts.
     */
    private FormRotina rotina;
    
    public ConsultarCobrancaEmLote(List<CobrancaIntegracao> registros, FormRotina rotina) {
        this.registros = registros;
        this.rotina = rotina;
    }
    
    /**
     * Juno boleto-pix query. General and unauthorized API errors are only logged and leave the
     * status as it was. A not-found answer marks the charge NAO_ENCONTRADA, which then counts as a
     * change and gets saved.
     */
    private void processar(CobrancaIntegracao registro) {
        try {
            JunoConsultarBoletoPixCobrancaIntegracao.consultar(registro);
        } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
            System.err.println("Houve um problema na consulta da cobrança identificada ID " + registro.getIdentificador() + "\n" + ex.getMessage());
        } catch (JunoApiNaoEncontradoExcecao ex) {
            System.err.println("Cobrança não localizada no Juno ID " + registro.getIdentificador() + "\n" + ex.getMessage());
            registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
        }
    }
    
    private void processarAsaasBoleto(CobrancaIntegracao registro) {
        AsaasConsultarCobranca.consultaSilenciosa(registro);
    }
    
    private void processarSicrediBoleto(CobrancaIntegracao registro) {
        SicrediCobrancaConsultar.consultaSilenciosa(registro);
    }
    
    private void processarSafe2PayBoleto(CobrancaIntegracao registro) {
        Safe2PayConsultarBoleto.consultaSilenciosa(registro);
    }
    
    private static void processarSicrediPix(CobrancaIntegracao registro) {
        SicrediPixConsultar.consultarSilenciosa(registro);
    }
    
    /**
     * Same error policy as processar, applied to Juno pix charges.
     */
    private void processarPix(CobrancaIntegracao registro) {
        try {
            JunoConsultarPixCobrancaIntegracao.consultar(registro);
        } catch (JunoApiExcecao | JunoApiNaoAutorizadoExcecao ex) {
            System.err.println("Houve um problema na consulta da cobrança pix identificada ID " + registro.getIdentificador() + "\n" + ex.getMessage());
        } catch (JunoApiNaoEncontradoExcecao ex) {
            System.err.println("Cobrança pix não localizada no Juno ID " + registro.getIdentificador() + "\n" + ex.getMessage());
            registro.setStatusCobranca(StatusCobrancaEnum.NAO_ENCONTRADA);
        }
    }
    
    public void consultar() {
        CobrancaIntegracaoRepository repository
                = new CobrancaIntegracaoRepository();
        // Exibir progresso
        if (rotina == null) {
            rotina = FormRotina.getInstancia();
        }
        registros.forEach(registro -> {
            // The same phrase is set for every charge, so the window shows activity but not which
            // charge is being processed.
            rotina.setarFrase("Consultando...");
            // Snapshot of the status before the provider call. For example, ATIVA becoming
            // NAO_ENCONTRADA is saved, ATIVA becoming PAGO is not, and an unchanged status is not
            // saved.
            StatusCobrancaEnum status = registro.getStatusCobranca();
            switch (registro.getTipoCobranca()) {
                case JUNO_BOLETO_PIX:
                    processar(registro);
                    break;
                case JUNO_PIX:
                    processarPix(registro);
                    break;
                case ASAAS_BOLETO:
                    processarAsaasBoleto(registro);
                    break;
                case SICREDI_COBRANCA:
                    processarSicrediBoleto(registro);
                    break;
                case SAFE2PAY_BOLETO:
                    processarSafe2PayBoleto(registro);
                    break;
                case SICREDI_PIX:
                    processarSicrediPix(registro);
                    break;
                // Types without a query, such as SAFE2PAY_PIX, keep their status and are never
                // saved.
                default:
                    break;
            }
            
            if (!status.equals(registro.getStatusCobranca())
                    && !registro.getStatusCobranca().equals(StatusCobrancaEnum.PAGO)) {
                repository.salvar(registro);
            }
            // Pausa entre as consultas
            try {
                // The pause follows every charge, including the last, so a batch of 10 blocks the
                // calling thread for at least 30 seconds. An interruption is swallowed and the
                // loop moves on.
                TimeUnit.SECONDS.sleep(3);
            } catch (Exception e) {
            }
        });
    }
    
}
