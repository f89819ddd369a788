/*
 * Drives the tank registration screen through its Swing UI, first saving an empty form to get the
 * missing-name message and then saving a filled one, and checks the stored row with a direct
 * query. It then saves a gasoline product linked to that tank, with 7500 in stock, through the
 * repository and opens the level screen. The final check expects the screen to show the stock
 * against the 15000 capacity, which is half of it.
 */
package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.FormNivelTanque;
import com.galrinia.modelo.PostoTanque;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.repositorio.PostoTanqueRepository;
import com.galrinia.repositorio.ProdutoRepository;

import java.awt.Window;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * Jobs: a fuel tank is registered (FormCadastroPostoTanque) and the tank level screen
 * (FormNivelTanque) shows the litres of the fuel products stored in it against its capacity.
 */
public class FormNivelTanqueTest {

    /**
     * The same name is given to the session and to the direct JDBC connections, so the UI and the
     * checks read one database.
     */
    private static final String BANCO = "galt_estoque_tanque";

    @Test
    public void tanqueRegistradoMostraSeuNivel() throws Exception {
        Sessao.entrar(BANCO);
        Window cadastro = Sessao.abrirMenu("Cadastros", "FormCadastroPostoTanque");

        // the mistake: a tank with no name is refused
        Sessao.clicar(cadastro, "btSalvar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Informe o nome do tanque"));

        // Any failure while typing is rethrown unchecked, so it still fails the test.
        Sessao.naTela(() -> {
            try {
                Piloto.digitar(cadastro, "txtNome", "tanque gasolina");
                Piloto.digitar(cadastro, "txtNumero", "1");
                Piloto.digitar(cadastro, "txtCapacidade", "15000");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        Sessao.clicar(cadastro, "btSalvar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Tanque registrado com sucesso"));
        Sessao.naTela(cadastro::dispose);
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery("select nome, capacidade from posto_tanque")) {
            assertTrue(rs.next());
            // The name was typed in lower case but is stored in upper case.
            assertEquals("TANQUE GASOLINA", rs.getString(1));
            // compareTo is used rather than equals because BigDecimal equals also compares scale,
            // so a stored 15000.00 would not equal 15000.
            assertEquals(0, new BigDecimal("15000").compareTo(rs.getBigDecimal(2)));
        }

        // The tank saved above is loaded back so the product can point at its stored record.
        PostoTanque tanque = new PostoTanqueRepository().getAll().get(0);
        Produto gasolina = new Produto("GASOLINA COMUM", new BigDecimal("6.29"));
        gasolina.setCodigo("101");
        gasolina.setPostoTanque(tanque);
        ProdutoEstoque estoque = new ProdutoEstoque();
        estoque.setEstoque(new BigDecimal("7500"));
        gasolina.setProdutoEstoque(estoque);
        new ProdutoRepository().salvar(gasolina);

        Window tela = Sessao.abrirMenu("Arquivos", "FormNivelTanque");
        // The window must be the one just opened and must already show "Lts", which means its
        // figures have been filled in before they are read.
        Window nivel = Sessao.esperar(w -> w == tela && w instanceof FormNivelTanque && Piloto.textos(w).contains("Lts"), 60);
        String textos = Sessao.textos(nivel);
        // Figures use Brazilian formatting, with a dot for thousands and a comma for decimals:
        // 7500 shows as "7.500", and 7500 of 15000 is 50%, hence "50,". Passing the text as the
        // message shows the whole screen on failure.
        assertTrue(textos, textos.contains("TANQUE GASOLINA") && textos.contains("7.500") && textos.contains("50,"));
    }
}
