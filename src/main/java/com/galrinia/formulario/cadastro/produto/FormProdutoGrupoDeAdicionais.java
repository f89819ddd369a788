/*
 * Lets the user pick which sales add-on group a product belongs to and save that choice. Callers
 * get the dialog from getInstancia, pass the product to informar, and then show it. informar fills
 * the product banner and selects the product's current group in a combo that the constructor has
 * already filled with a placeholder and every group from the repository. Confirming in aplicar
 * writes the chosen group, or null for the placeholder, into the product, saves it through
 * ProdutoRepository and closes the dialog. Every close path runs fechar, which clears the shared
 * static instance so the next getInstancia call builds a fresh dialog and reloads the groups.
 */
package com.galrinia.formulario.cadastro.produto;

import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.VendaProdutoAdicionalGrupo;
import com.galrinia.repositorio.ProdutoRepository;
import com.galrinia.repositorio.VendaProdutoAdicionalGrupoRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.notification.NotifyManager;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Undecorated dialog whose working state is the product set by informar and the combo contents
 * loaded once by popular.
 */
public class FormProdutoGrupoDeAdicionais extends javax.swing.JDialog {

    /**
     * Product being edited: informar sets it, aplicar reads it and fechar clears it, so aplicar
     * may only run after informar has been called on the same instance.
     */
    private Produto produto;
    private JDialog janela;
    /**
     * Single shared instance handed out by getInstancia; fechar resets it to null so a disposed
     * dialog is not returned again.
     */
    private static FormProdutoGrupoDeAdicionais formulario;

