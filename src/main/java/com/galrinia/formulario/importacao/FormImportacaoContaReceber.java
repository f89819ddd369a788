/*
 * A borderless modal dialog lets the user pick an xls or xlsx spreadsheet and pass it to
 * ImportadorContaReceber.importar. The browse button stores the chosen File in arquivoDeImportacao
 * and shows its path. The import button then hands this dialog, that file and the button itself to
 * a new importer. A static reference backs getInstancia, so callers reuse one dialog until fechar
 * clears it. Esc, the footer button and the title-bar icon all close through fechar, which asks
 * for confirmation before disposing, and several widgets are public static fields reachable
 * without an instance.
 */
package com.galrinia.formulario.importacao;

import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.galrinia.util.importador.ImportadorContaReceber;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class FormImportacaoContaReceber extends javax.swing.JDialog {

    public JDialog janela;
    /**
     * Cached dialog returned by getInstancia. fechar sets it back to null, so the next call builds
     * a new dialog instead of returning a disposed window.
     */
    public static FormImportacaoContaReceber formulario;
    public static boolean fecharComEsc = true;
    /**
     * Spreadsheet chosen through the browse button. It stays null until a pick succeeds, and an
     * aborted pick keeps the earlier choice.
     */
    public File arquivoDeImportacao = null;

    public FormImportacaoContaReceber() {
        // initComponents must run first because it marks the dialog undecorated. Setting a
        // translucent background on a decorated dialog throws IllegalComponentStateException.
        initComponents();
        // An alpha of 0 makes the window itself fully transparent, so only the painted panels are
        // drawn and anything outside them shows what lies behind the window.
        setBackground(new Color(0, 0, 0, 0));
        // Because the dialog is modal, setVisible(true) blocks the calling code until the dialog
        // is disposed.
        setModal(true);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Esc goes through the same confirmation prompt as the two close buttons.
                fechar();
            }
        };

        /*WHEN_FOCUSED	Invoca a ação quando este componente estiver com o foco direto (padrão)
              WHEN_IN_FOCUSED_WINDOW	Invoca a ação quando a janela for em foco
              WHEN_ANCESTOR_OF_FOCUSED_COMPONENT	invoca a ação quando o componente estiver em qualquer componente
             */
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        // Binding on the root pane with WHEN_IN_FOCUSED_WINDOW makes Esc fire wherever focus sits
        // inside the dialog. The string "ESCAPE" is only the key linking the input map entry to
        // the action map entry, so both maps must use the same text.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Creates the dialog lazily on the first call and returns that same instance on later calls,
     * until fechar resets formulario. Callers still have to make it visible themselves.
     */
    public static FormImportacaoContaReceber getInstancia() {
        if (formulario == null) {
            formulario = new FormImportacaoContaReceber();
        }
        return formulario;
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        principal = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        titulo = new com.galrinia.formulario.componente.panelborda.PanelRound();
        lbMensagem5 = new javax.swing.JLabel();
        btFechar2 = new javax.swing.JButton();
        centro = new javax.swing.JPanel();
        panelLancamento = new javax.swing.JPanel();
        panelCodigo = new com.galrinia.formulario.componente.panelborda.EPanelShadow();
        jPanel2 = new javax.swing.JPanel();
        barraProgresso = new javax.swing.JProgressBar();
        txtEnderecoPlanilha = new javax.swing.JTextField();
        btBuscarPlanilha = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        btIniciarImportacao = new com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat();
        rodape = new com.galrinia.formulario.componente.panelborda.PanelRound();
        btAbandonar = new javax.swing.JButton();

        jLabel1.setText("jLabel1");

        // This applies only to close requests from the window system; the buttons and Esc dispose
        // through fechar instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setFocusable(false);
        // Minimum, maximum and preferred size are all 802 by 343, so pack settles on exactly that
        // size.
        setMaximumSize(new java.awt.Dimension(802, 343));
        setMinimumSize(new java.awt.Dimension(802, 343));
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(802, 343));

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbMensagem5.setText("Importação de contas a receber");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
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
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        panelLancamento.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        panelCodigo.setBackground(new java.awt.Color(255, 204, 0));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 204, 0));
        panelCodigo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel2.setOpaque(false);

        barraProgresso.setBackground(new java.awt.Color(204, 204, 204));
        barraProgresso.setFont(new java.awt.Font("Segoe UI", 0, 14)); // NOI18N
        barraProgresso.setBorder(null);
        // With string painting on, the bar draws its progress text over itself, which is the
        // percentage by default.
        barraProgresso.setStringPainted(true);

        // The field is not editable, so it only changes through the browse button and typing
        // cannot alter which file is imported.
        txtEnderecoPlanilha.setEditable(false);
        txtEnderecoPlanilha.setBackground(new java.awt.Color(204, 204, 204));
        txtEnderecoPlanilha.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        txtEnderecoPlanilha.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(0, 102, 255)));

        btBuscarPlanilha.setBackground(new java.awt.Color(51, 51, 51));
        btBuscarPlanilha.setFont(new java.awt.Font("Segoe UI", 0, 12)); // NOI18N
        btBuscarPlanilha.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_folder_24px.png"))); // NOI18N
        btBuscarPlanilha.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btBuscarPlanilha.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btBuscarPlanilhaActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Importar contas a receber");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // The title label asks for 587 px plus a gap that stretches from 0 to 62 px, placed beside
        // the 29 px browse button. The path field shares the label's column, so it widens with it,
        // while the progress bar spans the full width.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 587, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 62, Short.MAX_VALUE))
                            .addComponent(txtEnderecoPlanilha))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btBuscarPlanilha, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(barraProgresso, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The parallel group is created non-resizable, so the browse button (minimum 0, unbounded
        // maximum) is stretched to the path field's height of 32 px by default. This keeps the two
        // on one even row.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(btBuscarPlanilha, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(txtEnderecoPlanilha, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addComponent(barraProgresso, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // jPanel2 sits at 20,10 inside panelCodigo and is 710 by 110. That leaves 20 px on its
        // right within the 750 by 130 panel placed below (20 plus 710 plus 20 equals 750).
        panelCodigo.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 710, 110));

        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 750, 130));

        btIniciarImportacao.setBackground(new java.awt.Color(51, 51, 51));
        btIniciarImportacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btIniciarImportacao.setForeground(new java.awt.Color(255, 255, 255));
        btIniciarImportacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btIniciarImportacao.setText("Importar");
        btIniciarImportacao.setFont(new java.awt.Font("Segoe UI Semibold", Font.BOLD, 36)); // NOI18N
        btIniciarImportacao.setPreferredSize(new java.awt.Dimension(350, 54));
        btIniciarImportacao.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btIniciarImportacaoActionPerformed(evt);
            }
        });
        // The button's x of 490 plus its width of 280 ends at 770, the same right edge as
        // panelCodigo (20 plus 750). A height of -1 lets AbsoluteLayout use the preferred height
        // of 54.
        panelLancamento.add(btIniciarImportacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 150, 280,-1));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 204, 0));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setText("FECHAR (ESC)");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to its preferred 802 by 343 and makes it displayable. After that,
        // the undecorated setting can no longer be changed.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btBuscarPlanilhaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btBuscarPlanilhaActionPerformed
        // The chooser is limited to xls and xlsx. If the chooser is null or no file is selected,
        // the method returns before the field or the text is touched, keeping any earlier pick.
        JnaFileChooser fileChooser = CapturarDiretorio.abrirDiretorioRecente("Selecionar planilha", "xls", "xlsx");
        if (fileChooser == null || fileChooser.getSelectedFile() == null) {
            return;
        }
        arquivoDeImportacao = fileChooser.getSelectedFile();
        // Showing the full path tells the user which file the import button will use.
        txtEnderecoPlanilha.setText(arquivoDeImportacao.getPath());
    }//GEN-LAST:event_btBuscarPlanilhaActionPerformed

    private void btIniciarImportacaoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btIniciarImportacaoActionPerformed
        // A new importer is created on every click. The file passed is whatever the last
        // successful browse stored, and it is still null if nothing was picked. The button is
        // passed along with the dialog.
        ImportadorContaReceber importador = new ImportadorContaReceber();
        importador.importar(this, arquivoDeImportacao, btIniciarImportacao);
    }//GEN-LAST:event_btIniciarImportacaoActionPerformed

    private void btAbandonarActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAbandonarActionPerformed
        fechar();
    }//GEN-LAST:event_btAbandonarActionPerformed

    private void btFechar2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed

    /**
     * fechar is shared by Esc, the footer button and the title-bar icon. Nothing happens unless
     * MensagemUtil.confirmacao returns true, so answering no leaves the dialog open with its file
     * and path intact.
     */
    public void fechar() {
        if (MensagemUtil.confirmacao("Sair da tela?")) {
            janela = null;
            // The static reference is cleared before dispose, so getInstancia builds a fresh
            // dialog next time. Otherwise it would hand back this disposed one, together with its
            // previously chosen file.
            formulario = null;
            dispose();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public static javax.swing.JProgressBar barraProgresso;
    private javax.swing.JButton btAbandonar;
    private javax.swing.JButton btBuscarPlanilha;
    private javax.swing.JButton btFechar2;
    /**
     * Every construction reassigns these public static component fields, as it does the static
     * progress bar above. They therefore point at the widgets of the most recently built dialog.
     */
    public static com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat btIniciarImportacao;
    private javax.swing.JPanel centro;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel2;
    public static javax.swing.JLabel lbMensagem5;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow panelCodigo;
    private javax.swing.JPanel panelLancamento;
    private com.galrinia.formulario.componente.panelborda.EPanelShadow principal;
    private com.galrinia.formulario.componente.panelborda.PanelRound rodape;
    private com.galrinia.formulario.componente.panelborda.PanelRound titulo;
    /**
     * Like the fields above, this is static, so the path it shows belongs to whichever dialog was
     * constructed last.
     */
    public static javax.swing.JTextField txtEnderecoPlanilha;
    // End of variables declaration//GEN-END:variables
}
