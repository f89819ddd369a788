/*
 * Collects a description, an amount, a wallet and a movement type, and records them as a credit or
 * debit wallet movement. The constructor fills both combo boxes from MovimentoCarteiraRepository,
 * preselects the wallet of FormPrincipal.EMPRESA and clears the text fields. Enter then walks
 * through description, amount, wallet and type, and Enter on the type calls salvar. salvar builds
 * the movement with getMovimento, saves it, prints or previews a receipt, closes the dialog and
 * calls pesquisar on FormMovimentacaoCarteira. A static field keeps the open instance, and
 * fecharFormulario clears it so the next getInstancia starts with a new form.
 */
package com.galrinia.formulario.financeiro;

import com.galrinia.enumerador.ETipoMovimentoCarteira;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.financeiro.carteira.MovimentoCarteiraImprimirComprovante;
import com.galrinia.modelo.Carteira;
import com.galrinia.modelo.MovimentoCarteira;
import com.galrinia.repositorio.MovimentoCarteiraRepository;
import com.galrinia.util.IconeSistema;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * An undecorated dialog whose internal frame shows the title. Escape, window closing and salvar
 * all go through fecharFormulario, which resets the static instance.
 */
public class FormCriaMovimentoCarteira extends javax.swing.JDialog {

    /**
     * Assigned in the constructor before the combo boxes are filled, because both listing methods
     * read from it.
     */
    private MovimentoCarteiraRepository repository;

    private javax.swing.JDialog janela;
    
    // Janela aberta
    private static FormCriaMovimentoCarteira formCarteira;

