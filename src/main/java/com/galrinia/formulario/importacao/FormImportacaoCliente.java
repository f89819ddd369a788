/*
 * Shows a modal, borderless dialog where the user picks an xls or xlsx spreadsheet and starts a
 * client import with it. The folder button opens a file chooser, keeps the chosen File in
 * arquivoDeImportacao and shows its path in the read-only text field. The Importar button then
 * hands that stored file to a new ImportadorDeCliente. The Escape key, the title-bar icon and the
 * footer button all go through fechar, which asks for confirmation before disposing the dialog.
 * getInstancia keeps one cached dialog in the static formAguarde, and fechar clears it so the next
 * call builds a fresh one.
 */
package com.galrinia.formulario.importacao;

import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.filechooser.api.JnaFileChooser;
import com.galrinia.util.importador.ImportadorDeCliente;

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
import javax.swing.InputMap;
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

public class FormImportacaoCliente extends JDialog {

    /**
     * Only written in fechar, where it is set to null when the dialog closes.
     */
    public JDialog janela;
    /**
     * Cached dialog returned by getInstancia; it stays null until the first call and goes back to
     * null after a confirmed fechar.
     */
    public static FormImportacaoCliente formAguarde = null;
    public static boolean fecharComEsc = Boolean.TRUE;
    /**
     * Stays null until the chooser returns a selection, so pressing Importar first passes null to
     * the importer as is.
     */
    public File arquivoDeImportacao = null;

    /**
     * These static component fields are reassigned by initComponents on every construction, so
     * they always point at the components of the most recently built dialog, even if that dialog
     * has been disposed.
     */
    public static JProgressBar barraProgresso;
    private JButton btAbandonar;
    private JButton btFechar2;
    public static SJButtonFlat btIniciarImportacao;
    private JPanel centro;
    private JButton jButton1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    public static JLabel lbMensagem5;
    private EPanelShadow panelCodigo;
    private JPanel panelLancamento;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    public static JTextField txtEnderecoPlanilha;

