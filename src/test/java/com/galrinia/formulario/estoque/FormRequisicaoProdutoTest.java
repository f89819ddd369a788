/*
 * Records a stock requisition on the requisition screen and checks its saved items, carteira and
 * state. Two products are seeded through the repository and a carteira straight by SQL. The
 * carteira is picked before the products, so the test also shows the choice survives their typing.
 * lancar types a barcode and quantity the way the user does, first with an unknown barcode and a
 * non-numeric quantity to check the refusals. Saving closes the screen, and one grouped query
 * checks the stored requisition.
 */
package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.cadastro.validador.FormValidador;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.repositorio.ProdutoRepository;

import java.awt.EventQueue;
import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * Job: a stock requisition (Estoque > Requisições de produtos > Nova): products typed by barcode with their
 * quantities, saved with its items and listed as pending.
 */
public class FormRequisicaoProdutoTest {

    private static final String BANCO = "galt_estoque_requisicao";

    @Test
    public void requisicaoGravadaComSeusItens() throws Exception {
        Sessao.entrar(BANCO);
        for (String[] p : new String[][]{{"7890000000219", "LUVA DE PROCEDIMENTO"}, {"7890000000226", "ALCOOL 70"}}) {
            Produto produto = new Produto(p[1], new BigDecimal("8"));
            produto.setCodigo(p[0]);
            produto.setPrecoCusto(new BigDecimal("5"));
            produto.setProdutoEstoque(new ProdutoEstoque());
            new ProdutoRepository().salvar(produto);
        }
        // The carteira is inserted by SQL; the test expects it to be the combo's last item when
        // choosing it.
        PostgresDeTeste.executar(BANCO, "insert into carteira (id, nome, ativo, padrao, saldo, data_cadastro) values (901, 'CARTEIRA OBRAS', true, false, 0, now())");
        Window lista = Sessao.abrirMenu("Estoque", "Requisições de produtos");
        Sessao.clicar(lista, "btNova");
        Window requisicao = Sessao.esperar(w -> w instanceof FormRequisicaoProduto, 60);
        Piloto.digitar(requisicao, "txtDescricao", "uso interno");
        // the carteira chosen before the products stays chosen while they are typed
        JComboBox<?> carteiras = (JComboBox<?>) Piloto.campo(requisicao, "cbCarteira");
        Sessao.naTela(() -> carteiras.setSelectedIndex(carteiras.getItemCount() - 1));

        // the mistake: a barcode that no product has is refused
        lancar(requisicao, "999", "1");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("[999] não foi encontrado"));
        // a quantity that is not a number is listed among the errors
        lancar(requisicao, "7890000000219", "dois");
        Window erros = Sessao.esperar(w -> w instanceof FormValidador, 30);
        assertTrue(Sessao.textos(erros).contains("não é um número válido"));
        Sessao.naTela(erros::dispose);

        // Quantities 2 and 3, which the query expects to sum to 5.
        lancar(requisicao, "7890000000219", "2");
        lancar(requisicao, "7890000000226", "3");
        JTable itens = (JTable) Piloto.campo(requisicao, "tbProdutos");
        Sessao.esperar(w -> w == requisicao && itens.getRowCount() == 2, 30);
        Sessao.clicar(requisicao, "btGravarRequisicao");
        Sessao.esperar(w -> w == lista && !requisicao.isShowing(), 30);

        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery(
                "select r.descricao, r.estado, count(i.id), sum(i.quantidade), c.nome from requisicao r join requisicao_produto i on i.idrequisicao = r.id"
                + " join carteira c on c.id = r.idcarteira group by r.id, c.nome")) {
            assertTrue(rs.next());
            assertEquals("USO INTERNO", rs.getString(1));
            // The state column holds the enum's ordinal.
            assertEquals(com.galrinia.enumerador.EEstadoRequisicao.PENDENTE.ordinal(), rs.getInt(2));
            assertEquals(2, rs.getInt(3));
            assertEquals(0, new BigDecimal("5").compareTo(rs.getBigDecimal(4)));
            assertEquals("CARTEIRA OBRAS", rs.getString(5));
        }
        assertTrue(Sessao.textos(lista), ((JTable) Piloto.campo(lista, "tbRequisicoes")).getRowCount() == 1);
    }

    /** Types the barcode, Enter, the quantity and Enter, as the user does. */
    private static void lancar(Window janela, String codigo, String quantidade) throws Exception {
        // The first Enter, on the event thread, looks the barcode up before the quantity is typed.
        JTextField campoCodigo = (JTextField) Piloto.campo(janela, "txtCodigo");
        JTextField campoQuantidade = (JTextField) Piloto.campo(janela, "txtQuantidade");
        Sessao.naTela(() -> {
            campoCodigo.setText(codigo);
            FormRecebimentoProdutoTest.enter(campoCodigo);
            campoQuantidade.setText(quantidade);
        });
        // The quantity's Enter is queued without waiting, since it may open a modal message or the
        // validator.
        EventQueue.invokeLater(() -> FormRecebimentoProdutoTest.enter(campoQuantidade));
        // An empty task handed to naTela after the queued Enter, used as a pause behind it.
        Sessao.naTela(() -> { });
    }
}
