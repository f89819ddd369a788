/*
 * Shows an undecorated dialog that collects a period, an inventory date, two options and an output
 * file name, and turns a click or Enter into a call to GeradorSPEDFiscal. The constructor builds
 * the widgets and then prefills the whole previous calendar month and a timestamped file name.
 * gerarSpedFiscal checks the required fields first. It passes only the start date, end date,
 * FormPrincipal.EMPRESA and the typed name to the generator, then calls execute. One shared
 * instance lives in a static field. Both Escape and fechar clear that field, so the next
 * getInstancia call builds a fresh, freshly prefilled form.
 */
package com.galrinia.formulario.fiscal.efd;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.componente.botao.BotaoLink;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.PanelRound;
import com.galrinia.helpers.sped.GeradorSPEDFiscal;
import com.galrinia.util.DataUtil;
import com.galrinia.util.MensagemUtil;
import com.toedter.calendar.JDateChooser;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormSpedFiscal extends JDialog {

    private JDialog janela;
    /**
     * Cached instance handed out by getInstancia. It is reset to null on every close path in this
     * class, so a disposed dialog is not handed out again.
     */
    private static FormSpedFiscal formSpedFiscal;

    private BotaoLink btFechar;
    private SJButtonFlat btGerarSped;
    private JPanel centro;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private EPanelShadow panelNome1;
    private EPanelShadow principal;
    private PanelRound rodape;
    private PanelRound titulo;
    private JDateChooser txtDataFinal;
    private JDateChooser txtDataInicio;
    /**
     * Public, so code outside this class can read or preset the inventory date and the two check
     * boxes below.
     */
    public JDateChooser txtDataInventario;
    private JTextField txtNomeArquivo;
    public JCheckBox txtSpedComMovimentacao;
    public JCheckBox txtnventario;

    public FormSpedFiscal() {
        initComponents();
        // Alpha 0 leaves the window itself invisible, so only the rounded panels painted inside
        // the undecorated dialog show.
        this.setBackground(new Color(0, 0, 0, 0));
        // The binding sits on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape works whichever
        // child holds focus. Its action repeats what fechar does.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // The static field is cleared before dispose, which forces getInstancia to
                // construct a new form next time.
                formSpedFiscal = null;
                janela = null;
                dispose();
            }
        };

        // The "ESCAPE" key in the InputMap must match the ActionMap key exactly, or the keystroke
        // finds no action.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // The quoted parts of the pattern are literal text. The name becomes the prefix, "DIA_",
        // the day, month and four-digit year, "_AS_", and then hours, minutes and seconds. Each
        // opening of a new form therefore proposes a different name.
        txtNomeArquivo.setText("SPED_FISCAL_GERADO_"+DateUtils.format(new Date(), "'DIA_'ddMMyyyy'_AS_'HHmmss")); // NOI18N

        // Only the month of this value matters, because both lines below replace the day.
        // plusMonths clamps an overflowing day, so a 31st landing in a 30-day month still yields a
        // valid date.
        LocalDate data = LocalDate.now().plusMonths(-1);
        LocalDate inicio = data.withDayOfMonth(1); // dia 01 do mês anterior
        // Example: opened during March of a leap year, data falls in February, lengthOfMonth is
        // 29, and the period runs from the 1st to the 29th.
        LocalDate fim = data.withDayOfMonth(data.lengthOfMonth()); // último dia do mês anterior (trata 28/29/30/31 automaticamente)

        txtDataInicio.setDate(DataUtil.asDate(inicio));
        txtDataFinal.setDate(DataUtil.asDate(fim));
        // By default the inventory is dated on the last day of the period.
        txtDataInventario.setDate(DataUtil.asDate(fim));
        txtNomeArquivo.grabFocus();
    }

    /**
     * Lazily creates the form on the first call, or on the first call after a close cleared the
     * cached instance, and otherwise returns the same object.
     */
    public static FormSpedFiscal getInstancia() {
        if (formSpedFiscal == null) {
            formSpedFiscal = new FormSpedFiscal();
        }

        return formSpedFiscal;
    }

    /**
     * Assembles the tree: principal uses BorderLayout with the title to the north, the absolutely
     * positioned centro in the middle and the button footer to the south. pack then sizes the
     * dialog from these parts.
     */
    private void initComponents() {

        principal = new EPanelShadow();
        titulo = new PanelRound();
        jLabel6 = new JLabel();
        centro = new JPanel();
        txtDataInicio = new JDateChooser();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtDataFinal = new JDateChooser();
        txtDataInventario = new JDateChooser();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        txtnventario = new JCheckBox();
        txtSpedComMovimentacao = new JCheckBox();
        panelNome1 = new EPanelShadow();
        txtNomeArquivo = new JTextField();
        rodape = new PanelRound();
        btFechar = new BotaoLink();
        btGerarSped = new SJButtonFlat();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sped fiscal da empresa");
        // Minimum, maximum and preferred sizes are all 670x364, which pins the dialog to that
        // size.
        setMaximumSize(new java.awt.Dimension(670, 364));
        setMinimumSize(new java.awt.Dimension(670, 364));
        // This must run before pack makes the dialog displayable. Swing rejects a decoration
        // change on a displayable window.
        setUndecorated(true);
        setPreferredSize(new java.awt.Dimension(670, 364));

        principal.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        principal.setForeground(new java.awt.Color(204, 204, 204));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new java.awt.Color(43, 131, 201));
        titulo.setPreferredSize(new java.awt.Dimension(50, 50));
        titulo.setRoundTopLeft(20);
        titulo.setRoundTopRight(20);
        titulo.setLayout(new BorderLayout());

        jLabel6.setFont(new java.awt.Font("Segoe UI Semibold", 0, 24));          jLabel6.setForeground(new java.awt.Color(255, 255, 255));
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("SPED FISCAL");
        titulo.add(jLabel6, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new java.awt.Color(255, 255, 255));
        // Each AbsoluteConstraints below gives x, y, width and height in pixels. A width of -1
        // means the component's preferred width.
        centro.setLayout(new AbsoluteLayout());

        txtDataInicio.setBackground(new java.awt.Color(255, 255, 255));
        txtDataInicio.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtDataInicio.setAutoscrolls(true);
        txtDataInicio.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));          txtDataInicio.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDataInicioKeyPressed(evt);
            }
        });
        centro.add(txtDataInicio, new AbsoluteConstraints(20, 30, 180, 30));

        jLabel1.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));          jLabel1.setText("Data de inicio");
        centro.add(jLabel1, new AbsoluteConstraints(17, 0, 110, 30));

        jLabel2.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));          jLabel2.setText("Data final");
        centro.add(jLabel2, new AbsoluteConstraints(210, 0, -1, 30));

        txtDataFinal.setBackground(new java.awt.Color(255, 255, 255));
        txtDataFinal.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtDataFinal.setAutoscrolls(true);
        txtDataFinal.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));          txtDataFinal.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDataFinalKeyPressed(evt);
            }
        });
        centro.add(txtDataFinal, new AbsoluteConstraints(210, 30, 200, 30));

        txtDataInventario.setBackground(new java.awt.Color(255, 255, 255));
        txtDataInventario.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        txtDataInventario.setAutoscrolls(true);
        txtDataInventario.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));          centro.add(txtDataInventario, new AbsoluteConstraints(420, 30, 210, 30));

        jLabel4.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));          jLabel4.setText("Data do inventário");
        centro.add(jLabel4, new AbsoluteConstraints(420, 0, -1, 30));

        jLabel3.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));          jLabel3.setText("Nome do arquivo");
        centro.add(jLabel3, new AbsoluteConstraints(20, 66, 430, 30));

        txtnventario.setBackground(new java.awt.Color(255, 255, 255));
        txtnventario.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));          txtnventario.setText("Gerar com inventário de estoque");
        centro.add(txtnventario, new AbsoluteConstraints(20, 160, 260, 20));

        txtSpedComMovimentacao.setBackground(new java.awt.Color(255, 255, 255));
        // Starts ticked, while the inventory box starts unticked.
        txtSpedComMovimentacao.setFont(new java.awt.Font("Segoe UI Semibold", 0, 14));          txtSpedComMovimentacao.setSelected(true);
        txtSpedComMovimentacao.setText("Sped com movimentação");
        centro.add(txtSpedComMovimentacao, new AbsoluteConstraints(20, 140, 300, 20));

        panelNome1.setBackground(new java.awt.Color(255, 255, 204));
        panelNome1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome1.setForeground(new java.awt.Color(255, 255, 204));
        panelNome1.setLayout(new BorderLayout());

        txtNomeArquivo.setBackground(new java.awt.Color(255, 255, 204));
        txtNomeArquivo.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));          txtNomeArquivo.setBorder(null);
        txtNomeArquivo.setDisabledTextColor(new Color(0,0,0));
        panelNome1.add(txtNomeArquivo, BorderLayout.CENTER);

        // The yellow name panel spans nearly the full 630-pixel width under its label, and its
        // 10-pixel empty border pads the borderless text field.
        centro.add(panelNome1, new AbsoluteConstraints(10, 90, 630, 50));

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new java.awt.Color(255, 255, 255));
        rodape.setRoundBottomLeft(20);
        rodape.setRoundBottomRight(20);
        btFechar.setBackground(new java.awt.Color(204, 204, 204));
        btFechar.setForeground(new java.awt.Color(131, 149, 167));
        btFechar.setText("Fechar janela");
        btFechar.setPreferredSize(new java.awt.Dimension(150, 60));
        btFechar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        rodape.add(btFechar);

        btGerarSped.setBackground(new java.awt.Color(43, 131, 201));
        btGerarSped.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btGerarSped.setForeground(new java.awt.Color(255, 255, 255));
        btGerarSped.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btGerarSped.setText("Gerar Sped Fiscal");
        btGerarSped.setFont(new java.awt.Font("Segoe UI Semibold", 0, 18));          btGerarSped.setPreferredSize(new java.awt.Dimension(300, 54));
        btGerarSped.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGerarSpedActionPerformed(evt);
            }
        });
        rodape.add(btGerarSped);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        pack();
    }

    /**
     * Enter on the start date moves focus to the end date. This lets the keyboard chain start
     * date, end date, generate.
     */
    private void txtDataInicioKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDataFinal.grabFocus();
        }
    }

    /**
     * Enter here generates directly, by the same path as the button. Validation still applies.
     */
    private void txtDataFinalKeyPressed(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            gerarSpedFiscal();
        }
    }

    private void btGerarSpedActionPerformed(ActionEvent evt) {
        gerarSpedFiscal();
    }

    private void btFecharActionPerformed(java.awt.event.ActionEvent evt) {
        fechar();
    }

    /**
     * Works on whatever dialog it is given, not only on this one. A null argument to
     * setLocationRelativeTo centres it on the screen. Modality is set before setVisible, so the
     * call blocks until that dialog is closed.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Returns TRUE only when both period dates are set and the name has at least one character.
     * The name is not trimmed, so spaces alone pass. The inventory date, the check boxes and the
     * order of the two dates are not checked here, so an end before the start still passes.
     */
    private Boolean validarCampos() {
        Boolean retorno = Boolean.FALSE;
        if (txtDataInicio.getDate() != null &&
                txtDataFinal.getDate() != null &&
                txtNomeArquivo.getText().length() > 0) {
            retorno = Boolean.TRUE;
        }
        return retorno;
    }

    private void gerarSpedFiscal() {
        if (validarCampos()) {
                // The company comes from the static FormPrincipal.EMPRESA, not from this form.
                // execute is called right away on the new generator.
                GeradorSPEDFiscal geradorSPEDFiscal = new GeradorSPEDFiscal(txtDataInicio.getDate(), txtDataFinal.getDate(), FormPrincipal.EMPRESA, txtNomeArquivo.getText());
                geradorSPEDFiscal.execute();
        } else {
            // The text is wrapped in HTML so the message renders as a large heading.
            MensagemUtil.mensagemGrande("<html>" +
                    "<h1>" +
                    "Preencha todos os campos para gerar o arquivo de Sped Fiscal" +
                    "</h1>" +
                    "</html>");
        }
    }

    /**
     * Called by the close button. It mirrors the Escape action by clearing the cached instance
     * before disposing, so the next getInstancia call builds a new form.
     */
    public void fechar() {
        formSpedFiscal = null;
        janela = null;
        this.dispose();
    }
}
