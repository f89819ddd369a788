/*
 * A Swing window that edits one stored boleto pointer record, the one with id 1, by showing its
 * name and numeric value and writing changes back through the repository. The constructor builds
 * the widgets, binds Escape to fechar and then loads record 1 into the fields, so the form opens
 * already filled in. getInstancia keeps one shared instance in a static field. Both close paths
 * reset that field: the window close button through formWindowClosing, and Escape through fechar.
 * Saving copies the code, name and value from the fields into the held model object, passes it to
 * the repository, and reports either success or the exception message in a message box.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.modelo.BoletoPonteiro;
import com.galrinia.repositorio.BoletoPonteiroRepository;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.TextFieldLimit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class FormCadastroConfiguracaoBoletoPonteiro extends JFrame {

    /**
     * The same repository serves the load of id 1 in loadConfig and the save in saveConfig.
     */
    private BoletoPonteiroRepository repository = new BoletoPonteiroRepository();
    /**
     * loadConfig replaces this with the object that peloId returns, and saveConfig mutates and
     * saves that same object, so any properties the form does not show go back to the repository
     * as they were loaded. If the load fails, the blank instance created here is the one that gets
     * saved.
     */
    private BoletoPonteiro boletoPonteiro = new BoletoPonteiro();
    /**
     * Holds the window that getInstancia hands out. Null means no window is open, and both close
     * paths set it back to null.
     */
    private static FormCadastroConfiguracaoBoletoPonteiro formCadastroConfiguracaoBoleto;
    private JDialog janela;

    private JButton btnGravarConfig;
    private JLabel jLabel47;
    private JLabel jLabel48;
    private JLabel jLabel49;
    private JTextField txtCodigo;
    private JTextField txtNome;
    private JTextField txtValor;

    public FormCadastroConfiguracaoBoletoPonteiro() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // The binding is on the root pane with WHEN_IN_FOCUSED_WINDOW, so Escape fires whichever
        // field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                fechar();
            }
        };
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        // This must run after initComponents because it writes into the text fields that
        // initComponents creates. Called any earlier, it would hit null fields.
        loadConfig();
    }

    /**
     * Creates the frame lazily on the first call and returns that same frame until a close path
     * clears the field. The Runnable posted to the event queue has an empty body. Nothing here
     * calls setVisible, so callers have to show the frame themselves.
     */
    public static FormCadastroConfiguracaoBoletoPonteiro getInstancia() {
        if (formCadastroConfiguracaoBoleto == null) {
            formCadastroConfiguracaoBoleto = new FormCadastroConfiguracaoBoletoPonteiro();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
        return formCadastroConfiguracaoBoleto;
    }

    private void initComponents() {

        btnGravarConfig = new JButton();
        txtNome = new JTextField();
        jLabel47 = new JLabel();
        jLabel48 = new JLabel();
        txtCodigo = new JTextField();
        jLabel49 = new JLabel();
        txtValor = new JTextField();

        // A window-close click disposes the frame, and formWindowClosing clears the shared
        // instance. Escape goes through fechar, which also clears the shared instance.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Ponteiro do boleto");
        setBackground(Color.gray);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        btnGravarConfig.setFont(new Font("Segoe UI", 0, 18));
        btnGravarConfig.setText("Salvar Configurações");
        btnGravarConfig.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        btnGravarConfig.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnGravarConfigActionPerformed(evt);
            }
        });

        txtNome.setBackground(new Color(255, 255, 204));
        txtNome.setFont(new Font("Segoe UI", 0, 14));
        txtNome.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtNome.setPreferredSize(new Dimension(269, 20));

        jLabel47.setFont(new Font("Arial", 0, 14));
        jLabel47.setText("Nome");

        jLabel48.setFont(new Font("Arial", 0, 14));
        jLabel48.setText("Valor do ponteiro do boleto(Número Doc.)");

        // The code field is fixed at "1" and read-only, so saveConfig always sets id 1, matching
        // the id that loadConfig reads.
        txtCodigo.setEditable(false);
        txtCodigo.setBackground(new Color(255, 255, 204));
        txtCodigo.setFont(new Font("Segoe UI", 0, 14));
        txtCodigo.setText("1");
        txtCodigo.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtCodigo.setPreferredSize(new Dimension(269, 20));

        jLabel49.setFont(new Font("Arial", 0, 14));
        jLabel49.setText("Código do ponteiro");

        txtValor.setDocument(new TextFieldLimit(10, true));
        txtValor.setBackground(new Color(255, 255, 204));
        txtValor.setFont(new Font("Segoe UI", 0, 14));
        txtValor.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        txtValor.setPreferredSize(new Dimension(269, 20));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel49)
                                        .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel47)
                                        .addComponent(txtNome, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel48)
                                        .addComponent(txtValor, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnGravarConfig, GroupLayout.PREFERRED_SIZE, 260, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(jLabel49)
                                .addGap(3, 3, 3)
                                .addComponent(txtCodigo, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addGap(5, 5, 5)
                                .addComponent(jLabel47)
                                .addGap(3, 3, 3)
                                .addComponent(txtNome, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addGap(5, 5, 5)
                                .addComponent(jLabel48)
                                .addGap(3, 3, 3)
                                .addComponent(txtValor, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addGap(5, 5, 5)
                                .addComponent(btnGravarConfig, GroupLayout.DEFAULT_SIZE, 35, Short.MAX_VALUE)
                                .addContainerGap())
        );

        getAccessibleContext().setAccessibleName("ACBrLibBoleto Demo");

        // pack sizes the frame from the preferred sizes that the group layout declares.
        pack();
    }

    /**
     * If peloId returns null, the getNome call throws. That exception is caught and shown by
     * DialogExcecao, and the fields stay at their defaults.
     */
    private void loadConfig() {
        try {
            boletoPonteiro = repository.peloId(1l);
            txtNome.setText(boletoPonteiro.getNome());
            txtValor.setText(String.valueOf(boletoPonteiro.getValor()));

        } catch (Exception ex) {
            DialogExcecao.show(ex);
        }
    }

    /**
     * The steps run in order and stop at the first exception. A bad value therefore leaves the
     * earlier setters applied to the held object, but nothing is saved.
     */
    private void saveConfig() {
        try {
            boletoPonteiro.setId(Long.parseLong(txtCodigo.getText().trim()));
            boletoPonteiro.setNome(txtNome.getText());
            // The value text is parsed with Integer.valueOf. For example, "12a" or anything beyond
            // int range throws NumberFormatException, so salvar is skipped and the exception
            // message is shown instead.
            boletoPonteiro.setValor(Integer.valueOf(txtValor.getText()));
            repository.salvar(boletoPonteiro);

            MensagemUtil.mensagemGrande("Registro salvo com sucesso..");

        } catch (Exception ex) {
            // Every failure, whether from parsing or from the repository, is reported only through
            // its getMessage text. That text can be null for some exceptions.
            MensagemUtil.mensagemGrande(ex.getMessage());
        }

    }

    /**
     * This only clears the shared field. The DISPOSE_ON_CLOSE setting is what disposes the frame
     * itself.
     */
    private void formWindowClosing(WindowEvent evt) {
        formCadastroConfiguracaoBoleto = null;
    }

    /**
     * This delegates to saveConfig, which catches Exception itself and shows its own success or
     * error message.
     */
    private void btnGravarConfigActionPerformed(ActionEvent evt) {
        try {
            saveConfig();
        } catch (Exception ex) {
            Logger.getLogger(FormCadastroConfiguracaoBoletoPonteiro.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Clearing the shared field before dispose makes the next getInstancia call build a new frame.
     * This matters because dispose does not fire windowClosing, so the Escape path would otherwise
     * leave the stale instance in place.
     */
    public void fechar() {
        janela = null;
        formCadastroConfiguracaoBoleto = null;
        dispose();
    }

}
