/*
 * Drives the settings screens of the running program through its Swing windows and checks that
 * what each one saves can be read back: from parametros.properties in the working folder, from row
 * 1 of empresa_configuracao, or by opening the screen again. The login happens once for the whole
 * class, so every test shares one session, one database and one properties file. Field changes go
 * through Sessao.naTela, and checked exceptions inside those lambdas are rethrown as
 * IllegalStateException. Each save is started with Sessao.clicar, and its result message is read
 * and closed by mensagem().
 */
package com.galrinia.formulario.configuracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormLogin;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.FormRegistro;
import com.galrinia.modelo.ParametroSistema;

import jACBrFramework.bal.ACBrBALModelo;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs: the settings screens of the Configurações menu save what the user sets, and it is read back. */
public class ConfiguracoesTest {

    /**
     * One database for every test in the class, so row 1 of empresa_configuracao keeps what
     * earlier tests saved.
     */
    private static final String BANCO = "galt_configuracao_telas";

    /**
     * Runs once before any test; every test below assumes the main window is already open on this
     * database.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
    }

    /**
     * Returns the text of the next message box and closes it before returning, so the next step
     * starts with no box open.
     */
    static String mensagem() throws Exception {
        // 60 is the limit handed to Sessao.esperar; the predicate matches any ExibeMensagem
        // window.
        Window mensagem = Sessao.esperar(w -> w instanceof ExibeMensagem, 60);
        String texto = Sessao.textos(mensagem);
        Sessao.naTela(mensagem::dispose);
        return texto;
    }

