/*
 * Drives the goods-receipt, pricing and stock-lookup screens end to end, the way a user would, and
 * checks the results in the Postgres test database named by BANCO. Setup runs once and seeds one
 * supplier and two products; every test then shares that data, so stock checks compare against a
 * value read at the start of the test. A receipt is built either by typing and picking in the
 * searches, or by importing an NF-e XML that nfe() writes to a temp file. It is then saved with
 * F6, picked as row 0 of the list and finalized with btFinalizar. The static helpers tecla,
 * escolher, enter, mensagem, apertarBotao and configurarEmpresa press keys, pick rows and close
 * messages; enter and mensagem are also called from the other screen tests.
 */
package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.enumerador.EEstadoRecebimentoProduto;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;
import com.galrinia.formulario.venda.VendaPdvTest;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.ProdutoRepository;

import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs: goods receipt (Estoque > Recebimento de produtos), typed in (supplier and products picked
 * in their searches) or imported from an NF-e XML file, saved pending, then finalized into stock
 * and into the product's movements;
 * the stock lookup (Estoque > Consulta de estoque) shows a product's stock and its value.
 */
public class FormRecebimentoProdutoTest {

    /**
     * Every test in the class works on this one database, so the receipts and stock changes of one
     * test are still there for the next.
     */
    private static final String BANCO = "galt_estoque_recebimento";

    /**
     * Runs once before all tests: the session is opened on BANCO first, so the repositories below
     * save into that database. The supplier's "DISTRIBUIDORA" prefix is what the typed test
     * searches for.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        Fornecedor fornecedor = new Fornecedor();
        fornecedor.setRazaoSocial("DISTRIBUIDORA TESTE LTDA");
        fornecedor.setNomeFantasia("DISTRIBUIDORA TESTE");
        new FornecedorRepository().salvar(fornecedor);
        // These codes are the cEAN values in nfe(), so imported items resolve to these two
        // products. Cost 2.50 is also the factor the stock-lookup test expects in its value label.
        produto("7890000000011", "PARAFUSO SEXTAVADO", "2.50");
        produto("7890000000028", "PORCA SEXTAVADA", "1.20");
    }

    /**
     * Sale price is twice the cost, e.g. "2.50" gives 5.00. Each product gets its own
     * ProdutoEstoque, so the join in estoque() finds a row for it.
     */
    private static void produto(String codigo, String descricao, String custo) {
        Produto p = new Produto(descricao, new BigDecimal(custo).multiply(new BigDecimal(2)));
        p.setCodigo(codigo);
        p.setPrecoCusto(new BigDecimal(custo));
        p.setProdutoEstoque(new ProdutoEstoque());
        new ProdutoRepository().salvar(p);
    }

