package com.galrinia.formulario.configuracao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.ExibeMensagem;

import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipFile;

import org.junit.Test;

/**
 * Job: Arquivos > Backup dos dados dumps the open database with pg_dump into Backup/ of the
 * application folder, zips it and then closes the program, so it runs in a child JVM.
 */
public class BackupPeloMenuTest {

    private static final String BANCO = "galt_configuracao_backup";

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

    @Test
    public void gravaOZipDoDumpEFechaOPrograma() throws Exception {
        File app = new File("backup-pelo-menu").getAbsoluteFile();
        app.mkdirs();
        Map<String, String> ambiente = new HashMap<>();
        ambiente.put("RAIZ_PROJETO", Sessao.raiz().getAbsolutePath());
        ambiente.put("PATH", new File(Sessao.raiz(), "stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
        String saida = Piloto.rodar(app, ambiente, 150, Usuario.class, BackupPeloMenuTest.class);

        assertTrue(saida, saida.contains("Backup realizado com sucesso"));
        File[] zips = new File(app, "Backup").listFiles((d, n) -> n.startsWith("BACKUP_" + BANCO.toUpperCase() + "_") && n.endsWith(".backup.zip"));
        assertEquals(saida, 1, zips == null ? 0 : zips.length);
        try (ZipFile z = new ZipFile(zips[0]); InputStream in = z.getInputStream(z.entries().nextElement())) {
            byte[] inicio = new byte[5];
            assertEquals(5, in.read(inicio));
            assertArrayEquals("PGDMP".getBytes(StandardCharsets.US_ASCII), inicio);
        }
        assertTrue(saida, !saida.contains("MAIN TERMINOU"));
    }
}
