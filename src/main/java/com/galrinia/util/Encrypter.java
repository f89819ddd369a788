package com.galrinia.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the passwords and keys the program stores (connection files, users, e-mail boxes, the
 * station registry) with AES, the key being the first 16 bytes of the SHA-256 of the given key
 * text, and writes the result as Base64. The same text always gives the same result, because
 * callers compare a stored value with a freshly encrypted one.
 */
public class Encrypter {

    /**
     * The key every caller passes. Values stored under one key do not decrypt under another.
     */
    public static final String CHAVE = "GalriNia-Configuracao";

    public static String encriptar(String chave, String texto) {
        try {
            return Base64.getEncoder().encodeToString(cifra(Cipher.ENCRYPT_MODE, chave).doFinal(texto.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new EncryptorException("Não foi possível encriptar o texto: " + e.getMessage());
        }
    }

    /**
     * Throws EncryptorException when the text is missing, is not Base64 or was not encrypted with
     * this key.
     */
    public static String decriptar(String chave, String texto) {
        if (texto == null) {
            throw new EncryptorException("Não há texto para decriptar");
        }
        try {
            return new String(cifra(Cipher.DECRYPT_MODE, chave).doFinal(Base64.getDecoder().decode(texto.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new EncryptorException("Não foi possível decriptar o texto: " + e.getMessage());
        }
    }

    private static Cipher cifra(int modo, String chave) throws GeneralSecurityException {
        byte[] resumo = MessageDigest.getInstance("SHA-256").digest(chave.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(modo, new SecretKeySpec(Arrays.copyOf(resumo, 16), "AES"));
        return cipher;
    }
}