    public FormProdutoGrupoDeAdicionais() {
        initComponents();
        // Fully transparent window background, so only the rounded panels are painted. It must
        // come after initComponents, because Java rejects a translucent background on a decorated
        // dialog, and setUndecorated(true) is applied there.
        setBackground(new Color(0, 0, 0, 0));
        // ESC fecha a janela
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape goes through the same fechar as the buttons, so the static instance is cleared
        // whichever way the user leaves.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work while any child, such as the combo, has focus,
        // not only the root pane.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(escapeKeyStroke, "ESCAPE");

        getRootPane().getActionMap()
                .put("ESCAPE", escapeAction);

        // A close from the window system also runs fechar, so the static reference is dropped even
        // though DISPOSE_ON_CLOSE would dispose the dialog on its own.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fechar();
            }
        });
        // The group list is loaded once per instance, here; because fechar discards the instance,
        // each reopened dialog shows the repository contents at that moment.
        popular();
    }

    /**
     * Creates the dialog lazily on first use, or again after fechar has reset the shared field;
     * until then every call returns the same object.
     */
    public static FormProdutoGrupoDeAdicionais getInstancia() {
        if (formulario == null) {
            formulario = new FormProdutoGrupoDeAdicionais();
        }
        return formulario;
    }

    /**
     * Builds the fixed 642 by 277 layout: a title bar with a close icon, a product name banner and
     * the group combo in absolutely positioned panels, and a footer with the close and save
     * buttons.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelCodigo186 = new EPanelShadow();
        txtNomeProduto = new javax.swing.JLabel();
        panelCodigo187 = new EPanelShadow();
        jLabel103 = new javax.swing.JLabel();
        txtGrupoAdicionaisVenda = new componentes.UJComboBox();
        rodape = new PanelRound();
        botaoLink1 = new BotaoLink();
        botaoLink3 = new BotaoLink();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setMaximumSize(new java.awt.Dimension(642, 277));
        setMinimumSize(new java.awt.Dimension(642, 277));
        // Undecorated mode is required for the transparent background set in the constructor, and
        // it lets the rounded title and footer panels form the visible edge.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(642, 277));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("MANUTENÇÃO DE GRUPO DE ADICIONAIS DO ITEM");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        btFechar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar.setBorder(null);
        btFechar.setBorderPainted(false);
        btFechar.setContentAreaFilled(false);
        btFechar.setFocusable(false);
        btFechar.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        titulo.add(btFechar, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        centro.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo186.setBackground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo186.setForeground(new java.awt.Color(254, 230, 225));
        panelCodigo186.setLayout(new java.awt.BorderLayout());

        txtNomeProduto.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNomeProduto.setForeground(new java.awt.Color(154, 3, 3));
        txtNomeProduto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        txtNomeProduto.setText("PRODUTO ");
        panelCodigo186.add(txtNomeProduto, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo186, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 610, 50));

        panelCodigo187.setBackground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo187.setForeground(new java.awt.Color(255, 255, 204));
        panelCodigo187.setLayout(new java.awt.BorderLayout());

        jLabel103.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel103.setForeground(new java.awt.Color(102, 102, 102));
        jLabel103.setText("Grupo de adicionais");
        panelCodigo187.add(jLabel103, java.awt.BorderLayout.NORTH);

        // The combo gets a custom UI and is made non-opaque, so the pale yellow panel behind it
        // shows through.
        txtGrupoAdicionaisVenda.setUI(new com.galrinia.formulario.componente.combobox.SJComboboxUI());
        txtGrupoAdicionaisVenda.setBackground(new java.awt.Color(255, 255, 204));
        txtGrupoAdicionaisVenda.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        txtGrupoAdicionaisVenda.setOpaque(false);
        txtGrupoAdicionaisVenda.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtGrupoAdicionaisVendaKeyPressed(evt);
            }
        });
        panelCodigo187.add(txtGrupoAdicionaisVenda, java.awt.BorderLayout.CENTER);

        centro.add(panelCodigo187, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 50, 580, 80));

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(470, 75));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 60));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        botaoLink3.setBackground(new java.awt.Color(234, 181, 67));
        botaoLink3.setForeground(new java.awt.Color(43, 131, 201));
        botaoLink3.setText("Gravar informações");
        botaoLink3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        botaoLink3.setPreferredSize(new java.awt.Dimension(200, 60));
        botaoLink3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink3ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink3);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        

    /**
     * Footer close button; it has the same effect as Escape or the title bar icon.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }// GEN-LAST:event_botaoLink1ActionPerformed

    private void txtGrupoAdicionaisVendaKeyPressed(java.awt.event.KeyEvent evt) {// GEN-FIRST:event_txtGrupoAdicionaisVendaKeyPressed
    }// GEN-LAST:event_txtGrupoAdicionaisVendaKeyPressed

    /**
     * Save button; all saving happens in aplicar, and only after the user confirms.
     */
    private void botaoLink3ActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_botaoLink3ActionPerformed
        aplicar();
    }// GEN-LAST:event_botaoLink3ActionPerformed

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_btFecharActionPerformed
        fechar();
    }// GEN-LAST:event_btFecharActionPerformed

    /**
     * Loads a product into the form. The product must be non-null, because its description is read
     * at once. The combo must already hold the placeholder at index 0, which the constructor
     * guarantees through popular.
     */
    public void informar(final Produto produto) {
        this.produto = produto;
        txtNomeProduto.setText(produto.getDescricao());
        // A product without a group gives an empty Optional and falls through to the placeholder
        // branch.
        Optional<VendaProdutoAdicionalGrupo> adicionalGrupo = Optional.ofNullable(produto.getProdutoAdicionalGrupo());
        if (adicionalGrupo.isPresent()) {
            txtGrupoAdicionaisVenda.setSelectedItem(produto.getProdutoAdicionalGrupo());
        } else {
            // Index 0 is the placeholder, which aplicar maps back to null, so a product with no
            // group keeps none unless the user picks one.
            txtGrupoAdicionaisVenda.setSelectedIndex(0);
        }
    }

    /**
     * Writes the combo choice into the product, saves it and closes the dialog; nothing changes if
     * the user declines the confirmation.
     */
    private void aplicar() {
        if (MensagemUtil.confirmacao("Gravar os dados do registro ?")) {
            // Index 0 is the placeholder, so only indexes above it are real groups. Example: with
            // groups A and B loaded, the combo holds the placeholder, A and B at indexes 0, 1 and
            // 2. Picking B stores B; leaving the placeholder stores null and removes any earlier
            // group.
            produto.setProdutoAdicionalGrupo(txtGrupoAdicionaisVenda.getSelectedIndex() > 0 ? (VendaProdutoAdicionalGrupo) txtGrupoAdicionaisVenda.getSelectedItem() : null);
            ProdutoRepository repository = new ProdutoRepository();
            // A new repository is created for each save, and the whole product object received by
            // informar is passed to it.
            repository.salvar(produto);
            // Closing before the notice clears produto, so no step after this line may read it.
            this.fechar();
            // The success notice is attached to the shared product registration form, not to this
            // dialog, which has just been disposed.
            NotifyManager.sucesso(FormCadastroProduto.getInstancia(), "Promoção realizada manutenção...");
        }
    }

    /**
     * Fills the combo: first the placeholder at index 0 with a null value, then every group from
     * the repository, each used as both its display entry and its value.
     */
    private void popular() {
        VendaProdutoAdicionalGrupoRepository repository = new VendaProdutoAdicionalGrupoRepository();
        // Clearing first keeps a repeated call from stacking duplicate entries.
        txtGrupoAdicionaisVenda.removeAllItems();
        txtGrupoAdicionaisVenda.setAutocompletar(true);
        // This entry must stay first, because informar and aplicar both treat index 0 as meaning
        // no group.
        txtGrupoAdicionaisVenda.addItem("Selecione um registro", null);
        repository.getAll().stream().forEach(adicional -> {
            txtGrupoAdicionaisVenda.addItem(adicional, adicional);
        });
    }

    /**
     * Single exit path for every close action; the instance must not be reused after it runs.
     */
    public void fechar() {
        produto = null;
        janela = null;
        // Resetting the static field makes the next getInstancia call build a new dialog and
        // reload the groups.
        formulario = null;
        dispose();
    }

    // Variables declaration - do not modify
    private BotaoLink botaoLink1;
    private BotaoLink botaoLink3;
    private javax.swing.JButton btFechar;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel103;
    private javax.swing.JLabel jLabel7;
    private EPanelShadow panelCodigo186;
    private EPanelShadow panelCodigo187;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private componentes.UJComboBox txtGrupoAdicionaisVenda;
    private javax.swing.JLabel txtNomeProduto;
    // End of variables declaration//GEN-END:variables

}
