/*
 * Seeds the lookup tables and two products once for the class, then works the bulk-change screens
 * of the Estoque menu. Each test calls a product by typing its code and Enter, and waits for the
 * description field to fill. It then picks list entries by their shown name, confirms and counts
 * matching products by SQL. Every change targets the rows with id 902, or subgroup 903. Each test
 * checks its own columns of produto, so none of them relies on another having run first.
 */
package com.galrinia.formulario.estoque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoEstoque;
import com.galrinia.repositorio.ProdutoRepository;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs: the bulk changes of products from the Estoque menu: each product is called by its code,
 * given what is chosen in the screen (its lists, or a photo file) and saved.
 */
public class FormProdutoAlterarTest {

    private static final String BANCO = "galt_est_alterar_produtos";
    /**
     * Barcodes of the two seeded products. Index i also selects description i in the setup loop.
     */
    private static final String[] CODIGOS = {"7890000000608", "7890000000615"};

    /**
     * Runs once before all tests. The fixed ids 901 to 903 let the checks count products by id.
     */
    @BeforeClass
    public static void entrar() throws Exception {
        Sessao.entrar(BANCO);
        // Subgroup 901 belongs to group 901, while 902 and 903 belong to group 902. Choosing
        // SANEANTES should therefore list two subgroups.
        PostgresDeTeste.executar(BANCO, "insert into produto_categoria (id, descricao) values (901, 'BEBIDAS'), (902, 'LIMPEZA')",
                "insert into produto_marca (id, nome) values (901, 'YPE'), (902, 'QBOA')",
                "insert into produto_localizacao (id, nome) values (901, 'CORREDOR 1'), (902, 'CORREDOR 7')",
                "insert into produto_familia (id, nome) values (901, 'MERCEARIA'), (902, 'HIGIENE E LIMPEZA')",
                "insert into produto_grupo (id, nome) values (901, 'ALIMENTOS'), (902, 'SANEANTES')",
                "insert into produto_sub_grupo (id, nome, idgrupo) values (901, 'GRAOS', 901), (902, 'ALVEJANTES', 902), (903, 'DETERGENTES', 902)");
        for (int i = 0; i < CODIGOS.length; i++) {
            Produto produto = new Produto(new String[]{"DETERGENTE 500ML", "AGUA SANITARIA 1L"}[i], new BigDecimal("3"));
            produto.setCodigo(CODIGOS[i]);
            produto.setProdutoEstoque(new ProdutoEstoque());
            new ProdutoRepository().salvar(produto);
        }
    }

    /** Category, brand and location: one list each, the same choice saved in both products. */
    @Test
    public void categoriaMarcaELocalizacaoAlteradas() throws Exception {
        // Each row holds the menu entry, the list field, the entry to pick, the expected message
        // fragment and the column checked. Every pick is a 902 row.
        String[][] telas = {{"Alterar categoria dos produtos", "txtCategorias", "LIMPEZA", "Categoria alterada", "idproduto_categoria"},
            {"Alterar marca dos produtos", "txtMarcas", "QBOA", "Marca alterada", "idproduto_marca"},
            {"Alterar localização dos produtos", "txtLocalizacaos", "CORREDOR 7", "Localizacao alterada", "idproduto_localizacao"}};
        for (String[] t : telas) {
            Window tela = Sessao.abrirMenu("Estoque", t[0]);

            // the mistake: a code that no product has
            chamar(tela, "999");
            assertTrue(FormRecebimentoProdutoTest.mensagem().contains("999 não encontrado"));

            for (String codigo : CODIGOS) {
                chamar(tela, codigo);
                // Choosing from the lists waits until the description shows that the product was
                // loaded.
                Sessao.esperar(w -> w == tela && !((JTextField) campo(tela, "txtDescricao")).getText().isEmpty(), 30);
                escolher((JComboBox<?>) Piloto.campo(tela, t[1]), t[2]);
                Sessao.clicar(tela, "btConfirmar");
                assertTrue(t[0], FormRecebimentoProdutoTest.mensagem().contains(t[3]));
            }
            Sessao.naTela(tela::dispose);
            // After the loop, both products must hold 902 in the changed column.
            assertEquals(t[0], 2, contar("select count(*) from produto where " + t[4] + " = 902"));
        }
    }

