/*
 * A modal dialog where the user picks an xls or xlsx spreadsheet, keeps it in arquivoDeImportacao,
 * shows its path in a read-only field and starts the import on demand. The title label, path
 * field, import button and progress bar are public static. Outside code reaches them through the
 * class, and each new dialog reassigns them in initComponents, so they point at the one built
 * last. A shared instance comes from getInstancia, and fechar asks before clearing it and
 * disposing.
 */
package com.galrinia.formulario.importacao;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.galrinia.util.importador.ImportadorContatoWhatsApp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Imports WhatsApp contacts from a spreadsheet chosen by the user, through ImportadorContatoWhatsApp,
 * which reads and updates this dialog's progress bar, path field and import button.
 */
public class FormImportarContatoWhats extends JDialog {

    /**
     * Public handle that fechar sets to null together with formulario.
     */
    public JDialog janela;
    /**
     * Shared instance behind getInstancia; null again after a confirmed fechar.
     */
    public static FormImportarContatoWhats formulario;
    public static boolean fecharComEsc = true;
    /**
     * Stays null until a file is picked. The import button passes whatever value it holds at click
     * time, null included, to the importer.
     */
    public File arquivoDeImportacao = null;

    /**
     * Creates the dialog on first use or after a confirmed fechar, otherwise returns the existing
     * one with its chosen file still set.
     */
    public static FormImportarContatoWhats getInstancia() {
        if (formulario == null) {
            formulario = new FormImportarContatoWhats();
        }
        return formulario;
    }

