package com.galrinia;

import com.galrinia.util.Encrypter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Test helper: the PostgreSQL that CI runs on loopback (user postgres, password postgres), and
 * connection files such as the connection window writes.
 */
public class PostgresDeTeste {

    public static final String SENHA = "postgres";

    public static Connection conectar(String banco) throws SQLException {
        return DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + banco, "postgres", SENHA);
    }

    public static void executar(String banco, String... sqls) throws SQLException {
        try (Connection c = conectar(banco); Statement s = c.createStatement()) {
            for (String sql : sqls) {
                s.execute(sql);
            }
        }
    }

    /** As the register screens save them: switches off and amounts zero where a test named none. */
    public static void padroes(String banco, String tabela) throws SQLException {
        executar(banco, "do $$ declare c record; begin for c in select column_name, data_type from information_schema.columns"
                + " where table_name = '" + tabela + "' and data_type in ('boolean', 'numeric', 'integer', 'double precision') loop"
                + " execute format('update " + tabela + " set %I = %s where %I is null', c.column_name,"
                + " case when c.data_type = 'boolean' then 'false' else '0' end, c.column_name); end loop; end $$");
    }

    /** The first column of the query's first row, or null when there is none. */
    public static String valor(String banco, String sql) throws SQLException {
        try (Connection c = conectar(banco); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** As valor, read again for up to 30 s while the program writes it: until there is one. */
    public static String esperarValor(String banco, String sql) throws Exception {
        return esperarValor(banco, sql, null);
    }

    /** As valor, read again for up to 30 s until it is the one expected (null: until there is one); the last value read otherwise. */
    public static String esperarValor(String banco, String sql, String esperado) throws Exception {
        long fim = System.currentTimeMillis() + 30000;
        String lido = valor(banco, sql);
        while ((esperado == null ? lido == null : !esperado.equals(lido)) && System.currentTimeMillis() < fim) {
            Thread.sleep(300);
            lido = valor(banco, sql);
        }
        return lido;
    }

    /** The rows of the query, each with its columns joined by "|". */
    public static List<String> linhas(String banco, String sql) throws SQLException {
        List<String> linhas = new ArrayList<>();
        try (Connection c = conectar(banco); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                linhas.add(sb.toString());
            }
        }
        return linhas;
    }

    /** Creates an empty database, dropping an older one of that name. */
    public static void criar(String banco) throws SQLException {
        apagar(banco);
        executar("postgres", "CREATE DATABASE " + banco);
    }

    public static void apagar(String banco) throws SQLException {
        executar("postgres", "SELECT pg_terminate_backend(pid) FROM pg_stat_activity WHERE datname = '" + banco + "'",
                "DROP DATABASE IF EXISTS " + banco);
    }

    /** Writes <nome>.properties in the folder with the keys of ConfiguracaoBancoDeDados. */
    public static void arquivoConexao(File pasta, String nome, String banco, String senha, String backup) throws IOException {
        Properties p = new Properties();
        p.setProperty("servidor.url", "127.0.0.1");
        p.setProperty("servidor.porta", "5432");
        p.setProperty("servidor.banco", banco);
        p.setProperty("servidor.usuario", "postgres");
        p.setProperty("servidor.senha", Encrypter.encriptar(Encrypter.CHAVE, senha));
        p.setProperty("servidor.validar", "nao");
        p.setProperty("diretorio.backup", backup);
        try (OutputStream out = new FileOutputStream(new File(pasta, nome + ".properties"))) {
            p.store(out, null);
        }
    }
}
