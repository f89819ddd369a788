/*
 * Builds a modal, undecorated Swing dialog where the user picks an xls/xlsx spreadsheet and then
 * hands it to ImportadorContaPagar, passing the dialog, the chosen file and the start button. The
 * search button stores the picked file in arquivoDeImportacao and shows its path in a read-only
 * field, and Importar passes whatever file is held at that moment, which is null if none was
 * picked. getInstancia caches a single instance in a static field, and fechar clears that cache
 * after confirmation, so the next call builds a fresh dialog. Escape, the title-bar X and the
 * footer button all close through fechar.
 */
package com.galrinia.formulario.importacao;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.galrinia.util.importador.ImportadorContaPagar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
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

public class FormImportacaoContaPagar extends JDialog {

    /**
     * Never read in the code here; fechar only ever assigns it null.
     */
    public JDialog janela;
    /**
     * Cached instance, created lazily by getInstancia and reset to null by fechar.
     */
    public static FormImportacaoContaPagar formulario;
    public static boolean fecharComEsc = Boolean.TRUE;
    /**
     * Stays null until the chooser returns a file, and a cancelled chooser leaves the previous
     * choice in place.
     */
    public File arquivoDeImportacao = null;

    /**
     * Creates new form FormImportacaoContaPagar
     */
    public FormImportacaoContaPagar() {

        // initComponents must run first, because it calls setUndecorated(true), and
        // Window.setBackground with a translucent colour (alpha 0 here) throws
        // IllegalComponentStateException on a decorated dialog.
        initComponents();
        setBackground(new Color(0, 0, 0, 0));
        // Being modal, setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);
        // The false argument binds the key press rather than the release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };

        // WHEN_IN_FOCUSED_WINDOW fires Escape whichever child has focus, and the string "ESCAPE"
        // must match the action-map key on the next line or the binding does nothing.
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Returns the cached dialog, building one only when none exists or after fechar has cleared
     * it; the public constructor can still create extra instances outside this cache.
     */
    public static FormImportacaoContaPagar getInstancia() {
        if (formulario == null) {
            formulario = new FormImportacaoContaPagar();
        }
        return formulario;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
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

        jLabel1.setText("jLabel1");

        // The dialog is undecorated, so there is no native close button, and the buttons and
        // Escape close through fechar instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setFocusable(false);
        // Minimum, maximum and preferred sizes are all 802x343, so pack() below settles on exactly
        // that size.
        setMaximumSize(new Dimension(802, 343));
        setMinimumSize(new Dimension(802, 343));
        setUndecorated(true);
        setPreferredSize(new Dimension(802, 343));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));