    /**
     * The same screen is saved twice: first with a bad number, which must be refused, then
     * corrected, which must succeed and reach the file.
     */
    @Test
    public void parametrosDoSistemaRecusamNumeroInvalidoEGravamNoArquivo() throws Exception {
        Window tela = Sessao.abrirMenu("Configurações", "Parâmetros do sistema");
        Sessao.naTela(() -> {
            try {
                // "dez" is not a number, so the first save must stop with the "número válido"
                // message; the other two values are valid.
                Piloto.digitar(tela, "txtDiasExibirContasReceberPagarVencidas", "dez");
                Piloto.digitar(tela, "txtCodigoProdutoVendaAvulsa", "77");
                Piloto.digitar(tela, "txtImpressoraCupons", "CUPOM-01");
            } catch (Exception e) {
                // A Runnable cannot throw checked exceptions, so they are wrapped to fail the
                // test.
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btSalvar");
        String texto = mensagem();
        assertTrue(texto, texto.contains("número válido"));

        Sessao.naTela(() -> {
            try {
                // Only the bad field is retyped; "77" and "CUPOM-01" are still on the screen and
                // go out with this second save.
                Piloto.digitar(tela, "txtDiasExibirContasReceberPagarVencidas", "10");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btSalvar");
        texto = mensagem();
        assertTrue(texto, texto.contains("gravados com sucesso"));
        Sessao.naTela(tela::dispose);
        // The static parameters in memory must already hold the new code once the success message
        // has shown.
        assertEquals("77", FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa());

        // the next start reads the file again
        ParametroSistema lidos = new ParametroSistema(new File("parametros.properties").getAbsolutePath());
        // A new ParametroSistema reads the file from scratch; these two reads cover the three
        // getters checked below, and the text "10" must come back as Integer 10.
        lidos.lerParametrosGerais();
        lidos.lerParametrosVenda();
        assertEquals(Integer.valueOf(10), lidos.getDiasExibirContasReceberPagarVencidas());
        assertEquals("77", lidos.getCodigoProdutoVendaAvulsa());
        assertEquals("CUPOM-01", lidos.getImpressoraCupons());
    }

    /**
     * Blank numeric fields placed before other fields must not stop those later fields from being
     * saved and read.
     */
    @Test
    public void parametrosComCamposNumericosVaziosAindaLeemOsSeguintes() throws Exception {
        Window tela = Sessao.abrirMenu("Configurações", "Parâmetros do sistema");
        Sessao.naTela(() -> {
            try {
                // Each blank numeric field is followed by a filled one, so a read that gave up at
                // the blank would lose "CUPOM-02" or 45.
                Piloto.digitar(tela, "txtIdObjetoCustoRecebimento", "");
                Piloto.digitar(tela, "txtImpressoraCupons", "CUPOM-02");
                Piloto.digitar(tela, "txtDiasCarenciaContaCredito", "");
                Piloto.digitar(tela, "txtDiasVendaCredito", "45");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btSalvar");
        String texto = mensagem();
        assertTrue(texto, texto.contains("gravados com sucesso"));
        Sessao.naTela(tela::dispose);
        ParametroSistema lidos = new ParametroSistema(new File("parametros.properties").getAbsolutePath());
        lidos.lerParametrosGerais();
        lidos.lerParametrosRecebimento();
        assertEquals("CUPOM-02", lidos.getImpressoraCupons());
        assertEquals(Integer.valueOf(45), lidos.getDiasVendaCredito());
    }

    /**
     * The O.S title fields are saved to empresa_configuracao and shown again when the screen is
     * reopened.
     */
    @Test
    public void titulosDaOsGravamNaConfiguracaoDaEmpresa() throws Exception {
        Window tela = Sessao.abrirMenu("Configurações", "Configurações de O.S");
        Sessao.naTela(() -> {
            try {
                ((JCheckBox) Piloto.campo(tela, "txtAtivar")).setSelected(true);
                // The spaces around the text are expected to be gone when saved: the check below
                // wants "Problema relatado".
                Piloto.digitar(tela, "txtTituloDefeito", "  Problema relatado ");
                Piloto.digitar(tela, "txtTituloEquipamento", "Aparelho");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btSalvar1");
        // No message is awaited on this screen, so a fixed pause gives the save time to reach the
        // database before the query.
        Thread.sleep(2000);
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT os_titulo_costumizado, os_titulo_defeito, os_titulo_equipamento FROM empresa_configuracao WHERE id = 1")) {
            assertTrue(rs.next());
            // The three columns are joined into one string so a failure shows all of them at once.
            assertEquals("true|Problema relatado|Aparelho", rs.getBoolean(1) + "|" + rs.getString(2) + "|" + rs.getString(3));
        }
        Sessao.clicar(tela, "btFechar2");
        Thread.sleep(500);
        Window outra = Sessao.abrirMenu("Configurações", "Configurações de O.S");
        // The reopened screen must load the trimmed title from the database, not an empty field.
        assertEquals("Problema relatado", ((JTextComponent) Piloto.campo(outra, "txtTituloDefeito")).getText());
        Sessao.clicar(outra, "btFechar2");
    }

    /**
     * Backup on exit, its station name and quote monitoring are saved to row 1 of
     * empresa_configuracao.
     */
    @Test
    public void configuracoesDaEmpresaGravamOBackupAoSairEOsOrcamentos() throws Exception {
        Window tela = Sessao.abrirMenu("Configurações", "Configurações da empresa");
        Sessao.naTela(() -> {
            try {
                ((JCheckBox) Piloto.campo(tela, "txtFazerBackupAoSairDoSistema")).setSelected(true);
                // " CAIXA-01 " must be stored trimmed, as "CAIXA-01".
                Piloto.digitar(tela, "txtNomeMaquinaFAzerBackupAoSairDoSistema", " CAIXA-01 ");
                ((JCheckBox) Piloto.campo(tela, "txtVendaOrcamentoMonitorar")).setSelected(true);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btSalvar");
        // Same fixed pause as in the O.S test, since no message is awaited.
        Thread.sleep(2000);
        Sessao.naTela(tela::dispose);
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT fazer_backup_ao_sair_do_sistema, nome_maquina_f_azer_backup_ao_sair_do_sistema, venda_orcamento_monitorar FROM empresa_configuracao WHERE id = 1")) {
            assertTrue(rs.next());
            assertEquals("true|CAIXA-01|true", rs.getBoolean(1) + "|" + rs.getString(2) + "|" + rs.getBoolean(3));
        }
    }

    /**
     * The thermal printer screen saves model, port and columns, and a new copy of the screen shows
     * them again.
     */
    @Test
    public void impressoraTermicaGravaEReabreComOsValores() throws Exception {
        Window tela = Sessao.abrirMenu("Configurações", "Impressoras Térmicas");
        Sessao.naTela(() -> {
            try {
                ((JComboBox<?>) Piloto.campo(tela, "txtModelo")).setSelectedIndex(1);
                ((JComboBox<?>) Piloto.campo(tela, "txtPorta")).setSelectedItem("COM3");
                ((JSpinner) Piloto.campo(tela, "txtColunas")).setValue(42);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btnSalvar");
        // This screen reports success in a JDialog rather than an ExibeMensagem, so any dialog
        // holding the text is accepted.
        Window aviso = Sessao.esperar(w -> w instanceof JDialog && Piloto.textos(w).contains("salva com sucesso"), 30);
        Sessao.naTela(() -> {
            aviso.dispose();
            tela.dispose();
        });
        Window outra = Sessao.abrirMenu("Configurações", "Impressoras Térmicas");
        // The lambda cannot assign a local variable, so the AtomicReference carries the read
        // values out of it.
        AtomicReference<String> lidos = new AtomicReference<>();
        Sessao.naTela(() -> {
            try {
                lidos.set(((JComboBox<?>) Piloto.campo(outra, "txtModelo")).getSelectedIndex() + "|" + ((JComboBox<?>) Piloto.campo(outra, "txtPorta")).getSelectedItem()
                        + "|" + ((JSpinner) Piloto.campo(outra, "txtColunas")).getValue());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // The reopened screen is closed in the same naTela call, after its values are read.
            outra.dispose();
        });
        // Index 1, "COM3" and 42 are exactly what the first screen was given.
        assertEquals("1|COM3|42", lidos.get());
    }
    /**
     * With no model picked the save is refused; with one picked it is written to the file and
     * comes back on reopening.
     */
    @Test
    public void balancaPedeOModeloEGravaNoArquivo() throws Exception {
        Window tela = Sessao.abrirMenu("Configurações", "Balanças");
        Sessao.naTela(() -> {
            try {
                ((JComboBox<?>) Piloto.campo(tela, "txtModelo")).setSelectedIndex(-1);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The selected index was set to -1, so nothing is chosen and the save must ask for a
        // model.
        Sessao.clicar(tela, "btnSalvar");
        String texto = mensagem();
        assertTrue(texto, texto.contains("Selecione o modelo"));

        Sessao.naTela(() -> {
            try {
                ((JCheckBox) Piloto.campo(tela, "txtBalancaAtiva")).setSelected(true);
                ((JComboBox<?>) Piloto.campo(tela, "txtModelo")).setSelectedItem(ACBrBALModelo.Toledo);
                ((JComboBox<?>) Piloto.campo(tela, "txtPorta")).setSelectedItem("/dev/ttyUSB0");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(tela, "btnSalvar");
        texto = mensagem();
        assertTrue(texto, texto.contains("salva com sucesso"));
        Sessao.naTela(tela::dispose);

        ParametroSistema lidos = new ParametroSistema(new File("parametros.properties").getAbsolutePath());
        lidos.lerParametrosBalanca();
        // Model, port and the active switch are joined in their string forms, so Toledo must read
        // back as "Toledo".
        assertEquals("true|Toledo|/dev/ttyUSB0", lidos.getBalancaAtiva() + "|" + lidos.getModeloBalanca() + "|" + lidos.getPortaBalanca());
        Window outra = Sessao.abrirMenu("Configurações", "Balanças");
        AtomicReference<Object> modelo = new AtomicReference<>();
        Sessao.naTela(() -> {
            try {
                modelo.set(((JComboBox<?>) Piloto.campo(outra, "txtModelo")).getSelectedItem());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            outra.dispose();
        });
        // The reopened combo must hold the enum constant itself, not just its name.
        assertEquals(ACBrBALModelo.Toledo, modelo.get());
    }
    /** Arquivos > Trocar de usuario: the login again, a wrong password refused, then the licence check again. */
    @Test
    public void trocarDeUsuarioPedeOLoginEVoltaAVerificarALicenca() throws Exception {
        // Trocar de usuario must open FormLogin and clear the logged-in user before anyone signs
        // in again.
        Window login = Sessao.abrirMenu("Arquivos", "Trocar de usuario");
        assertTrue(login instanceof FormLogin);
        assertNull(FormPrincipal.USUARIO_AUTENTICADO);
        Sessao.naTela(() -> {
            try {
                Piloto.digitar(login, "txtUsername", "ADMIN");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // txtSenha is static on FormLogin and is set directly; this first password must be
            // refused with the "Nenhum usuário com esse login" message.
            FormLogin.txtSenha.setText("0101200000");
        });
        Sessao.clicar(login, "jButton2");
        String texto = mensagem();
        assertTrue(texto, texto.contains("Nenhum usuário com esse login"));
        assertNull(FormPrincipal.USUARIO_AUTENTICADO);

        // The accepted password is the current time formatted as ddMMyyyyHH: two digits each for
        // day, month and hour plus four for the year, ten digits in all.
        Sessao.naTela(() -> FormLogin.txtSenha.setText(new SimpleDateFormat("ddMMyyyyHH").format(new Date())));
        Sessao.clicar(login, "jButton2");
        // After a good login the licence check shows FormRegistro; it is hidden, and the login
        // window is disposed.
        Window registro = Sessao.esperar(w -> w instanceof FormRegistro, 60);
        Sessao.naTela(() -> {
            registro.setVisible(false);
            login.dispose();
        });
        // The new login must leave ADMIN as the authenticated user.
        assertEquals("ADMIN", FormPrincipal.USUARIO_AUTENTICADO.getUsername());
    }
}
