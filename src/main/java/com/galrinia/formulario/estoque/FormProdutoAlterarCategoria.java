/*
 * Provides a modal dialog that changes the category of one product: the user finds a product by
 * typing its code, or by opening a search dialog, then picks a category from a combo box and
 * saves. A product found by code goes through setarDadosItem into the shared field item, and
 * finalizarEdicao then writes the chosen category onto it and saves it through ProdutoRepository.
 * A single instance is kept in a static field through getInstancia and cleared on Escape or
 * fecharFormulario, so the next call builds a fresh form and reloads the categories.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.cadastro.FormCadastroProdutoCategoria;
import com.galrinia.formulario.relatorio.FormRelatorioProdutoPorCategorias;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoCategoria;
import com.galrinia.repositorio.ProdutoCategoriaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import componentes.UJComboBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.commons.lang3.StringUtils;

public class FormProdutoAlterarCategoria extends javax.swing.JDialog {

        /**
         * The product being edited, or null when none is loaded; limparCampos resets it,
         * setarDadosItem sets it, and saving is refused while it is null.
         */
        public Produto item;
        private ProdutoRepository repository;
        private ProdutoCategoriaRepository categoriaRepository;

        /**
         * Holds the last child dialog opened from this form (search, category registration or
         * report), and is cleared when the form closes.
         */
        private JDialog janela;
        /**
         * Cached instance returned by getInstancia; it is set to null before dispose so a closed
         * form is never handed out again.
         */
        private static FormProdutoAlterarCategoria formProdutoAlterarCategoria;

        /**
         * Components must exist before listarCategorias fills the combo box and before focus moves
         * to the code field, so initComponents runs first.
         */
        public FormProdutoAlterarCategoria() {
                initComponents();
                repository = new ProdutoRepository();
                categoriaRepository = new ProdutoCategoriaRepository();

                this.setIconImage(new IconeSistema().iconeDoSistema());
                this.setIconImage(new IconeSistema().iconeDoSistema());

                KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
                // Escape closes the form from anywhere in the window; it also drops the static
                // instance so getInstancia creates a new form next time instead of returning a
                // disposed one.
                Action escapeAction = new AbstractAction() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                                janela = null;
                                formProdutoAlterarCategoria = null;
                                dispose();
                        }
                };
                this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
                this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
                listarCategorias();
                txtCodigo.requestFocus();
                txtCodigo.selectAll();
        }

        /**
         * Creates the form lazily on first use and returns the same object until Escape or
         * fecharFormulario resets the static field.
         */
        public static FormProdutoAlterarCategoria getInstancia() {
                if (formProdutoAlterarCategoria == null) {
                        formProdutoAlterarCategoria = new FormProdutoAlterarCategoria();
                }
                return formProdutoAlterarCategoria;
        }

        /**
         * Clears the combo box first, so calling this again after categories are registered leaves
         * each category listed once rather than appending duplicates; every repository entry is
         * added in the order findAll returns it.
         */
        private void listarCategorias() {
                txtCategorias.removeAllItems();
                txtCategorias.setAutocompletar(true);
                for (ProdutoCategoria categoria : categoriaRepository.findAll()) {
                        txtCategorias.addItem(categoria);
                }
        }

        @SuppressWarnings("unchecked")
	private void initComponents() {

                jInternalFrame1 = new javax.swing.JInternalFrame();
                btConfirmar = new javax.swing.JButton();
                txtDescricao = new javax.swing.JTextField();
                jLabel6 = new javax.swing.JLabel();
                txtCodigo = new javax.swing.JTextField();
                jLabel14 = new javax.swing.JLabel();
                jLabel15 = new javax.swing.JLabel();
                btCalcularTotal = new javax.swing.JButton();
                jButton1 = new javax.swing.JButton();
                txtCategorias = new UJComboBox();
                jButton5 = new javax.swing.JButton();

                setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
                // Modal and undecorated, so the user must finish here before returning to the
                // caller, and Escape is the keyboard way out.
                setModal(true);
                setUndecorated(true);

                jInternalFrame1.setTitle("Alterar Marca do Produto");
                jInternalFrame1.setVisible(true);
                jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

                // Font style 2 is italic at size 36.
                btConfirmar.setFont(new java.awt.Font("Dialog", 2, 36)); // NOI18N
                btConfirmar.setText("Salvar produto");
                btConfirmar.setBorder(
                                javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
                btConfirmar.setHorizontalAlignment(SwingConstants.LEFT);
                btConfirmar.addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                jbSalvarActionPerformed(evt);
                        }
                });
                jInternalFrame1.getContentPane().add(btConfirmar,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 900, 50));

                txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
                txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
                txtDescricao.setForeground(new java.awt.Color(0, 0, 0));
                txtDescricao.setHorizontalAlignment(SwingConstants.LEFT);
                txtDescricao.setBorder(
                                javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
                txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
                        public void keyPressed(java.awt.event.KeyEvent evt) {
                                txtDescricaoKeyPressed(evt);
                        }
                });
                jInternalFrame1.getContentPane().add(txtDescricao,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 60, 610, 45));

                jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
                jLabel6.setText("Descri\u00e7\u00e3o");
                jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
                jLabel6.setHorizontalTextPosition(SwingConstants.LEFT);
                jInternalFrame1.getContentPane().add(jLabel6,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 150, 30));

                txtCodigo.setBackground(new Color(255, 255, 204));
                txtCodigo.setFont(new Font("Tahoma", 0, 20)); // NOI18N
                txtCodigo.setForeground(new Color(204, 0, 51));
                txtCodigo.setHorizontalAlignment(SwingConstants.LEFT);
                txtCodigo.setBorder(
                                BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
                txtCodigo.addKeyListener(new KeyAdapter() {
                        public void keyPressed(KeyEvent evt) {
                                txtCodigoKeyPressed(evt);
                        }
                });
                jInternalFrame1.getContentPane().add(txtCodigo,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 10, 430, 45));

                jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
                jLabel14.setText("C\u00f3digo");
                jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
                jLabel14.setHorizontalTextPosition(SwingConstants.LEFT);
                jInternalFrame1.getContentPane().add(jLabel14,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 150, 30));

                jLabel15.setFont(new Font("Tahoma", 0, 18)); // NOI18N
                jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
                jLabel15.setText("Categoria");
                jLabel15.setHorizontalTextPosition(SwingConstants.LEFT);
                jInternalFrame1.getContentPane().add(jLabel15,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 120, 160, 30));

                // Despite its name, this button opens the product search dialog through
                // btCalcularTotalActionPerformed.
                btCalcularTotal.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                                "/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
                btCalcularTotal
                                .setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
                btCalcularTotal.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                btCalcularTotalActionPerformed(evt);
                        }
                });
                jInternalFrame1.getContentPane().add(btCalcularTotal,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(780, 60, 110, 45));

                jButton1.setFont(new Font("Tahoma", 0, 24));
                jButton1.setText("Cadastrar Categorias");
                jButton1.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                jButton1ActionPerformed(evt);
                        }
                });
                jInternalFrame1.getContentPane().add(jButton1,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 110, 290, 45));

                txtCategorias.setFont(new Font("Tahoma", 0, 24));
                jInternalFrame1.getContentPane().add(txtCategorias,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 110, 430, 45));

                jButton5.setFont(new Font("Dialog", 0, 24));
                jButton5.setText("Produtos por categoria");
                jButton5.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
                jButton5.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                                jButton5ActionPerformed(evt);
                        }
                });
                jInternalFrame1.getContentPane().add(jButton5,
                                new org.netbeans.lib.awtextra.AbsoluteConstraints(610, 10, 280, 45));

                getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

                pack();
        }
        private void jbSalvarActionPerformed(java.awt.event.ActionEvent evt) {
                finalizarEdicao();
        }

        private void btCalcularTotalActionPerformed(java.awt.event.ActionEvent evt) {
                chamarJanelaPesquisarProdutos();
        }

        /**
         * Stores the search dialog in janela and shows it through ChamarDialog with true as the
         * second argument.
         */
        public void chamarJanelaPesquisarProdutos() {
                janela = FormPesquisaProdutoAlterarCategoria.getInstancia();
                ChamarDialog.chamar(janela, true);
        }

        /**
         * Only Enter is handled. Text such as "  " is blank after trimming and opens the search
         * dialog, while "123" triggers a lookup by code.
         */
        private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        if(StringUtils.isNotBlank(txtCodigo.getText().trim())){
                                buscarProdutoPeloCodigo();
                        }else{
                                chamarJanelaPesquisarProdutos();
                        }
                }
        }

       /**
        * listarCategorias runs after ChamarDialog.chamar returns, so the combo box is reloaded and
        * shows categories added in the registration dialog.
        */
       private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
                janela = FormCadastroProdutoCategoria.getInstancia();
                ChamarDialog.chamar(janela, true);
                listarCategorias();
        }

       /**
        * Enter in the description field does not filter anything here; it opens the same search
        * dialog as the plus button.
        */
       private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                      chamarJanelaPesquisarProdutos();
                }
        }

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        janela = FormRelatorioProdutoPorCategorias.getInstancia();
        ChamarDialog.chamar(janela, true);
    }
    /**
     * Same cleanup as the Escape action: drop the child dialog and the static instance, then
     * dispose.
     */
    public void fecharFormulario() {
                janela = null;
                formProdutoAlterarCategoria = null;
                dispose();
        }

        /**
         * limparCampos must run before item is assigned, because it sets item to null. The fields
         * are then filled from the product and focus moves to the description field, overriding
         * the code-field focus that limparCampos set.
         */
        public void setarDadosItem(Produto p) {
                limparCampos();
                item = p;
                txtCodigo.setText(item.getCodigo());
                txtDescricao.setText(item.getDescricao());
                // Preselects the product's current category so that saving without touching the
                // combo box keeps it unchanged.
                txtCategorias.setSelectedItem(item.getProdutoCategoria());
                txtDescricao.grabFocus();
                txtDescricao.selectAll();
        }

        /**
         * Despite its name, this writes rather than reads. It requires item to be non-null, which
         * finalizarEdicao checks. The cast holds because listarCategorias adds only
         * ProdutoCategoria objects; if nothing is selected, a null category is set. After saving
         * and showing the message, the form is cleared for the next product.
         */
        public void getDados() {
                item.setProdutoCategoria((ProdutoCategoria) txtCategorias.getSelectedItem());
                repository.salvar(item);
                MensagemUtil.mensagemGrande("Categoria alterada no item");
                limparCampos();
        }

        /**
         * Selecting index 0 is guarded because an empty category list has no first entry. Focus
         * returns to the code field so the next product can be typed straight away.
         */
        private void limparCampos() {
                txtCodigo.setText(null);
                txtDescricao.setText(null);
                if (txtCategorias.getItemCount() > 0) {
                        txtCategorias.setSelectedIndex(0);
                }
                item = null;
                txtCodigo.grabFocus();
                txtCodigo.selectAll();
        }

        /**
         * Entry point for the save button; it shows an HTML-formatted warning instead of saving
         * when no product is loaded.
         */
        private void finalizarEdicao() {
                if (item != null) {
                        getDados();
                } else {
                        JOptionPane.showMessageDialog(rootPane, "<html><h1>Selecione um produto</h1></html>");
                }
        }

        private void buscarProdutoPeloCodigo() {
                // Trimmed so surrounding spaces do not make the lookup miss, for example " 123 "
                // is searched as "123".
                String codigo = txtCodigo.getText().trim();
                Produto produto = repository.findByCodigoOrId(codigo);
                // Optional.ofNullable(...).isPresent() is a null check on the repository result.
                if (Optional.ofNullable(produto).isPresent()) {
                        setarDadosItem(produto);
                } else {
                        // On a miss, the typed text stays and is selected so the user can
                        // overwrite it directly; item is not changed here.
                        MensagemUtil.mensagemGrande("Item com código " + codigo + " não encontrado");
                        txtCodigo.grabFocus();
                        txtCodigo.selectAll();
                }
        }
        
        // Variables declaration - do not modify
    private javax.swing.JButton btCalcularTotal;
    private javax.swing.JButton btConfirmar;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton5;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel6;
    private UJComboBox txtCategorias;
    /**
     * These two fields are static, so they belong to the class rather than to one form, and each
     * new instance created by getInstancia reassigns them in initComponents.
     */
    public static javax.swing.JTextField txtCodigo;
    public static javax.swing.JTextField txtDescricao;
    // End of variables declaration

}