        // Rounds only the top corners of the title bar, while the footer rounds its bottom
        // corners, so the two together frame the dialog.
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(51, 51, 51));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("Importação de contas a pagar");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        // If the resource is absent, getResource returns null and the ImageIcon constructor
        // throws, so the dialog cannot be built.
        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new Dimension(50, 50));
        btFechar2.addActionListener((ActionEvent evt) -> {
            btFechar2ActionPerformed(evt);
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
        // Paints the percentage text on the bar; the bar's value is set elsewhere through the
        // static barraProgresso field.
        barraProgresso.setStringPainted(true);

        // Not editable, so the path can only come from the file chooser.
        txtEnderecoPlanilha.setEditable(false);
        txtEnderecoPlanilha.setBackground(new Color(204, 204, 204));
        txtEnderecoPlanilha.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        txtEnderecoPlanilha.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 102, 255)));

        btBuscarPlanilha.setBackground(new Color(51, 51, 51));
        btBuscarPlanilha.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        btBuscarPlanilha.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_folder_24px.png"))); // NOI18N
        btBuscarPlanilha.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btBuscarPlanilha.addActionListener((ActionEvent evt) -> {
            btBuscarPlanilhaActionPerformed(evt);
        });

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Importar contas a pagar");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Horizontally, the 587-pixel title plus a gap of up to 62 pixels sits over the path
        // field, the 29-pixel search button is to the right of both, and the progress bar
        // stretches across the full width below.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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
        // Vertically, the title is 20 pixels tall, the search button and the path field (default
        // 32 pixels) share one row with the button allowed to stretch to the row height, and the
        // progress bar follows 4 pixels lower.
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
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

        // AbsoluteLayout positions are fixed pixels, given as x, y, width and height.
        panelCodigo.add(jPanel2, new AbsoluteConstraints(20, 10, 710, 110));

        panelLancamento.add(panelCodigo, new AbsoluteConstraints(20, 10, 750, 130));

        btIniciarImportacao.setBackground(new Color(51, 51, 51));
        btIniciarImportacao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btIniciarImportacao.setForeground(new Color(255, 255, 255));
        btIniciarImportacao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btIniciarImportacao.setText("Importar");
        btIniciarImportacao.setFont(new Font("Segoe UI Semibold", Font.BOLD, 36));
        btIniciarImportacao.setPreferredSize(new Dimension(350, 54));
        btIniciarImportacao.addActionListener((ActionEvent evt) -> {
            btIniciarImportacaoActionPerformed(evt);
        });
        // A height of -1 makes AbsoluteLayout use the button's preferred height, which is 54.
        panelLancamento.add(btIniciarImportacao, new AbsoluteConstraints(490, 150, 280, -1));

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 204, 0));

        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.LEFT));

        btAbandonar.setBackground(new Color(255, 255, 255));
        btAbandonar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btAbandonar.setText("FECHAR (ESC)");
        btAbandonar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new Dimension(200, 40));
        btAbandonar.addActionListener((ActionEvent evt) -> {
            btAbandonarActionPerformed(evt);
        });
        rodape.add(btAbandonar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // Sizes the window from the preferred size set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btBuscarPlanilhaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btBuscarPlanilhaActionPerformed
        // Opens the chooser titled "Selecionar planilha", filtered to xls and xlsx; the result may
        // be null.
        JnaFileChooser diretorioSelecionado = CapturarDiretorio.abrirDiretorioRecente("Selecionar planilha", "xls", "xlsx");

        // Both checks guard against cancellation; on cancel, neither the stored file nor the
        // displayed path changes.
        if(diretorioSelecionado != null && diretorioSelecionado.getSelectedFile() != null){
            arquivoDeImportacao = diretorioSelecionado.getSelectedFile();
            txtEnderecoPlanilha.setText(arquivoDeImportacao.getPath());
        }


    }//GEN-LAST:event_btBuscarPlanilhaActionPerformed

    private void btIniciarImportacaoActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btIniciarImportacaoActionPerformed

        // A new importer is made on every click, and the file is passed as is, so it is null when
        // nothing has been picked yet.
        ImportadorContaPagar importador = new ImportadorContaPagar();
        importador.importar(this, arquivoDeImportacao, btIniciarImportacao);

    }//GEN-LAST:event_btIniciarImportacaoActionPerformed

    private void btFechar2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btFechar2ActionPerformed
        fechar();
    }//GEN-LAST:event_btFechar2ActionPerformed

    private void btAbandonarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btAbandonarActionPerformed
        fechar();
    }//GEN-LAST:event_btAbandonarActionPerformed

    public void fechar() {
        // When the user declines, the dialog stays open and its state is untouched.
        if (MensagemUtil.confirmacao("Sair da tela?")) {
            janela = null;
            // Clearing the static cache makes the next getInstancia build a new dialog instead of
            // returning this disposed one.
            formulario = null;
            dispose();
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btAbandonar;
    private JButton btBuscarPlanilha;
    private JButton btFechar2;
    /**
     * These public static widgets are reassigned each time a dialog is constructed, so code
     * reading them always reaches the most recently built instance.
     */
    public static SJButtonFlat btIniciarImportacao;
    private JPanel centro;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel2;
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    public static JTextField txtEnderecoPlanilha;
    public static JProgressBar barraProgresso;
    // End of variables declaration//GEN-END:variables
}
