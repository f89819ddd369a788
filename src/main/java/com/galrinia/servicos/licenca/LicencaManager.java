/*
 * Manages a 15-day demo licence stored in two files under fixed Windows paths, each AES-encrypted
 * with a key built from a constant string and saved as Base64 text. criarLicencaDemo refuses to
 * run once the marker file reports earlier use. Otherwise it writes the licence record with start
 * date, end date and lead details, and then writes the marker. licencaValida, diasRestantes and
 * dadosLicenca decrypt the licence record and pull fields out of it by plain string search, and
 * removerLicencaDemo deletes both files.
 */
package com.galrinia.servicos.licenca;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.util.MensagemUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicencaManager {

    private static final Logger log = LoggerFactory.getLogger(LicencaManager.class);

    /**
     * The key bytes come from getBytes on this string, so its encoded length must be a valid AES
     * key size or every encrypt and decrypt call throws.
     */
    private static final String CHAVE_SECRETA = "CHAVE_AES_16BYTE";
    private static final String ARQUIVO_LICENCA = "C:\\opt\\Pratico\\instalador.dat";
    private static final String ARQUIVO_MARCADOR = "C:\\ProgramData\\GalriNia\\pratico-demo.tag";

    /** Verifica se o usuário já utilizou alguma licença demo neste computador. */
    public static boolean jaUsouDemo() {
        Path marcador = Paths.get(ARQUIVO_MARCADOR);
        // A missing marker means the demo has never been used on this machine.
        if (!Files.exists(marcador)) {
            log.info("Marca de demo NÃO encontrada.");
            return false;
        }

        try {
            String criptado = new String(Files.readAllBytes(marcador));
            String conteudo = descriptografar(criptado, CHAVE_SECRETA);
            // marcarDemoComoUsada writes text that starts with "usado", followed by a colon and
            // the date.
            boolean valido = conteudo.startsWith("usado");
            log.info("Marca de demo encontrada e válida: {}", valido);
            return valido;
        } catch (Exception e) {
            // Any read or decryption failure counts as already used, so a damaged marker blocks a
            // new demo instead of allowing one.
            log.warn("Erro ao ler marcador criptografado. Considerando como já usado.");
            return true;
        }
    }

    /** Marca que o usuário já ativou uma licença demo neste computador. */
    public static void marcarDemoComoUsada() {
        try {
            Path pasta = Paths.get("C:\\ProgramData\\GalriNia");
            // The marker's parent folder is created first because Files.write does not create
            // missing directories.
            if (!Files.exists(pasta)) {
                Files.createDirectories(pasta);
                log.info("Criando diretório de marcação: {}", pasta);
            }

            String dado = "usado:" + LocalDate.now();
            String criptografado = criptografar(dado, CHAVE_SECRETA);
            // With default options Files.write replaces any existing marker.
            Files.write(Paths.get(ARQUIVO_MARCADOR), criptografado.getBytes());

            log.info("Marcador de demo (criptografado) criado em: {}", ARQUIVO_MARCADOR);
        } catch (Exception e) {
            // Errors are only logged, so criarLicencaDemo still returns normally with the licence
            // written but no marker.
            log.error("Erro ao criar marcador criptografado: {}", e.getMessage(), e);
        }
    }

    /** Cria e salva a licença demo criptografada. */
    public static void criarLicencaDemo(String nome, String documento, String whatsapp, String email) throws Exception {
        if (jaUsouDemo()) {
            log.warn("Tentativa de reativar licença demo bloqueada para: {}", documento);
            throw new IllegalStateException("Licença demo já foi utilizada neste computador.");
        }

        LocalDate inicio = LocalDate.now();
        // Starting on day D, the end is D+15, and licencaValida accepts every day from D through
        // D+15 inclusive.
        LocalDate fim = inicio.plusDays(15);

        // Each field is written as "name":"value" with no spaces, which is the exact shape
        // obterCampo searches for.
        String conteudo =
                "{"
                        + "\"inicio\":\"" + inicio + "\","
                        + "\"fim\":\"" + fim + "\","
                        + "\"nome\":\"" + nome + "\","
                        + "\"documento\":\"" + documento + "\","
                        + "\"whatsapp\":\"" + whatsapp + "\","
                        + "\"email\":\"" + email + "\""
                        + "}";

        String criptografado = criptografar(conteudo, CHAVE_SECRETA);
        // The licence folder must already exist; if this write throws, the exception reaches the
        // caller before the marker is written.
        Files.write(Paths.get(ARQUIVO_LICENCA), criptografado.getBytes());
        log.info("Licença demo criada e salva em {}", ARQUIVO_LICENCA);

        // Because the marker is written after the licence file, a failed licence write leaves the
        // demo still available.
        marcarDemoComoUsada();
    }

    /** Valida se a licença demo criptografada ainda está dentro do prazo. */
    public static boolean licencaValida() {
        try {
            if (!Files.exists(Paths.get(ARQUIVO_LICENCA))) {
                log.warn("Arquivo de licença não encontrado.");
                return false;
            }

            String criptografado = new String(Files.readAllBytes(Paths.get(ARQUIVO_LICENCA)));
            String json = descriptografar(criptografado, CHAVE_SECRETA);

            LocalDate inicio = LocalDate.parse(obterCampo(json, "inicio"));
            // A system date earlier than the recorded start makes the licence invalid and shows a
            // message to the user.
            if (LocalDate.now().isBefore(inicio)) {
                MensagemUtil.mensagemGrande("Data do sistema inválida. Verifique se o relógio está correto.");
                return false;
            }

            LocalDate fim = LocalDate.parse(obterCampo(json, "fim"));
            boolean valida = !LocalDate.now().isAfter(fim);

            log.info("Licença válida: {}", valida);
            // This method only ever sets the global flag to true; it never clears it.
            if (valida) FormPrincipal.LICENCA_DEMO = true;
            return valida;
        } catch (Exception e) {
            log.error("Erro ao validar licença: {}", e.getMessage(), e);
            return false;
        }
    }

    /** Calcula quantos dias faltam para o término da licença demo. */
    public static long diasRestantes() {
        try {
            String criptografado = new String(Files.readAllBytes(Paths.get(ARQUIVO_LICENCA)));
            String json = descriptografar(criptografado, CHAVE_SECRETA);
            LocalDate fim = LocalDate.parse(obterCampo(json, "fim"));
            // getDays reads only the day part of the Period; with the end under a month away this
            // equals the day count, e.g. 10 days before the end gives 10, the end day gives 0, and
            // later days give negative values.
            long dias = LocalDate.now().until(fim).getDays();
            log.info("Dias restantes da licença demo: {}", dias);
            return dias;
        } catch (Exception e) {
            log.error("Erro ao calcular dias restantes: {}", e.getMessage(), e);
            // A missing or unreadable file yields 0, the same result as on the end day.
            return 0;
        }
    }

    /** Retorna os dados da licença em um array de Strings. */
    public static String[] dadosLicenca() {
        try {
            String criptografado = new String(Files.readAllBytes(Paths.get(ARQUIVO_LICENCA)));
            String json = descriptografar(criptografado, CHAVE_SECRETA);
            // Positions are fixed as nome, documento, whatsapp, email, inicio, fim; on failure the
            // array is empty, so callers must check its length.
            return new String[]{
                    obterCampo(json, "nome"),
                    obterCampo(json, "documento"),
                    obterCampo(json, "whatsapp"),
                    obterCampo(json, "email"),
                    obterCampo(json, "inicio"),
                    obterCampo(json, "fim")
            };
        } catch (Exception e) {
            log.error("Erro ao obter dados da licença: {}", e.getMessage(), e);
            return new String[]{};
        }
    }

    // =========================================================
    //  MÉTODOS PRIVADOS DE CRIPTOGRAFIA
    // =========================================================
    private static String criptografar(String texto, String chave) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES");
        // The key and the text are both encoded with the platform default charset, as they are
        // when decrypting.
        SecretKeySpec key = new SecretKeySpec(chave.getBytes(), "AES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] criptado = cipher.doFinal(texto.getBytes());
        return Base64.getEncoder().encodeToString(criptado);
    }

    private static String descriptografar(String textoCriptografado, String chave) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES");
        SecretKeySpec key = new SecretKeySpec(chave.getBytes(), "AES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decodificado = Base64.getDecoder().decode(textoCriptografado);
        return new String(cipher.doFinal(decodificado));
    }

    private static String obterCampo(String json, String campo) {
        String procurado = "\"" + campo + "\":\"";
        // For campo "fim", procurado is "fim":" and the value runs up to the next double quote; if
        // the field is absent, indexOf gives -1 and the search starts at procurado.length() - 1
        // instead of failing.
        int inicio = json.indexOf(procurado) + procurado.length();
        int fim = json.indexOf("\"", inicio);
        return json.substring(inicio, fim);
    }

    public static void removerLicencaDemo() {
        try {
            // Records whether either file existed, used only for the final log message.
            boolean apagouAlgum = false;

            // Remover arquivo de licença criptografada
            Path licenca = Paths.get(ARQUIVO_LICENCA);
            if (Files.exists(licenca)) {
                // If this delete throws, the marker deletion below is skipped and the error is
                // logged.
                Files.delete(licenca);
                log.info("Arquivo de licença removido: {}", ARQUIVO_LICENCA);
                apagouAlgum = true;
            }

            // Remover arquivo marcador de demo
            Path marcador = Paths.get(ARQUIVO_MARCADOR);
            if (Files.exists(marcador)) {
                Files.delete(marcador);
                log.info("Arquivo marcador de demo removido: {}", ARQUIVO_MARCADOR);
                apagouAlgum = true;
            }

            if (!apagouAlgum) {
                log.info("Nenhum arquivo de licença demo foi encontrado para remoção.");
            }
        } catch (IOException e) {
            log.error("Erro ao remover arquivos de licença demo: {}", e.getMessage(), e);
        }
    }
}
