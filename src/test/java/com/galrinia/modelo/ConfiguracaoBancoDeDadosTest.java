/*
 * Writes a filial.properties file into a temporary folder, builds ConfiguracaoBancoDeDados over
 * its name and calls ler before reading the configuracao map. The checks cover the JDBC URL, the
 * user, the decrypted password and the hibernate.hbm2ddl.auto entry. That entry is checked for
 * each of three servidor.validar values: SIM, nao and absent.
 */
package com.galrinia.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galrinia.util.Encrypter;
import com.galrinia.util.PathAplicacao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What a connection file turns into for the JPA unit: URL, decrypted password and schema validation. */
public class ConfiguracaoBancoDeDadosTest {

    /**
     * The folder is created under the working directory so its path can be made relative to the
     * application folder.
     */
    @Rule
    public TemporaryFolder pasta = new TemporaryFolder(new File("."));

    /** Writes filial.properties and returns its connection name, relative to the application folder (the working directory). */
    private String conexao(String banco, String validar) throws Exception {
        Properties p = new Properties();
        p.setProperty("servidor.url", "127.0.0.1");
        p.setProperty("servidor.porta", "5432");
        p.setProperty("servidor.banco", banco);
        p.setProperty("servidor.usuario", "postgres");
        // The password is stored encrypted, so reading back s3gredo proves that ler decrypts it.
        p.setProperty("servidor.senha", Encrypter.encriptar(Encrypter.CHAVE, "s3gredo"));
        if (validar != null) {
            p.setProperty("servidor.validar", validar);
        }
        try (OutputStream out = new FileOutputStream(new File(pasta.getRoot(), "filial.properties"))) {
            p.store(out, null);
        }
        // toRealPath resolves links so both paths share a root for relativize. The name is
        // returned without the .properties suffix the file carries.
        return Paths.get(PathAplicacao.path()).relativize(pasta.getRoot().toPath().toRealPath().resolve("filial")).toString();
    }

    @Test
    public void montaAUrlDecriptaASenhaESoValidaOEsquemaComSim() throws Exception {
        ConfiguracaoBancoDeDados configuracao = new ConfiguracaoBancoDeDados(conexao("Loja_Centro", "SIM"));
        configuracao.ler();
        Map<?, ?> jpa = configuracao.configuracao();
        // The database name is lowercased: Loja_Centro becomes loja_centro.
        assertEquals("jdbc:postgresql://127.0.0.1:5432/loja_centro", jpa.get("javax.persistence.jdbc.url"));
        assertEquals("postgres", jpa.get("javax.persistence.jdbc.user"));
        assertEquals("s3gredo", jpa.get("javax.persistence.jdbc.password"));
        assertEquals("validate", jpa.get("hibernate.hbm2ddl.auto"));

        configuracao = new ConfiguracaoBancoDeDados(conexao("loja", "nao"));
        configuracao.ler();
        // "nao" yields an explicit Boolean.FALSE, while an absent property leaves the key out
        // entirely.
        assertEquals(Boolean.FALSE, configuracao.configuracao().get("hibernate.hbm2ddl.auto"));

        configuracao = new ConfiguracaoBancoDeDados(conexao("loja", null));
        configuracao.ler();
        assertFalse(configuracao.configuracao().containsKey("hibernate.hbm2ddl.auto"));
    }
}
