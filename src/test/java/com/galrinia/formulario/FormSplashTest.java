package com.galrinia.formulario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.formulario.util.FormConexoes;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: the ERP starts from FormSplash: on an empty database the schema is created; a wrong
 * connection file (here the one picked among two) or none opens the connection dialog instead.
 */
public class FormSplashTest {

    private static final String BANCO = "galtest_erp";

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * In the child: picks the connection "filial" when asked and stops at the connection dialog.
     */
    public static class Roteiro implements Predicate<Window> {
        @Override
        public boolean test(Window w) {
            try {
                if (w instanceof FormConexoes) {
                    ((JComboBox<?>) Piloto.campo(w, "cbConexoes")).setSelectedItem("filial");
                    EventQueue.invokeLater(((JButton) Piloto.campo(w, "jButton2"))::doClick);
                    return true;
                }
                if (w instanceof com.galrinia.formulario.configuracao.FormConfiguraBancoDeDados) {
                    System.out.println("FIM " + w.getClass().getSimpleName());
                    System.exit(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(1);
            }
            return false;
        }
    }

    /** Starts the ERP in a folder with a right (erp) and a wrong (filial) connection file. */
    private String iniciar(String bancosConfig, long segundos) throws Exception {
        File app = pasta.getRoot();
        PostgresDeTeste.arquivoConexao(app, "erp", BANCO, PostgresDeTeste.SENHA, app.getPath());
        PostgresDeTeste.arquivoConexao(app, "filial", BANCO, "senha-errada", app.getPath());
        Files.write(new File(app, "bancos.config").toPath(), bancosConfig.getBytes(StandardCharsets.UTF_8));
        // no updater: the tests run on the built classes
        Files.write(new File(app, "galrinia.properties").toPath(), "galrinia.updated=true\ngalrinia.dev=true\n".getBytes(StandardCharsets.UTF_8));
        return Piloto.rodar(app, Collections.emptyMap(), segundos, Roteiro.class, FormSplash.class);
    }

    @After
    public void apagarBanco() throws Exception {
        PostgresDeTeste.apagar(BANCO);
    }

    /**
     * An empty database gets the schema from the migrations at the start. (The main window and
     * the login need the company configuration row and the ADMIN user, which no code creates.)
     */
    @Test
    public void criaOEsquemaNumBancoVazio() throws Exception {
        PostgresDeTeste.criar(BANCO);
        String saida = iniciar("erp\n", 60);
        assertTrue(saida, saida.contains("JANELA " + FormSplash.class.getName()));
        assertFalse(saida, saida.contains("FIM FormConfiguraBancoDeDados"));
        try (Connection c = PostgresDeTeste.conectar(BANCO);
             ResultSet r = c.createStatement().executeQuery("SELECT count(*) FROM schema_version WHERE success")) {
            assertTrue(r.next() && r.getInt(1) >= 3);
        }
    }

    @Test
    public void conexaoEscolhidaComArquivoErradoAbreODialogoDeConexao() throws Exception {
        PostgresDeTeste.criar(BANCO);
        String saida = iniciar("erp\nfilial\n", 240);
        assertTrue(saida, saida.contains("JANELA " + FormConexoes.class.getName()));
        assertTrue(saida, saida.contains("FIM FormConfiguraBancoDeDados"));
        assertFalse(saida, saida.contains("JANELA " + FormLogin.class.getName()));
    }

    @Test
    public void bancosConfigVazioAbreODialogoDeConexao() throws Exception {
        String saida = iniciar("", 240);
        assertTrue(saida, saida.contains("FIM FormConfiguraBancoDeDados"));
    }
}