    public FormCriaMovimentoCarteira() {
        initComponents();
        repository = new MovimentoCarteiraRepository();
        setIconImage(new IconeSistema().iconeDoSistema());  // Icone do sistema

        /**
         * =====================================================================
         * InputMap => Pressiona a tecla enquanto o botão estiver focado.
         * WHEN_IN_FOCUSED_WINDOW => Pressiona a tecla pra ação, mesmo
         * que o botão não esteja focado
         */

        // Pressiona a tecla ESCAPE pra SAIR
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape discards whatever was typed and saves nothing.
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fecharFormulario();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        /**
         * =====================================================================
         * Eventos do formulário
         */
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                // This resets the static instance when the window is closed through a window event
                // as well, not only through Escape or after saving.
                fecharFormulario();
            }
        });

        // The order matters: the combos are filled first, then limparCampos blanks the text fields
        // and puts focus on the description.
        listarTiposMovimentos();
        listarCarteiras();
        limparCampos();
    }

    /**
     * Instancia o formulário.
     */
    public static FormCriaMovimentoCarteira getInstancia() {
        // Está null somente quando a janela for fechada
        if (formCarteira == null) {
            // General parameters are reread only when a new form is built, not when the open one
            // is returned.
            formCarteira = new FormCriaMovimentoCarteira();
            FormPrincipal.PARAMETRO_SISTEMA.lerParametrosGerais();
        }
        return formCarteira;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        panelDetalhes = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        txtDescricao = new javax.swing.JTextField();
        jLabel4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        txtValorSaldo = new javax.swing.JFormattedTextField();
        cbTipo = new javax.swing.JComboBox<>();
        cbCarteira = new javax.swing.JComboBox<>();
        jLabel7 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("CARTEIRAS DE LANÇAMENTOS");
        setUndecorated(true);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Movimentação de carteira");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelDetalhes.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel2.setText("DESCRIÇÃO");
        panelDetalhes.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 130, -1));

        txtDescricao.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtDescricao.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtDescricaoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtDescricaoFocusLost(evt);
            }
        });
        txtDescricao.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 280, -1));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel4.setText("VALOR R$");
        panelDetalhes.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 10, 60, -1));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel6.setText("TIPO MOVIMENTO");
        panelDetalhes.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 50, 130, -1));

        // This light yellow matches the color perderFoco sets, the look of a field without focus.
        txtValorSaldo.setBackground(new java.awt.Color(255, 255, 204));
        // The value saved comes from the raw text through retornaBigDecimalFormatado, not from the
        // formatter's value. Whatever is typed is what gets parsed.
        txtValorSaldo.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#0.00"))));
        txtValorSaldo.setText("0,00");
        txtValorSaldo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        txtValorSaldo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                txtValorSaldoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                txtValorSaldoFocusLost(evt);
            }
        });
        txtValorSaldo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtValorSaldoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValorSaldo, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 30, 120, 21));

        cbTipo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbTipoKeyPressed(evt);
            }
        });
        panelDetalhes.add(cbTipo, new org.netbeans.lib.awtextra.AbsoluteConstraints(190, 65, 220, 20));

        cbCarteira.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                cbCarteiraKeyPressed(evt);
            }
        });
        panelDetalhes.add(cbCarteira, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 65, 180, 20));

        jLabel7.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabel7.setText("CARTEIRA");
        panelDetalhes.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 130, 10));

        jInternalFrame1.getContentPane().add(panelDetalhes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 410, 90));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 440, 130));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void txtDescricaoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtDescricaoKeyPressed
        // Enter moves through the fields in a fixed chain: description, value, wallet, type. Enter
        // on the type saves.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtValorSaldo.grabFocus();
        }
    }//GEN-LAST:event_txtDescricaoKeyPressed

    private void txtDescricaoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescricaoFocusGained
        ganharFoco(txtDescricao);
    }//GEN-LAST:event_txtDescricaoFocusGained

    private void txtDescricaoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtDescricaoFocusLost
        perderFoco(txtDescricao);
    }//GEN-LAST:event_txtDescricaoFocusLost

    private void cbTipoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbTipoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on the last field of the chain saves at once, with no confirmation step.
            salvar();
        }
    }//GEN-LAST:event_cbTipoKeyPressed

    private void txtValorSaldoKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_txtValorSaldoKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cbCarteira.grabFocus();
        }
    }//GEN-LAST:event_txtValorSaldoKeyPressed

    private void txtValorSaldoFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorSaldoFocusGained
        ganharFoco(txtValorSaldo);
    }//GEN-LAST:event_txtValorSaldoFocusGained

    private void txtValorSaldoFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_txtValorSaldoFocusLost
        perderFoco(txtValorSaldo);
    }//GEN-LAST:event_txtValorSaldoFocusLost

    private void cbCarteiraKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_cbCarteiraKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            cbTipo.grabFocus();
        }
    }//GEN-LAST:event_cbCarteiraKeyPressed

    /**
     * Builds a new movement from the current field values and persists nothing itself. Any type
     * other than CREDITO is treated as a debit, and the description is upper-cased before it is
     * passed on.
     */
    public MovimentoCarteira getMovimento() {
        MovimentoCarteira movimento = new MovimentoCarteira();
        // The default combo model selects the first item added, so tipo is set as long as the
        // repository returned at least one type.
        ETipoMovimentoCarteira tipo = (ETipoMovimentoCarteira) cbTipo.getSelectedItem();

        movimento.setCarteira((Carteira) cbCarteira.getSelectedItem());

        if (tipo.equals(ETipoMovimentoCarteira.CREDITO)) {
            movimento.criarMovimentoCredito(txtDescricao.getText().toUpperCase(),
                    retornaBigDecimalFormatado(txtValorSaldo.getText()));
        } else {
            movimento.criarMovimentoDebito(txtDescricao.getText().toUpperCase(),
                    retornaBigDecimalFormatado(txtValorSaldo.getText()));
        }

        return movimento;
    }

    private void limparCampos() {
        // Both fields end up empty. Saving without typing an amount therefore yields zero through
        // the NumberFormatException branch of retornaBigDecimalFormatado.
        txtDescricao.setText(null);
        txtValorSaldo.setText(null);
        txtDescricao.grabFocus();
    }

    private void listarTiposMovimentos() {
        // Types are added in the order the repository returns them, and the first one becomes the
        // initial selection.
        repository.getTiposMovimentos().stream().forEach((tipo) -> {
            cbTipo.addItem(tipo);
        });
    }

    private void listarCarteiras() {
        repository.buscarCarteiras();
        repository.getCarteiras().stream().forEach((cateira) -> {
            cbCarteira.addItem(cateira);
        });

        // JComboBox matches this wallet against the listed ones with equals. When none matches,
        // the first wallet added stays selected.
        cbCarteira.setSelectedItem(FormPrincipal.EMPRESA.getCarteira());
    }

    public void salvar() {
        // The cash parameters are reread first, so the print-or-preview choice follows the current
        // setting. After saving, the order is receipt, field reset, close, then pesquisar on the
        // listing.
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosCaixa();
        MovimentoCarteira movimentoCarteira = getMovimento();
        
        // Salvar o movimento da carteira
        repository.salvar(movimentoCarteira);
        
        // True sends the receipt straight to print, false opens a preview of it instead.
        if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirComprovanteSangriaCaixa()) {
            MovimentoCarteiraImprimirComprovante.imprimir(movimentoCarteira);
        } else {
            MovimentoCarteiraImprimirComprovante.visualizar(movimentoCarteira);
        }
        
        limparCampos();
        fecharFormulario();
        // Listar
        FormMovimentacaoCarteira.getInstancia().pesquisar();
    }

    public void ganharFoco(JComponent campo) {
        // White marks the focused field. The description field starts with the default background
        // and turns light yellow after it first loses focus.
        campo.setBackground(new Color(255, 255, 255));
    }

    public void perderFoco(JComponent campo) {
        campo.setBackground(new Color(255, 255, 204));
    }

    public void fecharFormulario() {
        // The static instance is nulled before dispose, so getInstancia builds a new form whose
        // combos are loaded again.
        formCarteira = null;
        janela = null;
        dispose(); // Fecha o formulário
    }

    /**
     * Troca vírgula por ponto
     *
     * @param valor valor em texto, com vírgula decimal
     * @return o valor com duas casas decimais, ou zero se for inválido
     */
    public BigDecimal retornaBigDecimalFormatado(String valor) {
        try {
            // Dots are taken as thousands separators and dropped, then the comma becomes the
            // decimal point. For example, "1.234,561" becomes "1234.561", and ROUND_UP, which
            // rounds away from zero, gives 1234.57. A dot typed as a decimal point is lost: "12.5"
            // becomes 125.00.
            return new BigDecimal(valor.replace(".", "")
                    .replace(",", "."))
                    .setScale(2, BigDecimal.ROUND_UP);
        } catch (NumberFormatException e) {
            // Empty or non-numeric text, such as the blank field after limparCampos, ends here as
            // zero rather than as an error.
            return BigDecimal.ZERO;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox cbCarteira;
    private javax.swing.JComboBox cbTipo;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel panelDetalhes;
    private javax.swing.JTextField txtDescricao;
    private javax.swing.JFormattedTextField txtValorSaldo;
    // End of variables declaration//GEN-END:variables
}
