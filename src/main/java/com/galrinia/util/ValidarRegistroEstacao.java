/*
 * Decides at validation time whether this workstation may use the system, combining the locally
 * stored Registro row with an online license query. validarRegistro reads the row for this machine
 * and, based on the day of month, the blocked flag, whether the online check is available and the
 * days since the last activation, either accepts locally or calls consultarRegistro.
 * consultarRegistro fetches the license DTO, syncs the check interval into the company
 * configuration, warns about expiry and hands over to validarRegistroDaEstacao. That method
 * matches the serial number and CNPJ, then saves the row as active or blocked. An inactive license
 * shows a dialog and ends the process.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Registro;
import com.galrinia.modelo.RegistroSistemaDTO;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;
import com.galrinia.repositorio.RegistroRepository;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class ValidarRegistroEstacao {
    
    private final Logger log = Logger.getLogger(this.getClass());    
    
    public ValidarRegistroEstacao() {      
        
        // The level is set to INFO on each construction, so the info messages below pass this
        // logger's own level check.
        log.setLevel(Level.INFO);        
    }
    
    public boolean validarRegistro(){
        
        log.info("Validando registro do sistema");
        
        RegistroRepository repository = new RegistroRepository();
        
        log.info("Consultando estacao de trabalho no banco de dados");
        // pelaMaquina may return null when this machine has no row, and the Optional routes that
        // case to the not-found branch.
        Optional<Registro> reg = Optional.ofNullable(repository.pelaMaquina()); 
        
        // Stays null in the not-found branch and is passed on as null, so that a successful
        // validation creates a new row.
        Registro registroMaquna = null;
        
        log.info("Verifica se a maquina existe");        
        if(reg.isPresent()) {  
            
            log.info("Verifica a data da ultima validacao");
                        
            registroMaquna = reg.get();
            
            // Days 3 to 5 of every month force a server query whenever
            // EthernetUtil.conexaoGoogle() returns true.
            int dia = LocalDate.now().getDayOfMonth();
            
                                               
            // Whole days elapsed since the last successful activation; for example, an activation
            // 12 days ago gives 12.
            long diferenca = ChronoUnit.DAYS.between(registroMaquna.getDataUltimaAtivacao(), LocalDateTime.now());
            
            log.info("### DIFERENCA DE DIAS DA VALIDACAO DA LICENCA " + diferenca + " ###");
            
            log.info("Validando se o cliente esta bloqueado");
            
            // A blocked row, or any of days 3 to 5, goes to the server when the check returns
            // true; otherwise, including a blocked row when the check fails, the interval rule in
            // verificacaoPlanoA decides.
            if ((dia >= 3 && dia <= 5) || registroMaquna.getBloqueado()) {
                
                if (EthernetUtil.conexaoGoogle()) {
                    return consultarRegistro(registroMaquna);
                } else {
                    return verificacaoPlanoA(registroMaquna, diferenca);
                }
                
            } else {
                                
                return verificacaoPlanoA(registroMaquna, diferenca);                
            }
            
        } else {           
            log.info("Maquina nao encontrada no banco, iniciando consulta no servidor");
            // With no local row there is nothing to compare offline, so only the server answer can
            // accept the machine.
            return consultarRegistro(registroMaquna);            
            
        }                    
        
    }
    
    /**
     * Decide se o registro deve ser consultado novamente no servidor, conforme
     * os dias desde a ultima ativacao (no modo restrito usa 30 dias se nao houver prazo configurado).
     * @param registroMaquna registro da estacao no banco
     * @param diferenca dias desde a ultima ativacao
     * @return resultado da validacao
     */
    private boolean verificacaoPlanoA(Registro registroMaquna, long diferenca) {
        
        int time = FormPrincipal.EMPRESA_CONFIGURACAO.getDiasVerificarKey();
        
        // Restricted mode treats a non-positive interval as 30 days: with interval 0, 29 days
        // returns true and 30 days queries the server.
        if(registroMaquna.getModoRestrito()){
            log.info("Entra em modo restrito de consulta");
            
            /* SE A DIFERENCA DE DIAS DESDE A ULTIMA CONSULTA ATINGIR O PRAZO CONFIGURADO (OU 30), CONSULTAR O SERVIDOR, SE NAO RETORNA VALIDACAO OK */
            if (diferenca >= (time > 0 ? time : 30)) {
                return consultarRegistro(registroMaquna);
                
            } else {
                return true;
            }
            
        } 
        
        // Normal mode uses the interval as is, so an interval of 0 queries the server every time;
        // with interval 10, 9 days returns true and 10 days queries.
        log.info("Entra em modo normal de consulta");
        
        /* SE A DIFERENCA DE DIAS DESDE A ULTIMA CONSULTA ATINGIR O PRAZO CONFIGURADO, CONSULTAR O SERVIDOR, SE NAO RETORNA VALIDACAO OK */
        if (diferenca >= time) {
            return consultarRegistro(registroMaquna);
        } else {
            return true;
        }
        
    }
    
    /**
     * Returns false when the server answer is null or has status error; otherwise it ends in
     * validarRegistroDaEstacao unless the server flags the license as expired.
     */
    private boolean consultarRegistro(Registro reg) {
        
        Registrador registrador = new Registrador();

        /* VALIDAR LICENÇA ONLINE */
        RegistroSistemaDTO registro = registrador.consultar();
    
        if ((registro != null)  && !"error".equals(registro.getStatus())) {

            // The interval is synced before any expiry check, so it is stored even when the
            // license later turns out expired or mismatched.
            atualizarInfoAPI(registro);
                       
            // The expiry path runs only when both fields are present and the flag is true;
            // otherwise the license is handled as recurring, with no date checks.
            if (registro.getDataExpiracao() != null && registro.getVerificaDataDeExpiracao() != null) {
                
                if (registro.getVerificaDataDeExpiracao()) {
                    
                    // An empty date string is treated as yesterday, which gives a day count of -1
                    // below and so no warning.
                    LocalDate dataExpiracao  = registro.getDataExpiracao().length() > 0 ? DataUtil.asLocalDateString(registro.getDataExpiracao()) : LocalDate.now().minusDays(1);
                                                          
                    log.info("LICENÇA COM PRAZO DE VALIDADE");
                
                    // Whether the license has expired comes from the server's flag, not from the
                    // parsed date, which is used only in the message.
                    if (registro.getLicencaExpirada()) {

                        /* VALIDAÇÃO */
                        MensagemUtil.mensagemGrande("SUA LICENÇA DE USO VENCEU DIA : " + DataUtil.asString(dataExpiracao) + " INFORME SEU SUPORTE PARA RENOVAÇÃO");
                        
                        log.info("LICENCA VENCEU DIA " + registro.getDataExpiracao());
                    
                        return false;

                    }

                    // Days left from today to the expiry date: 8 gives the due-date warning, 3
                    // gives the countdown warning and 1 gives the tomorrow warning, while 0,
                    // negative values and anything over 10 show nothing.
                    long diferenca = ChronoUnit.DAYS.between(LocalDate.now(), dataExpiracao);

                    
                    /* ALERTA */
                    if ((diferenca > 5) && (diferenca <= 10)) {
                        
                        MensagemUtil.mensagemGrande("SUA LICENÇA DE USO VENCE DIA : " + DataUtil.asString(dataExpiracao) + " INFORME SEU SUPORTE PARA RENOVAÇÃO");
                        
                    } else if ((diferenca <= 5) && (diferenca >= 2)) {
                        
                        MensagemUtil.mensagemGrande("SUA LICENÇA DE USO ACABA EM " + diferenca + " DIAS, INFORME SEU SUPORTE PARA RENOVAÇÃO");
                           
                    } else if (diferenca == 1) {
                        
                        MensagemUtil.mensagemGrande("SUA LICENÇA DE USO ACABA AMANHÃ, INFORME SEU SUPORTE PARA RENOVAÇÃO");
                           
                    }
                   
                    log.info("LICENCA COM DATA DE EXPIRACAO MAS COM VALIDAÇÃO MENSAL DE RECORRENCIA");
                    
                    // The expiry warning does not stop validation, and the workstation checks
                    // still run.
                    return validarRegistroDaEstacao(registro, reg);
              

                } else {
                  
                    log.info("LICENCA MENSAL DE RECORRENCIA");
                   
                    return validarRegistroDaEstacao(registro, reg);

                }
         
            } else {
                
                log.info("LICENCA MENSAL DE RECORRENCIA");
                
                return validarRegistroDaEstacao(registro, reg);

            }           
            
        } 
        
        log.info("Estação de trabalho sem licença de uso");
        
        return false;
       
    }
    
    private void atualizarInfoAPI(RegistroSistemaDTO registro) {
        
        // The stored int is compared as text with the server's string: 15 against "15" matches and
        // skips the update, while 15 against "30" calls updateApi with 30.
        if( !String.valueOf(FormPrincipal.EMPRESA_CONFIGURACAO.getDiasVerificarKey()).equals(registro.getDiasVerificar()) )  {
            
            EmpresaConfiguracaoRepository repository = new EmpresaConfiguracaoRepository();
                                            
            // Automatic update is set to true only when the server sends exactly "1".
            repository.updateApi(CampoUtil.converteInt(registro.getDiasVerificar()), "1".equals(registro.getAtualizarAutomatico())); 
            
        }
        
    }
    
    private boolean validarRegistroDaEstacao(RegistroSistemaDTO registro , Registro reg) {
        System.out.println(registro.toString());
        // Both this station's disk serial and the company CNPJ must equal the server's values; any
        // mismatch returns false and leaves the stored row untouched.
        if ((registro.getN_serie().equals(DadosEstacao.NUM_SERIE_DISCO)) && (registro.getCnpj().equals(FormPrincipal.EMPRESA.getCnpj()))) {
                        
            // Only the exact text "1" counts as active, and any other value leads to the blocking
            // branch.
            if (registro.getAtivo().equals("1")) {
                
                // The static flag limits the server message to once per run, and it is shown only
                // when it is not blank.
                if (!FormPrincipal.MENSAGEM_LICENCA_EXIBIDA && Optional.ofNullable(registro.getMensagem()).isPresent() && registro.getMensagem().trim().length() > 0) {
                    FormPrincipal.MENSAGEM_LICENCA_EXIBIDA = true;
                    MensagemUtil.mensagemGrande(registro.getMensagem());
                }
                
                // An existing row gets a fresh activation time and is unblocked, which resets the
                // day count that validarRegistro uses.
                if(reg != null){
                    
                    RegistroRepository repository = new RegistroRepository();
                    
                    Registro regDB = reg;

                    regDB.setDataUltimaAtivacao(LocalDateTime.now());
                    regDB.setBloqueado(false);

                    repository.salvarRegistro(regDB);
                    
                } else {            
                    
                    // With no row yet, a new one is built by criarRegistro, and its
                    // retornoAtivacao and chave both receive the same encrypted text.
                    RegistroRepository repository = new RegistroRepository();
                    Registro regDB = new Registro();
                    regDB.criarRegistro();                    
                    regDB.setRetornoAtivacao(Encrypter.encriptar(Encrypter.CHAVE, "REGISTRO_ONLINE"));
                    regDB.setChave(Encrypter.encriptar(Encrypter.CHAVE, "REGISTRO_ONLINE"));
                    regDB.setBloqueado(false);
                    repository.salvarRegistro(regDB);
                    
                }
                
                log.info("Registro validado com sucesso..");
                return true;
                
            } else {                                
                
                // The block is saved before the dialog, so on the next start the bloqueado flag
                // sends the row to the server when the check returns true.
                if(reg != null){
                    
                    RegistroRepository repository = new RegistroRepository();
                    
                    Registro regDB = reg;

                    regDB.setDataUltimaAtivacao(LocalDateTime.now());
                    regDB.setBloqueado(true);

                    repository.salvarRegistro(regDB);
                    
                }
                
                MensagemUtil.mensagemGrande("Cliente bloqueado o uso do Sistema."
                        + "<br/>Favor entrar em contato com seu suporte."
                        + "<br/>Portal : www.portal-suporte.example"
                        + "<br/>E-mail : contato@portal-suporte.example");                
                
                // System.exit(0) terminates the JVM, so callers never receive the false that
                // follows.
                System.exit(0);
                return false;
                
            }
            
        } 
            
        log.info("Estação de trabalho sem licença de uso");
        
        return false;
        
    }

}
