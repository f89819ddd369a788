package com.galrinia.formulario.configuracao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.util.DadosEstacao;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipFile;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * Job: Arquivos > Backup dos dados dumps the open database with pg_dump into Backup/ of the
 * application folder, zips it and then closes the program, so it runs in a child JVM. Leaving the
 * program on the station named for it asks and does the same backup.
 */
public class BackupPeloMenuTest {

    private static final String BANCO = "galt_configuracao_backup";
    private static final String BANCO_SAIDA = "galt_configuracao_backup_saida";

    /** The child's program: the ERP's start behind the licence check, then the menu item. */
    public static void main(String[] args) throws Exception {
        System.setProperty("raiz", System.getenv("RAIZ_PROJETO"));
        Sessao.entrar(BANCO);
        PostgresDeTeste.executar(BANCO, "CREATE TABLE marca_do_backup (nome varchar(20))");
        Sessao.abrirMenu("Arquivos", "Backup dos dados");
        Thread.sleep(120000);
    }

    /** The child's user: closes the message boxes as they come, leaves the other windows alone. */
    public static class Usuario implements Predicate<Window> {
        @Override
        public boolean test(Window w) {
            return !(w instanceof ExibeMensagem);
        }
    }

    /** The other program: the ERP with the backup on exit set for this station, closed with Escape. */
    public static class SaidaComBackup {
        public static void main(String[] args) throws Exception {
            System.setProperty("raiz", System.getenv("RAIZ_PROJETO"));
            Sessao.entrar(BANCO_SAIDA);
            PostgresDeTeste.executar(BANCO_SAIDA, "CREATE TABLE marca_do_backup (nome varchar(20))");
            FormRecebimentoProdutoTest.configurarEmpresa("txtFazerBackupAoSairDoSistema", "txtNomeMaquinaFAzerBackupAoSairDoSistema=" + DadosEstacao.NOME_MAQUINA.toLowerCase());
            JRootPane raiz = FormPrincipal.getInstancia().getRootPane();
            Sessao.naTela(() -> raiz.getActionMap().get(raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false)))
                    .actionPerformed(new ActionEvent(raiz, 0, "")));
            // the user answers yes to both questions, which come in the same box
            for (String pergunta : new String[]{"Confirma saída do sistema", "Fazer backup do sistema"}) {
                Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao && Piloto.textos(w).contains(pergunta), 60), "btSim");
            }
            Thread.sleep(120000);
        }
    }

    /** Runs the program in a child JVM; checks that it zipped a dump of the database and ended. */
    private static void rodarEConferirOZip(String pasta, String banco, Class<?> roteiro, Class<?> programa) throws Exception {
        File app = new File(pasta).getAbsoluteFile();
        File[] anteriores = new File(app, "Backup").listFiles();
        for (File f : anteriores == null ? new File[0] : anteriores) {
            f.delete();
        }
        app.mkdirs();
        Map<String, String> ambiente = new HashMap<>();
        ambiente.put("RAIZ_PROJETO", Sessao.raiz().getAbsolutePath());
        ambiente.put("PATH", new File(Sessao.raiz(), "stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        String saida = Piloto.rodar(app, ambiente, 150, roteiro, programa);

        assertTrue(saida, saida.contains("Backup realizado com sucesso"));
        File[] zips = new File(app, "Backup").listFiles((d, n) -> n.startsWith("BACKUP_" + banco.toUpperCase() + "_") && n.endsWith(".backup.zip"));
        assertEquals(saida, 1, zips == null ? 0 : zips.length);
        try (ZipFile z = new ZipFile(zips[0]); InputStream in = z.getInputStream(z.entries().nextElement())) {
            byte[] inicio = new byte[5];
            assertEquals(5, in.read(inicio));
            assertArrayEquals("PGDMP".getBytes(StandardCharsets.US_ASCII), inicio);
        }
        assertTrue(saida, !saida.contains("MAIN TERMINOU"));
    }

    @Test
    public void gravaOZipDoDumpEFechaOPrograma() throws Exception {
        rodarEConferirOZip("backup-pelo-menu", BANCO, Usuario.class, BackupPeloMenuTest.class);
    }

    @Test
    public void aSaidaNaMaquinaDoBackupPerguntaEGravaOZip() throws Exception {
        rodarEConferirOZip("backup-na-saida", BANCO_SAIDA, Usuario.class, SaidaComBackup.class);
    }
}
