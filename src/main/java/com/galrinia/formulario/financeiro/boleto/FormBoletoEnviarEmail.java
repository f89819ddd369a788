/*
 * Shows a read-only summary of one boleto title in a Swing dialog and sends it by e-mail to an
 * address the user types. Callers get the one shared dialog from getInstancia and fill it with
 * setObjeto. The "Enviar e-mail" button then runs enviarPorEmail, which converts the stored title
 * and passes it, with the typed address, to the e-mail helper. The static instance, the stored
 * title and janela are cleared together by fechar, which runs only after the user confirms closing
 * through Escape or the window close. After that, the next getInstancia builds a fresh dialog.
 * setObjeto must run before a send, because the send path reads the stored title directly.
 */
package com.galrinia.formulario.financeiro.boleto;

import br.com.galrinia.boleto.modelo.BoletoTitulo;

import com.github.lgooddatepicker.components.DatePicker;
import com.galrinia.helpers.boleto.acbr.BoletoACBrEnviarEmail;
import com.galrinia.modelo.BoletoACBrTitulo;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

import org.apache.commons.lang3.StringUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class FormBoletoEnviarEmail extends JDialog {

    /**
     * Title being shown and sent. setObjeto sets it and enviarPorEmail reads it. It is null after
     * construction (limparCampos resets it) and after fechar.
     */
    private BoletoACBrTitulo boletoTitulo;

    /**
     * Shared instance handed out by getInstancia. fechar sets it back to null, so a disposed
     * dialog is never handed out again.
     */
    private static FormBoletoEnviarEmail formBoletoACBr;
    private JDialog janela;

    private JButton btSair1;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private ButtonGroup buttonGroup5;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel21;
    private JLabel jLabel3;
    private JLabel jLabel54;
    private JLabel jLabel60;
    private JLabel jLabel7;
    private JMenuItem jMenuItem1;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPopupMenu jPopupMenu1;
    private JPopupMenu jPopupMenu2;
    private JTabbedPane jTabbedPane1;
    private JMenuItem menuItemRemoverNota;
    private JPanel panelDetalhes;
    private JTextField txtClienteSacado;
    private JTextField txtCodigoClienteSacado;
    private DatePicker txtDataVencimento;
    private JTextField txtDescricao;
    private JTextField txtEmailEnviar;
    public JTextField txtNossoNumero;
    public JTextField txtNumeroDocumento;
    private JTextField txtParcela;
    private JTextField txtQuantidadeParcelas;
    /**
     * Formatted field whose text is assigned directly by setObjeto and limparCampos rather than
     * typed. It is not editable.
     */
    private JFormattedTextField txtValorDocumento;

    /**
     * Creates new form
     */
    public FormBoletoEnviarEmail() {
        // initComponents must come first: limparCampos and the key bindings below touch components
        // it creates, and would hit null fields if run earlier.
        initComponents();

        // Starts empty with no title held; the parcel fields show "1" until setObjeto fills real
        // values.
        limparCampos();

        setIconImage(new IconeSistema().iconeDoSistema());

        // ESCAPE
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Escape asks for confirmation. Only an OK answer closes and releases the dialog; any
        // other answer leaves it open with its data.
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (MensagemUtil.mensagemConfirmacao("Fechar janela ?") == JOptionPane.OK_OPTION) {
                    fechar();
                }
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire from whichever component inside the dialog has
        // focus, not only when the root pane itself is focused.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // WINDOW ADPTER
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Same confirmation as the Escape action. Together with DO_NOTHING_ON_CLOSE,
                // declining here keeps the dialog and its loaded title intact.
                if (MensagemUtil.mensagemConfirmacao("Fechar janela ?") == JOptionPane.OK_OPTION) {
                    fechar();
                }
            }
        });

        // GRAB FOCUS
        txtEmailEnviar.grabFocus();
        txtEmailEnviar.selectAll();

    }

    /**
     * Clears the title, the shared instance and janela before disposing. getInstancia then creates
     * a new dialog next time, and no title from an earlier use carries over.
     */
    private void fechar() {
        this.boletoTitulo = null;
        formBoletoACBr = null;
        janela = null;

        dispose();
    }

    /**
     * Lazy single instance. The null check has no locking, so it relies on calls arriving on one
     * thread, such as the Swing event thread.
     */
    public static FormBoletoEnviarEmail getInstancia() {
        if (formBoletoACBr == null) {
            formBoletoACBr = new FormBoletoEnviarEmail();
        }
        return formBoletoACBr;
    }

    /**
     * Builds every component with absolute pixel positions. Most labels sit at x=10 with width
     * 115, right-aligned, and most fields start at x=130, leaving a 5-pixel gap.
     */
    private void initComponents() {

        jPopupMenu1 = new JPopupMenu();
        jMenuItem1 = new JMenuItem();
        jPopupMenu2 = new JPopupMenu();
        menuItemRemoverNota = new JMenuItem();
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        buttonGroup4 = new ButtonGroup();
        buttonGroup5 = new ButtonGroup();
        jInternalFrame1 = new JInternalFrame();
        jPanel2 = new JPanel();
        btSair1 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        panelDetalhes = new JPanel();
        jLabel3 = new JLabel();
        txtNossoNumero = new JTextField();
        jLabel7 = new JLabel();
        txtParcela = new JTextField();
        txtQuantidadeParcelas = new JTextField();
        jLabel21 = new JLabel();
        txtValorDocumento = new JFormattedTextField();
        jLabel11 = new JLabel();
        txtDescricao = new JTextField();
        jLabel12 = new JLabel();
        jLabel14 = new JLabel();
        txtNumeroDocumento = new JTextField();
        txtDataVencimento = new DatePicker();
        jLabel54 = new JLabel();
        txtClienteSacado = new JTextField();
        jLabel60 = new JLabel();
        jPanel12 = new JPanel();
        jLabel1 = new JLabel();
        txtCodigoClienteSacado = new JTextField();
        txtEmailEnviar = new JTextField();

        jMenuItem1.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        jMenuItem1.setText("Excluir registro selecionada");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jPopupMenu1.add(jMenuItem1);

        menuItemRemoverNota.setFont(new Font("Segoe UI", 0, 18)); // NOI18N
        menuItemRemoverNota.setText("Excluir registro selecionada");
        menuItemRemoverNota.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                menuItemRemoverNotaActionPerformed(evt);
            }
        });
        jPopupMenu2.add(menuItemRemoverNota);

        // DO_NOTHING_ON_CLOSE leaves the close to the window listener, which releases the window
        // through fechar only after the user confirms.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // With setUndecorated(true) no native title bar or close button is drawn. The title the
        // user sees is the internal frame's, and Escape is the in-window way to close.
        setTitle("TIPOS DE PAGAMENTOS");
        setUndecorated(true);

        jInternalFrame1.setTitle("Envio de e-mail com boletos");
        jInternalFrame1.setVisible(true);
        jInternalFrame1.getContentPane().setLayout(new AbsoluteLayout());

        // GridLayout uses the row count when it is non-zero and derives the columns from the
        // component count. With one button and one row, the button fills the whole 810-pixel
        // strip.
        jPanel2.setLayout(new GridLayout(1, 4));

        btSair1.setText("Enviar e-mail");
        btSair1.setFont(new Font("Segoe UI", 0, 18));
        // This button is the only trigger for sending; it delegates straight to enviarPorEmail.
        btSair1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSair1ActionPerformed(evt);
            }
        });
        jPanel2.add(btSair1);

        // The button strip starts at y=420, exactly where the 420-pixel-tall tab pane ends, so the
        // two stack without overlap.
        jInternalFrame1.getContentPane().add(jPanel2, new AbsoluteConstraints(0, 420, 810, 40));

        panelDetalhes.setLayout(new AbsoluteLayout());

        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Nosso Número");
        jLabel3.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelDetalhes.add(jLabel3, new AbsoluteConstraints(10, 240, 115, 25));

        // Like the other data fields, this one is read-only with a pale yellow background, and it
        // is filled only through setObjeto.
        txtNossoNumero.setEditable(false);
        txtNossoNumero.setBackground(new Color(255, 255, 204));
        txtNossoNumero.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNossoNumero.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtNossoNumero.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNossoNumeroKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNossoNumero, new AbsoluteConstraints(130, 240, 210, 25));

        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Qtde. parcelas");
        jLabel7.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelDetalhes.add(jLabel7, new AbsoluteConstraints(10, 210, 115, 25));

        txtParcela.setEditable(false);
        txtParcela.setBackground(new Color(255, 255, 204));
        txtParcela.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtParcela.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtParcela.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtParcelaActionPerformed(evt);
            }
        });
        panelDetalhes.add(txtParcela, new AbsoluteConstraints(130, 180, 130, 25));
        txtParcela.getAccessibleContext().setAccessibleName("235");

        txtQuantidadeParcelas.setEditable(false);
        txtQuantidadeParcelas.setBackground(new Color(255, 255, 204));
        txtQuantidadeParcelas.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtQuantidadeParcelas.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        panelDetalhes.add(txtQuantidadeParcelas, new AbsoluteConstraints(130, 210, 130, 25));
        txtQuantidadeParcelas.getAccessibleContext().setAccessibleName("235");

        jLabel21.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel21.setText("Valor do documento");
        jLabel21.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelDetalhes.add(jLabel21, new AbsoluteConstraints(10, 120, 115, 25));

        txtValorDocumento.setEditable(false);
        // The pattern keeps at least one integer digit and up to two fraction digits, dropping
        // trailing zeros. A value of 12.50 would format as 12.5, with the default locale's
        // separator. The "0,00" placed on the next line, and text placed by setObjeto, go in
        // through setText, not through this formatter.
        txtValorDocumento.setFormatterFactory(new DefaultFormatterFactory(new NumberFormatter(new DecimalFormat("#####0.##"))));
        txtValorDocumento.setText("0,00");
        txtValorDocumento.setBackground(new Color(255, 255, 204));
        txtValorDocumento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValorDocumento.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtValorDocumento.setToolTipText("");
        txtValorDocumento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtValorDocumentoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtValorDocumento, new AbsoluteConstraints(130, 120, 130, 25));

        jLabel11.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel11.setText("Parcela");
        jLabel11.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelDetalhes.add(jLabel11, new AbsoluteConstraints(10, 180, 115, 25));

        txtDescricao.setEditable(false);
        txtDescricao.setBackground(new Color(255, 255, 204));
        txtDescricao.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtDescricao.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtDescricao.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtDescricaoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtDescricao, new AbsoluteConstraints(130, 90, 640, 25));

        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("Descrição");
        jLabel12.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelDetalhes.add(jLabel12, new AbsoluteConstraints(10, 90, 115, 25));

        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Número documento");
        jLabel14.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelDetalhes.add(jLabel14, new AbsoluteConstraints(10, 270, 115, 25));

        txtNumeroDocumento.setEditable(false);
        txtNumeroDocumento.setBackground(new Color(255, 255, 204));
        txtNumeroDocumento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNumeroDocumento.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtNumeroDocumento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtNumeroDocumentoKeyPressed(evt);
            }
        });
        panelDetalhes.add(txtNumeroDocumento, new AbsoluteConstraints(130, 270, 211, 25));

        txtDataVencimento.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Disabled so the due date cannot be changed here. setObjeto still sets it through
        // setDate.
        txtDataVencimento.setEnabled(false);
        txtDataVencimento.setFont(new Font("Segoe UI", 0, 14)); // NOI18N
        // A height of -1 makes AbsoluteLayout use the picker's preferred height instead of a fixed
        // 25 pixels.
        panelDetalhes.add(txtDataVencimento, new AbsoluteConstraints(130, 150, 190, -1));

        jLabel54.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel54.setText("Data de Vencimento");
        jLabel54.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelDetalhes.add(jLabel54, new AbsoluteConstraints(10, 150, 115, 25));

        txtClienteSacado.setEditable(false);
        txtClienteSacado.setBackground(new Color(255, 255, 204));
        txtClienteSacado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtClienteSacado.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        // The client name starts at x=173, right after the 44-pixel code field placed at x=130
        // (130 + 44 = 174), so the two boxes share a one-pixel edge and read as a single row.
        panelDetalhes.add(txtClienteSacado, new AbsoluteConstraints(173, 300, 558, 25));

        jLabel60.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel60.setText("Sacado / Cliente");
        jLabel60.setFont(new Font("Segoe UI", 0, 12)); // NOI18N
        panelDetalhes.add(jLabel60, new AbsoluteConstraints(10, 300, 115, 25));

        jPanel12.setBackground(new Color(0, 0, 0));
        jPanel12.setLayout(new BorderLayout());

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Envio de Boleto por e-mail");
        jLabel1.setFont(new Font("Segoe UI", 0, 36)); // NOI18N
        jLabel1.setForeground(new Color(255, 255, 0));
        jPanel12.add(jLabel1, BorderLayout.CENTER);

        // A black header 800 pixels wide spans the top 70 pixels of the panel. The first field row
        // starts below it at y=90.
        panelDetalhes.add(jPanel12, new AbsoluteConstraints(0, 0, 800, 70));

        txtCodigoClienteSacado.setEditable(false);
        txtCodigoClienteSacado.setBackground(new Color(255, 255, 204));
        txtCodigoClienteSacado.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigoClienteSacado.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        panelDetalhes.add(txtCodigoClienteSacado, new AbsoluteConstraints(130, 300, 44, 25));

        // This is the only editable input in the form. Its titled border serves as its label, and
        // its black and yellow colors match the header.
        txtEmailEnviar.setBackground(new Color(0, 0, 0));
        txtEmailEnviar.setFont(new Font("Segoe UI", 1, 15)); // NOI18N
        txtEmailEnviar.setForeground(new Color(255, 255, 0));
        txtEmailEnviar.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "E-mail para envio do boleto", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 1, 14), new Color(255, 255, 0))); // NOI18N
        txtEmailEnviar.setCaretColor(new Color(255, 255, 102));
        txtEmailEnviar.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtEmailEnviarKeyPressed(evt);
            }
        });
        // The field is 60 pixels tall to make room for the titled border above the typed text.
        panelDetalhes.add(txtEmailEnviar, new AbsoluteConstraints(10, 330, 780, 60));

        jTabbedPane1.addTab("Detalhes da Cobrança", panelDetalhes);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new AbsoluteConstraints(0, 0, 805, 420));

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        // 816 by 487 gives a little room around the 810-wide internal frame, whose content reaches
        // y=460 (420 + 40) plus the frame's own title bar.
        setSize(new Dimension(816, 487));
        // Passing null centers the dialog on the screen.
        setLocationRelativeTo(null);
    }

    private void jMenuItem1ActionPerformed(ActionEvent evt) {
    }

    private void menuItemRemoverNotaActionPerformed(ActionEvent evt) {
    }

    private void btSair1ActionPerformed(ActionEvent evt) {
        // Enviar por e-mail
        enviarPorEmail();
    }

    /**
     * Enter moves focus to the Nosso Número field and selects its text, so the value is
     * highlighted.
     */
    private void txtNumeroDocumentoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            txtNossoNumero.grabFocus();
            txtNossoNumero.selectAll();
        }
    }

    private void txtDescricaoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
        }
    }

    private void txtValorDocumentoKeyPressed(KeyEvent evt) {
    }

    private void txtParcelaActionPerformed(ActionEvent evt) {
    }

    private void txtNossoNumeroKeyPressed(KeyEvent evt) {
    }

    private void txtEmailEnviarKeyPressed(KeyEvent evt) {

    }

    /**
     * Preenche os campos com os dados do título informado.
     *
     * @param titulo
     */
    public void setObjeto(BoletoACBrTitulo titulo) {
        // Replaces any title held before. This is the object enviarPorEmail will convert and send.
        this.boletoTitulo = titulo;

        // Fill campos
        txtDescricao.setText(titulo.getDescricao());
        txtNumeroDocumento.setText(titulo.getNumeroDocumento());
        txtNossoNumero.setText(titulo.getNossoNumero());
        // CampoUtil turns the BigDecimal into display text, which is placed straight into the
        // formatted field.
        txtValorDocumento.setText(CampoUtil.converteBigDecimal2String(titulo.getValorDocumento()));
        txtDataVencimento.setDate(titulo.getVencimento());
        txtClienteSacado.setText(titulo.getSacadoNome());
        txtParcela.setText(titulo.getParcela());
        txtQuantidadeParcelas.setText(titulo.getTotalParcelas());

        // Focus ends on the e-mail field with its text selected, so typing replaces any address
        // left from before.
        txtEmailEnviar.grabFocus();
        txtEmailEnviar.selectAll();
    }

    /**
     * Limpa os campos do formulário.
     */
    private void limparCampos() {
        // Dropping the held title means a send attempted before setObjeto has no title to convert.
        boletoTitulo = null;

        // Fill campos
        txtDescricao.setText(null);
        txtNumeroDocumento.setText(null);
        txtNossoNumero.setText(null);
        txtValorDocumento.setText(null);
        txtDataVencimento.setDate(null);
        txtClienteSacado.setText(null);
        // Parcel number and parcel count default to "1" rather than empty text.
        txtParcela.setText("1");
        txtQuantidadeParcelas.setText("1");

        // Focus is requested twice; txtEmailEnviar is requested last, matching where the
        // constructor and setObjeto also put focus.
        txtDescricao.grabFocus();
        txtDescricao.selectAll();

        txtEmailEnviar.grabFocus();
        txtEmailEnviar.selectAll();
    }

    /**
     * ****************************************************
     * <p> Enviar por email o boleto selecionado  </p>
     ******************************************************
     */
    private void enviarPorEmail() {
        // Confirmation comes before the address check. If the user cancels, nothing else happens
        // and no message is shown.
        if (MensagemUtil.mensagemConfirmacao("Enviar por e-mail o boleto selecionado ?") == JOptionPane.OK_OPTION) {
            // isNotBlank rejects null, empty and whitespace-only text. An address of "   " goes to
            // the else branch and asks for an e-mail instead of sending.
            if (StringUtils.isNotBlank(txtEmailEnviar.getText())) {
                // The processing indicator is shown before the conversion and send start.
                ProcessandoRotina.exibir();
                // Monta TituloACBrIni
                BoletoTitulo titulo = boletoTitulo.montarTituloACBrIni();

                //Envia e-mail
                BoletoACBrEnviarEmail.enviar(titulo, txtEmailEnviar.getText().trim().toLowerCase());

            } else {
                // A blank address returns focus to the e-mail field with its text selected, so the
                // user can type the address right away.
                MensagemUtil.mensagemGrande("Informe o e-mail para envio do boleto");
                txtEmailEnviar.grabFocus();
                txtEmailEnviar.selectAll();
            }
        }
    }
}
