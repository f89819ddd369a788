/*
 * Records and checks a time-limited Smart licence kept in the per-user Java Preferences node.
 * gravar loads or creates an AES key, stores it Base64-encoded in the same node, sets the licence
 * flag to true and stores the current timestamp encrypted with that key. validar reads these back
 * and copies the flag into FormPrincipal.LICENCA_SMART. It accepts the licence only when the flag
 * is set and the stored timestamp is less than 120 days old. Both methods catch every exception,
 * so callers only ever see a log entry or a false result.
 */
package com.galrinia.servicos.licenca;

import com.galrinia.formulario.FormPrincipal;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.prefs.Preferences;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GravarLicencaSmart {

    private static final Logger log = LoggerFactory.getLogger(GravarLicencaSmart.class);

    private static final String CHAVE_BOOLEAN = "LICENCA_SMART";
    private static final String CHAVE_SECRETA = "KEY_SECRET";
    private static final String CHAVE_DATA_HORA = "DATA_HORA_SMART";
    private static final Preferences prefs = Preferences.userRoot().node("com/galrinia/egestor/keysmart");

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // Salva data/hora atual + grava LICENCA_SMART como true
    public static void gravar() {
        try {
            log.info("Gravando licença do Smart..");
            // The key is generated only on the first call and reused afterwards, so each later
            // timestamp is encrypted with the same key that validar decodes.
            String chaveBase64 = prefs.get(CHAVE_SECRETA, null);
            SecretKey secretKey;

            if (chaveBase64 == null) {
                secretKey = gerarChaveSecreta();
                prefs.put(CHAVE_SECRETA, Base64.getEncoder().encodeToString(secretKey.getEncoded()));
            } else {
                secretKey = new SecretKeySpec(Base64.getDecoder().decode(chaveBase64), "AES");
            }

            LocalDateTime dataHora = LocalDateTime.now();
            String dataHoraStr = dataHora.format(FORMATTER);

            // Grava true na licença
            prefs.putBoolean(CHAVE_BOOLEAN, true);

            // Criptografa e salva a data
            String dataCriptografada = criptografar(dataHoraStr, secretKey);
            prefs.put(CHAVE_DATA_HORA, dataCriptografada);
        } catch (Exception e) {
            log.error("Erro ao gravar licença do Smart", e);
        }
    }

    // Valida licença: exige LICENCA_SMART = true e data dentro de 120 dias
    public static boolean validar() {
        try {
            log.info("Validando licença do Smart..");

            String chaveBase64 = prefs.get(CHAVE_SECRETA, null);
            if (chaveBase64 == null) {
                log.info("Nenhuma chave secreta encontrada.");
                return false;
            }

            // A stored value that is not a valid AES key makes decryption throw, which the catch
            // below turns into false.
            SecretKey secretKey = new SecretKeySpec(Base64.getDecoder().decode(chaveBase64), "AES");

            String dataCriptografada = prefs.get(CHAVE_DATA_HORA, null);
            if (dataCriptografada == null) {
                log.info("Nenhuma data armazenada.");
                return false;
            }

            boolean pref_licenca_smart = prefs.getBoolean(CHAVE_BOOLEAN, false);
            // The global flag is copied before the date is checked, so it can be true even when
            // this method returns false for an expired timestamp.
            FormPrincipal.LICENCA_SMART = pref_licenca_smart;

            String dataHoraStr = descriptografar(dataCriptografada, secretKey);
            // This pattern must match FORMATTER used by gravar; a parse failure is caught and
            // yields false.
            LocalDateTime dataHora = LocalDateTime.parse(dataHoraStr, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

            // A timestamp stored 119 days ago plus 120 days lands one day ahead, giving true; one
            // stored exactly 120 days ago is not after now, giving false.
            boolean valido = pref_licenca_smart && dataHora.plusDays(120).isAfter(LocalDateTime.now());
            log.info("Licença do Smart válida: {}", valido);
            return valido;
        } catch (Exception e) {
            log.error("Erro ao validar licença do Smart", e);
            return false;
        }
    }

    private static SecretKey gerarChaveSecreta() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        // A 128-bit key encodes to 16 bytes before the Base64 step in gravar.
        keyGenerator.init(128);
        return keyGenerator.generateKey();
    }

    private static String criptografar(String valor, SecretKey chave) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, chave);
        // getBytes here and new String in descriptografar both use the platform default charset;
        // the timestamp holds only digits, dashes, spaces and colons.
        byte[] encrypted = cipher.doFinal(valor.getBytes());
        return Base64.getEncoder().encodeToString(encrypted);
    }

    private static String descriptografar(String valorCriptografado, SecretKey chave) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, chave);
        byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(valorCriptografado));
        return new String(decrypted);
    }
}
