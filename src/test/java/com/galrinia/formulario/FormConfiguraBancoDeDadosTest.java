/*
 * Drives the connection window in a child JVM through Piloto, with a Roteiro that types a file
 * name, database name and password taken from the environment and presses save. The tests then
 * check the file the window writes: a trimmed, lower-cased name and an encrypted password. They
 * also check that a blank name or an empty password only shows a warning and writes no file.
 */
package com.galrinia.formulario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.util.Encrypter;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job: the connection window (001) saves <name>.properties in the application folder, password encrypted. */
public class FormConfiguraBancoDeDadosTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /** In the child: types a connection (file name and password from the environment) into the window and presses its save button. */
    public static class Roteiro implements Predicate<Window> {
        /**
         * Runs on the event thread inside Piloto's watcher.
         */
        @Override
        public boolean test(Window w) {
            // Returning false for any other window lets Piloto close it if it is a modal box.
            if (!(w instanceof FormConfiguraBancoDeDados)) {
                return false;
            }
            try {
                Piloto.digitar(w, "txtNomeArquivoConfiguracao", System.getenv("NOME_ARQUIVO"));
                Piloto.digitar(w, "txtBanco", "lojabanco");
                // getOrDefault replaces only an absent SENHA, so an empty SENHA stays empty and
                // reaches the window's own check.
                Piloto.digitar(w, "txtSenha", System.getenv().getOrDefault("SENHA", "segredo"));
                JButton salvar = (JButton) Piloto.campo(w, "btSalvar");
                // doClick runs the save action synchronously, so a warning box it opens blocks
                // here until Piloto closes that box. Only then are SALVO printed and the child
                // ended, which is why a warning and SALVO can both appear in the output.
                EventQueue.invokeLater(() -> {
                    salvar.doClick();
                    System.out.println("SALVO");
                    System.exit(0);
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Exit code 1 and no SALVO, so the test's assertion fails with the stack trace in
                // its message.
                System.exit(1);
            }
            // True keeps Piloto from disposing the window, even though the click is queued.
            return true;
        }
    }

    @Test
    public void salvaArquivoDeConexaoComSenhaEncriptada() throws Exception {
        // " Loja " as the file name must produce loja.properties: the name is trimmed and
        // lower-cased.
        String saida = Piloto.rodar(pasta.getRoot(), Collections.singletonMap("NOME_ARQUIVO", " Loja "), 90, Roteiro.class, FormConfiguraBancoDeDados.class);
        assertTrue(saida, saida.contains("SALVO"));
        File arquivo = new File(pasta.getRoot(), "loja.properties");
        assertTrue(saida, arquivo.isFile());
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(arquivo)) {
            p.load(in);
        }
        assertEquals("lojabanco", p.getProperty("servidor.banco"));
        assertEquals("nao", p.getProperty("servidor.validar"));
        assertNotEquals("segredo", p.getProperty("servidor.senha"));
        // Decrypting with the same key must give the typed password back.
        assertEquals("segredo", Encrypter.decriptar(Encrypter.CHAVE, p.getProperty("servidor.senha")));
    }

    @Test
    public void semNomeDeArquivoAvisaENaoGrava() throws Exception {
        String saida = Piloto.rodar(pasta.getRoot(), Collections.singletonMap("NOME_ARQUIVO", " "), 90, Roteiro.class, FormConfiguraBancoDeDados.class);
        assertTrue(saida, saida.contains("SALVO"));
        assertTrue(saida, saida.contains("Informe o nome do arquivo"));
        // galrinia.properties is the only .properties file in the folder, so a blank name wrote no
        // connection file.
        assertArrayEquals(new String[]{"galrinia.properties"}, pasta.getRoot().list((d, n) -> n.endsWith(".properties")));
    }

    @Test
    public void semSenhaAvisaENaoGrava() throws Exception {
        Map<String, String> ambiente = new HashMap<>();
        ambiente.put("NOME_ARQUIVO", "loja");
        ambiente.put("SENHA", "");
        String saida = Piloto.rodar(pasta.getRoot(), ambiente, 90, Roteiro.class, FormConfiguraBancoDeDados.class);
        // This check needs no SALVO, because only the warning text and the missing file are
        // asserted.
        assertTrue(saida, saida.contains("Informe a senha do banco de dados"));
        assertFalse(saida, new File(pasta.getRoot(), "loja.properties").exists());
    }
}
