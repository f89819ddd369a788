/*
 * Drives the checklist integration end to end against a test Postgres database. The first test
 * starts the folder watch, writes three files into the watched folder and polls
 * checkapp_venda_importada until only the properly named one is registered. It then opens that
 * file through the PDV's Ctrl+B list and checks the resulting sale and the imported customer. The
 * second test converts a checklist directly to check a fractional quantity, and the third runs the
 * product export from the menu. All three share one login made once by entrar.
 */
package com.galrinia.integracao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.Piloto;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.VendaPdvTest;
import com.galrinia.integracao.checkapp.CheckAppUtil;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.EmpresaConfiguracaoRepository;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JTable;
import javax.swing.JWindow;
import javax.swing.KeyStroke;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job: the CheckApp folder watch that the login starts registers each checklist file the app
 * writes; the PDV's Ctrl+B lists it, and the chosen one becomes the sale, with its items. The
 * Integrações menu exports the active products into the folder of the CheckApp tab.
 */
public class CheckAppTest {

    /**
     * Database name used for the login and for every PostgresDeTeste call, so the seeded rows and
     * the assertions reach the same database.
     */
    private static final String BANCO = "galt_int2_checkapp";

    @BeforeClass
    public static void entrar() throws Exception {
        // One login for the whole class, so the tests share FormPrincipal's static company
        // configuration, which they read and overwrite.
        Sessao.entrar(BANCO);
    }

    @Test
    public void checklistGravadoNaPastaViraVendaNoPdv() throws Exception {
        // Resolved to an absolute canonical path before it goes into the configuration, so the
        // stored folder does not depend on the working directory.
        File pasta = new File("checkapp").getCanonicalFile();
        pasta.mkdirs();
        // Product 81 with stock 10. The DO block then sets every still-null numeric, integer or
        // boolean column of produto to 0 or false, in every row, and every product is made active.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) VALUES (81, 10, 10, 0, 0, 0)",
                "INSERT INTO produto (id, codigo, descricao, preco_venda, idproduto_estoque) VALUES (81, '7891000800807', 'OLEO MOTOR 5W30', 45, 81)",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT table_name, column_name, data_type FROM information_schema.columns WHERE table_name IN ('produto') "
                        + "AND data_type IN ('numeric', 'boolean', 'integer') LOOP EXECUTE format('UPDATE %I SET %I = %s WHERE %I IS NULL', c.table_name, c.column_name, CASE c.data_type WHEN 'boolean' THEN 'false' ELSE '0' END, c.column_name); END LOOP; END $$",
                "UPDATE produto SET ativo = true");
        // Reloads the configuration from the database into the static field on the event thread,
        // before configurarEmpresa changes it through the form.
        Sessao.naTela(() -> FormPrincipal.EMPRESA_CONFIGURACAO = new EmpresaConfiguracaoRepository().configuracaoEmpresa());
        // CheckApp and its two folders, from the company configuration
        FormRecebimentoProdutoTest.configurarEmpresa("txtCaixaPdvAtivo", "txtCheckappAtivar", "txtCheckappDiretorioMonitorarChecklist=" + pasta.getPath(),
                "txtCheckappDiretorioSalvarProdutos=" + pasta.getPath());

