/*
 * A dialog collects a date range and a file name, then runs a GeradorSintegra on a background
 * thread to produce the Sintegra file. The constructor builds the widgets and pre-fills the name
 * with a timestamp and the dates with the whole previous month. It also binds Escape and window
 * closing to clear the shared instance and dispose the dialog. The button, or Enter in the
 * final-date editor, calls gerarSpedFiscal. That method checks the fields with validarCampos and
 * either starts the generator or shows a message. getInstancia hands out one shared form until it
 * is closed.
 */
package com.galrinia.formulario.fiscal.sintegra;

import com.galrinia.helpers.sintegra.GeradorSintegra;
import com.galrinia.util.DataUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.toedter.calendar.JDateChooser;
import com.towel.time.DateUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.LocalDate;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class FormGerarSintegra extends JDialog {

    private JDialog janela;
    /**
     * Shared instance returned by getInstancia. It is reset to null on Escape or close, so the
     * next call builds a fresh form with new default dates and a new file name.
     */
    private static FormGerarSintegra formGerarSintegra;
    /**
     * Public and static, yet reassigned by every initComponents call, so it always refers to the
     * button of the most recently built form.
     */
    public static JButton btGerarSintegra;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JDateChooser txtDataFinal;
    private JDateChooser txtDataInicio;
    private JTextField txtNomeArquivo;

    public FormGerarSintegra() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Clearing the static field makes getInstancia build a new form next time instead
                // of returning this disposed one with its old field values.
                formGerarSintegra = null;
                janela = null;
                dispose();
            }

        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire from whichever component inside the dialog has
        // focus, including the date editors.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // Closing the window takes the same reset path as Escape, so both ways out leave
        // getInstancia ready to create a new form.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                formGerarSintegra = null;
                janela = null;
                dispose();
            }
        });

        // This replaces the "Sped fiscal" text set in initComponents. The quoted parts of the
        // pattern are literal, so the name ends with the day as ddMMyyyy and the time as HHmmss,
        // and it changes every second.
        txtNomeArquivo.setText("SINTEGRA_GERADO_" + DateUtils.format(new Date(), "'DIA_'ddMMyyyy'_AS_'HHmmss"));
        LocalDate data = LocalDate.now().plusMonths(-1);
        LocalDate inicio = data.withDayOfMonth(1);
        LocalDate fim = data.withDayOfMonth(data.lengthOfMonth());
        txtDataInicio.setDate(DataUtil.asDate(inicio));
        txtDataFinal.setDate(DataUtil.asDate(fim));

    }

    /**
     * Creates the form lazily on the first call and returns that same object until Escape or
     * closing sets the field back to null.
     */
    public static FormGerarSintegra getInstancia() {
        if (formGerarSintegra == null) {
            formGerarSintegra = new FormGerarSintegra();
        }

        return formGerarSintegra;
    }

    /**
     * Every component the constructor touches afterwards is created here, so this call must come
     * first. AbsoluteLayout places each child at fixed pixel coordinates, and -1 in a constraint
     * means the preferred size.
     */
    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel5 = new JLabel();
        jPanel2 = new JPanel();
        txtNomeArquivo = new JTextField();
        jLabel3 = new JLabel();
        txtDataInicio = new JDateChooser();
        jLabel1 = new JLabel();
        txtDataFinal = new JDateChooser();
        jLabel2 = new JLabel();
        btGerarSintegra = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        setTitle("Sped fiscal da empresa");

        // With no native title bar, the internal frame's "Sintegra" title is the only heading the
        // user sees.
        setUndecorated(true);

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jInternalFrame1.setTitle("Sintegra");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setBackground(new Color(255, 255, 255));
        jPanel3.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel1.setLayout(new BorderLayout());

        jLabel5.setFont(new Font("SansSerif", 0, 36));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrSintegra.png")));
        jLabel5.setText(" Gerador de Arquivo Sintegra");
        jPanel1.add(jLabel5, BorderLayout.CENTER);

        jPanel3.add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 0, 640, 70));

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        txtNomeArquivo.setBackground(new Color(255, 255, 204));
        txtNomeArquivo.setText("Sped fiscal");
        txtNomeArquivo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel2.add(txtNomeArquivo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 630, 25));

        jLabel3.setFont(new Font("SansSerif", 0, 12)); 
        jLabel3.setText("Nome do arquivo");
        jPanel2.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 160, -1));

        txtDataInicio.setBackground(new Color(255, 255, 204));
        txtDataInicio.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataInicio.setAutoscrolls(true);
        txtDataInicio.getDateEditor().getUiComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDataInicioKeyPressed(evt);
            }
        });
        jPanel2.add(txtDataInicio, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 25, 190, 25));

        jLabel1.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        jLabel1.setText("Data de inicio");
        jPanel2.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        txtDataFinal.setBackground(new Color(255, 255, 204));
        txtDataFinal.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDataFinal.setAutoscrolls(true);
        txtDataFinal.getDateEditor().getUiComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtDataFinalKeyPressed(evt);
            }
        });
        jPanel2.add(txtDataFinal, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 25, 200, 25));

        jLabel2.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        jLabel2.setText("Data final");
        jPanel2.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 10, -1, -1));

        btGerarSintegra.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        btGerarSintegra.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/acbr/TACBrSintegra.png"))); // NOI18N
        btGerarSintegra.setText("Gerar arquivo sintegra da empresa");
        btGerarSintegra.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btGerarSintegraActionPerformed(evt);
            }
        });
        jPanel2.add(btGerarSintegra, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, 630, -1));

        jPanel3.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, 160));

        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 660, -1));

        getContentPane().add(jInternalFrame1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 670, -1));
 
        pack();
    }

    private void btGerarSintegraActionPerformed(ActionEvent evt) {
        gerarSpedFiscal();
    }

    private void txtDataInicioKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtDataFinal.getDateEditor().getUiComponent().grabFocus();
        }
    }

    /**
     * Enter in the final date behaves exactly like clicking the generate button.
     */
    private void txtDataFinalKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            gerarSpedFiscal();
        }
    }

    /**
     * Works on any JDialog passed in: setLocationRelativeTo(null) centres it on the screen, and
     * because modality is set before setVisible, that call blocks until the dialog closes.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }

    /**
     * Returns TRUE only when both dates are chosen and the name has at least one character. A name
     * made only of spaces passes, and the order of the two dates is not compared here.
     */
    private Boolean validarCampos() {
        Boolean retorno = Boolean.FALSE;

        if ((txtDataInicio.getDate()) != null
                && (txtDataFinal.getDate()) != null
                && txtNomeArquivo.getText().length() > 0) {
            retorno = Boolean.TRUE;
        }

        return retorno;
    }

    private void gerarSpedFiscal() {

        if (validarCampos()) {
            // The dates and the name are read at the moment of the request, so edits made after
            // generation starts do not reach that run.
            GeradorSintegra geradorSPEDFiscal = new GeradorSintegra(txtDataInicio.getDate(),
                    txtDataFinal.getDate(),
                    txtNomeArquivo.getText());

            // Each request gets its own thread, so the Swing event thread is not held while the
            // file is produced. Two quick requests start two independent generators.
            Thread threadDoDB = new Thread(geradorSPEDFiscal);
            threadDoDB.start();

        } else {
            MensagemUtil.mensagemGrande("<html><h1>Preencha todos os campos para gerar o arquivo de Sped Fiscal</h1></html>");
        }
    }
}
