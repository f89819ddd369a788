/*
 * Holds the WhatsApp birthday-notification settings: an on/off flag, a photo kept as raw bytes,
 * the birthday message text and a separate machine message text. The mapping annotations sit on
 * the getters rather than the fields, so each column is tied to a getter and its matching setter.
 * The flag starts false, and the other fields start null until something sets them.
 */
package com.galrinia.modelo;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.FetchType;

public class ConfiguracaoAniversarioNotificar {
    
    
    @Column(name = "whats_ativar_notificacao_aniversario")
    public boolean isWhatsAtivarNotificacaoAniversario() {
        return whatsAtivarNotificacaoAniversario;
    }
    
    public void setWhatsAtivarNotificacaoAniversario(boolean whatsAtivarNotificacaoAniversario) {
        this.whatsAtivarNotificacaoAniversario = whatsAtivarNotificacaoAniversario;
    }
    
    /**
     * Asks the persistence provider to defer loading the photo bytes until this getter is used.
     * JPA treats a lazy basic fetch as a hint, so the bytes may still be loaded eagerly.
     */
    @Column(name = "whats_foto_notificacao_aniversario")
    @Basic(fetch = FetchType.LAZY)
    public byte[] getWhatsFotoNotificacaoAniversario() {
        return whatsFotoNotificacaoAniversario;
    }
    
    /**
     * Stores the array reference as given, so later changes the caller makes to that array show
     * through the getter.
     */
    public void setWhatsFotoNotificacaoAniversario(byte[] whatsFotoNotificacaoAniversario) {
        this.whatsFotoNotificacaoAniversario = whatsFotoNotificacaoAniversario;
    }
    
    @Column(name = "whats_mensagem_notificacao_aniversario")
    public String getWhatsMensagemNotificacaoAniversario() {
        return whatsMensagemNotificacaoAniversario;
    }
    
    public void setWhatsMensagemNotificacaoAniversario(String whatsMensagemNotificacaoAniversario) {
        this.whatsMensagemNotificacaoAniversario = whatsMensagemNotificacaoAniversario;
    }
    
    @Column(name = "whats_mensagem_notificacao_maquina")
    public String getWhatsMensagemNotificacaoMaquina() {
        return whatsMensagemNotificacaoMaquina;
    }
    
    public void setWhatsMensagemNotificacaoMaquina(String whatsMensagemNotificacaoMaquina) {
        this.whatsMensagemNotificacaoMaquina = whatsMensagemNotificacaoMaquina;
    }
    /**
     * False by default, so birthday notifications stay off until they are turned on.
     */
    private boolean whatsAtivarNotificacaoAniversario = false;
    private byte[] whatsFotoNotificacaoAniversario;
    private String whatsMensagemNotificacaoAniversario;
    
    private String whatsMensagemNotificacaoMaquina;
}
