/*
 * Decides whether this workstation may use the system from its local registration row, CRM
 * connectivity and an online license query. validarRegistro chooses between an offline allowance
 * and consultarRegistro. consultarRegistro checks the returned license status, Smart flag and
 * expiry, then hands off to validarRegistroDaEstacao, which matches the disk serial and the
 * company CNPJ. The outcome is written back by salvarRegistroNoBanco, whose timestamp drives the
 * next day count. Company, configuration and a once-per-run message flag are shared through
 * FormPrincipal statics.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Registro;
import com.galrinia.modelo.RegistroSistemaDTO;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.repositorio.RegistroRepository;
import com.galrinia.servicos.licenca.GravarLicencaSmart;

import java.awt.Window;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe responsável pela validação de registro da estação no sistema.
 */
public class ValidarRegistroEstacao {

    private static final Logger log = LoggerFactory.getLogger(ValidarRegistroEstacao.class);

    // Tolerância de dias desde a última validação sem conexão com o CRM
    private static final int TOLERANCIA_OFFLINE_DIAS = 4;

    /**
     * Método principal para validação do registro da estação
     */
    public boolean validarRegistro(Window tela) {
        log.info("Validando registro do sistema");

        RegistroRepository repository = new RegistroRepository();
        Optional<Registro> regOptional = Optional.ofNullable(repository.pelaMaquina());

        // CASO 1: Estação não encontrada no banco de dados
        if (!regOptional.isPresent()) {
            log.info("Estação não encontrada no banco local. Tentando consulta online.");
            // Null tells salvarRegistroNoBanco to create a new row if the query reaches the saving
            // stage.
            return consultarRegistro(tela, null);
        }

        Registro registroMaquina = regOptional.get();

        // Dados para análise de periodicidade
        LocalDateTime ultimaAtivacao = Optional.ofNullable(registroMaquina.getDataUltimaAtivacao())
                .orElse(LocalDateTime.now().minusDays(365));

        // A row without an activation date counts as 365 days old, so with the default interval of
        // 8 every path ends in consultarRegistro.
        long diasDesdeUltimaValidacao = ChronoUnit.DAYS.between(ultimaAtivacao, LocalDateTime.now());
        int diaAtual = LocalDate.now().getDayOfMonth();
        log.info("Dias desde a última validação: {}", diasDesdeUltimaValidacao);

        // Days 3 to 10 of the month are critical: once past the 4-day offline tolerance, being
        // inside that window or having a blocked row sends the flow straight to the online query
        // instead of plano A.
        boolean dentroPeriodoCritico = (diaAtual >= 3 && diaAtual <= 10);
        boolean bloqueado = Optional.ofNullable(registroMaquina.getBloqueado()).orElse(false);
        boolean temInternet = EthernetUtil.conexaoCRM();

        // CASO 2: Já possui registro local e não tem internet
        if (!temInternet && diasDesdeUltimaValidacao <= TOLERANCIA_OFFLINE_DIAS) {
            log.warn("Sem conexão com o CRM, mas dentro da tolerância de {} dias offline. Acesso permitido.", TOLERANCIA_OFFLINE_DIAS);
            return true;
        }

        // CASO 3: Verificar necessidade de revalidação online
        if (!temInternet && !dentroPeriodoCritico && !bloqueado) {
            return verificacaoPlanoA(tela, registroMaquina, diasDesdeUltimaValidacao);
        }

        return consultarRegistro(tela, registroMaquina);
    }

    /**
     * Probes connectivity again and uses the configured interval, or 8 when it is unset. Online,
     * it consults once dias reaches the interval and returns false below it. Offline, it allows
     * access up to the interval and consults beyond it: with an interval of 8, 8 days returns true
     * and 9 days consults.
     */
    private boolean verificacaoPlanoA(Window tela, Registro reg, long dias) {
        int diasToleranciaConfig = Optional.ofNullable(FormPrincipal.EMPRESA_CONFIGURACAO.getDiasVerificarKey()).orElse(8);
        boolean temInternet = EthernetUtil.conexaoCRM();

        if (temInternet) {
            // Se está online e já passou o tempo de verificação -> Exige validação agora
            return dias >= diasToleranciaConfig ? consultarRegistro(tela, reg) : false;
        } else {
            // Se está offline: permite acesso até o limite configurado
            return dias > diasToleranciaConfig ? consultarRegistro(tela, reg) : true;
        }
    }

