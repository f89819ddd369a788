/*
 * Asks for the municipality where an MDF-e is closed and passes it to
 * FormMdfeEmissao.encerrarMdfe. The shared instance comes from getInstancia, and its constructor
 * preloads the company's city from FormPrincipal.EMPRESA into both the text field and
 * cidadeCidade. Buscar opens the municipality search dialog, and setarDadosDoCidadeDescarga
 * replaces the shown name and the stored Cidade together. Encerrar calls encerrarMFDe and then
 * closes, while Fechar, Escape and the window close request only close. Each close path nulls the
 * shared instance and the search dialog reference before dispose, so the next getInstancia builds
 * a new dialog that starts again from the company's city.
 */
package com.galrinia.formulario.fiscal.mfde;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cidade;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class FormMDFeEncerrante extends javax.swing.JDialog {

    /**
     * Last search dialog opened by Buscar, dropped on every close.
     */
    private JDialog janela;
    /**
     * Shared instance, null whenever no dialog is open.
     */
    private static FormMDFeEncerrante formMDFeEncerrante;
    /**
     * City handed to encerrarMdfe. It is changed only through setarDadosDoCidadeDescarga; typing
     * in the text field does not change it, since the field is never read back.
     */
    public Cidade cidadeCidade;

    public FormMDFeEncerrante() {
        initComponents();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Setar dados do cidade
        setarDadosDoCidadeDescarga(FormPrincipal.EMPRESA.getCidade());

        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action actionListener = new AbstractAction() {
            public void actionPerformed(ActionEvent actionEvent) {
                // Escape, the window close request and both buttons all clear these two references
                // before dispose, so getInstancia afterwards creates a fresh dialog.
                formMDFeEncerrante = null;
                janela = null;
                dispose();
            }
        };

        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, "ESCAPE");
        this.getRootPane().getActionMap().put("ESCAPE", actionListener);

        // DISPOSE_ON_CLOSE alone would dispose the window but leave the static field pointing at
        // the old dialog; this listener resets that field as well.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                formMDFeEncerrante = null;
                janela = null;
                dispose();
            }
        });


        // Selecting the preloaded name means that typing replaces it.
        txtMunicipioEncerramento.grabFocus();
        txtMunicipioEncerramento.selectAll();
    }

    /**
     * Builds the dialog on the first call or after any close has reset the field; otherwise
     * returns the open one.
     */
    public static FormMDFeEncerrante getInstancia() {
        if (formMDFeEncerrante == null) {
            formMDFeEncerrante = new FormMDFeEncerrante();
        }
        return formMDFeEncerrante;
    }

    private void initComponents() {

        jInternalFrame1 = new JInternalFrame();
        jPanel2 = new JPanel();
        btSalvar = new JButton();
        btFechar = new JButton();
        txtMunicipioEncerramento = new JTextField();
        jLabel2 = new JLabel();
        btBuscarCidade = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("LISTA DE CEST");
        setUndecorated(true);

        jInternalFrame1.setTitle("Encerramento de MDf-e");
        jInternalFrame1.setVisible(true);

        btSalvar.setBackground(new Color(51, 153, 255));
        btSalvar.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btSalvar.setForeground(new Color(255, 255, 255));
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px_1.png"))); // NOI18N
        btSalvar.setText("Encerrar MDFe");
        btSalvar.setPreferredSize(new Dimension(250, 40));
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        jPanel2.add(btSalvar);

        btFechar.setBackground(new Color(255, 153, 153));
        btFechar.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        btFechar.setForeground(new Color(255, 255, 255));
        btFechar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_emergency_exit_36px.png"))); // NOI18N
        btFechar.setText("Fechar formulário");
        btFechar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btFechar.setPreferredSize(new Dimension(250, 40));
        btFechar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel2.add(btFechar);

        txtMunicipioEncerramento.setBackground(new Color(255, 255, 204));
        txtMunicipioEncerramento.setFont(new Font("Segoe UI Semibold", 0, 15)); // NOI18N
        txtMunicipioEncerramento.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        txtMunicipioEncerramento.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txtMunicipioEncerramentoKeyPressed(evt);
            }
        });

        jLabel2.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        jLabel2.setText("Municipio de encerramento do MDF-e");

        btBuscarCidade.setBackground(new Color(51, 153, 255));
        btBuscarCidade.setFont(new Font("Segoe UI Semibold", 0, 12)); // NOI18N
        btBuscarCidade.setForeground(new Color(255, 255, 255));
        btBuscarCidade.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_view_36px.png"))); // NOI18N
        btBuscarCidade.setText("Buscar");
        btBuscarCidade.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btBuscarCidade.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btBuscarCidadeActionPerformed(evt);
            }
        });
        btBuscarCidade.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                btBuscarCidadeKeyPressed(evt);
            }
        });

        // The label and the 400-pixel text field sit in one column after a 10-pixel left gap, with
        // the 110-pixel Buscar button beside the field. The button panel sits below, starting at
        // 511 pixels and able to grow, and pack sizes the dialog to this layout.
        GroupLayout jInternalFrame1Layout = new GroupLayout(jInternalFrame1.getContentPane());
        jInternalFrame1.getContentPane().setLayout(jInternalFrame1Layout);
        jInternalFrame1Layout.setHorizontalGroup(
                jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jInternalFrame1Layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(jInternalFrame1Layout.createSequentialGroup()
                                                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
                                                .addContainerGap())
                                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(jInternalFrame1Layout.createSequentialGroup()
                                                .addComponent(txtMunicipioEncerramento, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 0, 0)
                                                .addComponent(btBuscarCidade, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
                                )
        );
        jInternalFrame1Layout.setVerticalGroup(
                jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jInternalFrame1Layout.createSequentialGroup()
                                .addGap(10, 10, 10)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                .addGroup(jInternalFrame1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(txtMunicipioEncerramento, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btBuscarCidade, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                .addGap(10, 10, 10)
                                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        );

        getContentPane().add(jInternalFrame1, BorderLayout.CENTER);

        pack();
    }

    private void btSalvarActionPerformed(ActionEvent evt) {
        // The dialog closes after encerrarMFDe returns in either branch, including when only the
        // warning was shown.
        encerrarMFDe();
        formMDFeEncerrante = null;
        janela = null;
        dispose();
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        formMDFeEncerrante = null;
        janela = null;
        this.dispose();

    }

    private void txtMunicipioEncerramentoKeyPressed(KeyEvent evt) {
    }

    private void btBuscarCidadeActionPerformed(ActionEvent evt) {
        // Opens the single instance of the municipality search dialog through ChamarDialog and
        // keeps it in janela.
        janela = FormPesquisaMunicipioEncerramentoMDFe.getInstancia();
        ChamarDialog.chamar(janela, Boolean.TRUE);

    }

    private void btBuscarCidadeKeyPressed(KeyEvent evt) {
    }

    private JButton btBuscarCidade;
    private JButton btFechar;
    private JButton btSalvar;
    private JInternalFrame jInternalFrame1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JTextField txtMunicipioEncerramento;


    /**
     * Sets the displayed name and the stored Cidade in one step so the two stay consistent; objeto
     * must not be null, since its name is read first.
     */
    public void setarDadosDoCidadeDescarga(Cidade objeto) {
        txtMunicipioEncerramento.setText(objeto.getNome());
        this.cidadeCidade = objeto;
    }

    private void encerrarMFDe() {
        // Optional.ofNullable(...).isPresent() acts as a null check. With a city set, the request
        // goes to FormMdfeEmissao's single instance; otherwise only the warning is shown.
        if (Optional.ofNullable(cidadeCidade).isPresent()) {
            FormMdfeEmissao.getInstancia().encerrarMdfe(cidadeCidade);
        } else {
            MensagemUtil.mensagemGrande("Informe o município de encerramento");
        }
    }
}
