package com.galrinia.integracao.atualizador;

import java.security.GeneralSecurityException;

/**
 * Plain stand-in for the decryption of the updater's remote configuration (ErpConfig.init). That
 * configuration is hidden from a reader of this code, and this build carries no decoder for it:
 * decrypt always fails, so ErpConfig keeps no remote settings and the updater stays closed.
 */
public class AesCipher {

    private final String data;

    private AesCipher(String data) {
        this.data = data;
    }

    public static AesCipher decrypt(String chave, String conteudo) throws GeneralSecurityException {
        throw new GeneralSecurityException("A configuração remota do atualizador não pode ser lida nesta versão.");
    }

    public String getData() {
        return data;
    }
}
