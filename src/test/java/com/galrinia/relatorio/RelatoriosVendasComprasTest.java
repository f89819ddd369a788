/*
 * Drives the Relatórios report and chart screens through their Swing widgets against one test
 * database. A once-per-class setup writes a supplier, products, a receipt, a customer, sales, a
 * quote and a service order, all with fixed ids in the 99xx range. Each test opens a screen, fills
 * its calendars, combos or pickers, runs the report and checks the returned text for the values
 * written. periodo sets a yesterday-to-tomorrow period, escolher opens a picker, searches it and
 * confirms its first row, and selecionar picks a combo item by text. The setup must run first,
 * because every assertion looks for its rows.
 */
package com.galrinia.relatorio;

import static com.galrinia.relatorio.RelatoriosTest.inserir;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The purchase, sales, customer and O.S. report screens of Relatórios, and the sales charts, as a
 * user runs them behind the licence check: each opens from its menu item, takes its supplier,
 * customer, city, product or payment type from its own picker, and its report (or chart) shows
 * the rows this test wrote.
 */
public class RelatoriosVendasComprasTest {

    /**
     * The session and every direct connection use this database name, so rows written over JDBC
     * are the rows the screens query.
     */
    static final String BANCO = "galt_relb_relatorios";
    /**
     * Fixed once at class load, one day (86 400 000 ms) either side of that moment, so a period
     * from ONTEM to AMANHA covers the rows the setup stamps with the current time.
     */
    static final Date ONTEM = new Date(System.currentTimeMillis() - 86400000L);
    static final Date AMANHA = new Date(System.currentTimeMillis() + 86400000L);

