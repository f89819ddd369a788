/*
 * Lets the user load one product, either by typing a code and pressing Enter or through the
 * product search dialog, pick a ProdutoMarca in the combo, and persist it with
 * ProdutoRepository.salvar. A product reaches the form through buscarProdutoPeloCodigo or any
 * caller of the public setarDadosItem, which fills the fields and keeps it in item. The save
 * button runs finalizarEdicao and then getDados, which copies the chosen brand into item, saves it
 * and resets the form with limparCampos. The field item links loading to saving, and null in it
 * means nothing is loaded. Escape and fecharFormulario clear the static instance, so getInstancia
 * builds a new dialog afterwards.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.cadastro.FormCadastroProdutoMarca;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoMarca;
import com.galrinia.relatorio.ExecutorRelatorio;
import com.galrinia.relatorio.estoque.RelatorioProdutosSemMarca;
import com.galrinia.repositorio.ProdutoMarcaRepository;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import componentes.UJComboBox;

import java.awt.BorderLayout;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Modal dialog that changes one product's brand. The product is loaded by code or through the
 * search dialog, a brand is picked in the combo, and then it is saved. One shared instance is kept
 * in formProdutoAlterarMarca and handed out by getInstancia.
 */
public class FormProdutoAlterarMarca extends javax.swing.JDialog {

    /**
     * Product being edited, or null when none is. It is assigned by setarDadosItem, nulled by
     * limparCampos and tested by finalizarEdicao.
     */
    public Produto item;
    private ProdutoRepository repository;
    private ProdutoMarcaRepository marcaRepository;
    
    /**
     * Last child dialog opened from here (search or brand registration); it is reset to null when
     * this dialog closes through Escape or fecharFormulario.
     */
    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It is nulled on close so the next request builds a
     * dialog with a newly loaded brand list.
     */
    private static FormProdutoAlterarMarca formProdutoAlterarMarca;
    private JButton btCalcularTotal;
    private JButton btConfirmar;
    private JButton jButton1;
    private JButton jButton5;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel6;
    /**
     * Static fields, so each new dialog overwrites them in initComponents. Code reaching them
     * through the class gets the fields of the latest dialog built.
     */
    public static JTextField txtCodigo;
    public static JTextField txtDescricao;
    private UJComboBox txtMarcas;


