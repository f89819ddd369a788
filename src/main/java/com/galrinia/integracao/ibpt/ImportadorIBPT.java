/*
 * Replaces the contents of the ncm table with the rows of a semicolon-separated IBPT tax table CSV
 * read as ISO-8859-1. importaNCM first empties the table and recreates ncm_sequencia. It then
 * parses every record after the header into NCM objects and adds a placeholder with code 00000000
 * when the file has none. It inserts the list one row at a time with SQL built by string
 * concatenation, escaping text through textoSql. Progress goes to the optional FormRotina, and the
 * boolean result reports whether the run got through.
 */
package com.galrinia.integracao.ibpt;

import com.galrinia.formulario.util.FormRotina;
import com.galrinia.modelo.NCM;
import com.galrinia.util.DataUtil;
import com.galrinia.util.TextoUtils;
import com.galrinia.util.jpa.ConexaoBDJDBC;
import com.galrinia.util.sql.SqlUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.io.FileUtils;

public class ImportadorIBPT {

    /**
     * Returns false only when the file does not exist, an insert throws, or the outer try catches
     * an error. Rows that fail to parse are logged and skipped without changing the result. rotina
     * may be null.
     */
    public static boolean importaNCM(String localCSV, FormRotina rotina) {

        System.out.println("HibernateSessionGeralProducer.importaNCM()");

        try {

            File arquivoEmCaminhoClasses = new File(localCSV);

            if (!arquivoEmCaminhoClasses.exists()) {

                System.out.println("HibernateSessionGeralProducer.importaNCM() : " + arquivoEmCaminhoClasses.getName() + " não encontrado");

                return false;

            }

            // deleta tabela

            Integer removidos = SqlUtil.executaUpdate("DELETE FROM ncm");

            // The sequence is dropped and recreated, declared with START 1, before the inserts
            // below take their ids from NEXTVAL('ncm_sequencia').
            SqlUtil.executaUpdate("DROP SEQUENCE IF EXISTS ncm_sequencia; ");

            SqlUtil.executaUpdate(
                    "CREATE SEQUENCE ncm_sequencia "
                    + "  INCREMENT 1 "
                    + "  MINVALUE 1 "
                    + "  MAXVALUE 9223372036854775807 "
                    + "  START 1 "
                    + "  CACHE 1; "
                    + "ALTER TABLE ncm_sequencia "
                    + "  OWNER TO postgres; "
                    + "SELECT setval('ncm_sequencia', (select  max(id) from ncm))"
            );

            System.out.println("HibernateSessionGeralProducer.importaNCM(), removido " + removidos + " registros!");

            // pegar a quantidade de registros da tabela NCM
            ResultSet resultSet = SqlUtil.executaQuery("SELECT COUNT(*) AS qtd FROM ncm");

            // The count is read after the DELETE. The import goes on only when a first row exists
            // and its qtd is 0. Otherwise the method returns true without reading the file.
            boolean first = resultSet.first();

            if (first) {

                long resultSetLong = resultSet.getLong("qtd");

                if (resultSetLong != 0) {

                    return true;

                }

            } else {

                return true;

            }

            System.out.println("Iniciando importaNCM()");

            FileInputStream fileInputStream = FileUtils.openInputStream(arquivoEmCaminhoClasses);

            // ISO-8859-1 maps every byte to a character, so a file in another encoding gives wrong
            // accents rather than a decoding error. Fields are split on ';' with the default CSV
            // quoting rules.
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.ISO_8859_1);

            CSVParser csvParser = CSVFormat.DEFAULT.withDelimiter(';').parse(inputStreamReader);

            List<NCM> ncmList = new ArrayList<>();

            for (CSVRecord csvRecord : csvParser) {

                // Each record has its own try, so a bad row is logged with its record number and
                // skipped while the loop goes on. Examples are a rate that new BigDecimal cannot
                // parse or a line with fewer than 13 fields.
                try {

                    // pular a linha de cabeçalho
                    if (csvRecord.getRecordNumber() != 1) {

                        if (csvRecord.getRecordNumber() == 5573) {
                            System.out.println("DEBUG");
                        }

                        // Fields are read by position 0 to 12: code, ex, type, description,
                        // national and imported federal rates, state and municipal rates, validity
                        // start and end, key, version and source.
                        String codigo = csvRecord.get(0);
                        String ex = csvRecord.get(1);
                        String tipo = csvRecord.get(2);
                        // The description has its special characters removed here and is
                        // upper-cased when the NCM is built.
                        String descricao = TextoUtils.removeTodosCaracteresEspeciais(csvRecord.get(3));
                        String nacionalfederal = csvRecord.get(4);
                        String importadosfederal = csvRecord.get(5);
                        String estadual = csvRecord.get(6);
                        String municipal = csvRecord.get(7);
                        String vigenciainicio = csvRecord.get(8);
                        String vigenciafim = csvRecord.get(9);
                        String chave = csvRecord.get(10);
                        String versao = csvRecord.get(11);
                        String fonte = csvRecord.get(12);

                        // The code goes through adicionaZeroEsquerda with length 8, the same form
                        // that the 00000000 check below compares against.
                        NCM ncm = new NCM(TextoUtils.adicionaZeroEsquerda(codigo, 8),
                                ex,
                                tipo,
                                descricao.toUpperCase(),
                                new BigDecimal(nacionalfederal),
                                new BigDecimal(importadosfederal),
                                new BigDecimal(estadual),
                                new BigDecimal(municipal),
                                DataUtil.dataIbpt(vigenciainicio),
                                DataUtil.dataIbpt(vigenciafim),
                                chave,
                                versao,
                                fonte);

                        ncmList.add(ncm);

                    }

                } catch (Throwable e) {

                    System.err.println("HibernateSessionGeralProducer.importaNCM() Erro na linha : " + csvRecord.getRecordNumber() + ", " + e.toString());

                }

            }

            csvParser.close();

            int importado = 0;

            // verificar se tem o codigo 00000000
            boolean anyMatch = ncmList.stream().anyMatch((ncm) -> ncm.getCodigo().equals("00000000"));

            // When no parsed row has code 00000000, a placeholder row with fixed rates, validity,
            // key and version is appended, so that code is in the list to insert.
            if (!anyMatch) {

                // inserir um novo NCM
                NCM ncm = new NCM(TextoUtils.adicionaZeroEsquerda("00000000", 8),
                        null,
                        "0",
                        "PRODUTO NAO ESPECIFICADO NA LISTA DE NCM",
                        new BigDecimal("7.85"),
                        new BigDecimal("9.85"),
                        new BigDecimal("20.00"),
                        new BigDecimal("0.00"),
                        DataUtil.dataIbpt("20/04/2022"),
                        DataUtil.dataIbpt("31/05/2022"),
                        "40CA7E",
                        "22.1.F",
                        "IBPT/empresometro.com.br");

                ncmList.add(ncm);

            }

            // The first insert that throws ends the method with false and skips the remaining
            // rows. The finally block closes the JDBC connection after every row, whether or not
            // it succeeded.
            for (NCM ncm : ncmList) {

                try {

                    // Text values are quoted and escaped by textoSql. The BigDecimal rates are
                    // concatenated unquoted through their toString, and both dates go through
                    // DataUtil.dataSql.
                    Integer inseridos = SqlUtil.executaUpdateSemFechar("INSERT INTO ncm "
                            + " (id,chave, codigo, descricao, estadual, ex, fonte, importado_federal, municipal, nacional_federal, tipo, versao, vigencia_fim, vigencia_inicio) \n"
                            + "     VALUES "
                            + " (NEXTVAL('ncm_sequencia'),'" + textoSql(ncm.getChave()) + "','" + textoSql(ncm.getCodigo()) + "','" + textoSql(ncm.getDescricao()) + "'"
                            + "," + ncm.getEstadual() + ",'" + textoSql(ncm.getEx()) + "','" + textoSql(ncm.getFonte()) + "'"
                            + "," + ncm.getImportadosFederal() + "," + ncm.getMunicipal() + "," + ncm.getNacionalFederal() + ",'" + textoSql(ncm.getTipo()) + "','" + textoSql(ncm.getVersao()) + "',"
                            + "'" + DataUtil.dataSql(ncm.getVigenciaFim()) + "','" + DataUtil.dataSql(ncm.getVigenciaInicio()) + "')");

                    // Only a reported count of exactly 1 advances importado and the progress text.
                    // A null or other count does not stop the loop.
                    if (inseridos != null && inseridos == 1) {
                        importado++;
                        if (rotina != null) {
                            rotina.setarFrase(importado + " NCM(s) importado(s)...");
                        }
                        System.out.println("importaNCM() : " + importado);
                    }

                } catch (Throwable e) {

                    System.err.println("HibernateSessionGeralProducer.importaNCM() Erro na ncmList : " + e.getMessage());
                    return false;

                } finally {

                    ConexaoBDJDBC.fecharConexao();

                }

            }

            System.out.println("HibernateSessionGeralProducer.importaNCM(), importado " + importado + " registros!");
            System.out.println("Finalizando importaNCM()");

            return true;

        } catch (Throwable e) {

            System.err.println("HibernateSessionGeralProducer.importaNCM() Erro : " + e.getMessage());
            return false;

        }

    }

    // escapa aspas simples para uso dentro de literal SQL
    private static String textoSql(Object valor) {
        // Each single quote is doubled so the value stays inside its SQL literal, e.g. D'AGUA
        // becomes D''AGUA.
        return String.valueOf(valor).replace("'", "''");
    }

}