    public FormImportarContatoWhats() {
        initComponents();
        // A translucent background is accepted here only because initComponents made the dialog
        // undecorated; on a decorated dialog Swing raises an IllegalComponentStateException.
        this.setBackground(new Color(0, 0, 0, 0));
        // With the dialog modal, the call that makes it visible blocks its caller until the dialog
        // is disposed.
        setModal(true);

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        // Esc is caught at the root pane for the whole focused window and goes through fechar. Esc
        // therefore opens the exit confirmation and does not close the dialog at once.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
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
        // The 807 pixel minimum width fits the fixed layout below. Both the yellow panel (x 20
        // plus 750) and the import button (x 490 plus 280) end at x 770.
        setMinimumSize(new Dimension(807, 335));
        setUndecorated(true);

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("Importação de contatos do WhatsApp");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFechar2ActionPerformed(evt);
            }
        });
        titulo.add(btFechar2, BorderLayout.EAST);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setLayout(new BorderLayout());

        panelLancamento.setBackground(new Color(255, 255, 255));
        panelLancamento.setLayout(new AbsoluteLayout());

        panelCodigo.setBackground(new Color(255, 204, 0));
        panelCodigo.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelCodigo.setForeground(new Color(255, 204, 0));
        panelCodigo.setLayout(new AbsoluteLayout());

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel2.setOpaque(false);

        barraProgresso.setBackground(new Color(204, 204, 204));
        barraProgresso.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        barraProgresso.setBorder(null);
        barraProgresso.setStringPainted(true);

        // Not editable, so the path only changes through the folder button's file chooser.
        txtEnderecoPlanilha.setEditable(false);
        txtEnderecoPlanilha.setBackground(new Color(204, 204, 204));
        txtEnderecoPlanilha.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtEnderecoPlanilha.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 102, 255)));

        btBuscarPlanilha.setBackground(new Color(51, 51, 51));
        btBuscarPlanilha.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btBuscarPlanilha.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_folder_24px.png"))); // NOI18N
        btBuscarPlanilha.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btBuscarPlanilha.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btBuscarPlanilhaActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Importar planilha de contatos (xls, xlsx)");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontally, the caption is held at 587 pixels with a stretchable gap of up to 62 after
        // it. Below it, the path field stretches with the 29 pixel search button beside it, and
        // the progress bar spans the full width underneath.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 587, GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 62, Short.MAX_VALUE))
                            .addComponent(txtEnderecoPlanilha))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btBuscarPlanilha, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                    .addComponent(barraProgresso, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the caption is 20 pixels tall. Then the path field (default 32) and the
        // search button share a non-resizable row, where the button's zero preferred height and
        // unbounded maximum make it stretch to the field's height. The progress bar sits 4 pixels
        // below.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(btBuscarPlanilha, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addComponent(txtEnderecoPlanilha, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addComponent(barraProgresso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Absolute placement at x 20, y 10 with size 710 by 110 inside the 750 by 130 panel,
        // leaving 20 pixels on both sides (20 plus 710 is 730) and 10 above and below.
        panelCodigo.add(jPanel2, new AbsoluteConstraints(20, 10, 710, 110));

        panelLancamento.add(panelCodigo, new AbsoluteConstraints(20, 10, 750, 130));

        btIniciarImportacao.setBackground(new Color(51, 51, 51));
        btIniciarImportacao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btIniciarImportacao.setForeground(new Color(255, 255, 255));
        btIniciarImportacao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btIniciarImportacao.setText("Importar");
        btIniciarImportacao.setFont(new Font("Segoe UI Semibold", 1, 36)); // NOI18N
        btIniciarImportacao.setPreferredSize(new Dimension(350, 54));
        btIniciarImportacao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btIniciarImportacaoActionPerformed(evt);
            }
        });
        // Width 280 from x 490 aligns the button's right edge with the yellow panel at 770. A
        // height of -1 keeps the button's preferred height of 54.
        panelLancamento.add(btIniciarImportacao, new AbsoluteConstraints(490, 150, 280, -1));

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 204, 0));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.LEFT));

        btAbandonar.setBackground(new Color(255, 102, 102));
        btAbandonar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setText("FECHAR (ESC)");
        btAbandonar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new Dimension(200, 40));
        btAbandonar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents
    private void btFechar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed
    private void btBuscarPlanilhaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarPlanilhaActionPerformed

        // The chooser is limited to xls and xlsx extensions and titled for picking a spreadsheet.
        JnaFileChooser seletorArquivo = CapturarDiretorio.abrirDiretorioRecente("Selecionar planilha", "xls", "xlsx");

        // A null chooser or an empty selection, as when the user cancels, leaves the previous file
        // and displayed path untouched.
        if (seletorArquivo != null && seletorArquivo.getSelectedFile() != null) {
            arquivoDeImportacao = seletorArquivo.getSelectedFile();
            txtEnderecoPlanilha.setText(arquivoDeImportacao.getPath());
        }
    }//GEN-LAST:event_btBuscarPlanilhaActionPerformed
    private void btIniciarImportacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btIniciarImportacaoActionPerformed

        // Each click builds a new importer and calls importar on the event dispatch thread that
        // delivered the click.
        ImportadorContatoWhatsApp importador = new ImportadorContatoWhatsApp();
        importador.importar(arquivoDeImportacao);
    }//GEN-LAST:event_btIniciarImportacaoActionPerformed

    private void btAbandonarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAbandonarActionPerformed
        fechar();
    }//GEN-LAST:event_btAbandonarActionPerformed

    /**
     * Only a confirmed exit clears the static instance and the handle and disposes; declining
     * leaves the dialog open with its chosen file. After a confirmed exit, the next getInstancia
     * starts with no file selected.
     */
    public void fechar() {
        if (MensagemUtil.confirmacao("Sair da tela?")) {
            janela = null;
            formulario = null;
            dispose();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btAbandonar;
    private JButton btBuscarPlanilha;
    private JButton btFechar2;
    /**
     * Public static so other code can reach the import button without an instance; every new
     * dialog replaces the reference in initComponents.
     */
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
    public static JTextField txtEnderecoPlanilha;
    // End of variables declaration//GEN-END:variables
    public static JProgressBar barraProgresso;
}