    @Test
    public void recebimentoDigitadoEntraNoEstoque() throws Exception {
        // Stock before the test; the asserts at the end check only the increase, since other tests
        // also add to these products.
        BigDecimal parafusos = estoque("7890000000011");
        BigDecimal porcas = estoque("7890000000028");
        Window lista = Sessao.abrirMenu("Estoque", "Recebimento de produtos");
        Sessao.clicar(lista, "btNovo");
        JDialog itens = (JDialog) Sessao.esperar(w -> w instanceof FormRecebimentoProdutoItens, 60);
        Piloto.digitar(itens, "txtDescricao", "compra balcao");

        // the mistake: finishing before a supplier is chosen is refused
        tecla(itens, "VK_F6");
        // F6 is the finish action; with no supplier yet, it shows a message instead of saving, and
        // mensagem() closes that message.
        assertTrue(mensagem().contains("falta informar o fornecedor"));

        Sessao.clicar(itens, "btBuscarFornecedor");
        Window fornecedores = Sessao.esperar(w -> w instanceof FormPesquisaFornecedorRecebimento, 30);
        escolher(fornecedores, "DISTRIBUIDORA", "tbFornecedor");
        // Goes on only when the search has closed and the item dialog is the window matched, so
        // the next click reaches the dialog with the supplier already set.
        Sessao.esperar(w -> w == itens && !fornecedores.isShowing(), 30);
        // a new duplicate clears the account fields only, not the receipt's description
        Sessao.clicar(itens, "jButton2");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        JTextField duplicata = (JTextField) Piloto.campo(itens, "txtContaNumeroDuplicata");
        // The new duplicate gets number "001"; waiting for that text makes sure the clear has run
        // before the description is read.
        Sessao.esperar(w -> w == itens && "001".equals(duplicata.getText()), 30);
        assertEquals("compra balcao", ((JTextField) Piloto.campo(itens, "txtDescricao")).getText());
        // a duplicate saved and then removed is not saved with the receipt
        Sessao.naTela(() -> FormRecebimentoProdutoItens.txtContaValor.setText("10,00"));
        Sessao.clicar(itens, "jButton3");
        assertTrue(mensagem().contains("Conta cadastrada"));
        JTable duplicatas = (JTable) Piloto.campo(itens, "tbDuplicatas");
        // Removal acts on the selected duplicate row, so row 0 is selected first, and the removal
        // is confirmed with Sim.
        Sessao.naTela(() -> duplicatas.setRowSelectionInterval(0, 0));
        Sessao.clicar(itens, "jButton1");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        assertTrue(mensagem().contains("Conta removida"));

        // Each pass opens the product search with F5 and picks the first match, so PARAFUSO is
        // expected on row 0 and PORCA on row 1.
        for (String produto : new String[]{"PARAFUSO", "PORCA"}) {
            tecla(itens, "VK_F5");
            Window produtos = Sessao.esperar(w -> w instanceof FormPesquisaProdutoRecebimento, 30);
            escolher(produtos, produto, "tbProdutos");
            Sessao.esperar(w -> w == itens && !produtos.isShowing(), 30);
        }
        JTable tabela = (JTable) Piloto.campo(itens, "tbRegistros");
        // the quantity typed in its cell (column 6) as the user ends the edit
        Sessao.naTela(() -> {
            // Select the cell, start its editor, type, then stopCellEditing: only that last step
            // commits the editor's text to the table model, as ending the edit does for the user.
            tabela.changeSelection(0, 6, false, false);
            tabela.editCellAt(0, 6);
            ((JTextField) tabela.getEditorComponent()).setText("10");
            tabela.getCellEditor().stopCellEditing();
        });
        // Saving closes the dialog; the wait needs both that it has closed and that the list
        // window is the one matched.
        tecla(itens, "VK_F6");
        Sessao.esperar(w -> !itens.isShowing() && w == lista, 60);

        JTable recebimentos = (JTable) Piloto.campo(lista, "tbRecebimentos");
        Sessao.naTela(() -> {
            // Selection alone does not click: a synthetic MOUSE_CLICKED, one click at point (5,5)
            // inside row 0, reaches the table's mouse listeners as a real click does.
            recebimentos.setRowSelectionInterval(0, 0);
            recebimentos.dispatchEvent(new MouseEvent(recebimentos, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        Sessao.clicar(lista, "btFinalizar");
        assertTrue(mensagem().contains("finalizado com sucesso"));

        // esperarValor waits for the state to reach FINALIZADO. The description typed as "compra
        // balcao" is stored in upper case, hence the query.
        assertEquals("FINALIZADO", PostgresDeTeste.esperarValor(BANCO, "select estado_recebimento from recebimento_produto where descricao = 'COMPRA BALCAO'", "FINALIZADO"));
        // Zero accounts: the one duplicate saved was removed before the receipt was saved.
        assertEquals("0", PostgresDeTeste.valor(BANCO, "select count(*) from conta_pagar c join recebimento_produto r on r.id = c.idrecebimento_produto where r.descricao = 'COMPRA BALCAO'"));
        // PARAFUSO gains the 10 typed in row 0; PORCA, whose quantity was not edited, is expected
        // to gain 1.
        assertEquals(0, parafusos.add(BigDecimal.TEN).compareTo(estoque("7890000000011")));
        assertEquals(0, porcas.add(BigDecimal.ONE).compareTo(estoque("7890000000028")));
        // linhas joins a row's columns with "|": the typed quantity is stored with five decimals,
        // and a typed item has no CEST.
        assertEquals("[10.00000|null]", PostgresDeTeste.linhas(BANCO, "select i.quantidade, i.codigo_cest from recebimento_produto_item i join produto p on p.id = i.idproduto"
                + " join recebimento_produto r on r.id = i.idrecebimento_produto where r.descricao = 'COMPRA BALCAO' and p.codigo = '7890000000011'").toString());
        // the state "Todos" lists the finalized receipt too
        JComboBox<?> estados = (JComboBox<?>) Piloto.campo(lista, "txtEstado");
        Sessao.naTela(() -> estados.setSelectedItem("Todos"));
        Sessao.clicar(lista, "jButton1");
        Sessao.esperar(w -> w == lista && IntStream.range(0, recebimentos.getRowCount()).anyMatch(i -> recebimentos.getValueAt(i, 0) == EEstadoRecebimentoProduto.FINALIZADO), 30);
        Sessao.naTela(lista::dispose);

        // the entry stands in the product's stock movements (FormMovimentacaoProduto)
        Window movimentos = Sessao.abrirMenu("Estoque", "Movimentação de estoque");
        JTable registros = (JTable) Piloto.campo(movimentos, "tbRegistros");
        Sessao.naTela(() -> {
            // The movement screen is reached through getInstancia(); Enter in its code field runs
            // the lookup by barcode.
            FormMovimentacaoProduto.getInstancia().txtCodigo.setText("7890000000011");
            enter(FormMovimentacaoProduto.getInstancia().txtCodigo);
        });
        Sessao.esperar(w -> w == movimentos && registros.getRowCount() > 0, 30);
        // The window's texts are the failure message, so a failed check shows what the screen
        // listed.
        assertTrue(Sessao.textos(movimentos), Sessao.textos(movimentos).contains("PARAFUSO SEXTAVADO"));
        Sessao.naTela(movimentos::dispose);
    }

    @Test
    public void recebimentoImportadoDoXMLDaNFe() throws Exception {
        BigDecimal antes = estoque("7890000000028");
        // The XML is written as UTF-8, as its prolog declares.
        File xml = File.createTempFile("nfe", ".xml");
        Files.write(xml.toPath(), nfe().getBytes(StandardCharsets.UTF_8));
        Window lista = Sessao.abrirMenu("Estoque", "Recebimento de produtos");
        Sessao.clicar(lista, "btNovo");
        JDialog itens = (JDialog) Sessao.esperar(w -> w instanceof FormRecebimentoProdutoItens, 60);
        Sessao.clicar(itens, "menuItemImportarNotaFiscal");
        // Waits for a window that holds a JFileChooser anywhere in its tree; seletor() walks that
        // tree.
        Window seletor = Sessao.esperar(w -> seletor(w) != null, 60);
        Sessao.naTela(() -> {
            JFileChooser fc = seletor(seletor);
            fc.setSelectedFile(xml);
            // approveSelection() acts as the chooser's open button, handing the selected file to
            // the import.
            fc.approveSelection();
        });
        JTable tabela = (JTable) Piloto.campo(itens, "tbRegistros");
        // Two rows means both det items of the note were imported.
        Sessao.esperar(w -> w == itens && tabela.getRowCount() == 2, 60);
        tecla(itens, "VK_F6");
        Sessao.esperar(w -> !itens.isShowing() && w == lista, 60);

        JTable recebimentos = (JTable) Piloto.campo(lista, "tbRecebimentos");
        Sessao.naTela(() -> {
            recebimentos.setRowSelectionInterval(0, 0);
            recebimentos.dispatchEvent(new MouseEvent(recebimentos, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        Sessao.clicar(lista, "btFinalizar");
        assertTrue(mensagem().contains("finalizado com sucesso"));
        // The key is matched as a suffix: the stored value passes as long as it ends with CHAVE.
        assertEquals("FINALIZADO", PostgresDeTeste.esperarValor(BANCO, "select estado_recebimento from recebimento_produto where chave_nota_fiscal like '%" + CHAVE + "'", "FINALIZADO"));
        // PORCA's qCom in the note is 24.0000, so its stock rises by 24.
        assertEquals(0, antes.add(new BigDecimal("24")).compareTo(estoque("7890000000028")));
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery(
                "select f.cnpj, r.valor_total from recebimento_produto r join fornecedor f on f.id = r.idfornecedor where r.chave_nota_fiscal like '%" + CHAVE + "'")) {
            assertTrue(rs.next());
            // Non-digits are stripped before comparing, so a CNPJ stored with or without
            // punctuation passes.
            assertTrue(rs.getString(1), rs.getString(1).replaceAll("\\D", "").equals("11222333000181"));
            // valor_total is the note's total: 30.00 + 28.80 = 58.80.
            assertEquals(0, new BigDecimal("58.80").compareTo(rs.getBigDecimal(2)));
        }
        Sessao.naTela(lista::dispose);
    }

    /** A carrier known only by its CPF, and duplicates with no fat group, are both valid NF-e. */
    @Test
    public void recebimentoImportaNotaComTransportadorPorCPFEDuplicataSemFatura() throws Exception {
        // A key and number different from CHAVE and 1234, so this note is a separate one from
        // those imported by the other tests.
        String chave = "35261211222333000181550010000099991123456780";
        File xml = File.createTempFile("nfe", ".xml");
        // The replace calls need the exact substrings nfe() produces: the carrier is given only by
        // CPF, and cobr holds one dup with no fat group.
        Files.write(xml.toPath(), nfe().replace(CHAVE, chave).replace("<nNF>1234</nNF>", "<nNF>9999</nNF>").replace("<transp><modFrete>9</modFrete></transp>",
                "<transp><modFrete>0</modFrete><transporta><CPF>12345678909</CPF><xNome>JOSE CARRETO</xNome></transporta></transp>"
                + "<cobr><dup><nDup>001</nDup><dVenc>2027-01-14</dVenc><vDup>58.80</vDup></dup></cobr>").getBytes(StandardCharsets.UTF_8));
        Window lista = Sessao.abrirMenu("Estoque", "Recebimento de produtos");
        Sessao.clicar(lista, "btNovo");
        JDialog itens = (JDialog) Sessao.esperar(w -> w instanceof FormRecebimentoProdutoItens, 60);
        Sessao.clicar(itens, "menuItemImportarNotaFiscal");
        Window seletor = Sessao.esperar(w -> seletor(w) != null, 60);
        Sessao.naTela(() -> {
            JFileChooser fc = seletor(seletor);
            fc.setSelectedFile(xml);
            fc.approveSelection();
        });
        JTable tabela = (JTable) Piloto.campo(itens, "tbRegistros");
        Sessao.esperar(w -> w == itens && tabela.getRowCount() == 2, 60);
        // Before any save, the import has already written the nfe row with the carrier's CPF and
        // name.
        assertEquals("12345678909|JOSE CARRETO", PostgresDeTeste.valor(BANCO, "select transp_cpf || '|' || transp_xnome from nfe where chave like '%" + chave + "'"));
        tecla(itens, "VK_F6");
        Sessao.esperar(w -> !itens.isShowing() && w == lista, 60);
        JTable recebimentos = (JTable) Piloto.campo(lista, "tbRecebimentos");
        Sessao.naTela(() -> {
            recebimentos.setRowSelectionInterval(0, 0);
            recebimentos.dispatchEvent(new MouseEvent(recebimentos, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        Sessao.clicar(lista, "btFinalizar");
        assertTrue(mensagem().contains("finalizado com sucesso"));
        Sessao.naTela(lista::dispose);
    }

    /** A double click on Finalizar finalizes the receipt once: its items enter the stock once. */
    @Test
    public void cliqueDuploEmFinalizarEntraNoEstoqueUmaVez() throws Exception {
        // Its own key and number 7777, so this receipt is told apart from the other notes in the
        // shared database.
        String chave = "35261211222333000181550010000077771123456780";
        BigDecimal antes = estoque("7890000000028");
        File xml = File.createTempFile("nfe", ".xml");
        Files.write(xml.toPath(), nfe().replace(CHAVE, chave).replace("<nNF>1234</nNF>", "<nNF>7777</nNF>").getBytes(StandardCharsets.UTF_8));
        Window lista = Sessao.abrirMenu("Estoque", "Recebimento de produtos");
        Sessao.clicar(lista, "btNovo");
        JDialog itens = (JDialog) Sessao.esperar(w -> w instanceof FormRecebimentoProdutoItens, 60);
        Sessao.clicar(itens, "menuItemImportarNotaFiscal");
        Window seletor = Sessao.esperar(w -> seletor(w) != null, 60);
        Sessao.naTela(() -> {
            JFileChooser fc = seletor(seletor);
            fc.setSelectedFile(xml);
            fc.approveSelection();
        });
        JTable tabela = (JTable) Piloto.campo(itens, "tbRegistros");
        Sessao.esperar(w -> w == itens && tabela.getRowCount() == 2, 60);
        tecla(itens, "VK_F6");
        Sessao.esperar(w -> !itens.isShowing() && w == lista, 60);
        JTable recebimentos = (JTable) Piloto.campo(lista, "tbRecebimentos");
        Sessao.naTela(() -> {
            recebimentos.setRowSelectionInterval(0, 0);
            recebimentos.dispatchEvent(new MouseEvent(recebimentos, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        Sessao.clicar(lista, "btFinalizar");
        // The second click comes straight after the first, before the success message is closed.
        Sessao.clicar(lista, "btFinalizar");
        assertTrue(mensagem().contains("finalizado com sucesso"));
        assertEquals("FINALIZADO", PostgresDeTeste.esperarValor(BANCO, "select estado_recebimento from recebimento_produto where chave_nota_fiscal like '%" + chave + "'", "FINALIZADO"));
        // The rise is 24, not 48: the note's 24 PORCA entered once.
        assertEquals(0, antes.add(new BigDecimal("24")).compareTo(estoque("7890000000028")));
        Sessao.naTela(lista::dispose);
    }

    @Test
    public void consultaDeEstoqueMostraOEstoqueDoProduto() throws Exception {
        // Stock in the database first; the screen must show the same value.
        BigDecimal estoque = estoque("7890000000011");
        Window consulta = Sessao.abrirMenu("Estoque", "Consulta de estoque");
        JTextField pesquisa = (JTextField) Piloto.campo(consulta, "txtFiltroDescricao");
        JTable tabela = (JTable) Piloto.campo(consulta, "tbAuditorias");
        Sessao.naTela(() -> {
            pesquisa.setText("PARAFUSO");
            enter(pesquisa);
        });
        // One row, as only one product's description matches "PARAFUSO".
        Sessao.esperar(w -> w == consulta && tabela.getRowCount() == 1, 30);
        Sessao.naTela(() -> {
            tabela.setRowSelectionInterval(0, 0);
            tabela.dispatchEvent(new MouseEvent(tabela, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        JTextField campoEstoque = (JTextField) Piloto.campo(consulta, "txtEstoque");
        Sessao.esperar(w -> w == consulta && !campoEstoque.getText().isEmpty(), 30);
        // The field's text is parsed and compared by value, so a different scale still matches.
        assertEquals(0, estoque.compareTo(new BigDecimal(campoEstoque.getText())));
        assertEquals("7890000000011", ((JTextField) Piloto.campo(consulta, "txtCodigoDeBarras")).getText());
        // The label is expected to show stock times the 2.50 cost at two places: a stock of 10
        // gives "25.00".
        assertEquals(estoque.multiply(new BigDecimal("2.50")).setScale(2, java.math.RoundingMode.HALF_DOWN).toString(),
                ((javax.swing.JLabel) Piloto.campo(consulta, "lbEstoquePrecoCusto")).getText());
        Sessao.naTela(consulta::dispose);
    }

    /**
     * Access key used in both infNFe Id and chNFe; tests replace it with their own key to import
     * distinct notes.
     */
    private static final String CHAVE = "35261211222333000181550010000012341123456780";

    /** An authorized NF-e 4.00 from a new supplier with the two products' EANs. */
    private static String nfe() {
        // One tax block per item; %1$s takes the item's value as its ICMS base.
        String icms = "<imposto><ICMS><ICMS00><orig>0</orig><CST>00</CST><modBC>3</modBC><vBC>%1$s</vBC><pICMS>0.00</pICMS><vICMS>0.00</vICMS><pFCP>0.00</pFCP><vFCP>0.00</vFCP></ICMS00></ICMS>"
                + "<PIS><PISNT><CST>07</CST></PISNT></PIS><COFINS><COFINSNT><CST>07</CST></COFINSNT></COFINS></imposto>";
        // Positional %3$s, %5$s and %6$s repeat cEAN, qCom and vUnCom in the taxable fields. Item
        // 1 gives 12 × 2.50 = 30.00, item 2 gives 24 × 1.20 = 28.80.
        String det = "<det nItem=\"%d\"><prod><cProd>%s</cProd><cEAN>%s</cEAN><xProd>%s</xProd><NCM>73181500</NCM><CFOP>5102</CFOP><uCom>UN</uCom>"
                + "<qCom>%s</qCom><vUnCom>%s</vUnCom><vProd>%s</vProd><cEANTrib>%3$s</cEANTrib><uTrib>UN</uTrib><qTrib>%5$s</qTrib><vUnTrib>%6$s</vUnTrib><indTot>1</indTot></prod>";
        String ender = "<xLgr>RUA A</xLgr><nro>1</nro><xBairro>CENTRO</xBairro><cMun>3550308</cMun><xMun>SAO PAULO</xMun><UF>SP</UF><CEP>01001000</CEP><cPais>1058</cPais><xPais>BRASIL</xPais>";
        // vProd, vNF and vPag all hold 58.80, the sum of both items. "<nNF>1234</nNF>" and the
        // modFrete 9 transp block are the literal substrings the tests replace.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><NFe><infNFe Id=\"NFe" + CHAVE + "\" versao=\"4.00\">"
                + "<ide><cUF>35</cUF><cNF>12345678</cNF><natOp>VENDA</natOp><mod>55</mod><serie>1</serie><nNF>1234</nNF><dhEmi>2026-12-14T10:00:00-03:00</dhEmi>"
                + "<tpNF>1</tpNF><idDest>1</idDest><cMunFG>3550308</cMunFG><tpImp>1</tpImp><tpEmis>1</tpEmis><cDV>0</cDV><tpAmb>2</tpAmb><finNFe>1</finNFe>"
                + "<indFinal>0</indFinal><indPres>0</indPres><procEmi>0</procEmi><verProc>1</verProc></ide>"
                + "<emit><CNPJ>11222333000181</CNPJ><xNome>ATACADO XML LTDA</xNome><xFant>ATACADO XML</xFant><enderEmit>" + ender + "</enderEmit><IE>111111111111</IE><CRT>3</CRT></emit>"
                + "<dest><CNPJ>99999999999999</CNPJ><xNome>EMPRESA</xNome><enderDest>" + ender + "</enderDest><indIEDest>9</indIEDest></dest>"
                + String.format(det, 1, "A1", "7890000000011", "PARAFUSO SEXTAVADO CX", "12.0000", "2.5000", "30.00") + String.format(icms, "30.00") + "</det>"
                + String.format(det, 2, "B2", "7890000000028", "PORCA SEXTAVADA CX", "24.0000", "1.2000", "28.80") + String.format(icms, "28.80") + "</det>"
                + "<total><ICMSTot><vBC>58.80</vBC><vICMS>0.00</vICMS><vICMSDeson>0.00</vICMSDeson><vFCP>0.00</vFCP><vBCST>0.00</vBCST><vST>0.00</vST><vFCPST>0.00</vFCPST>"
                + "<vFCPSTRet>0.00</vFCPSTRet><vProd>58.80</vProd><vFrete>0.00</vFrete><vSeg>0.00</vSeg><vDesc>0.00</vDesc><vII>0.00</vII><vIPI>0.00</vIPI>"
                + "<vIPIDevol>0.00</vIPIDevol><vPIS>0.00</vPIS><vCOFINS>0.00</vCOFINS><vOutro>0.00</vOutro><vNF>58.80</vNF></ICMSTot></total>"
                + "<transp><modFrete>9</modFrete></transp><pag><detPag><tPag>01</tPag><vPag>58.80</vPag></detPag></pag></infNFe></NFe>"
                + "<protNFe versao=\"4.00\"><infProt><tpAmb>2</tpAmb><verAplic>SP</verAplic><chNFe>" + CHAVE + "</chNFe><dhRecbto>2026-12-14T10:01:00-03:00</dhRecbto>"
                + "<nProt>135260000000001</nProt><digVal>AAAA</digVal><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe></nfeProc>";
    }

    /**
     * Depth-first walk of the component tree; returns the first JFileChooser found, or null when
     * there is none.
     */
    static JFileChooser seletor(java.awt.Container c) {
        for (java.awt.Component f : c.getComponents()) {
            JFileChooser achado = f instanceof JFileChooser ? (JFileChooser) f : f instanceof java.awt.Container ? seletor((java.awt.Container) f) : null;
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    /**
     * Reads the stock through the product's idproduto_estoque, looking the product up by its
     * barcode code.
     */
    private static BigDecimal estoque(String codigo) throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery(
                "select e.estoque from produto p join produto_estoque e on e.id = p.idproduto_estoque where p.codigo = '" + codigo + "'")) {
            rs.next();
            return rs.getBigDecimal(1);
        }
    }

    /** Presses a key that the window binds in its root pane, as the user does. */
    static void tecla(JDialog janela, String acao) {
        // The action is looked up by name, such as "VK_F6". invokeLater returns at once, so when
        // the action opens a modal message the test moves on to mensagem() to close it instead of
        // blocking.
        EventQueue.invokeLater(() -> janela.getRootPane().getActionMap().get(acao).actionPerformed(null));
    }

    /** Types the search, presses Enter in it and then Enter on the first row found. */
    static void escolher(Window busca, String texto, String tabela) throws Exception {
        // The search text and its Enter run on the event thread and wait for the filter; rows
        // appearing show the search has run.
        JTextField pesquisa = (JTextField) Piloto.campo(busca, "txtPesquisa");
        JTable tb = (JTable) Piloto.campo(busca, tabela);
        Sessao.naTela(() -> {
            pesquisa.setText(texto);
            enter(pesquisa);
        });
        Sessao.esperar(w -> w == busca && tb.getRowCount() > 0, 30);
        // Enter on the table is queued without waiting, since picking a row closes the search.
        EventQueue.invokeLater(() -> enter(tb));
    }

    static void enter(java.awt.Component c) {
        // Only KEY_PRESSED is sent, with VK_ENTER and '\n'. dispatchEvent runs on the calling
        // thread, so callers wrap it in naTela or invokeLater.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
    }

    /** Waits for the program's message box, closes it as the user does and returns its text. */
    static String mensagem() throws Exception {
        Window m = Sessao.esperar(w -> w instanceof ExibeMensagem, 60);
        // The text is read before dispose, while the window still holds it.
        String texto = Sessao.textos(m);
        Sessao.naTela(m::dispose);
        return texto;
    }

    /**
     * Automatic pricing turned on from Configurações > Configurações da empresa (a 30 % rate and
     * the cents rules), run from the receipt's administration menu on an imported NF-e: the
     * pricing screen proposes each item's new sale price, and saving its row gives it to the
     * product.
     */
    @Test
    public void precificacaoAutomaticaDaNotaRecebida() throws Exception {
        // A bare name ticks a check box and "name=text" types text; see configurarEmpresa.
        configurarEmpresa("txtAtivarPrecificacaoAutomatica", "txtRecebimentoProdutoAtualizarPrecoVenda", "txtTaxaPrecificacaoProduto=30",
                "txtValorInicialCompararPrecificacao=0", "txtValor1Precificacao=49", "txtValor2Precificacao=50", "txtValor3Precificacao=99",
                "txtValorArredondamentoBaixoPrecificacao=49", "txtValorArredondamentoAltoPrecificacao=90");
        // The saved configuration must show the switch on and the 30 rate before the note is
        // priced.
        assertEquals("true|30", PostgresDeTeste.valor(BANCO, "select ativar_precificacao_automatica || '|' || taxa_precificacao_produto from empresa_configuracao"));
        String chave = "35261211222333000181550010000056781123456780";
        File xml = File.createTempFile("nfe", ".xml");
        // Distinct key and number 5678, so this note is new to the shared database.
        Files.write(xml.toPath(), nfe().replace(CHAVE, chave).replace("<nNF>1234</nNF>", "<nNF>5678</nNF>").getBytes(StandardCharsets.UTF_8));
        Window lista = Sessao.abrirMenu("Estoque", "Recebimento de produtos");
        Sessao.clicar(lista, "btNovo");
        JDialog itens = (JDialog) Sessao.esperar(w -> w instanceof FormRecebimentoProdutoItens, 60);
        Sessao.clicar(itens, "menuItemImportarNotaFiscal");
        Window seletor = Sessao.esperar(w -> seletor(w) != null, 60);
        Sessao.naTela(() -> {
            JFileChooser fc = seletor(seletor);
            fc.setSelectedFile(xml);
            fc.approveSelection();
        });
        JTable tabela = (JTable) Piloto.campo(itens, "tbRegistros");
        Sessao.esperar(w -> w == itens && tabela.getRowCount() == 2, 60);
        Sessao.clicar(itens, "menuItemPrecificarAutomaticamente");
        // The pricing asks for confirmation, answered with Sim, before the receipt is saved.
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        tecla(itens, "VK_F6");
        Sessao.esperar(w -> !itens.isShowing() && w == lista, 60);
        JTable recebimentos = (JTable) Piloto.campo(lista, "tbRecebimentos");
        Sessao.naTela(() -> {
            recebimentos.setRowSelectionInterval(0, 0);
            recebimentos.dispatchEvent(new MouseEvent(recebimentos, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
        });
        Sessao.clicar(lista, "btFinalizar");
        assertTrue(mensagem().contains("finalizado com sucesso"));
        assertEquals("FINALIZADO", PostgresDeTeste.esperarValor(BANCO, "select estado_recebimento from recebimento_produto where chave_nota_fiscal like '%" + chave + "'", "FINALIZADO"));
        // Ordered by item id, so in the note's order. The unit prices 2.50 and 1.20 plus 30% are
        // 3.25 and 1.56; the expected 3.49 and 1.90 come after the cents rules set above.
        assertEquals("[3.49000, 1.90000]", PostgresDeTeste.linhas(BANCO, "select i.preco_venda_alteracao from recebimento_produto_item i join recebimento_produto r"
                + " on r.id = i.idrecebimento_produto where r.chave_nota_fiscal like '%" + chave + "' order by i.id").toString());
        Sessao.naTela(lista::dispose);

        // This menu entry is named by the screen's class name.
        Window notas = Sessao.abrirMenu("Estoque", "FormRecebimentoProdutoPrecificacao");
        JTable registros = (JTable) Piloto.campo(notas, "tbRegistros");
        Sessao.esperar(w -> w == notas && registros.getRowCount() > 0, 30);
        // Column 0 of the first note's row is a button that opens the item pricing.
        apertarBotao(registros, 0);
        Window precificar = Sessao.esperar(w -> w instanceof FormPrecificarProdutoEntradaDeNota, 30);
        JTable precos = (JTable) Piloto.campo(precificar, "tbRegistros");
        // Column 14 holds the proposed price, written with a decimal comma.
        assertEquals("3,49 1,90", precos.getValueAt(0, 14) + " " + precos.getValueAt(1, 14));
        // The button in column 16 saves row 0's price, which is PARAFUSO's; the database check
        // then reads that product.
        apertarBotao(precos, 16);
        assertTrue(mensagem().contains("Item precificado com sucesso"));
        assertEquals("3.49000", PostgresDeTeste.esperarValor(BANCO, "select preco_venda from produto where codigo = '7890000000011'", "3.49000"));
        Sessao.naTela(precificar::dispose);
        Sessao.naTela(notas::dispose);
    }

    /** Clicks the button that a table's column shows in the first row, as the user does. */
    static void apertarBotao(JTable tabela, int coluna) throws Exception {
        // editCellAt installs the column's editor; in these columns that editor is the button
        // clicked next.
        Sessao.naTela(() -> {
            tabela.changeSelection(0, coluna, false, false);
            tabela.editCellAt(0, coluna);
        });
        // The click is queued without waiting, since it may open a modal message.
        EventQueue.invokeLater(() -> ((javax.swing.AbstractButton) tabela.getEditorComponent()).doClick());
    }

    /**
     * Configurações > Configurações da empresa as the user sets it: each check box named is ticked,
     * each "field=text" typed, and the configuration saved.
     */
    public static void configurarEmpresa(String... campos) throws Exception {
        List<Object> pares = new ArrayList<>();
        for (String campo : campos) {
            // Split at the first '=' only, so the text may contain '='.
            // "txtTaxaPrecificacaoProduto=30" gives the name and "30"; a bare name gives the name
            // and TRUE.
            String[] partes = campo.split("=", 2);
            pares.add(partes[0]);
            pares.add(partes.length > 1 ? partes[1] : Boolean.TRUE);
        }
        // The pairs are flattened as name, value, name, value for VendaPdvTest.configurar.
        VendaPdvTest.configurar(pares.toArray());
    }
}
