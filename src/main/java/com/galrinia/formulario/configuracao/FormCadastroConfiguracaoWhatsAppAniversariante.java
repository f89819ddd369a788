/*
 * Swing dialog that edits the WhatsApp birthday-notification settings of the shared company object
 * held in FormPrincipal.EMPRESA: an on/off checkbox, a machine/service name, a message text and an
 * image. The constructor builds the widgets, then setarEmpresa copies the stored values into them.
 * ESC or window closing disposes the dialog and clears the static instance, so getInstancia builds
 * a fresh one next time. Choosing an image only records its path and shows a preview; the file is
 * read, compressed and stored only when salvar calls getConfiguracao and persists through
 * EmpresaController. Removing an image, by contrast, is written immediately.
 */
package com.galrinia.formulario.configuracao;

import com.galrinia.controller.EmpresaController;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.pontodevenda.gourmet.components.SJButtonFlat;
import com.galrinia.formulario.pontodevenda.gourmet.components.panelborda.EPanelShadow;
import com.galrinia.modelo.Empresa;
import com.galrinia.util.CapturarDiretorio;
import com.galrinia.util.DialogExcecao;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.ImageUtil;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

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
import java.io.File;
import java.io.IOException;
import java.util.Optional;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import org.apache.commons.io.FileUtils;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Undecorated, fixed-size dialog reached through getInstancia; the static field keeps at most one
 * live instance until it is closed.
 */
public class FormCadastroConfiguracaoWhatsAppAniversariante extends JDialog {

    private JDialog janela;
    /**
     * Cached instance returned by getInstancia; set to null on ESC or close so a disposed dialog
     * is not handed out again.
     */
    private static FormCadastroConfiguracaoWhatsAppAniversariante formEmpresa;
    /**
     * Starts as the same reference as FormPrincipal.EMPRESA, so the setters in getConfiguracao
     * change the shared object even if the later persist fails.
     */
    private Empresa empresa;
    private EmpresaController controller;

