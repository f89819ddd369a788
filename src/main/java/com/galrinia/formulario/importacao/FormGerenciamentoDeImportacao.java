/*
 * Shows a fixed-size, modal, borderless menu with eight buttons; each button opens one data-import
 * dialog and the window can be closed in three ways. The dialog is kept as a single shared
 * instance in a static field: getInstancia creates it on first use and fechar clears it, so the
 * next call builds a fresh dialog. Each button handler gets the target dialog from that dialog
 * class's own getInstancia, stores it in janela and hands it to ChamarDialog.chamar. The close
 * icon and the footer link call fechar directly, while Escape asks for confirmation first.
 */
package com.galrinia.formulario.importacao;

import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Builds the component tree in initComponents, then makes the window transparent and modal and
 * binds Escape; the constructor is public, but the shared instance is only tracked when callers go
 * through getInstancia.
 */
public class FormGerenciamentoDeImportacao extends javax.swing.JDialog {

    /**
     * Holds the import dialog opened most recently by a button; each handler overwrites it and
     * fechar sets it back to null.
     */
    public JDialog janela;
    /**
     * Shared instance returned by getInstancia; it stays set until fechar clears it.
     */
    public static FormGerenciamentoDeImportacao formAguarde;
    public static boolean fecharComEsc = true;

    /**
     * The order matters: initComponents calls setUndecorated(true) before the transparent
     * background is set, because Swing rejects a background with alpha below 255 on a decorated
     * Dialog.
     */
    public FormGerenciamentoDeImportacao() {
        initComponents();
        // An alpha of 0 makes the window's own surface fully transparent, so only the painted
        // panels show and the rounded corners of the header and footer are not filled in as square
        // corners.
        setBackground(new Color(0, 0, 0, 0));
        // As a modal dialog, setVisible(true) blocks its caller until the window is disposed.
        setModal(true);
        // A key-released flag of false means the binding fires on key press.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only the Escape path asks for confirmation; if the user declines, the window
                // stays open and nothing changes.
                if (MensagemUtil.confirmacao("Fechar tela  ?")) {
                    fechar();
                }
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child has focus, as long as the
        // dialog itself is the focused window; the string "ESCAPE" only links the input map entry
        // to the action map entry below.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the cached instance, or builds one when the field is null, which happens on first
     * use and after every fechar. For example, opening, closing through fechar and opening again
     * yields two different dialog objects.
     */
    public static FormGerenciamentoDeImportacao getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormGerenciamentoDeImportacao();
        }
        return formAguarde;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        jLabel7 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        btProdutos = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btMarcas = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btCategorias = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btClientes = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btFornecedores = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btLocalizacao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btContaReceber = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        btContaPagar = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound();
        botaoLink1 = new com.galrinia.formulario.componente.botao.BotaoLink();

        // Closing through the window system disposes the dialog without going through fechar, so
        // janela and formAguarde are not reset on that path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Processando...");
        // Setting maximum, minimum and preferred size to the same 735 by 351 pins the size that
        // pack() applies below.
        setMaximumSize(new java.awt.Dimension(735, 351));
        setMinimumSize(new java.awt.Dimension(735, 351));
        // Must be applied before the window is displayable, and before the constructor sets the
        // transparent background.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(735, 351));

        // The 6-pixel empty border leaves a margin around the content, inside which the header,
        // button area and footer are stacked with BorderLayout.
        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        // Only the top corners are rounded, with radius 20, to match the bottom corners of the
        // footer so the three sections read as one card.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        jLabel7.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setText("IMPORTAÇÃO DE DADOS");
        titulo.add(jLabel7, java.awt.BorderLayout.CENTER);

