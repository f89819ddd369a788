/*
 * Checks the Excel imports of the Arquivos menu: a small .xlsx sheet is written with Apache POI,
 * handed to the import screen through its public arquivoDeImportacao field, and the start button
 * is pressed. importar waits for the closing message box; importarAte is for screens that report
 * through a passing notice window. The results are then read from the database as text rows. The
 * class logs in once, so all tests share one database and rows from earlier imports stay.
 */
package com.galrinia.formulario.configuracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.importacao.FormImportacaoProduto;
import com.galrinia.formulario.util.ExibeMensagem;

import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JWindow;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.BeforeClass;
import org.junit.Test;

/** Jobs: the Excel imports of the File menu read a sheet that the user picks and leave its rows. */
public class ImportacaoExcelTest {

    /**
     * Every test in the class writes into this one database.
     */
    private static final String BANCO = "galt_configuracao_importacao";

    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
    }

    /** Writes the rows (the first is the header) as an .xlsx sheet. */
    static File planilha(String nome, Object[]... linhas) throws Exception {
        // Written in the working folder as name + ".xlsx"; calling again with the same name
        // overwrites the file.
        File arquivo = new File(nome + ".xlsx").getAbsoluteFile();
        try (XSSFWorkbook livro = new XSSFWorkbook(); FileOutputStream saida = new FileOutputStream(arquivo)) {
            Sheet folha = livro.createSheet();
            // Row i of the sheet is linhas[i], so the header is sheet row 0 and the data starts at
            // row 1.
            for (int i = 0; i < linhas.length; i++) {
                Row linha = folha.createRow(i);
                for (int j = 0; j < linhas[i].length; j++) {
                    // Numbers become numeric cells stored as doubles and strings become text
                    // cells; null leaves the cell out, so that column is blank in the row.
                    if (linhas[i][j] instanceof Number) {
                        linha.createCell(j).setCellValue(((Number) linhas[i][j]).doubleValue());
                    } else if (linhas[i][j] != null) {
                        linha.createCell(j).setCellValue((String) linhas[i][j]);
                    }
                }
            }
            livro.write(saida);
        }
        return arquivo;
    }

    /** Opens the import screen from the menu, picks the sheet and starts the import; returns the message shown at the end. */
    static String importar(String item, File arquivo) throws Exception {
        // The menu path has three levels: Arquivos, Importação de dados, then the item.
        Window tela = Sessao.abrirMenu("Arquivos", "Importação de dados", item);
        // Sets the public field by reflection in place of choosing the file; getField throws
        // NoSuchFieldException if the screen has no such public field.
        tela.getClass().getField("arquivoDeImportacao").set(tela, arquivo);
        Sessao.clicar(tela, "btIniciarImportacao");
        // Imports may take a while, so the wait limit is 120 rather than 60.
        Window mensagem = Sessao.esperar(w -> w instanceof ExibeMensagem, 120);
        String texto = Sessao.textos(mensagem);
        Sessao.naTela(() -> {
            mensagem.dispose();
            tela.dispose();
        });
        return texto;
    }

    /**
     * Each result row comes back as one string, and the tests compare the list's toString, such as
     * "[A, B]".
     */
    static List<String> linhas(String sql) throws Exception {
        return PostgresDeTeste.linhas(BANCO, sql);
    }

    @Test
    public void importaCategoriasMarcasELocalizacoes() throws Exception {
        String texto = importar("Importação de categorias de produtos (Excel)", planilha("categorias",
                new Object[]{"ID", "DESCRICAO"}, new Object[]{501, "BEBIDAS"}, new Object[]{502, "LIMPEZA"}));
        assertTrue(texto, texto.contains("sucesso"));
        // The IN filter and the ordering keep the check independent of rows that other tests left
        // behind.
        assertEquals("[BEBIDAS, LIMPEZA]", linhas("SELECT descricao FROM produto_categoria WHERE descricao IN ('BEBIDAS', 'LIMPEZA') ORDER BY 1").toString());

        texto = importar("Importação de marcas de produtos (Excel)", planilha("marcas",
                new Object[]{"ID", "NOME"}, new Object[]{601, "ACME"}, new Object[]{602, "BOA VISTA"}));
        assertTrue(texto, texto.contains("sucesso"));
        assertEquals("[ACME, BOA VISTA]", linhas("SELECT nome FROM produto_marca WHERE nome IN ('ACME', 'BOA VISTA') ORDER BY 1").toString());

        texto = importar("Importação de localizações de produtos (Excel)", planilha("localizacoes",
                new Object[]{"ID", "NOME"}, new Object[]{701, "GONDOLA 1"}, new Object[]{702, "DEPOSITO"}));
        assertTrue(texto, texto.contains("sucesso"));
        // The ordering puts DEPOSITO before GONDOLA 1, whatever order the sheet had.
        assertEquals("[DEPOSITO, GONDOLA 1]", linhas("SELECT nome FROM produto_localizacao WHERE nome IN ('GONDOLA 1', 'DEPOSITO') ORDER BY 1").toString());
    }

    @Test
    public void importaClientesEFornecedores() throws Exception {
        // Clients use a 17-column layout and suppliers below a 13-column one; LIMITE is given as
        // text "150.50".
        String texto = importar("Importação de Clientes (Excel)", planilha("clientes",
                new Object[]{"ID", "TIPO", "FANTASIA", "RAZAO", "CPF/CNPJ", "RG/IE", "FONE", "CELULAR", "EMAIL", "LIMITE", "IBGE", "RUA", "BAIRRO", "CEP", "CIDADE", "UF", "NUMERO"},
                new Object[]{1, "FISICA", "JOAO", "JOAO DA SILVA", "12345678909", "123", "6133334444", "61999998888", "joao@exemplo.com", "150.50", 5300108, "RUA A", "CENTRO", "70000000", "BRASILIA", "DF", 10},
                new Object[]{2, "JURIDICA", "MERCADO BOM", "MERCADO BOM LTDA", "11222333000181", "456", "6133335555", "61999997777", "m@exemplo.com", "0", 5300108, "RUA B", "NORTE", "70000001", "BRASILIA", "DF", 20}));
        assertTrue(texto, texto.contains("sucesso"));
        // Rows are found by CPF/CNPJ, since the sheet IDs 1 and 2 are reused by the supplier
        // sheet.
        assertEquals("[JOAO DA SILVA, MERCADO BOM LTDA]", linhas("SELECT razao_social FROM cliente WHERE cpf_cnpj IN ('12345678909', '11222333000181') ORDER BY razao_social").toString());

        texto = importar("Importação de Fornecedores (Excel)", planilha("fornecedores",
                new Object[]{"ID", "TIPO", "FANTASIA", "RAZAO", "CNPJ", "IE", "FONE", "EMAIL", "IBGE", "RUA", "BAIRRO", "CEP", "NUMERO"},
                new Object[]{1, "JURIDICA", "DISTRIBUIDORA", "DISTRIBUIDORA SUL LTDA", "33444555000166", "789", "6133336666", "d@exemplo.com", 5300108, "RUA C", "SUL", "70000002", 30},
                new Object[]{2, "JURIDICA", "ATACADO", "ATACADO NORTE LTDA", "44555666000177", "790", "6133337777", "a@exemplo.com", 5300108, "RUA D", "NORTE", "70000003", 40}));
        assertTrue(texto, texto.contains("sucesso"));
        assertEquals("[ATACADO NORTE LTDA, DISTRIBUIDORA SUL LTDA]", linhas("SELECT razao_social FROM fornecedor WHERE cnpj IN ('33444555000166', '44555666000177') ORDER BY razao_social").toString());
    }

    @Test
    public void importaProdutos() throws Exception {
        // the import copies the product that Parâmetros do sistema names for the standalone sale
        PostgresDeTeste.executar(BANCO, "INSERT INTO produto (id, codigo, descricao, preco_venda) VALUES (900, '900', 'VENDA AVULSA', 0)");
        // Points the parameter in memory at product 900, inserted above, before the import starts.
        FormPrincipal.PARAMETRO_SISTEMA.setCodigoProdutoVendaAvulsa("900");
        String texto = importar("Importação de produtos (Excel)", planilha("produtos",
                new Object[]{"ID", "CODIGO", "DESCRICAO", "REFERENCIA", "CUSTO", "VENDA", "ESTOQUE", "FISCAL", "MAXIMO", "MINIMO", "NCM", "CEST", "UN", "UN VENDA", "PESAVEL", "MARCA", "LOCAL", "CATEGORIA", "CFOP", "CFOP FORA", "CFOP NFCE", "CST", "PIS", "COFINS", "IPI"},
                new Object[]{null, "7891000100103", "CAFE TORRADO 500G", "CAFE", "8.50", "12.90", "40", "40", "100", "5", "09012100", "1709600", "UN", "UN", "false", "", "", "", "5102", "6102", "5102", "102", "49", "49", "99"},
                new Object[]{null, "7891000200204", "ACUCAR CRISTAL 1KG", "ACUCAR", "3.10", "4.99", "25", "25", "80", "3", "17019900", "1710300", "KG", "KG", "true", "", "", "", "5102", "6102", "5102", "102", "49", "49", "99"},
                // tax codes typed as numbers: the cells read "60.0", "1.0" and "50.0"
                new Object[]{null, "7891000300305", "OLEO DE SOJA 900ML", "OLEO", "5.10", "7.99", "10", "10", "50", "2", "15079011", "1710300", "UN", "UN", "false", "", "", "", "5102", "6102", "5102", 60, 1, 1, 50}));
        assertTrue(texto, texto.contains("sucesso"));
        // preco_venda comes back with five decimals, so "4.99" is stored as 4.99000.
        assertEquals("[ACUCAR CRISTAL 1KG|4.99000, CAFE TORRADO 500G|12.90000]", linhas("SELECT descricao || '|' || preco_venda FROM produto WHERE codigo IN ('7891000100103', '7891000200204') ORDER BY 1").toString());
        // The numeric cells 60, 1, 1 and 50 are read as "60.0", "1.0", "1.0" and "50.0" and must
        // be stored as "060", "01", "01" and "50".
        assertEquals("[060|01|01|50]", linhas("SELECT icms_saida || '|' || pis_saida || '|' || cofins_saida || '|' || ipi_saida FROM produto WHERE codigo = '7891000300305'").toString());
    }

    /**
     * Two refused imports: a .csv file and a sheet with a non-numeric ID; each must show its error
     * and give back the start button.
     */
    @Test
    public void importacaoDeProdutosRecusadaNaoAnunciaSucessoELiberaOBotao() throws Exception {
        // Id and code 901, not 900, so this test does not collide with the row importaProdutos
        // inserts in the shared database.
        PostgresDeTeste.executar(BANCO, "INSERT INTO produto (id, codigo, descricao, preco_venda) VALUES (901, '901', 'VENDA AVULSA', 0)");
        FormPrincipal.PARAMETRO_SISTEMA.setCodigoProdutoVendaAvulsa("901");
        File csv = new File("produtos.csv").getAbsoluteFile();
        // Only a header is written; the file is refused for its .csv extension before any content
        // matters.
        Files.write(csv.toPath(), "ID;CODIGO;DESCRICAO\n".getBytes());
        String texto = importar("Importação de produtos (Excel)", csv);
        assertTrue(texto, texto.contains("Extensão do arquivo não é permitida"));
        botaoLiberado();

        // "X1" is a text cell where a numeric ID is expected.
        texto = importar("Importação de produtos (Excel)", planilha("produtos_id_invalido",
                new Object[]{"ID", "CODIGO", "DESCRICAO"}, new Object[]{"X1", "7891000400406", "SAL REFINADO 1KG"}));
        assertTrue(texto, texto.contains("probleminha"));
        botaoLiberado();
    }

    /** After the one message of a failed import, the start button comes back without another message. */
    static void botaoLiberado() throws Exception {
        // Stops waiting as soon as the start button is enabled or another message box shows;
        // btIniciarImportacao is static on FormImportacaoProduto.
        Sessao.esperar(w -> FormImportacaoProduto.btIniciarImportacao.isEnabled() || w instanceof ExibeMensagem, 20);
        // Fails unless the button is enabled, with the list of open windows as the failure text.
        assertTrue(Sessao.abertas(), FormImportacaoProduto.btIniciarImportacao.isEnabled());
    }
    /** Opens an import screen that reports through a passing notice, starts it and waits for the notice that holds the text. */
    static void importarAte(String item, File arquivo, String aviso) throws Exception {
        Window tela = Sessao.abrirMenu("Arquivos", "Importação de dados", item);
        tela.getClass().getField("arquivoDeImportacao").set(tela, arquivo);
        Sessao.clicar(tela, "btIniciarImportacao");
        // Only a showing JWindow whose text holds the expected notice ends the wait; success and
        // failure are both told apart by that text.
        Sessao.esperar(w -> w instanceof JWindow && w.isShowing() && Piloto.textos(w).contains(aviso), 60);
        Thread.sleep(1000);
        Sessao.naTela(tela::dispose);
    }

    @Test
    public void importaContasAReceberEAPagarERecusaClienteInexistente() throws Exception {
        // Creates client 41, supplier 42 and one payment form and type, then sets every null
        // numeric, integer or boolean column of cliente and fornecedor to 0 or false.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO cliente (id, nome_fantasia, razao_social, tipo_pessoa, idcidade) VALUES (41, 'CLIENTE', 'CLIENTE QUARENTA', 'FISICA', (SELECT id FROM cidade WHERE codigo = 5300108))",
                "INSERT INTO fornecedor (id, nome_fantasia, razao_social) VALUES (42, 'FORNECEDOR', 'FORNECEDOR QUARENTA')",
                "INSERT INTO forma_pagamento (id, nome, forma_nfe) VALUES (1, 'DINHEIRO', 'DINHEIRO')",
                "INSERT INTO tipo_pagamento (id, nome, idforma_pagamento) VALUES (1, 'DINHEIRO', 1)",
                // as the register screens save them: switches off and amounts zero
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT table_name, column_name, data_type FROM information_schema.columns WHERE table_name IN ('cliente', 'fornecedor') AND data_type IN ('numeric', 'boolean', 'integer') LOOP "
                        + "EXECUTE format('UPDATE %I SET %I = %s WHERE %I IS NULL', c.table_name, c.column_name, CASE c.data_type WHEN 'boolean' THEN 'false' ELSE '0' END, c.column_name); END LOOP; END $$");
        // One header serves both receivables and payables.
        Object[] cabecalho = {"DOCUMENTO", "CODIGO", "NOME", "VENCIMENTO", "QUITACAO", "VALOR", "ACRESCIMO", "DESCONTO", "SITUACAO"};
        importarAte("Importação de Contas a Receber", planilha("receber", cabecalho,
                new Object[]{"NF-100", "41", "CLIENTE QUARENTA", "2026-01-10", null, "100,00", "5", "10", "PENDENTE"},
                new Object[]{"NF-101", "41", "CLIENTE QUARENTA", "2026-01-20", "2026-01-15", "50", "0", "0", "QUITADA"}), "Contas a Receber importadas com sucesso");
        // "100,00" written with a comma is stored as 100.00 and discount "10" as 10.00; NF-101
        // keeps its QUITADA state.
        assertEquals("[NF-100|100.00|10.00|PENDENTE|2026-01-10|41, NF-101|50.00|0.00|QUITADA|2026-01-20|41]",
                linhas("SELECT referencia || '|' || valor || '|' || valor_desconto || '|' || estado || '|' || data_vencimento || '|' || idcliente FROM conta_receber ORDER BY referencia").toString());

        // Client code 999 does not exist, so the notice names the code.
        importarAte("Importação de Contas a Receber", planilha("receber_sem_cliente", cabecalho,
                new Object[]{"NF-102", "999", "NINGUEM", "2026-01-10", null, "10", "0", "0", "PENDENTE"}), "Cliente não encontrado com o código: 999");
        // Nothing may be saved for NF-102 once the client lookup fails.
        assertEquals("[]", linhas("SELECT referencia FROM conta_receber WHERE referencia = 'NF-102'").toString());
        // a due date that can't be read stops the import, and the row read before it isn't saved either
        importarAte("Importação de Contas a Receber", planilha("receber_data_invalida", cabecalho,
                new Object[]{"NF-103", "41", "CLIENTE QUARENTA", "2026-01-10", null, "10", "0", "0", "PENDENTE"},
                new Object[]{"NF-104", "41", "CLIENTE QUARENTA", "10/01/2026", null, "10", "0", "0", "PENDENTE"}), "10/01/2026");
        // Neither NF-103 nor NF-104 may be in conta_receber after the "10/01/2026" date stops the
        // import.
        assertEquals("[]", linhas("SELECT referencia FROM conta_receber WHERE referencia IN ('NF-103', 'NF-104')").toString());

        importarAte("Importação de Contas a Pagar", planilha("pagar", cabecalho,
                new Object[]{"DUP-7", "42", "FORNECEDOR QUARENTA", "2026-02-05", null, "300.50", "0", "0.50", "PENDENTE"}), "Contas a Pagar importadas com sucesso");
        // valor_atualizado 300.00 equals the value 300.50 less the discount 0.50.
        assertEquals("[DUP-7|300.00|PENDENTE|42]",
                linhas("SELECT numero_documento || '|' || valor_atualizado || '|' || estado_conta || '|' || idfornecedor FROM conta_pagar").toString());
    }
}
