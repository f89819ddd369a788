/*
 * Shows a modal, undecorated activation dialog that displays the machine's disk serial number and
 * the company's CNPJ and IE, and takes an activation key typed by the user. Each button handler
 * forwards to one private routine. Registering checks the key through Registro and
 * ValidadorLicenca. Verifying asks Registrador for a stored record. Consulting runs a SwingWorker
 * that may rewrite the shared FormPrincipal.EMPRESA record. The copy buttons put one field on the
 * system clipboard. FormPrincipal.EMPRESA is read when the dialog is built and changed by the CNPJ
 * lookup. A confirmed Escape or close, Cancelar, a valid key, an active verified licence and
 * either answer to the CNPJ confirmation all end the process with System.exit(0).
 */
package com.galrinia.formulario.util;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.parametro.ValidadorLicenca;
import com.galrinia.integracao.cnpj.helper.RetornoCNPJ2Objeto;
import com.galrinia.modelo.Registro;
import com.galrinia.modelo.RegistroSistemaDTO;
import com.galrinia.repositorio.RegistroRepository;
import com.galrinia.util.AbrirArquivos;
import com.galrinia.util.DadosEstacao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;
import com.galrinia.util.Registrador;
import com.galrinia.util.notification.NotifyManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;

import org.apache.commons.lang3.StringUtils;

public class FormRegistro extends JDialog {

    private JDialog janela;
    /**
     * Single shared instance, created lazily by getInstancia on its first call and handed back
     * unchanged on later calls.
     */
    private static FormRegistro formRegistro;
    private RegistroRepository repository;
    private JButton btCopiarCNPJ;
    private JButton btCopiarIE;
    private JButton btCopiarNumeroSerie;
    private JButton btVerificar;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton6;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JTextField txtCNPJ;
    private JTextArea txtChaveAtivacao;
    private JTextField txtIE;
    private JTextField txtNumeroSerie;