        // Starts the folder watch. The three-second sleep lets it get running before any of the
        // files below is written.
        CheckAppUtil.monitorarPastaCheckList();
        Thread.sleep(3000);
        // date, time, plate and order number in the name; the customer line, then one line an item.
        // A product export and a name without an order number are not checklists.
        byte[] conteudo = "1#JOAO DA SILVA#RUA A 10#####ANA#52998224725####ABC1D23#2019#GOL 1.0\n2#1#7891000800807#200#4500#9000#0#0#9000\n".getBytes(StandardCharsets.ISO_8859_1);
        // Only the third name is a checklist: fourteen digits, then the plate ABC1D23 and the
        // order number 4711, both of which the assertion reads back.
        String[] nomes = {"PRODUTOS_CHECKAPP_20261215093000.txt", "OS_SEM_NUMERO.txt", "20261215093000ABC1D234711.txt"};
        for (String nome : nomes) {
            // Deleting first makes each write a new file even when an earlier run left it behind.
            // The one-second pause separates the deletes from the creates.
            Files.deleteIfExists(new File(pasta, nome).toPath());
        }
        Thread.sleep(1000);
        for (String nome : nomes) {
            Files.write(new File(pasta, nome).toPath(), conteudo);
        }
        // Polls for up to 20 s, every 300 ms, because registration happens away from this thread.
        // string_agg yields null while the table has no rows, which keeps the loop going.
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            long fim = System.currentTimeMillis() + 20000;
            String registro = null;
            while (registro == null && System.currentTimeMillis() < fim) {
                ResultSet rs = c.createStatement().executeQuery("SELECT string_agg(numero || '|' || placa || '|' || cliente || '|' || importado, ',') FROM checkapp_venda_importada");
                registro = rs.next() ? rs.getString(1) : null;
                Thread.sleep(300);
            }
            // A single row proves both the product export and the name without an order number
            // were ignored; false means registered but not yet imported.
            assertEquals("4711|ABC1D23|JOAO DA SILVA|false", registro);
        }

        // Uses LojaIntegradaTest's helpers: opens the till and the PDV, then fires Ctrl+B without
        // blocking on the modal list it opens.
        Window pdv = LojaIntegradaTest.abrirPdv();
        LojaIntegradaTest.atalho(pdv, KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK));
        Window lista = VendaPdvTest.janela("FormCheckAppListaCheckList");
        JTable tabela = (JTable) Piloto.campo(lista, "tbRegistros");
        // Waits until the list holds the one registered checklist. Columns 1 to 3 hold plate,
        // order number and customer.
        Sessao.esperar(w -> tabela.getRowCount() == 1, 20);
        assertEquals("ABC1D23|4711|JOAO DA SILVA", tabela.getValueAt(0, 1) + "|" + tabela.getValueAt(0, 2) + "|" + tabela.getValueAt(0, 3));
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        // Confirms the chosen checklist and then the yes/no question. The item line's 200 at 4500
        // reads as 2 units at 45,00, so the PDV total must reach 90,00.
        Sessao.clicar(lista, "btSim");
        Sessao.clicar(VendaPdvTest.janela("RetornaSimNao"), "btSim");
        Sessao.esperar(w -> w == pdv && FormVendaTabela.jlTotal.getText().equals("90,00"), 30);
        String textos = Sessao.textos(pdv);
        assertTrue(textos, textos.contains("JOAO DA SILVA"));
        // After the import, the row is flagged as imported and the customer from the checklist's
        // first line exists in cliente under its CPF.
        try (Connection c = PostgresDeTeste.conectar(BANCO);
                ResultSet rs = c.createStatement().executeQuery("SELECT importado || '|' || (SELECT nome_fantasia FROM cliente WHERE cpf_cnpj = '52998224725') FROM checkapp_venda_importada")) {
            rs.next();
            assertEquals("true|JOAO DA SILVA", rs.getString(1));
        }
    }

    @Test
    public void quantidadeAbaixoDeUmaUnidadeGuardaOsCentavos() throws Exception {
        // A folder of its own, separate from the one the first test configured for the watch.
        File pasta = new File("checkapp-os").getCanonicalFile();
        pasta.mkdirs();
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto_estoque (id, estoque, estoque_fiscal, estoque_reservado, estoque_maximo, estoque_minimo) VALUES (83, 10, 10, 0, 0, 0)",
                "INSERT INTO produto (id, codigo, descricao, preco_venda, idproduto_estoque, ativo) VALUES (83, '7891000800821', 'LIQUIDO ARREFECEDOR', 1, 83, true)",
                "DO $$ DECLARE c record; BEGIN FOR c IN SELECT column_name, data_type FROM information_schema.columns WHERE table_name = 'produto' AND data_type IN ('numeric', 'boolean', 'integer') "
                        + "LOOP EXECUTE format('UPDATE produto SET %I = %s WHERE %I IS NULL', c.column_name, CASE c.data_type WHEN 'boolean' THEN 'false' ELSE '0' END, c.column_name); END LOOP; END $$");
        // half a litre: the item's quantity and values carry two implied decimals, "50" is 0.50
        File checklist = new File(pasta, "20261216100000ABC1D234712.txt");
        Files.write(checklist.toPath(), "1#CLIENTE BALCAO\n2#1#7891000800821#50#100#50#0#0#50\n".getBytes(StandardCharsets.ISO_8859_1));
        // converterCheckList parses the file directly, with no watcher and no database row. The
        // item's 50 becomes 0.50, and stripTrailingZeros makes the check independent of the
        // BigDecimal's scale.
        Venda venda = CheckAppUtil.converterCheckList(checklist.getPath());
        assertEquals("0.5", venda.getVendaProdutoList().get(0).getQuantidadeUnidadeVendida().stripTrailingZeros().toPlainString());
    }

    @Test
    public void exportacaoDeProdutosPeloMenuGravaArquivoNaPasta() throws Exception {
        File pasta = new File("checkapp-produtos").getCanonicalFile();
        pasta.mkdirs();
        // Emptying the folder first means the single file found afterwards can only be this
        // export.
        for (File antigo : pasta.listFiles()) {
            antigo.delete();
        }
        // Products 91 and 92 are active and 93 is not, so the export must leave 93 out.
        PostgresDeTeste.executar(BANCO,
                "INSERT INTO produto (id, codigo, descricao, preco_venda, ativo) VALUES (91, '7890000000911', 'BUCHA NYLON 8MM', 12.5, true), "
                        + "(92, '7890000000928', 'ARRUELA LISA 10MM', 0.35, true), (93, '7890000000935', 'ABRACADEIRA 1/2', 3.2, false)");
        FormRecebimentoProdutoTest.configurarEmpresa("txtCheckappDiretorioSalvarProdutos=" + pasta.getPath());

        Sessao.abrirMenu("Integrações", "Exportar produtos para o CheckApp");
        // The export reports through a JWindow whose text contains the success phrase.
        Sessao.esperar(w -> w instanceof JWindow && Piloto.textos(w).contains("realizada com sucesso"), 60);
        File[] arquivos = pasta.listFiles();
        assertEquals(1, arquivos.length);
        assertTrue(arquivos[0].getName(), arquivos[0].getName().matches("PRODUTOS_CHECKAPP_\\d{14}\\.txt"));
        // code#description#price in cents, a line a product, by description; the inactive one left out
        String conteudo = new String(Files.readAllBytes(arquivos[0].toPath()), StandardCharsets.UTF_8);
        // Sorted by description, ARRUELA comes before BUCHA; the prices 0.35 and 12.5 go out as 35
        // and 1250.
        assertTrue(conteudo, conteudo.startsWith("7890000000928#ARRUELA LISA 10MM#35\n7890000000911#BUCHA NYLON 8MM#1250\n")
                && !conteudo.contains("ABRACADEIRA"));
    }
}