    /** Family, group and subgroup: the subgroups listed are those of the chosen group. */
    @Test
    public void familiaGrupoESubgrupoAlterados() throws Exception {
        Window tela = Sessao.abrirMenu("Estoque", "Alterar família, grupo e subgrupo dos produtos");
        JComboBox<?> subgrupos = (JComboBox<?>) Piloto.campo(tela, "txtSubGrupo");
        for (String codigo : CODIGOS) {
            chamar(tela, codigo);
            Sessao.esperar(w -> w == tela && !((JTextField) campo(tela, "txtDescricao")).getText().isEmpty(), 30);
            escolher((JComboBox<?>) Piloto.campo(tela, "txtFamilia"), "HIGIENE E LIMPEZA");
            escolher((JComboBox<?>) Piloto.campo(tela, "txtGrupo"), "SANEANTES");
            // After group SANEANTES is picked, only its two subgroups, ALVEJANTES and DETERGENTES,
            // must be listed.
            assertEquals(2, subgrupos.getItemCount());
            escolher(subgrupos, "DETERGENTES");
            Sessao.clicar(tela, "btConfirmar");
            assertTrue(FormRecebimentoProdutoTest.mensagem().contains("alterada no item"));
        }
        assertEquals(2, contar("select count(*) from produto where idproduto_familia = 902 and idproduto_grupo = 902 and idproduto_sub_grupo = 903"));
    }

    /** Photo: the image file chosen is stored on the product. */
    @Test
    public void fotoDoProdutoAlterada() throws Exception {
        File imagem = File.createTempFile("foto", ".png");
        // A real 40 by 30 PNG is written so the chosen file is a readable image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", imagem);
        Window tela = Sessao.abrirMenu("Estoque", "Alterar foto do produto");
        chamar(tela, CODIGOS[0]);
        Sessao.esperar(w -> w == tela && !((JTextField) campo(tela, "txtDescricao")).getText().isEmpty(), 30);
        // This button opens the file chooser that is awaited next.
        Sessao.clicar(tela, "jButton3");
        Window seletor = Sessao.esperar(w -> FormRecebimentoProdutoTest.seletor(w) != null, 60);
        Sessao.naTela(() -> {
            JFileChooser fc = FormRecebimentoProdutoTest.seletor(seletor);
            fc.setSelectedFile(imagem);
            fc.approveSelection();
        });
        // Confirming waits until the chooser has closed and the screen has taken the file.
        Sessao.esperar(w -> w == tela && !seletor.isShowing(), 30);
        Sessao.clicar(tela, "btConfirmar");
        assertTrue(FormRecebimentoProdutoTest.mensagem().contains("Foto alterada"));
        // The code is quoted as an SQL string literal.
        assertEquals(1, contar("select count(*) from produto where foto is not null and codigo = '" + CODIGOS[0] + "'"));
    }

    /** Types the product code and Enter, as the user does. */
    private static void chamar(Window tela, String codigo) throws Exception {
        JTextField campoCodigo = (JTextField) Piloto.campo(tela, "txtCodigo");
        Sessao.naTela(() -> campoCodigo.setText(codigo));
        // Enter is posted with invokeLater, so this method returns without waiting for the lookup.
        // The lookup may open a message window that the caller then reads, as in the not-found
        // case.
        EventQueue.invokeLater(() -> FormRecebimentoProdutoTest.enter(campoCodigo));
    }

    /** Picks the list entry with that name, as the user does. */
    private static void escolher(JComboBox<?> lista, String nome) throws Exception {
        // Selects each entry in turn and stops at the first whose name matches. If none matches,
        // the last entry stays selected. Categories expose their name through getDescricao and the
        // other lookups through getNome, matching the columns seeded above.
        Sessao.naTela(() -> {
            for (int i = 0; i < lista.getItemCount(); i++) {
                lista.setSelectedIndex(i);
                Object item = lista.getSelectedItem();
                try {
                    if (nome.equals(item.getClass().getMethod(item.getClass().getSimpleName().equals("ProdutoCategoria") ? "getDescricao" : "getNome").invoke(item))) {
                        return;
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Returns the first column of the first row, which suits the count(*) queries passed in, since
     * they always return one row.
     */
    private static int contar(String sql) throws Exception {
        try (Connection c = PostgresDeTeste.conectar(BANCO); ResultSet rs = c.createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Wraps the checked exception so the lookup can be used inside wait predicates.
     */
    private static Object campo(Window tela, String nome) {
        try {
            return Piloto.campo(tela, nome);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
