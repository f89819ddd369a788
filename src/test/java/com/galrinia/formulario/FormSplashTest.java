package com.galrinia.formulario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.formulario.util.FormRegistro;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: the ERP starts from FormSplash on an empty database: the schema is created, the login takes
 * the ADMIN master password and the licence check refuses (FormRegistro). A wrong connection file
 * opens the connection dialog instead.
 */
public class FormSplashTest {

    private static final String BANCO = "galtest_erp";

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /** In the child: logs in as ADMIN with the master password and stops at the first of the awaited windows. */
    public static class Roteiro implements Predicate<Window> {
        @Override
        public boolean test(Window w) {
            try {
                if (w instanceof FormLogin) {
                    FormLogin login = (FormLogin) w;
                    Piloto.digitar(login, "txtUsername", "ADMIN");
                    Piloto.digitar(login, "txtSenha", "00000000");
                    EventQueue.invokeLater(() -> {
                        login.validarLogin();
                        System.out.println("SENHA ERRADA RECUSADA");
                        try {
                            Piloto.digitar(login, "txtSenha", new SimpleDateFormat("ddMMyyyyHH").format(new Date()));
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                        login.validarLogin();
                    });
                    return true;
                }
                if (w instanceof FormRegistro || w instanceof com.galrinia.formulario.configuracao.FormConfiguraBancoDeDados) {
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

    private String iniciar(String senhaDoArquivo, String bancosConfig) throws Exception {
        File app = pasta.getRoot();
        PostgresDeTeste.arquivoConexao(app, "erp", BANCO, senhaDoArquivo, app.getPath());
        Files.write(new File(app, "bancos.config").toPath(), bancosConfig.getBytes(StandardCharsets.UTF_8));
        // no updater: the tests run on the built classes
        Files.write(new File(app, "galrinia.properties").toPath(), "galrinia.updated=true\ngalrinia.dev=true\n".getBytes(StandardCharsets.UTF_8));
        return Piloto.rodar(app, Collections.emptyMap(), 300, Roteiro.class, FormSplash.class);
    }

    @After
    public void apagarBanco() throws Exception {
        PostgresDeTeste.apagar(BANCO);
    }

    @Test
    public void criaOEsquemaAceitaASenhaMestreERecusaALicenca() throws Exception {
        PostgresDeTeste.criar(BANCO);
        String saida = iniciar(PostgresDeTeste.SENHA, "erp\n");
        assertTrue(saida, saida.contains("JANELA " + FormSplash.class.getName()));
        assertTrue(saida, saida.contains("JANELA " + FormPrincipal.class.getName()));
        assertTrue(saida, saida.contains("JANELA " + FormLogin.class.getName()));
        // a wrong master password is refused with the repository's message, the right one is taken
        int recusa = saida.indexOf("Nenhum usuário com esse login");
        assertTrue(saida, recusa > 0 && recusa < saida.indexOf("SENHA ERRADA RECUSADA"));
        assertTrue(saida, saida.indexOf("senha autenticada com sucesso") > saida.indexOf("SENHA ERRADA RECUSADA"));
        assertTrue(saida, saida.contains("FIM FormRegistro"));
        try (Connection c = PostgresDeTeste.conectar(BANCO);
             ResultSet r = c.createStatement().executeQuery("SELECT count(*) FROM schema_version WHERE success")) {
            assertTrue(r.next() && r.getInt(1) > 0);
        }
    }

    @Test
    public void arquivoDeConexaoErradoAbreODialogoDeConexao() throws Exception {
        PostgresDeTeste.criar(BANCO);
        String saida = iniciar("senha-errada", "erp\n");
        assertTrue(saida, saida.contains("FIM FormConfiguraBancoDeDados"));
        assertFalse(saida, saida.contains("JANELA " + FormLogin.class.getName()));
    }

    @Test
    public void bancosConfigVazioAbreODialogoDeConexao() throws Exception {
        String saida = iniciar(PostgresDeTeste.SENHA, "");
        assertTrue(saida, saida.contains("FIM FormConfiguraBancoDeDados"));
    }
}
