/*
 * Shows a modal, borderless dialog where the user picks an xls or xlsx spreadsheet and hands it to
 * ImportadorProdutoCategoria to import product categories. The search button stores the chosen
 * file in arquivoDeImportacao and shows its path, and the Importar button then passes that field
 * to the importer. getInstancia keeps one shared dialog in the static field formulario. fechar
 * clears that field after the user confirms, so the next call builds a fresh dialog. The progress
 * bar, title label, path field and import button are public static, so other code can reach them
 * without a dialog reference, and each construction replaces them.
 */
package com.galrinia.formulario.importacao;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.galrinia.util.importador.ImportadorProdutoCategoria;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormImportacaoProdutoCategoria extends JDialog {

    public JDialog janela;
    /**
     * Holds the dialog handed out by getInstancia; fechar sets it back to null so a later call
     * creates a new dialog instead of reusing a disposed one.
     */
    public static FormImportacaoProdutoCategoria formulario;
    public static boolean fecharComEsc = true;
    /**
     * Written only by btBuscarPlanilhaActionPerformed, and it keeps the last chosen file when a
     * later chooser returns no selection.
     */
    public File arquivoDeImportacao = null;

    /**
     * Rebuilt in every initComponents call, so a reference taken before a new dialog is
     * constructed still points to the previous dialog's bar.
     */
    public static JProgressBar barraProgresso;

    private JButton btAbandonar;
    private JButton btBuscarPlanilha;
    private JButton btFechar2;
    public static SJButtonFlat btIniciarImportacao;
    private JPanel centro;
    private JLabel jLabel3;
    private JPanel jPanel2;
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    /**
     * Not editable by the user; only the chooser handler writes the path into it.
     */
    public static JTextField txtEnderecoPlanilha;

    public FormImportacaoProdutoCategoria() {

        // Builds, lays out and packs every component, so the window settings below apply to an
        // already sized dialog.
        initComponents();
        
        // Alpha 0 makes the window fully transparent, so only the painted panels show and the
        // rounded corners of the header and footer appear. AWT accepts a non-opaque window
        // background only when the window is undecorated, which initComponents has already set.
        setBackground(new Color(0, 0, 0, 0));
        // With modality on, setVisible(true) blocks its caller until the dialog is disposed.
        setModal(true);

        // Criando um KeyStroke para a tecla Escape
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);

        // Criando uma ação para a tecla Escape
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // Escape goes through the same confirmation as both close buttons.
                fechar();

            }
        };

        // Adicionando a ação ao mapa de entrada
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");

        // The name "ESCAPE" links this action to the input map entry above, so both must use the
        // same string. Because that map is WHEN_IN_FOCUSED_WINDOW, Escape works whichever child
        // holds focus.
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

    }

    /**
     * Creates the dialog lazily on the first call and returns the same one until fechar clears
     * formulario.
     */
    public static FormImportacaoProdutoCategoria getInstancia() {

        // Null before the first call and again after a confirmed fechar.
        if (formulario == null) {

            formulario = new FormImportacaoProdutoCategoria();

        }

        return formulario;

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new JLabel();
        btFechar2 = new JButton();
        centro = new JPanel();
        panelLancamento = new JPanel();
        panelCodigo = new EPanelShadow();
        jPanel2 = new JPanel();
        barraProgresso = new JProgressBar();
        txtEnderecoPlanilha = new JTextField();
        btBuscarPlanilha = new JButton();
        jLabel3 = new JLabel();
        btIniciarImportacao = new SJButtonFlat();
        rodape = new PanelRound();
        btAbandonar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setFocusable(false);
        // Keeps the window at least 802 by 335 pixels, even after pack.
        setMinimumSize(new java.awt.Dimension(802, 335));
        // Removes the native title bar and border, so the yellow titulo panel with btFechar2
        // serves as the header. This must happen before the constructor sets the transparent
        // background.
        setUndecorated(true);

        principal.setBackground(new java.awt.Color(204, 204, 204));
        principal.setBorder(javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new java.awt.BorderLayout());

        titulo.setBackground(new java.awt.Color(255, 204, 0));
        // Only the header's top corners are rounded, with radius 20. The footer rounds only its
        // bottom corners, so together they frame one rounded card.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new java.awt.BorderLayout());

        lbMensagem5.setBackground(new java.awt.Color(255, 255, 255));
        lbMensagem5.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("Importar cadastro de categorias de produtos");
        lbMensagem5.setPreferredSize(new java.awt.Dimension(400, 50));
        titulo.add(lbMensagem5, java.awt.BorderLayout.CENTER);

        btFechar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new java.awt.Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, java.awt.BorderLayout.EAST);

        principal.add(titulo, java.awt.BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        centro.setLayout(new java.awt.BorderLayout());

        panelLancamento.setBackground(new java.awt.Color(255, 255, 255));
        // Children are placed at the fixed x, y, width and height given by AbsoluteConstraints.
        // For example, panelCodigo sits at (20, 10) and measures 750 by 130.
        panelLancamento.setLayout(new AbsoluteLayout());

        panelCodigo.setBackground(new java.awt.Color(255, 204, 0));
        panelCodigo.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new java.awt.Color(255, 204, 0));
        panelCodigo.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBackground(new java.awt.Color(255, 255, 255));
        jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel2.setOpaque(false);

        barraProgresso.setBackground(new java.awt.Color(204, 204, 204));
        barraProgresso.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        barraProgresso.setBorder(null);
        barraProgresso.setStringPainted(true);

        txtEnderecoPlanilha.setEditable(false);
        txtEnderecoPlanilha.setBackground(new java.awt.Color(204, 204, 204));
        txtEnderecoPlanilha.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        txtEnderecoPlanilha.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 102, 255)));

        btBuscarPlanilha.setBackground(new java.awt.Color(51, 51, 51));
        btBuscarPlanilha.setFont(new Font("Segoe UI", Font.PLAIN, 12));
        btBuscarPlanilha.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_folder_24px.png"))); // NOI18N
        btBuscarPlanilha.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btBuscarPlanilha.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarPlanilhaActionPerformed(evt);
            }
        });

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Importar cadastro de categorias de produtos");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontally, the label (587 wide plus up to 62 of gap) and the path field share one
        // column, with the 29-pixel search button to their right. The progress bar spans the full
        // width.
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
        // Vertically there is a 20-pixel label, then the field and button in one row, with the
        // field at least 32 high. That row's group is not resizable, so the button takes the
        // field's height. A 4-pixel gap follows, then the progress bar at its preferred height.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel3, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(btBuscarPlanilha, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(txtEnderecoPlanilha, javax.swing.GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addComponent(barraProgresso, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Offset 20 by 10 inside panelCodigo's 10-pixel empty border, sized 710 by 110.
        panelCodigo.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 710, 110));

        panelLancamento.add(panelCodigo, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 750, 130));

        btIniciarImportacao.setBackground(new java.awt.Color(51, 51, 51));
        btIniciarImportacao.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btIniciarImportacao.setForeground(new java.awt.Color(255, 255, 255));
        btIniciarImportacao.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btIniciarImportacao.setText("Importar");
        btIniciarImportacao.setFont(new java.awt.Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btIniciarImportacao.setPreferredSize(new java.awt.Dimension(350, 54));
        btIniciarImportacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btIniciarImportacaoActionPerformed(evt);
            }
        });
        // A height of -1 means the button's preferred height, which is 54. Placed at y 150, it
        // sits just below panelCodigo, which ends at 10 + 130 = 140, and it is right-aligned with
        // it at x 490 + 280 = 770.
        panelLancamento.add(btIniciarImportacao, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 150, 280, -1));

        centro.add(panelLancamento, java.awt.BorderLayout.CENTER);

        principal.add(centro, java.awt.BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 204, 0));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        // Left alignment, so the footer button sits on the left.
        rodape.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        btAbandonar.setBackground(new java.awt.Color(255, 102, 102));
        btAbandonar.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setText("FECHAR (ESC)");
        btAbandonar.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new java.awt.Dimension(200, 40));
        btAbandonar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar);

        principal.add(rodape, java.awt.BorderLayout.SOUTH);

        getContentPane().add(principal, java.awt.BorderLayout.CENTER);

        // Sizes the window to its components' preferred sizes, never below the minimum set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btFechar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed

        fechar();

    }//GEN-LAST:event_btFechar2ActionPerformed

    private void btBuscarPlanilhaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarPlanilhaActionPerformed

        // The chooser is limited to xls and xlsx files. If it returns null, or has no selected
        // file, the stored file and the shown path stay as they were.
        JnaFileChooser fileChooser = CapturarDiretorio.abrirDiretorioRecente("Selecionar planilha", "xls", "xlsx");
        
        if (fileChooser != null) {
            if (fileChooser.getSelectedFile() != null) {
                arquivoDeImportacao = fileChooser.getSelectedFile();
                // Shows the full path so the user can see which file the import will use.
                txtEnderecoPlanilha.setText(arquivoDeImportacao.getPath());
            }
        }

    }//GEN-LAST:event_btBuscarPlanilhaActionPerformed

    private void btIniciarImportacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btIniciarImportacaoActionPerformed

        // Each click creates a new importer, and the dialog keeps no reference to it.
        ImportadorProdutoCategoria importador = new ImportadorProdutoCategoria();
        // Runs directly in the click handler on the Swing event thread, so whatever importar does
        // there finishes before the dialog handles further events.
        importador.importar(arquivoDeImportacao);
        
    }//GEN-LAST:event_btIniciarImportacaoActionPerformed

    private void btAbandonarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAbandonarActionPerformed

        fechar();

    }//GEN-LAST:event_btAbandonarActionPerformed

    public void fechar() {

        // Nothing happens unless the confirmation returns true. Declining leaves the dialog and
        // all its fields as they are.
        if (MensagemUtil.confirmacao("Sair da tela?")) {

            // Fecha a janela.
            janela = null;
            // Clearing formulario makes the next getInstancia call build a new dialog rather than
            // return this disposed one.
            formulario = null;

            // Releases the window's native resources. For this modal dialog, it also lets the
            // setVisible call that showed it return.
            dispose();

        }

    }

}