    private boolean consultarRegistro(Window tela, Registro reg) {
        // A null result or a status of "error" in any letter case denies access without updating
        // the local row.
        RegistroSistemaDTO dto = Registrador.consultar(tela);

        if (dto == null || "error".equalsIgnoreCase(dto.getStatus())) {
            log.warn("Estação de trabalho sem licença de uso");
            return false;
        }

        atualizarInfoAPI(dto);

        // Verifica se é licença Smart (necessário para usar o sistema)
        if (dto.getLicenca_smart() == 1) {
            // A Smart license must also pass GravarLicencaSmart.validar(); otherwise gravar() runs
            // and this attempt is denied.
            if (!GravarLicencaSmart.validar()) {
                GravarLicencaSmart.gravar();
                return false;
            }

            // Verificação de Expiração se a flag estiver ativa
            if (Boolean.TRUE.equals(dto.getVerificaDataDeExpiracao())) {
                // A missing or blank expiry becomes yesterday, which gives a negative remaining
                // count that falls within the warning range.
                LocalDate dataExpiracao = Optional.ofNullable(dto.getDataExpiracao())
                        .filter(s -> !s.trim().isEmpty())
                        .map(DataUtil::asLocalDateString)
                        .orElse(LocalDate.now().minusDays(1)); // Expirado por padrão em caso de data ausente

                // Expiry is decided by the API flag; the parsed date only appears in the message.
                if (Boolean.TRUE.equals(dto.getLicencaExpirada())) {
                    MensagemUtil.mensagemGrande("SUA LICENÇA DE USO VENCEU DIA : " + DataUtil.asString(dataExpiracao) + " INFORME SEU SUPORTE PARA RENOVAÇÃO");
                    log.info("Licença vencida em {}", dto.getDataExpiracao());
                    return false;
                }

                // Avisos de vencimento próximo
                long diasRestantes = ChronoUnit.DAYS.between(LocalDate.now(), dataExpiracao);
                // Up to 10 days left triggers a warning. Exactly 1 uses the tomorrow text, other
                // values below 5 show the count (3 gives "ACABA EM 3 DIAS"), and 5 to 10 show the
                // date; access continues after the warning.
                if (diasRestantes <= 10) {
                    String msg = (diasRestantes == 1)
                            ? "SUA LICENÇA DE USO ACABA AMANHÃ, INFORME SEU SUPORTE PARA RENOVAÇÃO"
                            : (diasRestantes < 5)
                            ? "SUA LICENÇA DE USO ACABA EM " + diasRestantes + " DIAS, INFORME SEU SUPORTE PARA RENOVAÇÃO"
                            : "SUA LICENÇA DE USO VENCE DIA : " + DataUtil.asString(dataExpiracao) + " INFORME SEU SUPORTE PARA RENOVAÇÃO";
                    MensagemUtil.mensagemGrande(msg);
                }
            }
            return validarRegistroDaEstacao(dto, reg);
        } else {
            MensagemUtil.mensagemGrande("Sua licença de uso não é Smart, não pode fazer uso do sistema.");
            return false;
        }
    }

    private void atualizarInfoAPI(RegistroSistemaDTO dto) {
        // Saves the API interval and the auto-update flag, where "1" means on, only when the
        // interval differs from the current configuration.
        int diasAPI = CampoUtil.converteInt(dto.getDiasVerificar());
        if (diasAPI != FormPrincipal.EMPRESA_CONFIGURACAO.getDiasVerificarKey()) {
            EmpresaConfiguracaoRepository repo = new EmpresaConfiguracaoRepository();
            repo.updateApi(diasAPI, "1".equals(dto.getAtualizarAutomatico()));
        }
    }

    /**
     * Valida se o hardware da estação bate com o cadastrado na nuvem
     */
    private boolean validarRegistroDaEstacao(RegistroSistemaDTO dto, Registro reg) {
        // The disk serial and the company CNPJ must both equal the API values; a mismatch denies
        // access without saving anything.
        boolean valido = dto.getN_serie().equals(DadosEstacao.NUM_SERIE_DISCO)
                && dto.getCnpj().equals(FormPrincipal.EMPRESA.getCnpj());

        if (!valido) {
            log.warn("Estação de trabalho com serial ou CNPJ divergente.");
            return false;
        }

        // Only "1" counts as active; any other value saves the row as blocked, shows the contact
        // message and ends the process.
        if ("1".equals(dto.getAtivo())) {
            exibirMensagemInicial(dto);
            salvarRegistroNoBanco(reg, true);
            log.info("Registro validado com sucesso.");
            return true;
        } else {
            salvarRegistroNoBanco(reg, false);
            MensagemUtil.mensagemGrande("Cliente bloqueado o uso do Sistema.<br/>"
                    + "Favor entrar em contato com seu suporte.<br/>"
                    + "Portal : www.portal-suporte.example<br/>"
                    + "E-mail : contato@portal-suporte.example");
            System.exit(0);
            return false;
        }
    }

    private void exibirMensagemInicial(RegistroSistemaDTO dto) {
        // The static flag is set before the message is shown, so the API message appears at most
        // once per run.
        if (!FormPrincipal.MENSAGEM_LICENCA_EXIBIDA && dto.getMensagem() != null && !dto.getMensagem().trim().isEmpty()) {
            FormPrincipal.MENSAGEM_LICENCA_EXIBIDA = true;
            MensagemUtil.mensagemGrande(dto.getMensagem());
        }
    }

    /**
     * Reuses the given row or, when it is null, builds one with criarRegistro and stores the same
     * encrypted marker in both fields. The current time restarts the day count read by
     * validarRegistro, and bloqueado stores the inverse of ativo.
     */
    private void salvarRegistroNoBanco(Registro reg, boolean ativo) {
        RegistroRepository repo = new RegistroRepository();
        Registro regDB = (reg != null) ? reg : new Registro();

        if (reg == null) {
            regDB.criarRegistro();
            regDB.setRetornoAtivacao(Encrypter.encriptar(Encrypter.CHAVE, "REGISTRO_ONLINE"));
            regDB.setChave(Encrypter.encriptar(Encrypter.CHAVE, "REGISTRO_ONLINE"));
        }

        regDB.setDataUltimaAtivacao(LocalDateTime.now());
        regDB.setBloqueado(!ativo);
        repo.salvarRegistro(regDB);
    }
}