    /**
     * Order matters: initComponents must create the widgets and empresa must be assigned before
     * setarEmpresa fills them. A null FormPrincipal.EMPRESA or a null configuration makes
     * construction fail with a NullPointerException.
     */
    public FormCadastroConfiguracaoWhatsAppAniversariante() {
        initComponents();
        controller = new EmpresaController();
        empresa = FormPrincipal.EMPRESA;
        
        super.setIconImage(new IconeSistema().iconeDoSistema());
        
        // ESC fecha o formulário e libera a instância única
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                janela = null;
                formEmpresa = null;
                dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes ESC fire whichever child holds focus; the "ESCAPE" key name
        // ties this input map entry to the action registered next.
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);
        // Same cleanup as the ESC action, for closes that go through the window system instead of
        // the key.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                janela = null;
                formEmpresa = null;
                dispose();
            }
        });
        setarEmpresa();
    }

    /**
     * Lazy creation with no locking, so it relies on being called from one thread, normally the
     * Swing event thread.
     */
    public static FormCadastroConfiguracaoWhatsAppAniversariante getInstancia() {
        if (formEmpresa == null) {
            formEmpresa = new FormCadastroConfiguracaoWhatsAppAniversariante();
        }
        return formEmpresa;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // This label is never added to any container; it only stores the path of a newly chosen
        // image file, and an empty text means no new image is pending.
        txtPathImagemCentro = new JLabel();
        principal = new JPanel();
        titulo = new JPanel();
        jLabel184 = new JLabel();
        centro = new JPanel();
        panelWhats = new JPanel();
        txtZapiAtivar = new JCheckBox();
        txtZapiNomeMaquina = new JTextField();
        jLabel195 = new JLabel();
        panelNome2 = new EPanelShadow();
        txtImagemCentro = new JLabel();
        btExcluirFoto = new SJButtonFlat();
        btB8scar = new SJButtonFlat();
        jLabel10 = new JLabel();
        jLabel9 = new JLabel();
        panelNome1 = new EPanelShadow();
        jScrollPane1 = new JScrollPane();
        txtMensagem = new JTextArea();
        rodape = new JPanel();
        btSalvar = new JButton();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("CADASTRO E MANUTENÇÃO DA EMPRESA");
        // Minimum, maximum and preferred sizes are all 789x577, so pack and any resize end at that
        // size; with no title bar, ESC is the built-in way to close.
        setMaximumSize(new Dimension(789, 577));
        setMinimumSize(new Dimension(789, 577));
        setUndecorated(true);
        setPreferredSize(new Dimension(789, 577));
        setSize(new Dimension(789, 577));

        principal.setBackground(new Color(255, 255, 255));
        principal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), BorderFactory.createLineBorder(new Color(51, 153, 255))));
        principal.setLayout(new BorderLayout());

        titulo.setBackground(new Color(51, 153, 255));
        titulo.setPreferredSize(new Dimension(50, 50));
        titulo.setLayout(new BorderLayout());

        jLabel184.setBackground(new Color(255, 255, 255));
        jLabel184.setFont(new Font("Segoe UI Semibold", 0, 14));
        jLabel184.setForeground(new Color(255, 255, 255));
        jLabel184.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel184.setText("Configurações WhatsApp de aniversariante");
        titulo.add(jLabel184, BorderLayout.CENTER);

        principal.add(titulo, BorderLayout.NORTH);

        centro.setBackground(new Color(255, 255, 255));
        centro.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        centro.setLayout(new BorderLayout());

        panelWhats.setOpaque(false);
        panelWhats.setLayout(new AbsoluteLayout());

        txtZapiAtivar.setFont(new Font("Segoe UI Semibold", 0, 12));
        txtZapiAtivar.setText("Ativar serviço");
        txtZapiAtivar.setOpaque(false);
        // AbsoluteConstraints take x, y, width, height in pixels; -1 means use the component's
        // preferred size for that dimension.
        panelWhats.add(txtZapiAtivar, new AbsoluteConstraints(10, 10, -1, 15));

        txtZapiNomeMaquina.setBackground(new Color(255, 255, 204));
        txtZapiNomeMaquina.setFont(new Font("Tahoma", 0, 13)); // NOI18N
        txtZapiNomeMaquina.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // Key presses are forwarded to txtZapiNomeMaquinaKeyPressed, whose body does nothing.
        txtZapiNomeMaquina.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                txtZapiNomeMaquinaKeyPressed(evt);
            }
        });
        panelWhats.add(txtZapiNomeMaquina, new AbsoluteConstraints(10, 50, 270, 25));

        jLabel195.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        jLabel195.setText("Máquina (Serviço)");
        panelWhats.add(jLabel195, new AbsoluteConstraints(10, 30, -1, -1));

        panelNome2.setBackground(new Color(255, 255, 204));
        panelNome2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome2.setForeground(new Color(255, 255, 204));
        panelNome2.setLayout(new BorderLayout(0, 5));

        txtImagemCentro.setHorizontalAlignment(SwingConstants.CENTER);
        panelNome2.add(txtImagemCentro, BorderLayout.CENTER);

        btExcluirFoto.setBackground(new Color(255, 102, 102));
        btExcluirFoto.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btExcluirFoto.setForeground(new Color(255, 255, 255));
        btExcluirFoto.setText("Excluir");
        btExcluirFoto.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btExcluirFoto.setPreferredSize(new Dimension(300, 60));
        btExcluirFoto.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btExcluirFotoActionPerformed(evt);
            }
        });
        panelNome2.add(btExcluirFoto, BorderLayout.SOUTH);

        btB8scar.setBackground(new Color(88, 177, 159));
        btB8scar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        btB8scar.setForeground(new Color(255, 255, 255));
        btB8scar.setText("Buscar");
        btB8scar.setFont(new Font("Segoe UI Semibold", 0, 18)); // NOI18N
        btB8scar.setPreferredSize(new Dimension(300, 60));
        btB8scar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btB8scarActionPerformed(evt);
            }
        });
        panelNome2.add(btB8scar, BorderLayout.PAGE_START);

        // Image column is 270 wide at x=10 and ends at x=280, exactly where the message panel at
        // 280 starts, so the two columns sit side by side without a gap.
        panelWhats.add(panelNome2, new AbsoluteConstraints(10, 120, 270, 300));

        jLabel10.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setText("LOGO CENTRAL (393x166)");
        panelWhats.add(jLabel10, new AbsoluteConstraints(10, 90, 260, 30));

        jLabel9.setFont(new Font("Segoe UI Semibold", 0, 18));
        jLabel9.setText("MENSAGEM");
        panelWhats.add(jLabel9, new AbsoluteConstraints(290, 90, 260, 30));

        panelNome1.setBackground(new Color(255, 255, 204));
        panelNome1.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panelNome1.setForeground(new Color(255, 255, 204));
        panelNome1.setLayout(new BorderLayout());

        jScrollPane1.setBackground(new Color(255, 255, 204));
        jScrollPane1.setBorder(null);

        txtMensagem.setBackground(new Color(255, 255, 204));
        txtMensagem.setColumns(20);
        txtMensagem.setFont(new Font("Segoe UI Semibold", 0, 14)); // NOI18N
        txtMensagem.setLineWrap(true);
        txtMensagem.setRows(5);
        jScrollPane1.setViewportView(txtMensagem);

        panelNome1.add(jScrollPane1, BorderLayout.CENTER);

        panelWhats.add(panelNome1, new AbsoluteConstraints(280, 120, 490, 300));

        centro.add(panelWhats, BorderLayout.CENTER);

        principal.add(centro, BorderLayout.CENTER);

        rodape.setBackground(new Color(255, 255, 255));

        btSalvar.setBackground(new Color(255, 102, 102));
        btSalvar.setFont(new Font("Segoe UI Semibold", 0, 24)); // NOI18N
        btSalvar.setForeground(new Color(255, 255, 255));
        // The icon must be on the classpath; if getResource finds nothing, the ImageIcon
        // constructor fails and so does building the dialog.
        btSalvar.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/pichon/x36/icons8_tick_box_36px.png"))); // NOI18N
        btSalvar.setText("Salvar");
        btSalvar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        btSalvar.setPreferredSize(new Dimension(250, 40));
        btSalvar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSalvarActionPerformed(evt);
            }
        });
        rodape.add(btSalvar);

        principal.add(rodape, BorderLayout.SOUTH);

        getContentPane().add(principal, BorderLayout.CENTER);

        // pack sizes the window from its preferred size, which was fixed to 789x577 above.
        pack();
    }// </editor-fold>                        

    /**
     * Save button handler; all persisting happens in salvar.
     */
    private void btSalvarActionPerformed(ActionEvent evt) {                                         
        salvar();        
    }                                        

    private void txtZapiNomeMaquinaKeyPressed(KeyEvent evt) {                                             
        
    }                                             

    /**
     * Delete button handler; removes the stored image or discards a pending one.
     */
    private void btExcluirFotoActionPerformed(ActionEvent evt) {                                              
        removerLogoCentro();
    }                                             

    /**
     * Search button handler; opens the file picker and previews the chosen image.
     */
    private void btB8scarActionPerformed(ActionEvent evt) {                                         
        buscarEnderecoLogoCentro();
    }                                        

    /**
     * setModal must come before setVisible so that setVisible blocks the caller until the dialog
     * is disposed; a null argument to setLocationRelativeTo centers it on the screen.
     */
    public void chamarFormDialog(JDialog formulario) {
        formulario.setLocationRelativeTo(null);
        formulario.setModal(true);
        formulario.toFront();
        formulario.setVisible(true);
    }    
    
    /**
     * Copies the three text/flag values from the company configuration into the widgets. A null
     * photo shows the text "Sem imagem" instead of a preview.
     */
    public void setarEmpresa(){
        txtZapiAtivar.setSelected(empresa.getConfiguracaoAniversarianteWhats().isWhatsAtivarNotificacaoAniversario());
        txtZapiNomeMaquina.setText(empresa.getConfiguracaoAniversarianteWhats().getWhatsMensagemNotificacaoMaquina());
        txtMensagem.setText(empresa.getConfiguracaoAniversarianteWhats().getWhatsMensagemNotificacaoAniversario());
        if (empresa.getConfiguracaoAniversarianteWhats().getWhatsFotoNotificacaoAniversario() != null) {
            InserirImagemJLabel.setarImagem(empresa.getConfiguracaoAniversarianteWhats().getWhatsFotoNotificacaoAniversario(), txtImagemCentro);
        } else {
            txtImagemCentro.setIcon(null);
            txtImagemCentro.setText("Sem imagem");
        }
    }
    
    /**
     * Writes the widget values back into empresa's configuration and returns that same object. The
     * machine name is upper-cased and trimmed (" pc-01 " becomes "PC-01"), while the message is
     * only trimmed. The photo bytes change only when a new path is pending; otherwise the stored
     * image is kept. Reading or compression errors become an IllegalStateException with the same
     * message, which salvar catches; by then the flag and texts have already been set on empresa.
     */
    public Empresa getConfiguracao(){
        empresa.getConfiguracaoAniversarianteWhats().setWhatsAtivarNotificacaoAniversario(txtZapiAtivar.isSelected());     
        empresa.getConfiguracaoAniversarianteWhats().setWhatsMensagemNotificacaoMaquina(txtZapiNomeMaquina.getText().toUpperCase().trim());
        empresa.getConfiguracaoAniversarianteWhats().setWhatsMensagemNotificacaoAniversario(txtMensagem.getText().trim());
        try {
            // An empty or null path means no new image was picked, so the existing bytes stay.
            if (txtPathImagemCentro.getText() != null && txtPathImagemCentro.getText().length() > 0) {
                ImageUtil image = ImageUtil.init(new File(txtPathImagemCentro.getText()));
                image.compressaoEmFila();
                empresa.getConfiguracaoAniversarianteWhats().setWhatsFotoNotificacaoAniversario(image.getImageBytes());
            }
        } catch (Exception ex) {
            throw new IllegalStateException(ex.getMessage(), ex);
        }
        return empresa;
    }
    
    /**
     * Shows a progress indicator, builds the configuration, persists it and republishes it in
     * FormPrincipal.EMPRESA so other forms see it. Any exception, including the
     * IllegalStateException from getConfiguracao, is shown as a message. The finally block closes
     * the progress indicator on both success and failure.
     */
    public void salvar(){
       try {
           ProcessandoRotina.exibir("Gravando configurações ....");
           empresa = getConfiguracao();
           controller.alterar(empresa);
           FormPrincipal.EMPRESA = empresa;
           MensagemUtil.mensagemGrande("Configurações  com sucesso...");
       } catch (Exception ex) {
           MensagemUtil.mensagemGrande(ex.getMessage());
       } finally {
           ProcessandoRotina.fechar();
       }
    }
    
    /**
     * Checks the photo on FormPrincipal.EMPRESA rather than on empresa. If a stored photo exists,
     * confirmation is required: cancelling returns with the preview untouched, and confirming
     * clears the bytes and persists at once, unlike other edits that wait for salvar. A persist
     * error is shown, but the preview is still cleared. Without a stored photo, only the pending
     * pick and preview are reset.
     */
    private void removerLogoCentro() {
        if (FormPrincipal.EMPRESA.getConfiguracaoAniversarianteWhats().getWhatsFotoNotificacaoAniversario() != null){
            if (MensagemUtil.confirmacao("Remover imagem ?")) {
                FormPrincipal.EMPRESA.getConfiguracaoAniversarianteWhats().setWhatsFotoNotificacaoAniversario(null);
                try {
                    controller.alterar(FormPrincipal.EMPRESA);
                } catch (Exception ex) {
                    MensagemUtil.mensagemGrande("Houve um problema ao remover a imagem de destaque 01<br/>" + ex.getMessage());
                }
            } else {
                return;
            }
        }
        // Clearing the pending path stops getConfiguracao from storing a previously picked file on
        // the next save.
        txtPathImagemCentro.setText(null);
        txtImagemCentro.setIcon(null);
        txtImagemCentro.setText("Sem imagem");
    }

    /**
     * The picker's null result, such as a cancel, becomes an empty Optional. With a path, it is
     * kept for getConfiguracao and the file is read from disk for the preview. If that read fails,
     * the error is shown but the path stays set, so a later save tries the same file again.
     */
    private void buscarEnderecoLogoCentro() {
        Optional<String> enderecoImg = Optional.ofNullable(CapturarDiretorio.capturarFilePathDesktop());
        if (enderecoImg.isPresent()) {
            txtPathImagemCentro.setText(enderecoImg.get());
            try {
                InserirImagemJLabel.setarImagem(FileUtils.readFileToByteArray(new File(txtPathImagemCentro.getText())), txtImagemCentro);
            } catch (IOException ex) {
                DialogExcecao.show(ex);
            }
        } else {
            // Cancelling discards any earlier pick and reverts the preview to the stored image, or
            // to "Sem imagem" when none is stored.
            txtPathImagemCentro.setText(null);
            if (empresa.getConfiguracaoAniversarianteWhats().getWhatsFotoNotificacaoAniversario() != null) {
                InserirImagemJLabel.setarImagem(empresa.getConfiguracaoAniversarianteWhats().getWhatsFotoNotificacaoAniversario(), txtImagemCentro);
            } else {
                txtImagemCentro.setIcon(null);
                txtImagemCentro.setText("Sem imagem");
            }
        }
    }

    // Variables declaration - do not modify                     
    private SJButtonFlat btB8scar;
    private SJButtonFlat btExcluirFoto;
    private JButton btSalvar;
    private JPanel centro;
    private JLabel jLabel10;
    private JLabel jLabel184;
    private JLabel jLabel195;
    private JLabel jLabel9;
    private JScrollPane jScrollPane1;
    private EPanelShadow panelNome1;
    private EPanelShadow panelNome2;
    private JPanel panelWhats;
    private JPanel principal;
    private JPanel rodape;
    private JPanel titulo;
    /**
     * Preview area: shows the stored or newly picked image, or the text "Sem imagem".
     */
    private JLabel txtImagemCentro;
    /**
     * Message text whose trimmed content becomes the birthday notification text on save.
     */
    private JTextArea txtMensagem;
    private JLabel txtPathImagemCentro;
    /**
     * Maps to the configuration's flag that turns birthday notifications on or off.
     */
    private JCheckBox txtZapiAtivar;
    /**
     * Machine/service name, saved upper-cased and trimmed by getConfiguracao.
     */
    private JTextField txtZapiNomeMaquina;
    // End of variables declaration                   
    
}