    public FormImportacaoCliente() {
        // Must run before setBackground below, because initComponents calls setUndecorated(true);
        // a window whose background has alpha below 255 must already be undecorated, or
        // setBackground throws.
        initComponents();

        // A fully transparent window background lets the rounded corners of the title and footer
        // panels show what lies behind the dialog instead of a square frame.
        setBackground(new Color(0, 0, 0, 0));
        // Being modal, setVisible(true) on this dialog blocks the caller until dispose is reached
        // through fechar.
        setModal(Boolean.TRUE);

        // Binding at WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child holds focus, and it
        // routes to the same confirmation path as the close buttons.
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                fechar();
            }
        };
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        inputMap.put(keyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", actionListener);
    }

    /**
     * Lazily builds the dialog once and returns the same instance until fechar resets formAguarde.
     */
    public static FormImportacaoCliente getInstancia() {
        if (formAguarde == null) {
            formAguarde = new FormImportacaoCliente();
        }
        return formAguarde;
    }

    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        lbMensagem5 = new JLabel();
        btFechar2 = new JButton();
        centro = new JPanel();
        panelLancamento = new JPanel();
        panelCodigo = new EPanelShadow();
        jPanel1 = new JPanel();
        barraProgresso = new JProgressBar();
        txtEnderecoPlanilha = new JTextField();
        jButton1 = new JButton();
        jLabel2 = new JLabel();
        btIniciarImportacao = new SJButtonFlat();
        rodape = new PanelRound();
        btAbandonar = new JButton();

        // The dialog is undecorated and has no native close control, so in practice closing
        // happens only through fechar.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setFocusable(false);
        // Equal minimum, maximum and preferred sizes pin the window to 800x328, which pack at the
        // end applies.
        setMaximumSize(new Dimension(800, 328));
        setMinimumSize(new Dimension(800, 328));
        setUndecorated(true);
        setPreferredSize(new Dimension(800, 328));

        principal.setBackground(new Color(204, 204, 204));
        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(255, 204, 0));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        lbMensagem5.setBackground(new Color(255, 255, 255));
        lbMensagem5.setFont(new Font("Segoe UI Semibold", 0, 24));
        lbMensagem5.setHorizontalAlignment(SwingConstants.CENTER);
        lbMensagem5.setText("Importação de cadastro de clientes");
        lbMensagem5.setPreferredSize(new Dimension(400, 50));
        titulo.add(lbMensagem5, BorderLayout.CENTER);

        // getResource returns null for a path that is missing from the classpath, and building an
        // ImageIcon from a null URL fails with an exception, so every icon path in this method
        // must exist.
        btFechar2.setIcon(new ImageIcon(getClass().getResource("/resources/imagens/pichon/x24/closable.png"))); // NOI18N
        btFechar2.setBorder(null);
        btFechar2.setBorderPainted(false);
        btFechar2.setContentAreaFilled(false);
        btFechar2.setFocusable(false);
        btFechar2.setPreferredSize(new Dimension(50, 50));
        btFechar2.addActionListener(new ActionListener() {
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

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setOpaque(false);

        barraProgresso.setBackground(new Color(204, 204, 204));
        barraProgresso.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        barraProgresso.setBorder(null);
        // Painting the string shows the progress text inside the bar.
        barraProgresso.setStringPainted(true);

        // Not editable, so the shown path changes only through the file chooser.
        txtEnderecoPlanilha.setEditable(false);
        txtEnderecoPlanilha.setBackground(new Color(204, 204, 204));
        txtEnderecoPlanilha.setFont(new Font("Segoe UI", 0, 12));
        txtEnderecoPlanilha.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0, 102, 255)));

        jButton1.setBackground(new Color(51, 51, 51));
        jButton1.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        jButton1.setForeground(new Color(0, 102, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/icons8_search_folder_24px.png"))); // NOI18N
        jButton1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Importar cadastro de clientes");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The title label is fixed at 587 wide with a stretchable gap after it, stacked over the
        // path field. The 29-wide folder button sits to the right of both, and the progress bar
        // spans the whole width below.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 587, GroupLayout.PREFERRED_SIZE)
                                                            .addGap(0, 62, Short.MAX_VALUE))
                                                    .addComponent(txtEnderecoPlanilha))
                                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                            .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(barraProgresso, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addContainerGap())
        );

        // The label is 20 high. The field and button share a row that does not resize as a group,
        // so the button, with minimum 0, takes the field's 32 height. Then come a 4-pixel gap and
        // the progress bar.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                    .addComponent(txtEnderecoPlanilha, GroupLayout.DEFAULT_SIZE, 32, Short.MAX_VALUE))
                            .addGap(4, 4, 4)
                            .addComponent(barraProgresso, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap())
        );

        // An offset of 20 plus a width of 710 plus a 20 margin fills the 750-wide panelCodigo, and
        // 10 plus 110 plus 10 fills its 130 height.
        panelCodigo.add(jPanel1, new AbsoluteConstraints(20, 10, 710, 110));

        panelLancamento.add(panelCodigo, new AbsoluteConstraints(20, 10, 750, 130));

        btIniciarImportacao.setBackground(new Color(51, 51, 51));
        btIniciarImportacao.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btIniciarImportacao.setForeground(new Color(255, 255, 255));
        btIniciarImportacao.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btIniciarImportacao.setText("Importar");
        btIniciarImportacao.setFont(new Font("Segoe UI Semibold", Font.BOLD, 36)); // NOI18N
        btIniciarImportacao.setPreferredSize(new Dimension(350, 54));
        btIniciarImportacao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btIniciarImportacaoActionPerformed(evt);
            }
        });
        // A height of -1 means the button's preferred height (54) is used. With x at 490 plus a
        // width of 280, it ends at 770, lining its right edge up with panelCodigo (20 + 750).
        panelLancamento.add(btIniciarImportacao, new AbsoluteConstraints(490, 150, 280, -1));

        centro.add(panelLancamento, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        rodape.setLayout(new FlowLayout(FlowLayout.LEFT));

        btAbandonar.setBackground(new Color(51, 51, 51));
        btAbandonar.setFont(new Font("Segoe UI Semibold", 0, 18));
        btAbandonar.setText("FECHAR (ESC)");
        btAbandonar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btAbandonar.setOpaque(false);
        btAbandonar.setPreferredSize(new Dimension(200, 40));
        btAbandonar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAbandonarActionPerformed(evt);
            }
        });
        rodape.add(btAbandonar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // pack applies the fixed 800x328 preferred size set above.
        pack();
    }

    /**
     * The chooser is limited to xls and xlsx. If it returns null or nothing was selected (for
     * example, on cancel), the previously chosen file and shown path are kept.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        JnaFileChooser fileChooser = CapturarDiretorio.abrirDiretorioRecente("Selecionar planilha", "xls", "xlsx");
        if (fileChooser != null && fileChooser.getSelectedFile() != null) {
            arquivoDeImportacao = fileChooser.getSelectedFile();
            txtEnderecoPlanilha.setText(arquivoDeImportacao.getPath());
        }
    }

    /**
     * Each click builds a new importer and passes whatever file is currently stored, which may
     * still be null. The call runs inside the button's event handler.
     */
    private void btIniciarImportacaoActionPerformed(ActionEvent evt) {
        ImportadorDeCliente importadorDeCliente = new ImportadorDeCliente();
        importadorDeCliente.importar(arquivoDeImportacao);
    }

    private void btAbandonarActionPerformed(ActionEvent evt) {
        fechar();
    }

    private void btFechar2ActionPerformed(ActionEvent evt) {
        fechar();
    }

    /**
     * If the user declines the confirmation, nothing changes and the dialog stays open. On
     * acceptance, clearing formAguarde makes the next getInstancia build a new dialog, and dispose
     * releases this one and ends the modal wait.
     */
    public void fechar() {
        if (MensagemUtil.confirmacao("Sair da tela?")) {
            this.janela = null;
            formAguarde = null;
            dispose();
        }
    }
}
