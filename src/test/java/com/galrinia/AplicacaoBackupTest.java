/*
 * Runs the backup tool in a child JVM through Piloto, with no script, against two fresh databases.
 * It also writes connection files pointing at one backup folder and a bancos.config with a blank
 * line between its two entries. It then checks that the blank entry is handled and that each
 * database gets one zip holding a pg_dump custom-format archive.
 */
package com.galrinia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Job: the backup tool (003) dumps every database that bancos.config names, one zip each. */
public class AplicacaoBackupTest {

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    @After
    public void apagarBancos() throws Exception {
        // Dropped after each run so the next run's criar starts clean even if this one failed.
        PostgresDeTeste.apagar("galtest_backup_a");
        PostgresDeTeste.apagar("galtest_backup_b");
    }

    @Test
    public void gravaUmZipPorBancoComODumpDoPgDump() throws Exception {
        File app = pasta.getRoot();
        File destino = pasta.newFolder("destino");
        for (String banco : new String[]{"galtest_backup_a", "galtest_backup_b"}) {
            PostgresDeTeste.criar(banco);
            PostgresDeTeste.executar(banco, "CREATE TABLE marca (id int)");
            // substring(8) removes the "galtest_" prefix: "galtest_backup_a" becomes "backup_a",
            // the name bancos.config lists, so the tool finds backup_a.properties.
            PostgresDeTeste.arquivoConexao(app, banco.substring(8), banco, PostgresDeTeste.SENHA, destino.getPath());
        }
        Files.write(new File(app, "bancos.config").toPath(), "backup_a\n\nbackup_b\n".getBytes(StandardCharsets.UTF_8));
        // The relative stubs/bin folder goes ahead of the existing PATH, so the executables found
        // there are the ones the child runs first.
        String path = new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH");

        Map<String, String> ambiente = new HashMap<>();
        ambiente.put("PATH", path);
        // a wrong password: each dump must get its own from the connection file, and none waits at a prompt
        ambiente.put("PGPASSWORD", "errada");
        // A null script means every modal box is closed as OK would, and the child exits after
        // main. It is killed after 120 s.
        String saida = Piloto.rodar(app, ambiente, 120, null, AplicacaoBackup.class);

        assertTrue(saida, saida.contains("MAIN TERMINOU"));
        // the empty entry falls back to galrinia.properties, which the tool creates and says so
        assertTrue(saida, saida.contains("Arquivo de parametrizações não encontrado!"));
        assertTrue(new File(app, "galrinia.properties").isFile());
        File[] zips = new File(destino, "Backup").listFiles();
        // Exactly two zips: the blank entry produces no backup of its own.
        assertEquals(saida, 2, zips.length);
        for (String banco : new String[]{"GALTEST_BACKUP_A", "GALTEST_BACKUP_B"}) {
            // File names carry the database name in upper case. Indexing [0] throws if no zip
            // matches.
            File zip = new File(destino, "Backup").listFiles((d, n) -> n.startsWith("BACKUP_" + banco + "_") && n.endsWith(".backup.zip"))[0];
            try (ZipFile z = new ZipFile(zip); InputStream in = z.getInputStream(z.entries().nextElement())) {
                byte[] inicio = new byte[5];
                assertEquals(5, in.read(inicio));
                // "PGDMP" is the signature at the start of pg_dump's custom format.
                assertArrayEquals("PGDMP".getBytes(StandardCharsets.US_ASCII), inicio);
            }
        }
    }
}
