/*
 * Checks whether this workstation has an open cash register and enforces the automatic-close hour
 * limit on it. verificaCaixas asks CaixaRepository whether a register is active for
 * DadosEstacao.NOME_MAQUINA. Only if one is active does it pass the static FormPrincipal.CAIXA to
 * processaCaixa, which compares the register's open hours with the company configuration and may
 * close it through CaixaController. caixaAbertoAnterior queries registers opened since yesterday
 * for the station. Both getCaixaAberto overloads return FormPrincipal.CAIXA whenever the
 * repository reports an active register.
 */
package com.galrinia.helpers.financeiro.caixa;

import com.galrinia.controller.CaixaController;
import com.galrinia.exception.NegocioException;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Caixa;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.filtro.CaixaFiltro;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.DataUtil;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.MensagemUtil;

import java.time.LocalDate;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerificaCaixaAberto {

    private static final Logger log = LoggerFactory.getLogger(VerificaCaixaAberto.class);

    /**
     * Returns false for a null register. It returns true when auto-close is off, the limit is zero
     * or less, or the worked hours do not exceed the limit. Every over-limit case ends in a
     * NegocioException.
     */
    private static boolean processaCaixa(Caixa caixa) {
        if (caixa == null) {
            log.info("Nenhum caixa encontrado para processar.");
            return false;
        }

        // The register goes into the shared static field before any check, so it stays there even
        // if this method then throws.
        FormPrincipal.CAIXA = caixa;

        boolean fecharAutomaticamente = FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaFecharCaixaAutomatico();
        int horasParaFechar = FormPrincipal.EMPRESA_CONFIGURACAO.getCaixaHorasFecharCaixaAutomatico();

        // With auto-close on and a 12-hour limit, a register open 12 hours stays open, while one
        // open 13 hours triggers the close prompt, because the comparison is strictly greater.
        if (fecharAutomaticamente && horasParaFechar > 0) {
            caixa.calcularTempo();
            log.info("Caixa {} calculado com {} horas trabalhadas.", caixa.getId(), caixa.getHorasTrabalhada());

            if (caixa.getHorasTrabalhada() > horasParaFechar) {
                log.warn("Caixa {} excedeu o limite de {} horas. Solicitando fechamento.", caixa.getId(), horasParaFechar);
                MensagemUtil.mensagemGrande("Caixa aberto por " + caixa.getHorasTrabalhada() + " horas. Será fechado automaticamente.");

                // A return value of 0 from the confirmation dialog counts as yes; any other value
                // leaves the register open but still throws, blocking further use.
                if (MensagemUtil.mensagemConfirmacao("Confirma o fechamento do caixa aberto?") == 0) {
                    log.info("Usuário confirmou o fechamento do caixa {}.", caixa.getId());
                    CaixaController cController = new CaixaController();
                    cController.fecharCaixasAbertos(
                            caixa.getId(),
                            caixa.getValorFechamento().setScale(5),
                            caixa.getTipoCaixa(),
                            caixa.getEstacaoTrabalho()
                    );
                    // Throwing even after a successful close stops the caller from carrying on
                    // with the register that was just closed; verificaCaixas catches it, shows the
                    // message and returns false.
                    throw new NegocioException("Caixa acabou de ser fechado, abra um novo caixa.");
                } else {
                    log.warn("Usuário recusou o fechamento do caixa {}. Caixa ficará aberto.", caixa.getId());
                    throw new NegocioException("Caixa deve ser fechado, está aberto há " + caixa.getHorasTrabalhada() + " horas.");
                }
            }
        }

        log.info("Caixa {} está dentro do limite de horas e continuará aberto.", caixa.getId());
        return true;
    }

    public static boolean verificaCaixas() {
        CaixaRepository cRepository = new CaixaRepository();
        try {
            // The && short-circuits, so processaCaixa runs only when the repository reports an
            // active register, and it reads FormPrincipal.CAIXA as it stands after that call.
            return cRepository.retornaCaixaAtivo(DadosEstacao.NOME_MAQUINA) && processaCaixa(Optional.ofNullable(FormPrincipal.CAIXA).orElse(null));
        } catch (Exception ex) {
            log.error("Erro ao verificar caixas: {}", ex.getMessage(), ex);
            DialogExcecao.showInformacao(ex.getMessage());
            return false;
        }
    }

    public static boolean caixaAbertoAnterior() {
        CaixaRepository cRepository = new CaixaRepository();
        try {
            CaixaFiltro filtro = new CaixaFiltro();
            filtro.setEstacaoTrabalho(DadosEstacao.NOME_MAQUINA);
            // The lower opening-date bound is the day before today; a check run on day N filters
            // from day N-1.
            filtro.setDataAberturaInicial(DataUtil.asDate(LocalDate.now().minusDays(1)));

            log.info("Verificando se houve caixa aberto no dia anterior para a estação {}.", DadosEstacao.NOME_MAQUINA);
            // True whenever the repository returns any non-null result for the station and date
            // filter.
            return Optional.ofNullable(cRepository.filtrado(filtro)).isPresent();
        } catch (Exception ex) {
            log.error("Erro ao verificar caixa aberto no dia anterior para a estação: {}", ex.getMessage(), ex);
            MensagemUtil.mensagemGrande(ex.getMessage());
            return false;
        }
    }

    public static Caixa getCaixaAberto() {
        CaixaRepository cRepository = new CaixaRepository();
        boolean ativo = cRepository.retornaCaixaAtivo(DadosEstacao.NOME_MAQUINA);
        log.info("Verificando caixa aberto para a estação {}. Caixa ativo: {}", DadosEstacao.NOME_MAQUINA, ativo);
        // Nothing is loaded here; the result is whatever FormPrincipal.CAIXA holds when the
        // station is active, and null otherwise.
        return ativo ? FormPrincipal.CAIXA : null;
    }

    /**
     * Same as the overload above but for the given machine name; the returned register is still
     * the shared FormPrincipal.CAIXA.
     */
    public static Caixa getCaixaAberto(String nomeMaquina) {
        CaixaRepository cRepository = new CaixaRepository();
        boolean ativo = cRepository.retornaCaixaAtivo(nomeMaquina);
        log.info("Verificando caixa aberto para a máquina {}. Caixa ativo: {}", nomeMaquina, ativo);
        return ativo ? FormPrincipal.CAIXA : null;
    }
}