        // The icon is loaded from the classpath; if that resource is missing, getResource returns
        // null and the ImageIcon constructor fails while the dialog is being built.
        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        // Not focusable, so clicking the close icon does not take focus from other components.
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // FlowLayout with 10-pixel gaps wraps the eight 150-pixel buttons. The available width is
        // 735 minus 12 of outer border minus 20 of this border, which is 703. Each button takes
        // 160 including its gap, and there is a 10-pixel leading gap: 10 + 4 × 160 = 650 fits but
        // 810 does not, so they form two rows of four.
        centro.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        // The eight buttons share the same dark background, white text, font and 150 by 100 size;
        // only the label and the handler differ.
        btProdutos.setBackground(new java.awt.Color(51, 51, 51));
        btProdutos.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btProdutos.setForeground(new java.awt.Color(255, 255, 255));
        btProdutos.setText("PRODUTOS");
        btProdutos.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        // Changing this width changes how many buttons fit per row, as worked out for the centre
        // panel above.
        btProdutos.setPreferredSize(new java.awt.Dimension(150, 100));
        btProdutos.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btProdutosActionPerformed(evt);
            }
        });
        centro.add(btProdutos);

        btMarcas.setBackground(new java.awt.Color(51, 51, 51));
        btMarcas.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btMarcas.setForeground(new java.awt.Color(255, 255, 255));
        btMarcas.setText("MARCAS");
        btMarcas.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btMarcas.setPreferredSize(new java.awt.Dimension(150, 100));
        btMarcas.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btMarcasActionPerformed(evt);
            }
        });
        centro.add(btMarcas);

        btCategorias.setBackground(new java.awt.Color(51, 51, 51));
        btCategorias.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btCategorias.setForeground(new java.awt.Color(255, 255, 255));
        btCategorias.setText("CATEGORIAS");
        btCategorias.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btCategorias.setPreferredSize(new java.awt.Dimension(150, 100));
        btCategorias.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btCategoriasActionPerformed(evt);
            }
        });
        centro.add(btCategorias);

        btClientes.setBackground(new java.awt.Color(51, 51, 51));
        btClientes.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btClientes.setForeground(new java.awt.Color(255, 255, 255));
        btClientes.setText("CLIENTES");
        btClientes.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btClientes.setPreferredSize(new java.awt.Dimension(150, 100));
        btClientes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btClientesActionPerformed(evt);
            }
        });
        centro.add(btClientes);

        btFornecedores.setBackground(new java.awt.Color(51, 51, 51));
        btFornecedores.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btFornecedores.setForeground(new java.awt.Color(255, 255, 255));
        btFornecedores.setText("FORNECEDORES");
        btFornecedores.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btFornecedores.setPreferredSize(new java.awt.Dimension(150, 100));
        btFornecedores.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFornecedoresActionPerformed(evt);
            }
        });
        centro.add(btFornecedores);

        btLocalizacao.setBackground(new java.awt.Color(51, 51, 51));
        btLocalizacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btLocalizacao.setForeground(new java.awt.Color(255, 255, 255));
        btLocalizacao.setText("LOCALIZAÇÕES");
        btLocalizacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btLocalizacao.setPreferredSize(new java.awt.Dimension(150, 100));
        btLocalizacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btLocalizacaoActionPerformed(evt);
            }
        });
        centro.add(btLocalizacao);

        btContaReceber.setBackground(new java.awt.Color(51, 51, 51));
        btContaReceber.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btContaReceber.setForeground(new java.awt.Color(255, 255, 255));
        btContaReceber.setText("CONT. RECEBER");
        btContaReceber.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btContaReceber.setPreferredSize(new java.awt.Dimension(150, 100));
        btContaReceber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btContaReceberActionPerformed(evt);
            }
        });
        centro.add(btContaReceber);

        btContaPagar.setBackground(new java.awt.Color(51, 51, 51));
        btContaPagar.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btContaPagar.setForeground(new java.awt.Color(255, 255, 255));
        btContaPagar.setText("CONT. PAGAR");
        btContaPagar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        btContaPagar.setPreferredSize(new java.awt.Dimension(150, 100));
        btContaPagar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btContaPagarActionPerformed(evt);
            }
        });
        centro.add(btContaPagar);

        // The button area takes whatever height the header (50) and footer (40) leave inside the
        // fixed window height.
        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setPreferredSize(new java.awt.Dimension(40, 40));
        // Rounding only the bottom corners completes the rounded outline started by the header.
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 15, 5));

        botaoLink1.setBackground(new java.awt.Color(204, 204, 204));
        botaoLink1.setForeground(new java.awt.Color(131, 149, 167));
        botaoLink1.setText("Fechar janela");
        botaoLink1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 16)); // NOI18N
        // A fixed 120 by 20 size inside a FlowLayout, which centres the link in the footer.
        botaoLink1.setPreferredSize(new java.awt.Dimension(120, 20));
        botaoLink1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                botaoLink1ActionPerformed(evt);
            }
        });
        rodape.add(botaoLink1);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack() sizes the window from the preferred size fixed above, not from the children, so
        // the layout must fit within 735 by 351.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closes without confirmation, unlike the Escape key.
     */
    private void botaoLink1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_botaoLink1ActionPerformed
        fechar();
    }//GEN-LAST:event_botaoLink1ActionPerformed

    /**
     * The same pattern is used in each of the eight handlers: fetch the target dialog through its
     * own getInstancia, remember it in janela, and pass it to ChamarDialog.chamar, which decides
     * how it is shown.
     */
    private void btClientesActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btClientesActionPerformed
        janela = FormImportacaoCliente.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btClientesActionPerformed

    /**
     * Replaces any dialog previously held in janela; only the most recent one is remembered.
     */
    private void btFornecedoresActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFornecedoresActionPerformed
        janela = FormImportacaoFornecedor.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btFornecedoresActionPerformed

    /**
     * Opens the category import dialog through the same getInstancia and chamar steps as the other
     * buttons.
     */
    private void btCategoriasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btCategoriasActionPerformed
        janela = FormImportacaoProdutoCategoria.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btCategoriasActionPerformed

    /**
     * Opens the location import dialog through the same getInstancia and chamar steps as the other
     * buttons.
     */
    private void btLocalizacaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btLocalizacaoActionPerformed
        janela = FormImportacaoProdutoLocalizacao.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btLocalizacaoActionPerformed

    /**
     * Opens the brand import dialog through the same getInstancia and chamar steps as the other
     * buttons.
     */
    private void btMarcasActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btMarcasActionPerformed
        janela = FormImportacaoProdutoMarca.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btMarcasActionPerformed

    /**
     * Opens the product import dialog through the same getInstancia and chamar steps as the other
     * buttons.
     */
    private void btProdutosActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btProdutosActionPerformed
        janela = FormImportacaoProduto.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btProdutosActionPerformed

    /**
     * Opens the receivable-accounts import dialog through the same getInstancia and chamar steps
     * as the other buttons.
     */
    private void btContaReceberActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btContaReceberActionPerformed
        janela = FormImportacaoContaReceber.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btContaReceberActionPerformed

    /**
     * Opens the payable-accounts import dialog through the same getInstancia and chamar steps as
     * the other buttons.
     */
    private void btContaPagarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btContaPagarActionPerformed
        janela = FormImportacaoContaPagar.getInstancia();
        ChamarDialog.chamar(janela);
    }//GEN-LAST:event_btContaPagarActionPerformed

    /**
     * Header close icon; like the footer link, it skips the confirmation that Escape shows.
     */
    private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed

    /**
     * Shared close path for the Escape action, the header icon and the footer link.
     */
    public void fechar() {
        // Only drops this menu's reference; the import dialog it pointed to is not closed here.
        janela = null;
        // Clearing the static field makes the next getInstancia build a new dialog instead of
        // returning this disposed one.
        formAguarde = null;
        // Disposing releases the native window and, because the dialog is modal, lets the caller
        // of setVisible continue.
        dispose();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private com.galrinia.formulario.componente.botao.BotaoLink botaoLink1;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btCategorias;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btClientes;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btContaPagar;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btContaReceber;
    private javax.swing.JButton btFechar2;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btFornecedores;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btLocalizacao;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btMarcas;
    private com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btProdutos;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel7;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound rodape;
    private com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound titulo;
    // End of variables declaration//GEN-END:variables
}