    /**
     * initComponents must create txtMarcas and marcaRepository must exist before listarMarcas
     * runs, hence this order.
     */
    public FormProdutoAlterarMarca() {
        initComponents();
        repository = new ProdutoRepository();
        marcaRepository = new ProdutoMarcaRepository();
        
        // ICONE NO SISTEMA        
        setIconImage(new IconeSistema().iconeDoSistema());
        
        setIconImage(new IconeSistema().iconeDoSistema());
        //FECHAR FORMULARIO PELA TECLA ESC
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);        
        // Escape does what fecharFormulario does: it drops the child reference and the static
        // instance, then disposes.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formProdutoAlterarMarca = null;
                dispose();
            }
        };
        // Binding at WHEN_IN_FOCUSED_WINDOW makes Escape work from any focused component. This
        // matters because the undecorated dialog has no title-bar close button.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        listarMarcas();
        
        // Starts with the cursor in the code field, ready for a code followed by Enter.
        txtCodigo.requestFocus();
        txtCodigo.selectAll();
        
        
    }
    /**
     * Builds the dialog on first call and keeps returning it until a close path nulls the static
     * field.
     */
    public static FormProdutoAlterarMarca getInstancia() {
        if (formProdutoAlterarMarca == null) {
            formProdutoAlterarMarca = new FormProdutoAlterarMarca();
        }
        return formProdutoAlterarMarca;
    }
     // Preencher combox
    private void listarMarcas() {
        // Emptying the combo first keeps repeated calls, such as the one after brand registration,
        // from listing each brand twice.
        txtMarcas.removeAllItems();
        txtMarcas.setAutocompletar(true);
        for (ProdutoMarca marca : marcaRepository.getAll()) {
            txtMarcas.addItem(marca);
        }
    }

    /**
     * Places every control at fixed pixel positions in a visible JInternalFrame: code at y 10,
     * description at y 60, brand combo at y 110 and the 900-pixel-wide save button at y 180. pack
     * sizes the dialog around them.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        btConfirmar = new JButton();
        txtDescricao = new JTextField();
        jLabel6 = new JLabel();
        txtCodigo = new JTextField();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        btCalcularTotal = new JButton();
        jButton1 = new JButton();
        txtMarcas = new UJComboBox();
        jButton5 = new JButton();

        // Modal, so other application windows are blocked while it is visible. Undecorated, so the
        // Escape binding and fecharFormulario are how this code closes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Alterar Marca do Produto");
        jInternalFrame1.setVisible(true);

        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // Font style 2 is Font.ITALIC. The button runs the full width below the combo.
        btConfirmar.setFont(new Font("Dialog", 2, 36)); // NOI18N
        btConfirmar.setText("Salvar produto");
        btConfirmar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        btConfirmar.setHorizontalAlignment(SwingConstants.LEFT);
        btConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btConfirmar, new AbsoluteConstraints(0, 180, 900, 50));

        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        txtDescricao.setForeground(new Color(0, 0, 0));
        txtDescricao.setHorizontalAlignment(JTextField.LEFT);
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new AbsoluteConstraints(170, 60, 610, 45));

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Descrição");
        jLabel6.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 70, 150, 30));

        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        txtCodigo.setForeground(new Color(204, 0, 51));
        txtCodigo.setHorizontalAlignment(JTextField.LEFT);
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(170, 10, 430, 45));

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Código");
        jLabel14.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel14, new AbsoluteConstraints(10, 20, 150, 30));

        jLabel15.setFont(new Font("Tahoma", 0, 18)); // NOI18N
        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Marca do produto");
        jLabel15.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel15, new AbsoluteConstraints(0, 120, 160, 20));

        // Opens the product search dialog, the same action as Enter in the description field or
        // Enter on a blank code field.
        btCalcularTotal.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png"))); // NOI18N
        btCalcularTotal.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 2));
        btCalcularTotal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCalcularTotalActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btCalcularTotal, new AbsoluteConstraints(780, 60, 110, 45));

        jButton1.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jButton1.setText("Cadastrar Marcas");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton1, new AbsoluteConstraints(600, 110, 290, 45));

        txtMarcas.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jInternalFrame1.getContentPane().add(txtMarcas, new AbsoluteConstraints(170, 110, 430, 45));

        jButton5.setFont(new Font("Dialog", 0, 24)); // NOI18N
        jButton5.setText("Produtos sem marcas");
        jButton5.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(jButton5, new AbsoluteConstraints(610, 10, 280, 45));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
        finalizarEdicao();
    }//GEN-LAST:event_btConfirmarActionPerformed

    private void btCalcularTotalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCalcularTotalActionPerformed
        chamarJanelaPesquisarProdutos();
    }//GEN-LAST:event_btCalcularTotalActionPerformed

    
    // ABRIR TELA DE PESQUISA E RECEBER PRODUTOS
    public void chamarJanelaPesquisarProdutos() {
        // Keeps the shared search dialog in janela and shows it through ChamarDialog with the flag
        // true.
        janela = FormPesquisaProdutoAlterarMarca.getInstancia();
        ChamarDialog.chamar(janela, true);
    }
    private void txtCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        // Enter is the only key handled. Text with visible characters is looked up directly, while
        // an empty or all-space field opens the search dialog.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (StringUtils.isNotBlank(txtCodigo.getText().trim())) {
                buscarProdutoPeloCodigo();
            } else {
                chamarJanelaPesquisarProdutos();
            }
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        // After ChamarDialog.chamar returns, listarMarcas refills the combo from the repository,
        // so brands registered by then appear.
        janela = FormCadastroProdutoMarca.getInstancia();
        ChamarDialog.chamar(janela, true);
        listarMarcas();
    }//GEN-LAST:event_jButton1ActionPerformed

    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
      // Enter here always opens the search dialog; the description text is not passed to it by
      // this code.
      if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          chamarJanelaPesquisarProdutos();
      }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void jButton5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        // Unlike the location form, this button runs a report of products without a brand through
        // ExecutorRelatorio instead of opening a dialog.
        RelatorioProdutosSemMarca relatorio = new RelatorioProdutosSemMarca();
        ExecutorRelatorio.executar(relatorio);          
    }//GEN-LAST:event_jButton5ActionPerformed

    /**
     * Closes the dialog from outside code and nulls the static instance so getInstancia does not
     * hand back a disposed dialog.
     */
    public void fecharFormulario() {
        janela = null;
        formProdutoAlterarMarca = null;
        dispose();
    }
    
    /**
     * limparCampos is called before item is assigned because it sets item to null. p must not be
     * null, since its code, description and brand are read at once.
     */
    public void setarDadosItem(Produto p) {
        limparCampos();
        item = p;
        txtCodigo.setText(item.getCodigo());
        txtDescricao.setText(item.getDescricao());
        // Shows the product's current brand as the combo's starting choice.
        txtMarcas.setSelectedItem(item.getProdutoMarca());
       
        // foco no campo descricao
        txtDescricao.grabFocus();
        txtDescricao.selectAll();
    }
    
    // GRAVA A MARCA SELECIONADA NO ITEM
    public void getDados() {
        // Relies on item being non-null, which finalizarEdicao ensures. The cast takes the combo's
        // selection, which is null when the combo has no items.
        item.setProdutoMarca((ProdutoMarca) txtMarcas.getSelectedItem());
        repository.salvar(item);
        MensagemUtil.mensagemGrande("Marca alterada no item");
        // Resetting afterwards nulls item, so a second press of save without loading a product
        // shows the "Selecione um produto" warning rather than saving again.
        limparCampos();
    }
      
    private void limparCampos() {
        txtCodigo.setText(null);
        txtDescricao.setText(null);
        // Selects the first brand when the combo holds any. An empty combo is left as it is.
        if (txtMarcas.getItemCount() > 0) {
            txtMarcas.setSelectedIndex(0);
        }
        item = null;
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }
    
    private void finalizarEdicao() {
        // A null item means no product is loaded, or the previous save already cleared the form.
        if (item != null) {
            getDados();
        } else {
            JOptionPane.showMessageDialog(rootPane, "<html><h1>Selecione um produto</h1></html>");
        }
    }
    
    // BUSCAR PRODUTO POR CODIGO
    private void buscarProdutoPeloCodigo() {
        // The code is trimmed before lookup, so " 789 " is searched as "789".
        String codigo = txtCodigo.getText().trim();       
        // Lookup goes through buscarCodidoBarrasSilencioso here, while the location form uses
        // findByCodigoOrId.
        Produto produto = repository.buscarCodidoBarrasSilencioso(codigo);
        // Only a null test. A found product fills the form. Otherwise the message names the code,
        // e.g. "Item com código 789 não encontrado", and the field is reselected for another try.
        if (Optional.ofNullable(produto).isPresent()) {
            setarDadosItem(produto);
        } else {
            MensagemUtil.mensagemGrande("Item com código " + codigo + " não encontrado");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }
    }
}