    @BeforeClass
    public static void entrar() throws Exception {
        // The session opens on BANCO before any row is written, and every later screen reads from
        // that same database.
        Sessao.entrar(BANCO);
        // One instant for all setup rows puts the receipt, sales, items and order on the same day,
        // inside the ONTEM to AMANHA period.
        Timestamp agora = new Timestamp(System.currentTimeMillis());
        // try-with-resources closes the connection after the inserts; tests that add rows later
        // open their own connection.
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            // inserir takes the connection, the table, then column and value pairs; ids are shared
            // across tables, e.g. produto 9902 points at produto_estoque 9902 through
            // idproduto_estoque.
            inserir(c, "fornecedor", "id", 9901L, "nome_fantasia", "FORNECEDOR RELB", "razao_social", "FORNECEDOR RELB LTDA");
            inserir(c, "produto_estoque", "id", 9902L, "estoque", BigDecimal.TEN);
            inserir(c, "produto", "id", 9902L, "codigo", "RELB02", "descricao", "CAFE RELB", "preco_venda", new BigDecimal("12.50"), "ativo", true, "idproduto_estoque", 9902L);
            // Receipt 9901 is FINALIZADO with note 4711; its one item below is 8 × 11.05 = 88.40,
            // matching the receipt total that the three purchase tests look for.
            inserir(c, "recebimento_produto", "id", 9901L, "idfornecedor", 9901L, "data_recebimento", agora, "estado_recebimento", "FINALIZADO",
                    "numero_nota_fiscal", "4711", "valor_total", new BigDecimal("88.40"), "idusuario", 1L);
            inserir(c, "recebimento_produto_item", "id", 9901L, "idrecebimento_produto", 9901L, "idproduto", 9902L, "descricao", "CAFE RELB",
                    "quantidade", new BigDecimal("8"), "valor_unidade_entrada", new BigDecimal("11.05"), "valor_total", new BigDecimal("88.40"));
            // The city text MANAUS is what clientesPorCidade searches for in its city picker.
            inserir(c, "cliente", "id", 9903L, "razao_social", "CLIENTE RELB", "nome_fantasia", "CLIENTE RELB", "cpf_cnpj", "123.456.789-09", "ativo", true,
                    "idcidade", 32L, "endereco_cidade", "MANAUS");
            inserir(c, "tipo_pagamento", "id", 9904L, "nome", "PIX RELB");
            // Sale 9904 is the closed cash sale, 3 × 12.50 = 37.50 of CAFE RELB paid with PIX
            // RELB; 37.50 is the value most sales tests expect.
            inserir(c, "venda", "id", 9904L, "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "dt_venda", agora,
                    "idcliente", 9903L, "nome_cliente", "CLIENTE RELB", "cpf_cnpj_cliente", "123.456.789-09", "valor_total", new BigDecimal("37.50"),
                    "valor_total_processado", new BigDecimal("37.50"), "idusuario", 1L);
            inserir(c, "venda_produto", "id", 9904L, "idvenda", 9904L, "idproduto", 9902L, "descricao", "CAFE RELB", "quantidade", new BigDecimal("3"),
                    "preco_unidade", new BigDecimal("12.50"), "valor_total", new BigDecimal("37.50"), "data_venda", agora);
            inserir(c, "venda_pagamento", "id", 9904L, "idvenda", 9904L, "idtipo_pagamento", 9904L, "valor", new BigDecimal("37.50"));
            // Sale 9905 is an open ORCAMENTO of 250.00 for the same customer; closed-sale tests
            // assert 250.00 is absent, and orcamentosDoCliente asserts it present and 37.50
            // absent.
            inserir(c, "venda", "id", 9905L, "estado_venda", "ABERTA", "local_venda", "PDV", "tipo_venda", "ORCAMENTO", "mesa", "0", "dt_venda", agora,
                    "idcliente", 9903L, "nome_cliente", "CLIENTE RELB", "valor_total", new BigDecimal("250.00"), "valor_total_processado", new BigDecimal("250.00"), "idusuario", 1L);
            // a quote lists its items and payments as the PDV saves them
            inserir(c, "produto_estoque", "id", 9907L, "estoque", BigDecimal.ONE);
            // A second product lets movimentacaoDeVendasDoProduto check that choosing CAFE leaves
            // MONTAGEM RELB out.
            inserir(c, "produto", "id", 9907L, "codigo", "RELB07", "descricao", "MONTAGEM RELB", "preco_venda", new BigDecimal("250.00"), "ativo", true, "idproduto_estoque", 9907L);
            inserir(c, "venda_produto", "id", 9905L, "idvenda", 9905L, "idproduto", 9907L, "descricao", "MONTAGEM RELB", "quantidade", BigDecimal.ONE,
                    "preco_unidade", new BigDecimal("250.00"), "valor_total", new BigDecimal("250.00"), "data_venda", agora);
            inserir(c, "tipo_pagamento", "id", 9905L, "nome", "DINHEIRO RELB");
            inserir(c, "venda_pagamento", "id", 9905L, "idvenda", 9905L, "idtipo_pagamento", 9905L, "valor", new BigDecimal("250.00"));
            // Sale 9908 is closed, 5.00, with no idcliente and the name CLIENTE BALCAO;
            // customer-filtered reports must omit it, while the simplified all-customer report
            // lists it.
            inserir(c, "venda", "id", 9908L, "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "dt_venda", agora,
                    "nome_cliente", "CLIENTE BALCAO", "valor_total", new BigDecimal("5.00"), "idusuario", 1L);
            // Order 9906 is PENDENTE with total 199.90 and carries the customer's name and CPF but
            // no customer id; extratoDeOS looks for 9906 and 199.90.
            inserir(c, "ordem_servico", "id", 9906L, "numero_os", 9906L, "nome_cliente", "CLIENTE RELB", "cpf_cnpj_cliente", "123.456.789-09", "estado", "PENDENTE",
                    "data_entrada", agora, "data_cadastro", agora, "total", new BigDecimal("199.90"), "idusuario", 1L);
        }
    }

    /** Relatórios > compras por fornecedor e data: the receipts of the supplier chosen in its picker. */
    @Test
    public void comprasPorFornecedorData() throws Exception {
        // The menu item is given here by the screen's class name;
        // produtosVendidosPorClienteEProduto gives a title text instead.
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioComprasPorFornecedorData");
        periodo(tela, "txtInicio", "txtFinal");
        escolher(tela, "jButton1", "txtPesquisa", "FORNECEDOR RELB");
        // The assertion message is the whole report text, so a failure shows what was actually
        // rendered.
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("4711") && texto.contains("88.40"));
    }

    /** Relatórios > produtos comprados por fornecedor: the month's receipts of the supplier, with their items. */
    @Test
    public void produtosCompradosPorFornecedor() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioProdutosCompradosPorFornecedor");
        escolher(tela, "jButton1", "txtPesquisa", "FORNECEDOR RELB");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("FORNECEDOR RELB") && texto.contains("CAFE RELB") && texto.contains("88.40"));
    }

    /** Relatórios > compra de mercadorias: the finalized receipts of the period from the supplier chosen. */
    @Test
    public void compraDeMercadorias() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioCompraDeMercadorias");
        periodo(tela, "txtInicio", "txtFinal");
        escolher(tela, "jButton1", "txtPesquisa", "FORNECEDOR RELB");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("FORNECEDOR RELB") && texto.contains("88.40"));
    }

    /** Relatórios > compra de mercadorias for one day: a receipt in its last second is listed, one at the next midnight is not. */
    @Test
    public void compraDeMercadoriasCobreODiaInteiro() throws Exception {
        // The two receipts straddle midnight: 23:59:59.5 on 10 May and 00:00:00 on 11 May.
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "recebimento_produto", "id", 9911L, "idfornecedor", 9901L, "data_recebimento", Timestamp.valueOf("2011-05-10 23:59:59.5"),
                    "estado_recebimento", "FINALIZADO", "valor_total", new BigDecimal("11.11"), "idusuario", 1L);
            inserir(c, "recebimento_produto", "id", 9912L, "idfornecedor", 9901L, "data_recebimento", Timestamp.valueOf("2011-05-11 00:00:00"),
                    "estado_recebimento", "FINALIZADO", "valor_total", new BigDecimal("22.22"), "idusuario", 1L);
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioCompraDeMercadorias");
        // Both calendars get the same day at 14:35, so the report must widen that day from its
        // start through its last fraction of a second: 11.11 at 23:59:59.5 is expected and 22.22
        // at the next midnight is not; a bound at 23:59:59 with no fraction would miss the first.
        Sessao.naTela(() -> {
            try {
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, "txtInicio")).setDate(Timestamp.valueOf("2011-05-10 14:35:00"));
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, "txtFinal")).setDate(Timestamp.valueOf("2011-05-10 14:35:00"));
            } catch (Exception e) {
                // Checked exceptions cannot leave the lambda, so they are rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("11.11") && !texto.contains("22.22"));
    }

    /** Relatórios > quantidade de produto vendido: F5 in the code field picks the product; the month's sales of it. */
    @Test
    public void quantidadeDeProdutoVendido() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioQuantidadeProdutoVendido");
        // This screen has no picker button, so the Acao overload opens the picker with an F5 press
        // on the code field instead of a click.
        escolher(tela, () -> tecla((Component) Piloto.campo(tela, "txtCodigoProduto"), KeyEvent.VK_F5), "txtPesquisar", "CAFE");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("CAFE RELB") && texto.contains("37.50"));
    }

    /** Relatórios > extrato de O.S.: the pending orders of the customer chosen in the period. */
    @Test
    public void extratoDeOS() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioExtratoDeOS");
        periodo(tela, "dtInicio", "dtFinal");
        // selecionar matches items by String.valueOf, so PENDENTE must equal the item's text
        // exactly.
        selecionar(tela, "txtEstado", "PENDENTE");
        escolher(tela, "jButton1", "txtPesquisaNome", "CLIENTE RELB");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("9906") && texto.contains("199.90"));
    }

    /** Relatórios > orçamentos e propostas: the customer's quotes of the period. */
    @Test
    public void orcamentosDoCliente() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioVendaOrcamentoProposta");
        periodo(tela, "dtInicio", "dtFinal");
        // Only quotes are asked for, so the assertion also checks that the closed 37.50 sale stays
        // out.
        selecionar(tela, "txtTipoVenda", "ORCAMENTO");
        escolher(tela, "jButton1", "txtPesquisaNome", "CLIENTE RELB");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("CLIENTE RELB") && texto.contains("250.00") && !texto.contains("37.50"));
    }

    /** Relatórios > clientes por cidade: the customers of the city chosen. */
    @Test
    public void clientesPorCidade() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioClientePorCidade");
        // On this screen jButton2 opens the city picker.
        escolher(tela, "jButton2", "txtPesquisaNome", "MANAUS");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("CLIENTE RELB"));
    }

    /** Relatórios > produtos vendidos por cliente: one product sold to one customer, by date. */
    @Test
    public void produtosVendidosPorClienteEProduto() throws Exception {
        // This item is found by its title text, not by a class name.
        Window tela = Sessao.abrirMenu("Relatórios", "RELATÓRIO DE PRODUTOS VENDIDOS POR CLIENTE");
        periodo(tela, "dtInicio", "dtFinal");
        // Two pickers run in turn; escolher waits for each to close, so the second call's snapshot
        // of open windows does not contain the first picker.
        escolher(tela, "btCliente", "txtPesquisaNome", "CLIENTE RELB");
        escolher(tela, "btProduto", "txtPesquisar", "CAFE");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("CAFE RELB") && texto.contains("37.50"));
    }

    /** Relatórios > movimentação de vendas de um produto: the sales of the product chosen, today (the calendars as they open). */
    @Test
    public void movimentacaoDeVendasDoProduto() throws Exception {
        // No periodo call: the calendars keep the values they open with, which the method's
        // comment gives as today.
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioRegistroMovimentacaoVendaProdutoPorData");
        escolher(tela, "jButton2", "txtPesquisar", "CAFE");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("CAFE RELB") && texto.contains("37.50") && !texto.contains("MONTAGEM RELB"));
    }

    /** Relatórios > vendas agrupadas por cliente: the customer's closed sales of the period. */
    @Test
    public void vendasAgrupadasDoCliente() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioVendaAgrupadaPorClienteFiltradoClienteDataEstado");
        periodo(tela, "txtInicio", "txtFinal");
        escolher(tela, "jButton1", "txtPesquisaNome", "CLIENTE RELB");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("37.50") && !texto.contains("250.00") && !texto.contains("CLIENTE BALCAO"));
    }

    /** Relatórios > vendas agrupadas por cliente, simplified: every customer's closed sales of the period, listed plainly. */
    @Test
    public void vendasAgrupadasSimplificadas() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioVendaAgrupadaPorClienteFiltradoDataEstado");
        periodo(tela, "txtInicio", "txtFinal");
        // The field name is used exactly as the screen spells it.
        javax.swing.JCheckBox simplificado = (javax.swing.JCheckBox) Piloto.campo(tela, "txtSimpleificado");
        Sessao.naTela(() -> simplificado.setSelected(true));
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        // The title text confirms that the simplified layout was the one produced.
        assertTrue(texto, texto.contains("Vendas Por Cliente Data") && texto.contains("CLIENTE RELB") && texto.contains("CLIENTE BALCAO") && !texto.contains("250.00"));
    }

    /** Relatórios > vendas por cliente e data: the customer's sales of the period. */
    @Test
    public void vendasDoClientePorData() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioVendasPorClientePorData");
        periodo(tela, "dtInicio", "dtFinal");
        escolher(tela, "jButton1", "txtPesquisaNome", "CLIENTE RELB");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("CLIENTE RELB") && texto.contains("37.50") && !texto.contains("CLIENTE BALCAO"));
    }

    /** Relatórios > vendas com mesa por vendedor, "TODOS VENDEDORES" chosen: the report opens on every seller's sales. */
    @Test
    public void vendasComMesaDeTodosVendedores() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioVendasPorVendedorDataComMesa");
        periodo(tela, "dtInicio", "dtFinal");
        JComboBox<?> vendedores = (JComboBox<?>) Piloto.campo(tela, "txtVendedores");
        // Index 0 is taken as the all-sellers entry that the method's comment names.
        Sessao.naTela(() -> vendedores.setSelectedIndex(0));
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("CLIENTE RELB"));
    }

    /** Relatórios > vendas por vendedores, a seller chosen, yesterday to yesterday: the seller's sales of the whole day. */
    @Test
    public void vendasDoVendedorNoDia() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "usuario", "id", 9909L, "username", "VENDEDORA RELB", "ativo", true, "vendedor", true);
            inserir(c, "produto_estoque", "id", 9909L, "estoque", BigDecimal.ONE);
            inserir(c, "produto", "id", 9909L, "codigo", "RELB09", "descricao", "BALCAO RELB", "ativo", true, "idproduto_estoque", 9909L);
            // Each row is id, time and value: one sale at 00:01 and one at 23:59 of ONTEM, so a
            // one-day period must include both ends of the day to show 50.85 and 25.60.
            String[][] vendas = {{"9909", "00:01:00", "50.85"}, {"9910", "23:59:00", "25.60"}};
            for (String[] v : vendas) {
                // java.sql.Date.toString gives yyyy-mm-dd, and appending " 00:01:00" builds the
                // text form Timestamp.valueOf parses, in the default time zone.
                Timestamp hora = Timestamp.valueOf(new java.sql.Date(ONTEM.getTime()) + " " + v[1]);
                BigDecimal valor = new BigDecimal(v[2]);
                inserir(c, "venda", "id", Long.valueOf(v[0]), "estado_venda", "FECHADA", "local_venda", "PDV", "tipo_venda", "AVISTA", "mesa", "0", "dt_venda", hora,
                        "valor_total", valor, "valor_total_processado", valor, "idusuario", 9909L);
                inserir(c, "venda_produto", "id", Long.valueOf(v[0]), "idvenda", Long.valueOf(v[0]), "idproduto", 9909L, "descricao", "BALCAO RELB", "quantidade", BigDecimal.ONE,
                        "preco_unidade", valor, "valor_total", valor, "data_venda", hora);
                // No idtipo_pagamento is set on these payments.
                inserir(c, "venda_pagamento", "id", Long.valueOf(v[0]), "idvenda", Long.valueOf(v[0]), "valor", valor);
            }
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioVendasPorVendedores");
        Sessao.naTela(() -> {
            try {
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, "dtInicio")).setDate(ONTEM);
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, "dtFinal")).setDate(ONTEM);
                // JComboBox.setSelectedItem looks for an item equal to the one given, so this
                // selection rests on how Usuario's equals compares instances; only the id is set.
                com.galrinia.modelo.Usuario vendedora = new com.galrinia.modelo.Usuario();
                vendedora.setId(9909L);
                ((javax.swing.JComboBox<?>) Piloto.campo(tela, "cbVendedores")).setSelectedItem(vendedora);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("50.85") && texto.contains("25.60"));
    }

    /** Relatórios > produtos vendidos por data e vendedor, the calendars as they open (today to today), a seller chosen: the seller's items sold today. */
    @Test
    public void produtosVendidosDoVendedorHoje() throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO)) {
            inserir(c, "funcionario", "id", 9913L, "nome_fantasia", "VENDEDOR RELB");
            inserir(c, "usuario", "id", 9913L, "username", "VENDEDOR RELB", "ativo", true, "vendedor", true, "idfuncionario", 9913L);
            // An extra item on sale 9904, by seller 9913 at 13.13 and stamped now, falls inside
            // the today-to-today calendars the screen opens with.
            inserir(c, "venda_produto", "id", 9913L, "idvenda", 9904L, "idproduto", 9902L, "idvendedor", 9913L, "descricao", "CAFE RELB", "quantidade", BigDecimal.ONE,
                    "preco_unidade", new BigDecimal("13.13"), "valor_total", new BigDecimal("13.13"), "data_venda", new Timestamp(System.currentTimeMillis()));
        }
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioProdutosVendidosPorDataEVendedorSQL");
        com.galrinia.modelo.Usuario vendedor = new com.galrinia.modelo.Usuario();
        vendedor.setId(9913L);
        JComboBox<?> vendedores = (JComboBox<?>) Piloto.campo(tela, "cbVendedores");
        Sessao.naTela(() -> vendedores.setSelectedItem(vendedor));
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaRelatorio");
        assertTrue(texto, texto.contains("VENDEDOR RELB") && texto.contains("13.13"));
    }

    /** Relatórios > vendas por tipo de pagamento, no type chosen: the user is told the report failed. */
    @Test
    public void vendasPorTipoPagamentoSemTipoAvisa() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormRelatorioVendasPorTipoPagamento");
        JComboBox<?> tipos = (JComboBox<?>) Piloto.campo(tela, "cbTipoPagamento");
        // Index 0 is taken as the no-type choice, which should make processing fail with the error
        // window awaited below.
        Sessao.naTela(() -> tipos.setSelectedIndex(0));
        Sessao.clicar(tela, "btProcessar");
        // The predicate matches a JWindow whose texts include the error message; 30 is the limit
        // handed to Sessao.esperar.
        Window aviso = Sessao.esperar(j -> j instanceof javax.swing.JWindow && Piloto.textos(j).contains("Erro ao executar relatório"), 30);
        // Both windows are disposed so that later tests do not find them among the open windows.
        Sessao.naTela(() -> { aviso.dispose(); tela.dispose(); });
    }

    /** The monthly charts of one product in the year (bars and line): the product's sales this year. */
    @Test
    public void graficosDoProdutoNoAno() throws Exception {
        // The bar and line charts share one flow; the chart name prefixes the message to show
        // which one failed.
        for (String grafico : new String[]{"FormGraficoProdutoVendidoMensalPorAnoBarra", "FormGraficoProdutoVendidoMensalPorAnoLinha"}) {
            Window tela = Sessao.abrirMenu("Relatórios", grafico);
            escolher(tela, "jButton1", "txtPesquisa", "CAFE");
            String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaGrafico");
            assertTrue(grafico + ": " + texto, texto.contains("CAFE RELB") && texto.contains("37.50"));
        }
    }

    /** The monthly chart of one payment type in the year: the sales paid with it; a code that does not exist drops the type chosen before. */
    @Test
    public void graficoDoTipoDePagamentoNoAno() throws Exception {
        Window tela = Sessao.abrirMenu("Relatórios", "FormGraficoVendasPorTipoDePagamentoMensalPorAnoLinha");
        escolher(tela, "jButton1", "txtPesquisa", "PIX");
        javax.swing.JTextField codigo = (javax.swing.JTextField) Piloto.campo(tela, "txtCodigo");
        // Queued with invokeLater and not waited for, because Enter with an unknown code shows a
        // message window that the next line must find and close while that event may still be
        // running.
        java.awt.EventQueue.invokeLater(() -> { codigo.setText("987654"); tecla(codigo, KeyEvent.VK_ENTER); });
        Window naoAchado = Sessao.esperar(j -> Piloto.textos(j).contains("Tipo de pagamento não encontrado"), 30);
        Sessao.naTela(naoAchado::dispose);
        // The unknown code has dropped the PIX choice, so processing now asks for a payment type
        // instead of drawing the chart.
        Sessao.clicar(tela, "btProcessar");
        Window semTipo = Sessao.esperar(j -> Piloto.textos(j).contains("Selecione um Tipo Pagamento"), 30);
        Sessao.naTela(semTipo::dispose);
        // PIX is chosen again, so the chart is drawn with it; the 250.00 cash quote must not
        // appear.
        escolher(tela, "jButton1", "txtPesquisa", "PIX");
        String texto = RelatoriosTest.relatorio(tela, "btProcessar", "FormVisualizaGrafico");
        assertTrue(texto, texto.contains("PIX RELB") && texto.contains("37.50") && !texto.contains("250.00"));
    }

    /** Opens the picker with the screen's button, searches, takes the first row, and waits until the picker is gone. */
    static void escolher(Window tela, String botao, String pesquisa, String texto) throws Exception {
        // doClick presses the button as a user would, firing its action listeners.
        escolher(tela, () -> ((javax.swing.AbstractButton) Piloto.campo(tela, botao)).doClick(), pesquisa, texto);
    }

    /**
     * Like Runnable, but able to throw the checked exceptions that Piloto.campo calls raise.
     */
    interface Acao {
        void executar() throws Exception;
    }

    static void escolher(Window tela, Acao abrir, String pesquisa, String texto) throws Exception {
        // A snapshot of the open windows before the picker appears; the picker is then the first
        // window not in it.
        Set<Window> antes = RelatoriosTest.abertas();
        // Posted without waiting: if the picker is modal, the call that opens it returns only
        // after it closes, so the test thread must stay free to find and drive it.
        java.awt.EventQueue.invokeLater(() -> {
            try {
                abrir.executar();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Window busca = Sessao.esperar(j -> !antes.contains(j), 30);
        Sessao.naTela(() -> {
            try {
                // Typing, Enter, selecting row 0 and Enter all run in one event-thread task, which
                // relies on the search filling the table while Enter is handled, before row 0 is
                // selected.
                JTextComponent campo = (JTextComponent) Piloto.campo(busca, pesquisa);
                campo.setText(texto);
                tecla(campo, KeyEvent.VK_ENTER);
                JTable tabela = tabela(busca);
                tabela.getSelectionModel().setSelectionInterval(0, 0);
                tecla(tabela, KeyEvent.VK_ENTER);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Polls every 100 ms up to 100 times, about ten seconds, for the picker to close after the
        // choice.
        for (int i = 0; i < 100 && busca.isShowing(); i++) {
            Thread.sleep(100);
        }
        // The message lists the windows still open, to show where the choice got stuck.
        assertTrue("o seletor não devolveu a escolha: " + Sessao.abertas(), !busca.isShowing());
    }

    /**
     * Only a KEY_PRESSED with no modifiers and CHAR_UNDEFINED is sent, dispatched straight to the
     * component without focus, so only handlers for key presses react.
     */
    static void tecla(Component c, int codigo) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED));
    }

    /** Selects the combo's item whose text is the one given. */
    static void selecionar(Window tela, String combo, String texto) throws Exception {
        // Every item is compared, so when several share the text the last one wins; with no match
        // the selection is left unchanged.
        Sessao.naTela(() -> {
            try {
                javax.swing.JComboBox<?> c = (javax.swing.JComboBox<?>) Piloto.campo(tela, combo);
                for (int i = 0; i < c.getItemCount(); i++) {
                    if (String.valueOf(c.getItemAt(i)).equals(texto)) {
                        c.setSelectedIndex(i);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Depth-first through the container's children, returning the first JTable in component order,
     * or null when none is found.
     */
    static JTable tabela(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        if (c instanceof java.awt.Container) {
            for (Component f : ((java.awt.Container) c).getComponents()) {
                JTable t = tabela(f);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Yesterday to tomorrow in the screen's two calendars. */
    static void periodo(Window tela, String inicio, String fim) throws Exception {
        // Both calendars are set inside one event-thread task, so the screen never sees one
        // changed without the other.
        Sessao.naTela(() -> {
            try {
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, inicio)).setDate(ONTEM);
                ((com.toedter.calendar.JCalendar) Piloto.campo(tela, fim)).setDate(AMANHA);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