    /**
     * initComponents must run first, because every field assigned below stays null until it has
     * built the widgets. FormPrincipal.EMPRESA must already be set, since its getters are called
     * here without a null check.
     */
    public FormRegistro() {
        initComponents();

        // Comes from the static DadosEstacao value, so the text field shows whatever serial was
        // captured for this workstation. The field is read-only, so the copy button is the way to
        // take it out.
        txtNumeroSerie.setText(DadosEstacao.NUM_SERIE_DISCO);
        txtCNPJ.setText(FormPrincipal.EMPRESA.getCnpj());
        txtIE.setText(FormPrincipal.EMPRESA.getIe());
        repository = new RegistroRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Setting null clears the text area's document, so the key box always starts empty.
        txtChaveAtivacao.setText(null);
        // Bound under WHEN_IN_FOCUSED_WINDOW, so Escape fires whichever child currently has focus,
        // including the key text area.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Any answer other than YES, including closing the confirmation box, leaves the
                // dialog open and the process running.
                int resposta = MensagemUtil.mensagemConfirmacao("Deseja finalizar essa operação?");
                if (resposta == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
            }
        };
        // The string "ESCAPE" is only the link between the input map and the action map, so the
        // two put calls must use the same key or the keystroke does nothing.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // This prompt only decides anything because initComponents sets DO_NOTHING_ON_CLOSE.
        // Without that setting, the window would close before the answer mattered.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                int resposta = MensagemUtil.mensagemConfirmacao("Deseja finalizar essa operação?");
                if (resposta == JOptionPane.YES_OPTION) {
                    System.exit(0);
                }
            }
        });
    }

    /**
     * The first call builds the dialog, which reads FormPrincipal.EMPRESA and the disk serial at
     * that moment. Later calls return the same object, with field values fixed from that first
     * call.
     */
    public static FormRegistro getInstancia() {
        if (formRegistro == null) {
            formRegistro = new FormRegistro();
        }
        return formRegistro;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        txtNumeroSerie = new JTextField();
        jScrollPane1 = new JScrollPane();
        txtChaveAtivacao = new JTextArea();
        jLabel3 = new JLabel();
        txtCNPJ = new JTextField();
        jLabel4 = new JLabel();
        txtIE = new JTextField();
        jButton3 = new JButton();
        btVerificar = new JButton();
        btCopiarNumeroSerie = new JButton();
        btCopiarCNPJ = new JButton();
        btCopiarIE = new JButton();
        jPanel3 = new JPanel();
        jButton2 = new JButton();
        jButton1 = new JButton();
        jButton6 = new JButton();

        // The close request is left to the windowClosing listener added in the constructor, which
        // asks for confirmation before exiting.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Registro do sistema");
        // Being modal, showing this dialog blocks the caller's setVisible call until the dialog is
        // hidden.
        setModal(true);
        setUndecorated(true);
        setResizable(false);
        setType(Type.POPUP);
        // windowClosed fires only once the dialog is disposed. The handler then exits the JVM, so
        // disposing this dialog from anywhere ends the application.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                FormRegistro.this.formWindowClosed(evt);
            }
        });

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanel2.setLayout(new BorderLayout());

        jPanel1.setOpaque(false);

        jLabel1.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel1.setText("Chave de ativação");

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel2.setText("Número de série");

        txtNumeroSerie.setEditable(false);
        txtNumeroSerie.setBackground(new Color(255, 255, 255));
        txtNumeroSerie.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtNumeroSerie.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jScrollPane1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // Twenty columns by five rows with line wrap, but the vertical layout below pins the
        // scroll pane to 71 pixels, so long keys scroll instead of growing the dialog.
        txtChaveAtivacao.setColumns(20);
        txtChaveAtivacao.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtChaveAtivacao.setLineWrap(true);
        txtChaveAtivacao.setRows(5);
        txtChaveAtivacao.setBorder(null);
        jScrollPane1.setViewportView(txtChaveAtivacao);

        jLabel3.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel3.setText("CNPJ");

        txtCNPJ.setEditable(false);
        txtCNPJ.setBackground(new Color(255, 255, 255));
        txtCNPJ.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtCNPJ.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jLabel4.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        jLabel4.setText("IE");

        txtIE.setEditable(false);
        txtIE.setBackground(new Color(255, 255, 255));
        txtIE.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtIE.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        jButton3.setBackground(new Color(51, 153, 255));
        jButton3.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButton3.setForeground(new Color(255, 255, 255));
        jButton3.setText("Consultar CNPJ");
        jButton3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        btVerificar.setBackground(new Color(51, 153, 255));
        btVerificar.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btVerificar.setForeground(new Color(255, 255, 255));
        btVerificar.setText("VERIFICAR");
        btVerificar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btVerificar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btVerificarActionPerformed(evt);
            }
        });

        btCopiarNumeroSerie.setBackground(new Color(51, 153, 255));
        btCopiarNumeroSerie.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btCopiarNumeroSerie.setForeground(new Color(255, 255, 255));
        btCopiarNumeroSerie.setText("COPIAR");
        btCopiarNumeroSerie.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btCopiarNumeroSerie.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCopiarNumeroSerieActionPerformed(evt);
            }
        });

        btCopiarCNPJ.setBackground(new Color(51, 153, 255));
        btCopiarCNPJ.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btCopiarCNPJ.setForeground(new Color(255, 255, 255));
        btCopiarCNPJ.setText("COPIAR");
        btCopiarCNPJ.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btCopiarCNPJ.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCopiarCNPJActionPerformed(evt);
            }
        });

        btCopiarIE.setBackground(new Color(51, 153, 255));
        btCopiarIE.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btCopiarIE.setForeground(new Color(255, 255, 255));
        btCopiarIE.setText("COPIAR");
        btCopiarIE.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btCopiarIE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCopiarIEActionPerformed(evt);
            }
        });

        // Horizontally, the serial and CNPJ fields share one column of up to 319 pixels and IE is
        // fixed at 319, with the copy buttons stretching beside them. A right-hand column holds
        // Consultar CNPJ and VERIFICAR.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(jLabel1)
                                                .addComponent(jLabel2)
                                                .addComponent(jLabel3)
                                                .addComponent(jLabel4))
                                        .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.TRAILING)
                                                .addGroup(jPanel1Layout.createSequentialGroup()
                                                        .addComponent(txtIE, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(btCopiarIE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                .addGroup(GroupLayout.Alignment.LEADING, jPanel1Layout.createSequentialGroup()
                                                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING, false)
                                                                .addComponent(txtCNPJ, GroupLayout.DEFAULT_SIZE, 319, Short.MAX_VALUE)
                                                                .addComponent(txtNumeroSerie))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                                .addComponent(btCopiarNumeroSerie, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(btCopiarCNPJ, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                                .addComponent(jButton3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(btVerificar, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addContainerGap())
                );
        // Vertically, VERIFICAR sits on the serial number row and Consultar CNPJ on the CNPJ row.
        // The only flexible gap, before the IE label, absorbs any extra height.
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel2)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(txtNumeroSerie, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btVerificar)
                                .addComponent(btCopiarNumeroSerie))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel3)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(txtCNPJ, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jButton3)
                                .addComponent(btCopiarCNPJ))
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel4)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(txtIE, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btCopiarIE))
                        .addContainerGap())
                );

        // jPanel2 is the white, black-bordered frame of the whole dialog. It takes the field panel
        // in the centre and the action button row at the bottom.
        jPanel2.add(jPanel1, BorderLayout.CENTER);

        jPanel3.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        jPanel3.setOpaque(false);

        jButton2.setBackground(new Color(51, 153, 255));
        jButton2.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButton2.setForeground(new Color(255, 255, 255));
        // getResource yields null if the image is not on the classpath, and ImageIcon then fails.
        // Each of the three icon paths must therefore resolve, or building the dialog throws.
        jButton2.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_key_36px.png"))); // NOI18N
        jButton2.setText("Registrar");
        jButton2.setBorderPainted(false);
        jButton2.setContentAreaFilled(false);
        // Content-area filling is off while the component is opaque, so the flat blue background
        // colour paints without the look-and-feel's button gradient.
        jButton2.setOpaque(true);
        jButton2.setPreferredSize(new Dimension(180, 50));
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton2);

        jButton1.setBackground(new Color(51, 153, 255));
        jButton1.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButton1.setForeground(new Color(255, 255, 255));
        jButton1.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_unavailable_36px.png"))); // NOI18N
        jButton1.setText("Cancelar");
        jButton1.setBorderPainted(false);
        jButton1.setContentAreaFilled(false);
        jButton1.setOpaque(true);
        jButton1.setPreferredSize(new Dimension(180, 50));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton1);

        jButton6.setBackground(new Color(51, 153, 255));
        jButton6.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jButton6.setForeground(new Color(255, 255, 255));
        jButton6.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_online_support_36px.png"))); // NOI18N
        jButton6.setText("<html>Suporte Remoto</html>");
        jButton6.setBorderPainted(false);
        jButton6.setContentAreaFilled(false);
        // Not focusable, so clicking Suporte Remoto leaves keyboard focus where it was, for
        // example in the key text area.
        jButton6.setFocusable(false);
        jButton6.setOpaque(true);
        jButton6.setPreferredSize(new Dimension(180, 50));
        jButton6.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel3.add(jButton6);

        jPanel2.add(jPanel3, BorderLayout.SOUTH);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        // pack must come before setLocationRelativeTo(null). Centering on the screen uses the
        // current size, which is zero until pack computes it.
        pack();
        setLocationRelativeTo(null);
    }// </editor-fold>                        

    /**
     * Registrar: checks the typed key and, if it is valid, activates and exits.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        validarAtivacao();
    }

    /**
     * Cancelar ends the process at once, with no confirmation, unlike Escape and the close
     * request.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        System.exit(0);
    }

    /**
     * Reached after dispose, through the windowClosed listener registered in initComponents.
     */
    private void formWindowClosed(WindowEvent evt) {
        System.exit(0);
    }

    private void jButton6ActionPerformed(ActionEvent evt) {
        // The support tool path is fixed. Opening it is left entirely to AbrirArquivos, and the
        // dialog stays open afterwards.
        new AbrirArquivos().abrirArquivo("C:\\opt\\softjava\\Suporte.exe");
    }

    private void jButton3ActionPerformed(ActionEvent evt) {
        consultar();
    }

    private void btVerificarActionPerformed(ActionEvent evt) {
        verificarRegistro();
    }

    private void btCopiarNumeroSerieActionPerformed(ActionEvent evt) {
        copiarNumeroSerie();
    }

    private void btCopiarCNPJActionPerformed(ActionEvent evt) {
        copiarCnpj();
    }

    private void btCopiarIEActionPerformed(ActionEvent evt) {
        copiarIe();
    }

    /**
     * Builds a fresh Registro, lets criarRegistro fill it, and attaches the raw key text, with no
     * trimming, before asking validar. The same untrimmed text is passed to
     * ValidadorLicenca.ativar. Public, so callers other than the Registrar button can trigger the
     * same check.
     */
    public void validarAtivacao() {

        try {

            Registro registro = new Registro();
            registro.criarRegistro();
            registro.setChave(txtChaveAtivacao.getText());

            if (registro.validar()) {
                // Activation is stored before exiting, so the process never runs with a validated
                // but unstored key.
                ValidadorLicenca.ativar(txtChaveAtivacao.getText());
                System.exit(0);
            } else {
                // A rejected key keeps the dialog open, so the user can correct the text and try
                // again.
                MensagemUtil.mensagemGrande("Registro inválido!");
            }

        } catch (Exception ex) {
            // Any failure in creating, validating or activating is only logged, at SEVERE with no
            // message. The user sees no dialog, and the form stays open.
            Logger.getLogger(FormRegistro.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void consultar() {
        // Runs the lookup on a worker thread so the event thread is free while the progress
        // indicator is shown.
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    // The progress indicator opens before the CNPJ prompt. The finally block
                    // closes it when the try body returns or throws, but not on the System.exit
                    // paths, which end the JVM first.
                    ProcessandoRotina.exibir("Consultando CNPJ");
                    String cnpj = MensagemUtil.retornaInformacao("Informe o CNPJ da empresa para consulta");
                    // Proceeds only if the answer is not blank (StringUtils treats null, empty and
                    // whitespace-only as blank) and the current company CNPJ contains the literal
                    // digit run. A blank or cancelled answer also lands in the else branch and
                    // shows the 'already changed' message.
                    if (StringUtils.isNotBlank(cnpj) && FormPrincipal.EMPRESA.getCnpj().contains("9999999")) {

                        // Receives the shared FormPrincipal.EMPRESA object. The confirmation below
                        // reads its nome fantasia straight after this call, so any change is
                        // visible there.
                        RetornoCNPJ2Objeto.consultar(cnpj, FormPrincipal.EMPRESA);

                        // Both answers end the process. Confirming first saves the company through
                        // EmpresaController.alterar, while declining exits without saving.
                        if (MensagemUtil.confirmacao("Localização : " + FormPrincipal.EMPRESA.getNomeFantasia() + " confirma a alteração ?")) {

                            EmpresaController controller = new EmpresaController();
                            controller.alterar(FormPrincipal.EMPRESA);
                            MensagemUtil.mensagemGrande("Empresa atualizada com sucesso...<br/>O sistema será fechado, acesse novamente para visualizar as novas informações.");

                            System.exit(0);

                        } else {
                            MensagemUtil.mensagemGrande("Nesse caso precisamos fechar a aplicação, após fechar abra novamente");
                            System.exit(0);
                        }

                    } else {
                        MensagemUtil.mensagemGrande("CNPJ DA EMPRESA JÁ FOI ALTERADO UMA VEZ\n CNPJ ATUAL : " + FormPrincipal.EMPRESA.getCnpj());
                    }

                } catch (Exception ex) {

                    // Any exception, including one thrown inside the lookup or the save, is
                    // reported only through its message text, which can be null.
                    MensagemUtil.mensagemGrande(ex.getMessage());

                } finally {
                    ProcessandoRotina.fechar();
                }

                return null;
            }
        };

        // execute returns immediately, so the button handler ends while doInBackground runs on a
        // worker thread.
        worker.execute();
    }

    /**
     * Runs directly on the event thread, so the dialog cannot respond until Registrador.consultar
     * returns.
     */
    private void verificarRegistro() {

        Registrador registrador = new Registrador();
        RegistroSistemaDTO registro = registrador.consultar();

        // A missing DTO and a status of exactly "error" are both reported as 'no record'. The
        // constant-first equals also tolerates a null status.
        if (registro == null || "error".equals(registro.getStatus())) {
            MensagemUtil.mensagemGrande("Nenhum registro encontrado!");
        } else {

            // Only an ativo value of exactly "1" counts as active. A null or any other value falls
            // through to the blocked message, which leaves the dialog open.
            if ("1".equals(registro.getAtivo())) { //ativo

                MensagemUtil.mensagemGrande("Licença localizada, o sistema será fechado, abra o sistema novamente!");

                // The process ends after the message, so the licence found here takes effect only
                // once the application is opened again.
                System.exit(0);
            } else {
                MensagemUtil.mensagemGrande("Cliente bloqueado....");
            }
        }

    }

    /**
     * Copies the CNPJ text as currently displayed, so an empty field puts an empty string on the
     * clipboard. The StringSelection is passed as both content and owner, which is how it is
     * normally handed to setContents.
     */
    private void copiarCnpj() {

        Clipboard board = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection selection = new StringSelection(txtCNPJ.getText());
        board.setContents(selection, selection);
        
        // The notification is shown right after setContents returns and does not check what ended
        // up on the clipboard.
        NotifyManager.sucesso("Cpf/Cnpj copiado com sucesso...");
    }

    /**
     * Same steps as copiarCnpj, applied to the IE field.
     */
    private void copiarIe() {

        Clipboard board = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection selection = new StringSelection(txtIE.getText());
        board.setContents(selection, selection);
        
        NotifyManager.sucesso("Rg/Ie copiado com sucesso...");
    }

    /**
     * Same steps as copiarCnpj, applied to the read-only serial number field filled from
     * DadosEstacao.
     */
    private void copiarNumeroSerie() {
        
        
        Clipboard board = Toolkit.getDefaultToolkit().getSystemClipboard();
        StringSelection selection = new StringSelection(txtNumeroSerie.getText());
        board.setContents(selection, selection);
        
         NotifyManager.sucesso("Número de série copiado com sucesso...");
    }

}
