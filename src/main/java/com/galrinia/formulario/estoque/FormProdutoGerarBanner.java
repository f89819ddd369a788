/*
 * Modal, undecorated dialog that loads one product and generates a banner for it. A product is
 * loaded in one of two ways: typing a code and pressing Enter looks it up through
 * ProdutoRepository, or the add button (and Enter in the description or in a blank code field)
 * opens the product search dialog. setarDadosItem fills the fields and image and stores the
 * product in item. The confirm button passes item and the price checkbox to ProdutoGerarBanner.
 * The dialog is shared through a static instance that is set back to null on Escape or
 * fecharFormulario, so the next getInstancia builds a fresh one.
 */
package com.galrinia.formulario.estoque;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.cadastro.ProdutoGerarBanner;
import com.galrinia.modelo.Produto;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;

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
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormProdutoGerarBanner extends JDialog {

    /**
     * Null until setarDadosItem runs and again after limparCampos; gerarBanner refuses to run
     * while it is null.
     */
    public Produto item;
private ProdutoRepository repository;
    private JDialog janela;
    /**
     * Cached instance returned by getInstancia; Escape and fecharFormulario null it so a later
     * call constructs a new dialog instead of reusing a disposed one.
     */
    private static FormProdutoGerarBanner formProdutoGerarBanner;
    private JButton btCalcularTotal;

    private JButton btConfirmar;

    private JInternalFrame jInternalFrame1;
    private JLabel jLabel14;
    private JLabel jLabel6;
    private JLabel lbEnderecoImagem;
    private JLabel lbImagem;
    private JPanel panelImagem1;
    /**
     * Static, so every new instance reassigns it in initComponents; the field always points at the
     * text box of the most recently built dialog.
     */
    public static JTextField txtCodigo;
    public static JTextField txtDescricao;
    private JCheckBox txtExibirPreco;

    public FormProdutoGerarBanner() {
        initComponents();
        repository = new ProdutoRepository();
        setIconImage(new IconeSistema().iconeDoSistema());
        
      setIconImage(new IconeSistema().iconeDoSistema());
       // Bound at WHEN_IN_FOCUSED_WINDOW so Escape works whichever child has focus; the action
       // clears the same references as fecharFormulario before disposing.
       KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
       Action escapeAction = new AbstractAction() {
           @Override
           public void actionPerformed(ActionEvent e) {
               janela = null;
               formProdutoGerarBanner = null;
               dispose();
           }
       };
       getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
       getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Initial checkbox state comes from the company configuration; the user may change it per
        // banner, and nothing here writes it back.
        txtExibirPreco.setSelected(FormPrincipal.EMPRESA_CONFIGURACAO.getCadastroProdutoExibirPrecoBanner());
        txtCodigo.requestFocus();
        txtCodigo.selectAll();
    }

    /**
     * Lazily creates the dialog once and returns the same object on every call until the cached
     * reference is cleared.
     */
    public static FormProdutoGerarBanner getInstancia() {
        if (formProdutoGerarBanner == null) {
            formProdutoGerarBanner = new FormProdutoGerarBanner();
        }
        return formProdutoGerarBanner;
    }


    private void initComponents() {//GEN-BEGIN:initComponents
        jInternalFrame1 = new JInternalFrame();
        btConfirmar = new JButton();
        txtDescricao = new JTextField();
        jLabel6 = new JLabel();
        txtCodigo = new JTextField();
        jLabel14 = new JLabel();
        btCalcularTotal = new JButton();
        panelImagem1 = new JPanel();
        lbImagem = new JLabel();
        lbEnderecoImagem = new JLabel();
        txtExibirPreco = new JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Modal, so showing this dialog blocks input to the window that opened it until it is
        // closed.
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Gerador de Banner");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        btConfirmar.setFont(new java.awt.Font("Dialog", 0, 36)); // NOI18N
        btConfirmar.setText("Gerar Banner do produto selecionado");
        btConfirmar.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btConfirmarActionPerformed(evt);
            }
        });
        // AbsoluteConstraints take x, y, width, height, so this button spans the full 900-pixel
        // width at y 500; moving any component means editing these numbers by hand.
        jInternalFrame1.getContentPane().add(btConfirmar, new AbsoluteConstraints(0, 500, 900, 50));

        txtDescricao.setBackground(new java.awt.Color(255, 255, 204));
        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtDescricao.setForeground(new java.awt.Color(0, 0, 0));
        txtDescricao.setHorizontalAlignment(SwingConstants.LEFT);
        txtDescricao.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtDescricao, new AbsoluteConstraints(170, 60, 610, 45));

        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Descrição");
        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel6, new AbsoluteConstraints(10, 70, 150, 30));

        txtCodigo.setBackground(new java.awt.Color(255, 255, 204));
        txtCodigo.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtCodigo.setForeground(new java.awt.Color(204, 0, 51));
        txtCodigo.setHorizontalAlignment(SwingConstants.LEFT);
        txtCodigo.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtCodigo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtCodigoKeyPressed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(txtCodigo, new AbsoluteConstraints(170, 10, 430, 45));

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Código");
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalTextPosition(SwingConstants.LEFT);
        jInternalFrame1.getContentPane().add(jLabel14, new AbsoluteConstraints(10, 20, 150, 30));

        // If this resource is missing, getResource returns null and the ImageIcon constructor
        // fails, so construction of the dialog breaks.
        btCalcularTotal.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/botoes/24x24/adicionar_1.png")));
        btCalcularTotal.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        btCalcularTotal.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCalcularTotalActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btCalcularTotal, new AbsoluteConstraints(780, 60, 60, 45));

        panelImagem1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        panelImagem1.setLayout(new BorderLayout());

        lbImagem.setHorizontalAlignment(SwingConstants.CENTER);
        panelImagem1.add(lbImagem, BorderLayout.CENTER);

        // The image panel uses BorderLayout with lbImagem in the center, so the label fills the
        // 420x330 area and centers its icon or text.
        jInternalFrame1.getContentPane().add(panelImagem1, new AbsoluteConstraints(250, 125, 420, 330));
        jInternalFrame1.getContentPane().add(lbEnderecoImagem, new AbsoluteConstraints(10, 105, 880, 20));

        txtExibirPreco.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        txtExibirPreco.setText("Exibir preço do item");
        jInternalFrame1.getContentPane().add(txtExibirPreco, new AbsoluteConstraints(600, 10, 250, 40));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void btConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btConfirmarActionPerformed
         gerarBanner();
    }//GEN-LAST:event_btConfirmarActionPerformed

    /**
     * Despite the button's name, clicking it only opens the product search dialog.
     */
    private void btCalcularTotalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btCalcularTotalActionPerformed
         chamarJanelaPesquisaProdutos();
    }//GEN-LAST:event_btCalcularTotalActionPerformed

    /**
     * Enter with a non-blank code does a direct lookup; an empty or whitespace-only code falls
     * back to the search dialog, so Enter always leads somewhere.
     */
    private void txtCodigoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtCodigoKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            if (StringUtils.isNotBlank(txtCodigo.getText().trim())) {
                buscarProdutoPeloCodigo();
            } else {
                chamarJanelaPesquisaProdutos();
            }
        }
    }//GEN-LAST:event_txtCodigoKeyPressed

                                                                  
    /**
     * The search dialog comes from its own shared instance and is kept in janela so the closing
     * paths can drop the reference.
     */
    public void chamarJanelaPesquisaProdutos() {
        janela = FormPesquisaProdutoGerarBanner.getInstancia();
        ChamarDialog.chamar(janela, true);
    }
    
    private void txtDescricaoKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
         if(evt.getKeyCode() == KeyEvent.VK_ENTER){
            chamarJanelaPesquisaProdutos();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed
                                  
     public void fecharFormulario() {
        janela = null;
        formProdutoGerarBanner = null;
        dispose();
    }
      /**
       * p must be non-null, since its code is read right away. Fields are cleared first so a
       * previous product's image or text never lingers when the new one has no picture.
       */
      public void setarDadosItem(Produto p) {
        limparCampos();
        item = p;
        txtCodigo.setText(item.getCodigo());
        txtDescricao.setText(item.getDescricao());
        // The configuration flag chooses the image source: with the photo directory enabled, the
        // stored file path is used; otherwise the photo held on the product itself is used.
        if(FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()){
            if(StringUtils.isNotBlank(p.getEnderecoFotoDiretorio())){
            // Text is cleared so the label shows only the icon and not the "Sem imagem" text from
            // an earlier product.
            lbImagem.setText(null);
        InserirImagemJLabel.setarImagem(p.getEnderecoFotoDiretorio(), lbImagem);
            }else{
                lbImagem.setText("Sem imagem");
            }
        }else{
            if(p.getFoto() != null){
            lbImagem.setText(null);
        InserirImagemJLabel.setarImagem(p.getFoto(), lbImagem);
            }else{
                lbImagem.setIcon(null);
                lbImagem.setText("Sem imagem");
            }
        }
       
        // limparCampos moved focus to the code field; focus now moves on to the description with
        // its text selected, ready to be replaced.
        txtDescricao.grabFocus();
        txtDescricao.selectAll();
    }
      /**
       * Resets every visible field, the image label and item, and puts the cursor in the code
       * field with its text selected.
       */
      private void limparCampos() {
       lbEnderecoImagem.setText(null);
        txtCodigo.setText(null);
        txtDescricao.setText(null);
         lbImagem.setIcon(null);
        lbImagem.setText(null);
        item = null;
        txtCodigo.grabFocus();
        txtCodigo.selectAll();
    }
      /**
       * Uses whatever product was last loaded and reads the checkbox at click time, so toggling it
       * after loading still takes effect.
       */
      private void gerarBanner() {
        if (item != null) {
            ProdutoGerarBanner produtoGerarBanner = new ProdutoGerarBanner(item,
       txtExibirPreco.isSelected());
            produtoGerarBanner.gerar();
            
        } else {
            // Shown when no product has been loaded yet, or after limparCampos has cleared item.
            JOptionPane.showMessageDialog(rootPane, "<html><h1>Selecione um produto</h1></html>");

        }
    }

    private void buscarProdutoPeloCodigo() {
        // The code is trimmed before lookup, so typing " 789 " searches for "789".
        String codigo = txtCodigo.getText().trim();
       // A null result is treated as not found, as the check below shows.
       Produto produto = repository.buscarCodidoBarrasSilencioso(codigo);
        // Equivalent to a plain null check on produto.
        if (Optional.ofNullable(produto).isPresent()) {
            this.setarDadosItem(produto);
                       
        } else {
            // After the message, focus returns to the code field with its text selected so the
            // user can type a new code straight over it.
            MensagemUtil.mensagemGrande("Item com código " + codigo + " não encontrado");
            txtCodigo.grabFocus();
            txtCodigo.selectAll();
        }

    }

}
