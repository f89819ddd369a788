package com.galrinia.formulario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.FormConexoes;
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

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: the ERP starts from FormSplash: on an empty database the schema and the base rows are
 * created, the main window and the login open, ADMIN logs in with the master password and the
 * licence check (its server reaches nothing) opens FormRegistro; a wrong connection file (here
 * the one picked among two) or none opens the connection dialog instead.
 */
public class FormSplashTest {

    private static final String BANCO = "galtest_erp";

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    /**
     * In the child: picks the connection "filial" when asked and stops at the connection dialog;
     * at the login types ADMIN with a wrong password, then, after the message, the master password
     * (ddMMyyyyHH), and stops at the registration dialog that the refused licence opens.
     */
    public static class Roteiro implements Predicate<Window> {
        private Window login;

        private void entrar(String senha) throws Exception {
            Piloto.digitar(login, "txtUsername", "ADMIN");
            FormLogin.txtSenha.setText(senha);
            EventQueue.invokeLater(((JButton) Piloto.campo(login, "jButton2"))::doClick);
        }

        @Override
        public boolean test(Window w) {
            try {
                if (w instanceof FormLogin) {
                    login = w;
                    entrar("senha-errada");
                    return true;
                }
                if (login != null && Piloto.textos(w).contains("Nenhum usuário com esse login")) {
                    EventQueue.invokeLater(() -> {
                        try {
                            entrar(new SimpleDateFormat("ddMMyyyyHH").format(new Date()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    return false;
                }
                if (w instanceof FormRegistro) {
                    System.out.println("FIM " + w.getClass().getSimpleName());
                    System.exit(0);
                }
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
    private String iniciar(String bancosConfig, long segundos, String... argumentos) throws Exception {
        File app = pasta.getRoot();
        PostgresDeTeste.arquivoConexao(app, "erp", BANCO, PostgresDeTeste.SENHA, app.getPath());
        PostgresDeTeste.arquivoConexao(app, "filial", BANCO, "senha-errada", app.getPath());
        Files.write(new File(app, "bancos.config").toPath(), bancosConfig.getBytes(StandardCharsets.UTF_8));
        // no updater: the tests run on the built classes
        Files.write(new File(app, "galrinia.properties").toPath(), "galrinia.updated=true\ngalrinia.dev=true\n".getBytes(StandardCharsets.UTF_8));
        for (String arquivo : new String[]{"parametros.properties", "log4j.properties", "logon.properties"}) {
            Files.copy(new File(Sessao.raiz(), "app/" + arquivo).toPath(), new File(app, arquivo).toPath());
        }
        return Piloto.rodar(app, Collections.emptyMap(), segundos, Roteiro.class, FormSplash.class, argumentos);
    }

    @After
    public void apagarBanco() throws Exception {
        PostgresDeTeste.apagar(BANCO);
    }

    /**
     * An empty database gets the schema and the base rows at the start; the login refuses a wrong
     * password with its message, takes ADMIN's master password, and the licence check refuses.
     */
    @Test
    public void daPartidaAoLoginEAVerificacaoDeLicencaNumBancoVazio() throws Exception {
        PostgresDeTeste.criar(BANCO);
        String saida = iniciar("erp\n", 240);
        assertTrue(saida, saida.contains("JANELA " + FormSplash.class.getName()));
        assertTrue(saida, saida.contains("JANELA " + FormPrincipal.class.getName()));
        assertTrue(saida, saida.contains("Nenhum usuário com esse login foi encontrado"));
        assertTrue(saida, saida.contains("Estação de trabalho sem licença de uso"));
        assertTrue(saida, saida.contains("FIM FormRegistro"));
        try (Connection c = PostgresDeTeste.conectar(BANCO);
             ResultSet r = c.createStatement().executeQuery("SELECT count(*) FROM usuario u JOIN funcionario f ON f.id = u.idfuncionario"
                     + " JOIN empresa e ON e.id = f.idempresa WHERE u.id = 1 AND u.username = 'ADMIN' AND e.cnpj LIKE '%9999999%'"
                     + " AND NOT EXISTS (SELECT 1 FROM registro)")) {
            assertTrue(r.next() && r.getInt(1) == 1);
        }
    }

    /** The database named on the command line (the first of up to four arguments) starts the ERP too. */
    @Test
    public void umArgumentoNaLinhaDeComandoDaPartidaAoLogin() throws Exception {
        PostgresDeTeste.criar(BANCO);
        String saida = iniciar("erp\n", 240, BANCO);
        assertTrue(saida, saida.contains("JANELA " + FormLogin.class.getName()));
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
